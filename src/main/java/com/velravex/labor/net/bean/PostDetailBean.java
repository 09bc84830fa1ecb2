/*
 * Wraps one PostDetailInfo; getData is null when nothing was populated.
 */
package com.velravex.labor.net.bean;

/** 招工详情应答(v120/recruitModularRest/getRecruitDetail) */
public class PostDetailBean {

    private PostDetailInfo data;

    public PostDetailInfo getData() {
        return data;
    }
}
