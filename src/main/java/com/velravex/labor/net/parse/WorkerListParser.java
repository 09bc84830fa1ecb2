package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.WorkerListBean;

/** 用 Gson 把应答 {code, message, data} 解析为 WorkerListBean */
public class WorkerListParser extends GsonParser<WorkerListBean> {

    public WorkerListParser(String command) {
        super(command, WorkerListBean.class);
    }
}
