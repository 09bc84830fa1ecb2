/*
 * Shows a drop-down popup with one list of strings and reports the selection back to the caller.
 * showSingleSelectionPopWindowTop hands the strings and lastPosition to a SingleSelectionAdapter.
 * It routes a row tap and a tap on the top or bottom view to the same onClickOk callback, which
 * carries the adapter's selection list and differs only in the isConfirm flag. Every one of these
 * taps also dismisses the popup, and one shared instance keeps the listener and the last popup
 * between calls.
 */
package com.mivator.labor.client.common.utils;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.mivator.labor.client.R;
import com.mivator.labor.client.labor.adapter.job.SingleSelectionAdapter;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;

import java.util.List;

public class SelectSingleItemPopWindow {


    private Activity mActivity;
    private OnPopClickListener onPopClickListener;
    private CustomPopWindow singleSelectionPopWindow;
    private static SelectSingleItemPopWindow instance;

    private SelectSingleItemPopWindow(Activity activity) {
        mActivity = activity;
    }

    /**
     * The same lazy single instance as the location popup: created once under the class lock, with
     * its Activity replaced by every caller.
     */
    public static SelectSingleItemPopWindow getSingleton(Activity activity) {
        if (instance == null) {
            synchronized (SelectSingleItemPopWindow.class) {
                if (instance == null) {
                    instance = new SelectSingleItemPopWindow(activity);
                }
            }
        }
        instance.mActivity = activity;
        return instance;
    }

    /**
     * isConfirm is false when the call comes from a list row and true when it comes from the top
     * or bottom view; parameter is the caller's parameter1 returned unchanged.
     */
    public interface OnPopClickListener {
        void onClickOk(int parameter, List<Integer> positionList, boolean isConfirm);
    }

    public void setOnPopClickListener(OnPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

    /**
     * 展示单选列表的弹框
     */
    public void showSingleSelectionPopWindowTop(View anchorView, List<String> selectCityList, int parameter1, int lastPosition) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.select_item_pop_top, null);
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        singleSelectionPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .setFocusable(false)
                .setOutsideTouchable(true)
                .enableBackgroundDark(false)
                .create()
                .showAtLocation(anchorView, Gravity.FILL_HORIZONTAL, 0, -anchorView.getHeight() / 2);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.content_recycler_view);
        View topView = contentView.findViewById(R.id.top_view);
        View bottomView = contentView.findViewById(R.id.bottom_view);
        // lastPosition goes only to the adapter, and what is reported is whatever its
        // getSelectPositionList returns when a tap fires.
        final SingleSelectionAdapter singleSelectionAdapter = new SingleSelectionAdapter(mActivity, selectCityList, lastPosition);
        // A row tap reports with isConfirm false and closes the popup straight away; the tapped
        // position itself is not forwarded.
        singleSelectionAdapter.setOnClickItemListener(new SingleSelectionAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
                if (onPopClickListener != null) {
                    onPopClickListener.onClickOk(parameter1, singleSelectionAdapter.getSelectPositionList(), false);
                }
                singleSelectionPopWindow.dissmiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(singleSelectionAdapter);
        // Taps outside the list do not cancel: they still report the adapter's current selection,
        // flagged isConfirm true, and close the popup.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopClickListener != null) {
                    onPopClickListener.onClickOk(parameter1, singleSelectionAdapter.getSelectPositionList(), true);
                }
                singleSelectionPopWindow.dissmiss();
            }
        });
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopClickListener != null) {
                    onPopClickListener.onClickOk(parameter1, singleSelectionAdapter.getSelectPositionList(), true);
                }
                singleSelectionPopWindow.dissmiss();
            }
        });
    }

    /**
     * 隐藏pop
     */
    public void dissmissWindow() {
        // Null until the first show; otherwise it closes only the most recently built popup.
        if (singleSelectionPopWindow != null) {
            singleSelectionPopWindow.dissmiss();
        }
    }

}
