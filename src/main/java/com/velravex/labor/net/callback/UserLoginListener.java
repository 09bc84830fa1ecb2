/*
 * Extends InterNetConnectListener and adds onSuccess, which hands the caller the parsed LoginBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.LoginBean;

/** 登录的结果回调 */
public interface UserLoginListener extends InterNetConnectListener {

    void onSuccess(LoginBean bean);
}
