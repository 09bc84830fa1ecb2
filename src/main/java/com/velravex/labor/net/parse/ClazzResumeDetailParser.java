package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.ClazzResumeDetailBean;

/** 用 Gson 把应答 {code, message, data} 解析为 ClazzResumeDetailBean */
public class ClazzResumeDetailParser extends GsonParser<ClazzResumeDetailBean> {

    public ClazzResumeDetailParser(String command) {
        super(command, ClazzResumeDetailBean.class);
    }
}
