package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.UnitListBean;

/** 用 Gson 把应答 {code, message, data} 解析为 UnitListBean */
public class UnitListParser extends GsonParser<UnitListBean> {

    public UnitListParser(String command) {
        super(command, UnitListBean.class);
    }
}
