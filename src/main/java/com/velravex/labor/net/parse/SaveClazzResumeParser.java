package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.SaveClazzResumeBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 SaveClazzResumeBean */
public class SaveClazzResumeParser extends BaseParser<SaveClazzResumeBean> {

    private final String command;

    public SaveClazzResumeParser(String command) {
        this.command = command;
    }

    @Override
    public SaveClazzResumeBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), SaveClazzResumeBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
