package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.PersonDetailBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 PersonDetailBean */
public class PersonDetailParser extends BaseParser<PersonDetailBean> {

    private final String command;

    public PersonDetailParser(String command) {
        this.command = command;
    }

    @Override
    public PersonDetailBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), PersonDetailBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
