package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.UnitListBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 UnitListBean */
public class UnitListParser extends BaseParser<UnitListBean> {

    private final String command;

    public UnitListParser(String command) {
        this.command = command;
    }

    @Override
    public UnitListBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), UnitListBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
