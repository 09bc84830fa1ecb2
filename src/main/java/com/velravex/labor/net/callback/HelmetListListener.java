/*
 * Extends InterNetConnectListener and adds onSuccess, which hands the caller the parsed
 * HelmetListBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.HelmetListBean;

/** 安全帽列表的结果回调 */
public interface HelmetListListener extends InterNetConnectListener {

    void onSuccess(HelmetListBean bean);
}
