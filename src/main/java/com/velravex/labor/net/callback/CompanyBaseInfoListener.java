/*
 * Extends InterNetConnectListener and adds onSuccess, through which the caller receives the parsed
 * CompanyBaseBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.CompanyBaseBean;

/** 招工企业信息的结果回调 */
public interface CompanyBaseInfoListener extends InterNetConnectListener {

    void onSuccess(CompanyBaseBean bean);
}
