package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.HealthInfoBean;

/** 用 Gson 把应答 {code, message, data} 解析为 HealthInfoBean */
public class HealthInfoParser extends GsonParser<HealthInfoBean> {

    public HealthInfoParser(String command) {
        super(command, HealthInfoBean.class);
    }
}
