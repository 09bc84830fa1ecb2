package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.ApplyInfoListBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 ApplyInfoListBean */
public class ApplyInfoListParser extends BaseParser<ApplyInfoListBean> {

    private final String command;

    public ApplyInfoListParser(String command) {
        this.command = command;
    }

    @Override
    public ApplyInfoListBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), ApplyInfoListBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
