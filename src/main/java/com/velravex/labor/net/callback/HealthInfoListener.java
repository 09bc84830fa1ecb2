/*
 * Extends InterNetConnectListener and adds onSuccess, which hands the caller the parsed
 * HealthInfoBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.HealthInfoBean;

/** 当前健康数据的结果回调 */
public interface HealthInfoListener extends InterNetConnectListener {

    void onSuccess(HealthInfoBean bean);
}
