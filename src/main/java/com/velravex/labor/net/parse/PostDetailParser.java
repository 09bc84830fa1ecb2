package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.PostDetailBean;

/** 用 Gson 把应答 {code, message, data} 解析为 PostDetailBean */
public class PostDetailParser extends GsonParser<PostDetailBean> {

    public PostDetailParser(String command) {
        super(command, PostDetailBean.class);
    }
}
