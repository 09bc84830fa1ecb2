package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.ClockRecordListBean;

/** 用 Gson 把应答 {code, message, data} 解析为 ClockRecordListBean */
public class ClockRecordListParser extends GsonParser<ClockRecordListBean> {

    public ClockRecordListParser(String command) {
        super(command, ClockRecordListBean.class);
    }
}
