package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.TrainListBean;

/** 用 Gson 把应答 {code, message, data} 解析为 TrainListBean */
public class TrainInfoListParser extends GsonParser<TrainListBean> {

    public TrainInfoListParser(String command) {
        super(command, TrainListBean.class);
    }
}
