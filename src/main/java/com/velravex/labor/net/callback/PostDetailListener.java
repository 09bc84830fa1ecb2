/*
 * Extends InterNetConnectListener and adds onSuccess, which hands the caller the parsed
 * PostDetailBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.PostDetailBean;

/** 招工详情的结果回调 */
public interface PostDetailListener extends InterNetConnectListener {

    void onSuccess(PostDetailBean bean);
}
