package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.BannerBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 BannerBean */
public class BannerParser extends BaseParser<BannerBean> {

    private final String command;

    public BannerParser(String command) {
        this.command = command;
    }

    @Override
    public BannerBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), BannerBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
