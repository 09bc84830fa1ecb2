package com.velravex.labor.net.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velravex.labor.net.base.parse.BaseParser;
import com.velravex.labor.net.bean.ProjectListBean;

import org.json.JSONException;

/** 用 Gson 把应答 {code, message, data} 解析为 ProjectListBean */
public class ProjectListParser extends BaseParser<ProjectListBean> {

    private final String command;

    public ProjectListParser(String command) {
        this.command = command;
    }

    @Override
    public ProjectListBean parseJson(String response) throws JSONException {
        try {
            return new Gson().fromJson(checkResponse(response), ProjectListBean.class);
        } catch (JsonParseException e) {
            throw new JSONException(command + ": " + e.getMessage());
        }
    }
}
