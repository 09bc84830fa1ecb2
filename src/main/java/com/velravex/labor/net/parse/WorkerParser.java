package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.WorkerBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 WorkerBean */
public class WorkerParser extends BaseParser<WorkerBean> {

    private final String command;

    public WorkerParser(String command) {
        this.command = command;
    }

    @Override
    public WorkerBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), WorkerBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
