package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.SavePersonResumeBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 SavePersonResumeBean */
public class SavePersonResumeParser extends BaseParser<SavePersonResumeBean> {

    private final String command;

    public SavePersonResumeParser(String command) {
        this.command = command;
    }

    @Override
    public SavePersonResumeBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), SavePersonResumeBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
