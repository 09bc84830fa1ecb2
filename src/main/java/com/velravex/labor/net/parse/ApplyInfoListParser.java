package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.ApplyInfoListBean;

/** 用 Gson 把应答 {code, message, data} 解析为 ApplyInfoListBean */
public class ApplyInfoListParser extends GsonParser<ApplyInfoListBean> {

    public ApplyInfoListParser(String command) {
        super(command, ApplyInfoListBean.class);
    }
}
