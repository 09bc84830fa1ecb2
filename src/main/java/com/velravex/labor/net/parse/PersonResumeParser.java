package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.PersonResumeBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 PersonResumeBean */
public class PersonResumeParser extends BaseParser<PersonResumeBean> {

    private final String command;

    public PersonResumeParser(String command) {
        this.command = command;
    }

    @Override
    public PersonResumeBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), PersonResumeBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
