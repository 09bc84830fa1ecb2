package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.ProjectListBean;

/** 用 Gson 把应答 {code, message, data} 解析为 ProjectListBean */
public class ProjectListParser extends GsonParser<ProjectListBean> {

    public ProjectListParser(String command) {
        super(command, ProjectListBean.class);
    }
}
