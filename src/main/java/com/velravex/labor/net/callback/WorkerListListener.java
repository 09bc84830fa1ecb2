/*
 * Extends InterNetConnectListener and adds onSuccess, which hands the caller the parsed
 * WorkerListBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.WorkerListBean;

/** 工友列表的结果回调 */
public interface WorkerListListener extends InterNetConnectListener {

    void onSuccess(WorkerListBean bean);
}
