/*
 * Extends InterNetConnectListener and adds onSuccess, through which the caller receives the parsed
 * ClazzResumeListBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.ClazzResumeListBean;

/** 班组简历列表的结果回调 */
public interface ClazzResumeListListener extends InterNetConnectListener {

    void onSuccess(ClazzResumeListBean bean);
}
