/*
 * Wraps PostInfo rows; the stored list is returned as is, possibly null.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/** 招工列表应答(v120/recruitModularRest/getRecruitList) */
public class PostInfoListBean {

    private List<PostInfo> data;

    public List<PostInfo> getData() {
        return data;
    }
}
