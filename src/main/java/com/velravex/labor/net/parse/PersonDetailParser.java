package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.PersonDetailBean;

/** 用 Gson 把应答 {code, message, data} 解析为 PersonDetailBean */
public class PersonDetailParser extends GsonParser<PersonDetailBean> {

    public PersonDetailParser(String command) {
        super(command, PersonDetailBean.class);
    }
}
