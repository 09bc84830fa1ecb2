package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.HealthInfoBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 HealthInfoBean */
public class HealthInfoParser extends BaseParser<HealthInfoBean> {

    private final String command;

    public HealthInfoParser(String command) {
        this.command = command;
    }

    @Override
    public HealthInfoBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), HealthInfoBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
