package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.StringListBean;

/** 用 Gson 把应答 {code, message, data} 解析为 StringListBean */
public class StringListParser extends GsonParser<StringListBean> {

    public StringListParser(String command) {
        super(command, StringListBean.class);
    }
}
