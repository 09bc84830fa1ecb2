package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.HelmetListBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 HelmetListBean */
public class HelmetListParser extends BaseParser<HelmetListBean> {

    private final String command;

    public HelmetListParser(String command) {
        this.command = command;
    }

    @Override
    public HelmetListBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), HelmetListBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
