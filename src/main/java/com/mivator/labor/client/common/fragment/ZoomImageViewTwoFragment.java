/*
 * Full-screen photo page: builds the image URL from a path argument, loads it into a
 * ZoomImageView, and finishes the host activity when the view's touch-up callback reports a move.
 */
package com.mivator.labor.client.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivator.labor.client.R;
import com.mivator.labor.client.labor.view.personManagement.ZoomImageView;

/*
 * 大图查看的第二页：从网址加载图片，可缩放，未放大时上下滑动关闭页面
 * */
public class ZoomImageViewTwoFragment extends Fragment {

    /**
     * The path goes into the arguments Bundle rather than a field, so it is restored when the
     * system recreates the fragment.
     */
    public static ZoomImageViewTwoFragment newInstance(String photoPath) {
        ZoomImageViewTwoFragment fragment = new ZoomImageViewTwoFragment();
        Bundle args = new Bundle();
        args.putString("photoPath", photoPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zoom_image, container, false);
        ZoomImageView zoomImageView = (ZoomImageView) view.findViewById(R.id.illegal_zoomImageView);
        // The URL is the photoHead string resource followed by the stored path.
        zoomImageView.setImageBitmap(getActivity(), getResources().getString(R.string.photoHead) + getArguments().getString("photoPath"));
        zoomImageView.setOnChangeListener(new ZoomImageView.StateTouchUpListener() {
            @Override
            public void StateChange(boolean isMove) {
                // Only a true isMove closes the activity; false leaves the page open.
                if (isMove) {
                    getActivity().finish();
                }
            }
        });
        return view;
    }
}
