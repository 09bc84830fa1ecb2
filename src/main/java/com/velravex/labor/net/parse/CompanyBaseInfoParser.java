package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.CompanyBaseBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 CompanyBaseBean */
public class CompanyBaseInfoParser extends BaseParser<CompanyBaseBean> {

    private final String command;

    public CompanyBaseInfoParser(String command) {
        this.command = command;
    }

    @Override
    public CompanyBaseBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), CompanyBaseBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
