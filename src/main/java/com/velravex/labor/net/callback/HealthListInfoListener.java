/*
 * Extends InterNetConnectListener and adds onSuccess, through which the caller receives the parsed
 * HealthListInfoBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.HealthListInfoBean;

/** 某日健康数据列表的结果回调 */
public interface HealthListInfoListener extends InterNetConnectListener {

    void onSuccess(HealthListInfoBean bean);
}
