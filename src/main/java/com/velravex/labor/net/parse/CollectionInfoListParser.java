package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.CollectionInfoListBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 CollectionInfoListBean */
public class CollectionInfoListParser extends BaseParser<CollectionInfoListBean> {

    private final String command;

    public CollectionInfoListParser(String command) {
        this.command = command;
    }

    @Override
    public CollectionInfoListBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), CollectionInfoListBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
