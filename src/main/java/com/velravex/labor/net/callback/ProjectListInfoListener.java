/*
 * Extends InterNetConnectListener and adds onSuccess, through which the caller receives the parsed
 * ProjectListBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.ProjectListBean;

/** 项目列表的结果回调 */
public interface ProjectListInfoListener extends InterNetConnectListener {

    void onSuccess(ProjectListBean bean);
}
