package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.EvaluationRecordListBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 EvaluationRecordListBean */
public class EvaluationRecordListParser extends BaseParser<EvaluationRecordListBean> {

    private final String command;

    public EvaluationRecordListParser(String command) {
        this.command = command;
    }

    @Override
    public EvaluationRecordListBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), EvaluationRecordListBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
