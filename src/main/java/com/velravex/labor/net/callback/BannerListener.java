/*
 * Extends InterNetConnectListener and adds onSuccess, which hands the caller the parsed
 * BannerBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.BannerBean;

/** 单文件上传的结果回调 */
public interface BannerListener extends InterNetConnectListener {

    void onSuccess(BannerBean bean);
}
