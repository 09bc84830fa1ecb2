/*
 * Extends InterNetConnectListener and adds onSuccess, through which the caller receives the parsed
 * ApplyInfoListBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.ApplyInfoListBean;

/** 我的申请列表的结果回调 */
public interface ApplyInfoListListener extends InterNetConnectListener {

    void onSuccess(ApplyInfoListBean bean);
}
