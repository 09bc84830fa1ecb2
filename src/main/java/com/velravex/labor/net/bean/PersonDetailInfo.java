/*
 * Read-only worker profile filled through reflection. Absent text fields stay null and absent
 * numbers stay 0, so a 0 birthday or gender cannot be told apart from a missing value.
 */
package com.velravex.labor.net.bean;

import java.util.ArrayList;

/** 人员档案(基本信息、证书等) */
public class PersonDetailInfo {

    private String workerName;
    private String headImage;
    private String workTypeName;
    /**
     * birthday and graduationTime are longs, not formatted text, so display code must convert
     * them; 0 is what an absent value reads as.
     */
    private long birthday;
    private int workYears;
    /**
     * gender and isMarry are int codes; this class does not define their meanings.
     */
    private int gender;
    /**
     * Declared as an ArrayList, and the getter returns this very list, so a caller's edits change
     * this object.
     */
    private ArrayList<String> certifications;
    private String administrativePost;
    private String nationName;
    private String politicsType;
    private String idCardType;
    private String idCardNumber;
    private int isMarry;
    private String cultureLevel;
    private String school;
    private long graduationTime;
    /**
     * cellPhone and email are raw strings with no format checks.
     */
    private String cellPhone;
    private String email;
    private String currAddress;
    private String address;

    public String getWorkerName() {
        return workerName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getWorkYears() {
        return workYears;
    }

    public int getGender() {
        return gender;
    }

    public ArrayList<String> getCertifications() {
        return certifications;
    }

    public String getAdministrativePost() {
        return administrativePost;
    }

    public String getNationName() {
        return nationName;
    }

    public String getPoliticsType() {
        return politicsType;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public int getIsMarry() {
        return isMarry;
    }

    public String getCultureLevel() {
        return cultureLevel;
    }

    public String getSchool() {
        return school;
    }

    public long getGraduationTime() {
        return graduationTime;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getEmail() {
        return email;
    }

    public String getCurrAddress() {
        return currAddress;
    }

    public String getAddress() {
        return address;
    }
}
