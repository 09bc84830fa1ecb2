package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.LoginBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 LoginBean */
public class UserLoginParser extends BaseParser<LoginBean> {

    private final String command;

    public UserLoginParser(String command) {
        this.command = command;
    }

    @Override
    public LoginBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), LoginBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
