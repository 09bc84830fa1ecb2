/*
 * Extends InterNetConnectListener and adds onSuccess, through which the caller receives the parsed
 * RewardAndPunishmentListBean object.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.RewardAndPunishmentListBean;

/** 奖惩记录列表的结果回调 */
public interface RewardAndPunishmentListInfoListener extends InterNetConnectListener {

    void onSuccess(RewardAndPunishmentListBean bean);
}
