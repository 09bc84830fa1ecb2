/*
 * Extends InterNetConnectListener and adds onSuccess, which hands the caller the parsed
 * StringListBean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.StringListBean;

/** 月考勤日期列表的结果回调 */
public interface StringListListener extends InterNetConnectListener {

    void onSuccess(StringListBean bean);
}
