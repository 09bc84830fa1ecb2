package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.PersonResumeBean;

/** 用 Gson 把应答 {code, message, data} 解析为 PersonResumeBean */
public class PersonResumeParser extends GsonParser<PersonResumeBean> {

    public PersonResumeParser(String command) {
        super(command, PersonResumeBean.class);
    }
}
