package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.BannerBean;

/** 用 Gson 把应答 {code, message, data} 解析为 BannerBean */
public class BannerParser extends GsonParser<BannerBean> {

    public BannerParser(String command) {
        super(command, BannerBean.class);
    }
}
