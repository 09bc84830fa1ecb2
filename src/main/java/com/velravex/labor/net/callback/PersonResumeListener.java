/*
 * Extends InterNetConnectListener and adds onSuccess, through which the caller receives the parsed
 * PersonResumeBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.PersonResumeBean;

/** 个人简历的结果回调 */
public interface PersonResumeListener extends InterNetConnectListener {

    void onSuccess(PersonResumeBean bean);
}
