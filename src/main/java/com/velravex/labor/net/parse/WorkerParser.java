package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.WorkerBean;

/** 用 Gson 把应答 {code, message, data} 解析为 WorkerBean */
public class WorkerParser extends GsonParser<WorkerBean> {

    public WorkerParser(String command) {
        super(command, WorkerBean.class);
    }
}
