/*
 * Shows one photo in a zoomable view, loaded from a URL built from the photoHead string resource
 * plus the photoPath argument, and closes the hosting activity when the view reports a move.
 * Create it through newInstance, since onCreateView reads photoPath from the argument bundle.
 */
package com.mivator.labor.client.common.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivator.labor.client.R;
import com.mivator.labor.client.labor.view.personManagement.ZoomImageView;

public class ZoomImageViewOneFragment extends BaseFragment {
    private ZoomImageView zoomImageView;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_zoom_image, container, false);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        // Runs on each onCreateView, even for a reused root, so the image is loaded again each
        // time. photoHead and photoPath are joined with no separator, so one of them must supply
        // any slash.
        zoomImageView = view.findViewById(R.id.illegal_zoomImageView);
        //从网址加载图片
        zoomImageView.setImageBitmap(mActivity, getResources().getString(R.string.photoHead) + getArguments().getString("photoPath"));
        // A state change with isMove true finishes the whole hosting activity, not just this
        // fragment; false only logs.
        zoomImageView.setOnChangeListener(new  ZoomImageView.StateTouchUpListener(){

            @Override
            public void StateChange(boolean isMove) {
                Log.e("isMove","========"+isMove);
                if(isMove){
                    mActivity.finish();
                }
            }
        });

        return view;
    }

    /**
     * Keeps photoPath in the argument bundle rather than a field, so it is still there when the
     * fragment is recreated.
     */
    public static ZoomImageViewOneFragment newInstance(String photoPath) {
        ZoomImageViewOneFragment fragment = new ZoomImageViewOneFragment();
        Bundle args = new Bundle();
        args.putString("photoPath", photoPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
