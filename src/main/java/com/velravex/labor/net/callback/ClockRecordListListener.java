/*
 * Extends InterNetConnectListener and adds onSuccess, through which the caller receives the parsed
 * ClockRecordListBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.ClockRecordListBean;

/** 日考勤记录的结果回调 */
public interface ClockRecordListListener extends InterNetConnectListener {

    void onSuccess(ClockRecordListBean bean);
}
