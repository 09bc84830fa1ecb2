/*
 * Wraps one resume detail; getData returns null if nothing was populated.
 */
package com.velravex.labor.net.bean;

/** 班组简历详情应答(v120/recruitResumeClass/getResumeClass) */
public class ClazzResumeDetailBean {

    private ClazzResumeDetail data;

    public ClazzResumeDetail getData() {
        return data;
    }
}
