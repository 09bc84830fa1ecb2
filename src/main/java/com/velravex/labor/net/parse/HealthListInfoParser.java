package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.HealthListInfoBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 HealthListInfoBean */
public class HealthListInfoParser extends BaseParser<HealthListInfoBean> {

    private final String command;

    public HealthListInfoParser(String command) {
        this.command = command;
    }

    @Override
    public HealthListInfoBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), HealthListInfoBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
