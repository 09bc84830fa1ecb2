/*
 * Presenter base holding an Activity and at most one progress dialog, created by showDialog and
 * cleared by closeDialog.
 */
package com.mivator.labor.client.mvp.presenter;

import android.app.Activity;

import com.mivator.labor.client.labor.view.personManagement.ClearProgressDialog;

/**
 * Presenter基类：持有所在activity和加载进度条
 */
public abstract class BasalPresenter implements BasePresenter {

    protected Activity mActivity;
    private ClearProgressDialog progressDialog;

    public BasalPresenter(Activity activity) {
        mActivity = activity;
    }

    protected void showDialog() {
        if (progressDialog == null) {
            // Empty title and message leave only the spinner; further calls do nothing while a
            // dialog is stored.
            progressDialog = ClearProgressDialog.show(mActivity, "", "");
        }
    }

    protected void closeDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the reference lets the next showDialog create a fresh dialog.
            progressDialog = null;
        }
    }
}
