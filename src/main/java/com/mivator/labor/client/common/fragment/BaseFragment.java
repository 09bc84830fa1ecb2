/*
 * Base fragment that captures the host Activity and a NetWorkerManager in onAttach and manages one
 * loading dialog shown on that activity.
 */
package com.mivator.labor.client.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.mivator.labor.client.labor.view.personManagement.ClearProgressDialog;
import com.velravex.labor.net.impl.NetWorkerManager;

/*
 * 基类fragment：所在activity、网络管理类与加载进度条
 * */
public class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();

    public Activity mActivity;
    public NetWorkerManager mNetWorkerManager;
    private ClearProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so the fragment must be attached to an activity host.
        mActivity = (Activity) context;
        mNetWorkerManager = NetWorkerManager.getInstance(context);
    }

    /**
     * 加载进度条显示
     */
    public void showDialog() {
        // A dialog is created only when none is held, so repeated calls do not stack dialogs.
        if (progressDialog == null) {
            progressDialog = ClearProgressDialog.show(mActivity, "", "");
        }
    }

    /**
     * 加载进度条关闭
     */
    public void closeDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the field lets the next showDialog create a fresh dialog.
            progressDialog = null;
        }
    }
}
