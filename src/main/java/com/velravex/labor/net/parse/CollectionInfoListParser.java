package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.CollectionInfoListBean;

/** 用 Gson 把应答 {code, message, data} 解析为 CollectionInfoListBean */
public class CollectionInfoListParser extends GsonParser<CollectionInfoListBean> {

    public CollectionInfoListParser(String command) {
        super(command, CollectionInfoListBean.class);
    }
}
