/*
 * Extends the common BaseFragment and turns its view lifecycle callbacks into three abstract steps
 * for subclasses.
 */
package com.mivator.labor.client.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * MVP的fragment基类：onCreateView取initView的布局，视图建好后依次调用initEvent与startPresenter
 */
public abstract class BaseFragment extends com.mivator.labor.client.common.fragment.BaseFragment {

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initEvent();

    public abstract void startPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view must not already be attached to container, since the fragment manager
        // adds it.
        return initView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, and initEvent comes before startPresenter, so view wiring is in place
        // before presenter work begins.
        initEvent();
        startPresenter();
    }
}
