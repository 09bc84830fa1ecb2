package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.StringListBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 StringListBean */
public class StringListParser extends BaseParser<StringListBean> {

    private final String command;

    public StringListParser(String command) {
        this.command = command;
    }

    @Override
    public StringListBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), StringListBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
