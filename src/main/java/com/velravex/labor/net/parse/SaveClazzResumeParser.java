package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.SaveClazzResumeBean;

/** 用 Gson 把应答 {code, message, data} 解析为 SaveClazzResumeBean */
public class SaveClazzResumeParser extends GsonParser<SaveClazzResumeBean> {

    public SaveClazzResumeParser(String command) {
        super(command, SaveClazzResumeBean.class);
    }
}
