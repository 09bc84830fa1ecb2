package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.PayRollListBean;

/** 用 Gson 把应答 {code, message, data} 解析为 PayRollListBean */
public class PayrollListParser extends GsonParser<PayRollListBean> {

    public PayrollListParser(String command) {
        super(command, PayRollListBean.class);
    }
}
