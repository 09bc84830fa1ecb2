/*
 * Extends InterNetConnectListener and adds onSuccess, through which the caller receives the parsed
 * SaveClazzResumeBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.SaveClazzResumeBean;

/** 保存班组简历的结果回调 */
public interface SaveClazzResumeListener extends InterNetConnectListener {

    void onSuccess(SaveClazzResumeBean bean);
}
