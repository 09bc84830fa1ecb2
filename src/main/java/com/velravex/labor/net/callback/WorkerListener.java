/*
 * Extends InterNetConnectListener and adds onSuccess, which hands the caller the parsed
 * WorkerBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.WorkerBean;

/** 按证件查人员的结果回调 */
public interface WorkerListener extends InterNetConnectListener {

    void onSuccess(WorkerBean bean);
}
