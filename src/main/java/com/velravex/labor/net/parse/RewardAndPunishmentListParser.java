package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.RewardAndPunishmentListBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 RewardAndPunishmentListBean */
public class RewardAndPunishmentListParser extends BaseParser<RewardAndPunishmentListBean> {

    private final String command;

    public RewardAndPunishmentListParser(String command) {
        this.command = command;
    }

    @Override
    public RewardAndPunishmentListBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), RewardAndPunishmentListBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
