/*
 * Mutable search filter, built with setters and read back with getters. Any field left unset stays
 * null, and nothing here checks or trims values.
 */
package com.velravex.labor.net.bean;

/** 招工列表查询条件 */
public class RecruitSearchInfo {

    private String keyword;
    /**
     * The region is given by three separate IDs; nothing here ties a city ID to its province ID,
     * so callers must keep them consistent.
     */
    private String provincesId;
    private String citiesId;
    private String areasId;
    /**
     * workId, projectType and recruitType are all strings here, though CollectionInfo returns
     * recruitType as an int.
     */
    private String workId;
    private String projectType;
    private String recruitType;
    /**
     * The ID card type and number travel as a pair, as in ClazzResumeDetail and
     * GoodOrBadRecordInfo.
     */
    private String idCardType;
    private String idCardNumber;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getProvincesId() {
        return provincesId;
    }

    public void setProvincesId(String provincesId) {
        this.provincesId = provincesId;
    }

    public String getCitiesId() {
        return citiesId;
    }

    public void setCitiesId(String citiesId) {
        this.citiesId = citiesId;
    }

    public String getAreasId() {
        return areasId;
    }

    public void setAreasId(String areasId) {
        this.areasId = areasId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getRecruitType() {
        return recruitType;
    }

    public void setRecruitType(String recruitType) {
        this.recruitType = recruitType;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }
}
