/*
 * Extends InterNetConnectListener and adds onSuccess, through which the caller receives the parsed
 * PayRollListBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.PayRollListBean;

/** 工资单/结算单/计工单列表的结果回调 */
public interface PayrollListListener extends InterNetConnectListener {

    void onSuccess(PayRollListBean bean);
}
