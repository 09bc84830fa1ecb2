package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.PostDetailBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 PostDetailBean */
public class PostDetailParser extends BaseParser<PostDetailBean> {

    private final String command;

    public PostDetailParser(String command) {
        this.command = command;
    }

    @Override
    public PostDetailBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), PostDetailBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
