/*
 * Read-only company profile of four display strings; with no setters, each is set only through
 * reflection and is null otherwise.
 */
package com.velravex.labor.net.bean;

/** 招工企业基本信息 */
public class CompanyBaseInfo {

    private String companyName;
    private String organizationTypeName;
    private String address;
    private String memo;

    public String getCompanyName() {
        return companyName;
    }

    public String getOrganizationTypeName() {
        return organizationTypeName;
    }

    public String getAddress() {
        return address;
    }

    public String getMemo() {
        return memo;
    }
}
