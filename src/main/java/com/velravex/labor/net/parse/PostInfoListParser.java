package com.velravex.labor.net.parse;

import com.velravex.labor.net.bean.PostInfoListBean;

/** 用 Gson 把应答 {code, message, data} 解析为 PostInfoListBean */
public class PostInfoListParser extends GsonParser<PostInfoListBean> {

    public PostInfoListParser(String command) {
        super(command, PostInfoListBean.class);
    }
}
