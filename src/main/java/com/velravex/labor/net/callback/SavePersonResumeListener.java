/*
 * Extends InterNetConnectListener and adds onSuccess, through which the caller receives the parsed
 * SavePersonResumeBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.SavePersonResumeBean;

/** 保存个人简历的结果回调 */
public interface SavePersonResumeListener extends InterNetConnectListener {

    void onSuccess(SavePersonResumeBean bean);
}
