/*
 * Extends InterNetConnectListener and adds onSuccess, through which the caller receives the parsed
 * PostInfoListBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.PostInfoListBean;

/** 招工列表的结果回调 */
public interface PostInfoListListener extends InterNetConnectListener {

    void onSuccess(PostInfoListBean bean);
}
