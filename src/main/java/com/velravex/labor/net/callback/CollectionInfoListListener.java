/*
 * Extends InterNetConnectListener and adds onSuccess, through which the caller receives the parsed
 * CollectionInfoListBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.CollectionInfoListBean;

/** 我的收藏列表的结果回调 */
public interface CollectionInfoListListener extends InterNetConnectListener {

    void onSuccess(CollectionInfoListBean bean);
}
