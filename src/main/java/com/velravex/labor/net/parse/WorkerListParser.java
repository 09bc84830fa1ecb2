package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.WorkerListBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 WorkerListBean */
public class WorkerListParser extends BaseParser<WorkerListBean> {

    private final String command;

    public WorkerListParser(String command) {
        this.command = command;
    }

    @Override
    public WorkerListBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), WorkerListBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
