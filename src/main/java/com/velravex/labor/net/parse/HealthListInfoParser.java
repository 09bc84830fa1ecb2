package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.HealthListInfoBean;

/** 用 Gson 把应答 {code, message, data} 解析为 HealthListInfoBean */
public class HealthListInfoParser extends GsonParser<HealthListInfoBean> {

    public HealthListInfoParser(String command) {
        super(command, HealthListInfoBean.class);
    }
}
