package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.ClockRecordListBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 ClockRecordListBean */
public class ClockRecordListParser extends BaseParser<ClockRecordListBean> {

    private final String command;

    public ClockRecordListParser(String command) {
        this.command = command;
    }

    @Override
    public ClockRecordListBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), ClockRecordListBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
