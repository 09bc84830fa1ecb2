/*
 * Wraps the resume rows; the returned list is the stored reference and may be null.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/** 班组简历列表应答(v120/recruitResumeClass/getResumeClassList) */
public class ClazzResumeListBean {

    private List<ClazzResumeInfo> data;

    public List<ClazzResumeInfo> getData() {
        return data;
    }
}
