package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.PostInfoListBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 PostInfoListBean */
public class PostInfoListParser extends BaseParser<PostInfoListBean> {

    private final String command;

    public PostInfoListParser(String command) {
        this.command = command;
    }

    @Override
    public PostInfoListBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), PostInfoListBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
