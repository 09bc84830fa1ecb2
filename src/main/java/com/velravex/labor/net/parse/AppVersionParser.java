package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.VersionBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 VersionBean */
public class AppVersionParser extends BaseParser<VersionBean> {

    private final String command;

    public AppVersionParser(String command) {
        this.command = command;
    }

    @Override
    public VersionBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), VersionBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
