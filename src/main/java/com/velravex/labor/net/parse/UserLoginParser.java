package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.LoginBean;

/** 用 Gson 把应答 {code, message, data} 解析为 LoginBean */
public class UserLoginParser extends GsonParser<LoginBean> {

    public UserLoginParser(String command) {
        super(command, LoginBean.class);
    }
}
