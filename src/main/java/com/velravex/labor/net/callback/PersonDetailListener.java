/*
 * Extends InterNetConnectListener and adds onSuccess, through which the caller receives the parsed
 * PersonDetailBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.PersonDetailBean;

/** 人员档案的结果回调 */
public interface PersonDetailListener extends InterNetConnectListener {

    void onSuccess(PersonDetailBean bean);
}
