package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.HelmetListBean;

/** 用 Gson 把应答 {code, message, data} 解析为 HelmetListBean */
public class HelmetListParser extends GsonParser<HelmetListBean> {

    public HelmetListParser(String command) {
        super(command, HelmetListBean.class);
    }
}
