/*
 * Wraps the review list; getData returns the stored list reference, which can be null.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/** 招工评价列表应答(v120/recruitModularRest/getRecruitEvaluateList) */
public class EvaluationRecordListBean {

    private List<EvaluationRecordInfo> data;

    public List<EvaluationRecordInfo> getData() {
        return data;
    }
}
