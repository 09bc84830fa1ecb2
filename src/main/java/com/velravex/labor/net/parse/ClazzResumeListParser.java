package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.ClazzResumeListBean;

/** 用 Gson 把应答 {code, message, data} 解析为 ClazzResumeListBean */
public class ClazzResumeListParser extends GsonParser<ClazzResumeListBean> {

    public ClazzResumeListParser(String command) {
        super(command, ClazzResumeListBean.class);
    }
}
