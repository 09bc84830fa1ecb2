/*
 * Extends InterNetConnectListener and adds onSuccess, which hands the caller the parsed
 * UnitListBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.UnitListBean;

/** 字典查询的结果回调 */
public interface UnitListListener extends InterNetConnectListener {

    void onSuccess(UnitListBean bean);
}
