package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.PayRollListBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 PayRollListBean */
public class PayrollListParser extends BaseParser<PayRollListBean> {

    private final String command;

    public PayrollListParser(String command) {
        this.command = command;
    }

    @Override
    public PayRollListBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), PayRollListBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
