/*
 * Extends InterNetConnectListener and adds onSuccess, which hands the caller the parsed
 * TrainListBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.TrainListBean;

/** 培训记录列表的结果回调 */
public interface TrainListInfoListener extends InterNetConnectListener {

    void onSuccess(TrainListBean bean);
}
