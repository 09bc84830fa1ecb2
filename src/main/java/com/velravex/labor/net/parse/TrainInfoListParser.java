package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.TrainListBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 TrainListBean */
public class TrainInfoListParser extends BaseParser<TrainListBean> {

    private final String command;

    public TrainInfoListParser(String command) {
        this.command = command;
    }

    @Override
    public TrainListBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), TrainListBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
