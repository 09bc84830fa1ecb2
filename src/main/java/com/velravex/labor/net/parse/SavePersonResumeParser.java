package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.SavePersonResumeBean;

/** 用 Gson 把应答 {code, message, data} 解析为 SavePersonResumeBean */
public class SavePersonResumeParser extends GsonParser<SavePersonResumeBean> {

    public SavePersonResumeParser(String command) {
        super(command, SavePersonResumeBean.class);
    }
}
