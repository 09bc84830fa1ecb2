/*
 * Wraps one PersonResumeInfo, which getData returns as the stored reference.
 */
package com.velravex.labor.net.bean;

/** 个人简历应答(v120/recruitModularRest/getPersonRecruitResume),data 可为 null */
public class PersonResumeBean {

    private PersonResumeInfo data;

    public PersonResumeInfo getData() {
        return data;
    }
}
