package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.RewardAndPunishmentListBean;

/** 用 Gson 把应答 {code, message, data} 解析为 RewardAndPunishmentListBean */
public class RewardAndPunishmentListParser extends GsonParser<RewardAndPunishmentListBean> {

    public RewardAndPunishmentListParser(String command) {
        super(command, RewardAndPunishmentListBean.class);
    }
}
