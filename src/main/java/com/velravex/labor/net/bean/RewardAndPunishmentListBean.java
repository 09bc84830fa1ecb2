/*
 * Wraps the reward and penalty entries; getData returns the stored list reference, which may be
 * null.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/** 奖惩记录列表应答(appPersonnel/getWorkerMasterFromQrGoodBad) */
public class RewardAndPunishmentListBean {

    private List<RewardAndPunishmentInfo> data;

    public List<RewardAndPunishmentInfo> getData() {
        return data;
    }
}
