/*
 * Extends InterNetConnectListener and adds onSuccess, which hands the caller the parsed
 * VersionBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.VersionBean;

/** 版本查询的结果回调 */
public interface AppVersionListener extends InterNetConnectListener {

    void onSuccess(VersionBean bean);
}
