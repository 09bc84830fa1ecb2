/*
 * Extends InterNetConnectListener and adds onSuccess, through which the caller receives the parsed
 * EvaluationRecordListBean object.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.EvaluationRecordListBean;

/** 招工评价列表的结果回调 */
public interface EvaluationRecordListListener extends InterNetConnectListener {

    void onSuccess(EvaluationRecordListBean bean);
}
