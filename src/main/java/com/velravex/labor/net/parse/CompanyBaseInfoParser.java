package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.CompanyBaseBean;

/** 用 Gson 把应答 {code, message, data} 解析为 CompanyBaseBean */
public class CompanyBaseInfoParser extends GsonParser<CompanyBaseBean> {

    public CompanyBaseInfoParser(String command) {
        super(command, CompanyBaseBean.class);
    }
}
