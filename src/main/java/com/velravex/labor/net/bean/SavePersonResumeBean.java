/*
 * data is a bare String rather than an object, so it has no nested fields.
 */
package com.velravex.labor.net.bean;

/** 保存个人简历应答(v120/recruitModularRest/saveRecruitResumeWorker),data 为简历 id */
public class SavePersonResumeBean {

    private String data;

    public String getData() {
        return data;
    }
}
