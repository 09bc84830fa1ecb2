package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.ClazzResumeDetailBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 ClazzResumeDetailBean */
public class ClazzResumeDetailParser extends BaseParser<ClazzResumeDetailBean> {

    private final String command;

    public ClazzResumeDetailParser(String command) {
        this.command = command;
    }

    @Override
    public ClazzResumeDetailBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), ClazzResumeDetailBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
