package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.ClazzResumeListBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 ClazzResumeListBean */
public class ClazzResumeListParser extends BaseParser<ClazzResumeListBean> {

    private final String command;

    public ClazzResumeListParser(String command) {
        this.command = command;
    }

    @Override
    public ClazzResumeListBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), ClazzResumeListBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
