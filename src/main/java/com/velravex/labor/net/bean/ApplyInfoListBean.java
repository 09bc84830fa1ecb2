/*
 * Wraps the application records; getData returns the stored list itself, possibly null.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/** 我的申请列表应答(v120/recruitApply/getApplyListByPerson) */
public class ApplyInfoListBean {

    private List<ApplyInfo> data;

    public List<ApplyInfo> getData() {
        return data;
    }
}
