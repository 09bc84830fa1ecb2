/*
 * Extends InterNetConnectListener and adds onSuccess, through which the caller receives the parsed
 * ClazzResumeDetailBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.ClazzResumeDetailBean;

/** 班组简历详情的结果回调 */
public interface ClazzResumeDetailListener extends InterNetConnectListener {

    void onSuccess(ClazzResumeDetailBean bean);
}
