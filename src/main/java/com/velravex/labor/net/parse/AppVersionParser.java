package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.VersionBean;

/** 用 Gson 把应答 {code, message, data} 解析为 VersionBean */
public class AppVersionParser extends GsonParser<VersionBean> {

    public AppVersionParser(String command) {
        super(command, VersionBean.class);
    }
}
