/*
 * Wraps a single company record; data is null when not populated.
 */
package com.velravex.labor.net.bean;

/** 招工企业信息应答(v120/recruitModularRest/getCompanyBaseData) */
public class CompanyBaseBean {

    private CompanyBaseInfo data;

    public CompanyBaseInfo getData() {
        return data;
    }
}
