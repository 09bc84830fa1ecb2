/*
 * Mutable team-resume record that also travels between Android components as a Parcelable. Setters
 * fill it field by field and getters expose the display values. writeToParcel and the Parcel
 * constructor flatten and rebuild it in one fixed order: twenty-six strings, then the WorkKind
 * list, then the ProjectException list. Several fields, including id, the ID card pair,
 * projectType, workIdSets, the region IDs and the salary fields, have setters but no getters. They
 * are still parcelled, so they survive a round trip.
 */
package com.velravex.labor.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** 班组简历详情(v120/recruitResumeClass/getResumeClass 的 data,也原样作为 keepResumeClass 的请求体) */
public class ClazzResumeDetail implements Parcelable {

    private String id;
    private String idCardType;
    private String idCardNumber;
    private String comUsername;
    private String comPhone;
    private String projectType;
    private String projectTypeName;
    private String workIdSets;
    /**
     * workYears and workerTotal are held as Strings, so any numeric check must parse them first.
     */
    private String workYears;
    private String workerTotal;
    /**
     * Region IDs and display names are separate fields; setting one never updates the other, and
     * nothing here keeps them consistent.
     */
    private String provincesId;
    private String citiesId;
    private String areasId;
    private String provinces;
    private String cities;
    private String areas;
    /**
     * The wish* group repeats the ID/name split of the location group above and is parcelled right
     * after it.
     */
    private String wishProvincesId;
    private String wishCitiesId;
    private String wishAreasId;
    private String wishProvinces;
    private String wishCities;
    private String wishAreas;
    private String teamBrief;
    private String salaryType;
    private String salaryText;
    private String salaryContent;
    /**
     * Both lists are parcelled as typed lists, so their element types must stay Parcelable with a
     * CREATOR.
     */
    private List<WorkKind> workSets;
    private List<ProjectException> experience;

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getComUsername() {
        return comUsername;
    }

    public void setComUsername(String comUsername) {
        this.comUsername = comUsername;
    }

    public String getComPhone() {
        return comPhone;
    }

    public void setComPhone(String comPhone) {
        this.comPhone = comPhone;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
    }

    public void setWorkIdSets(String workIdSets) {
        this.workIdSets = workIdSets;
    }

    public String getWorkYears() {
        return workYears;
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }

    public String getWorkerTotal() {
        return workerTotal;
    }

    public void setWorkerTotal(String workerTotal) {
        this.workerTotal = workerTotal;
    }

    public void setProvincesId(String provincesId) {
        this.provincesId = provincesId;
    }

    public void setCitiesId(String citiesId) {
        this.citiesId = citiesId;
    }

    public void setAreasId(String areasId) {
        this.areasId = areasId;
    }

    public String getProvinces() {
        return provinces;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }

    public String getCities() {
        return cities;
    }

    public void setCities(String cities) {
        this.cities = cities;
    }

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public void setWishProvincesId(String wishProvincesId) {
        this.wishProvincesId = wishProvincesId;
    }

    public void setWishCitiesId(String wishCitiesId) {
        this.wishCitiesId = wishCitiesId;
    }

    public void setWishAreasId(String wishAreasId) {
        this.wishAreasId = wishAreasId;
    }

    public String getWishProvinces() {
        return wishProvinces;
    }

    public void setWishProvinces(String wishProvinces) {
        this.wishProvinces = wishProvinces;
    }

    public String getWishCities() {
        return wishCities;
    }

    public void setWishCities(String wishCities) {
        this.wishCities = wishCities;
    }

    public String getWishAreas() {
        return wishAreas;
    }

    public void setWishAreas(String wishAreas) {
        this.wishAreas = wishAreas;
    }

    public String getTeamBrief() {
        return teamBrief;
    }

    public void setTeamBrief(String teamBrief) {
        this.teamBrief = teamBrief;
    }

    public void setSalaryType(String salaryType) {
        this.salaryType = salaryType;
    }

    public void setSalaryText(String salaryText) {
        this.salaryText = salaryText;
    }

    public void setSalaryContent(String salaryContent) {
        this.salaryContent = salaryContent;
    }

    public List<WorkKind> getWorkSets() {
        return workSets;
    }

    /**
     * Stores the caller's list reference, not a copy; later changes to that list show up here and
     * in the next parcel.
     */
    public void setWorkSets(List<WorkKind> workSets) {
        this.workSets = workSets;
    }

    public List<ProjectException> getExperience() {
        return experience;
    }

    public void setExperience(List<ProjectException> experience) {
        this.experience = experience;
    }

    /**
     * No-arg constructor for building a resume through setters; every field starts null.
     */
    public ClazzResumeDetail() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field in
     * only one of the two misaligns every later value.
     */
    protected ClazzResumeDetail(Parcel in) {
        this.id = in.readString();
        this.idCardType = in.readString();
        this.idCardNumber = in.readString();
        this.comUsername = in.readString();
        this.comPhone = in.readString();
        this.projectType = in.readString();
        this.projectTypeName = in.readString();
        this.workIdSets = in.readString();
        this.workYears = in.readString();
        this.workerTotal = in.readString();
        this.provincesId = in.readString();
        this.citiesId = in.readString();
        this.areasId = in.readString();
        this.provinces = in.readString();
        this.cities = in.readString();
        this.areas = in.readString();
        this.wishProvincesId = in.readString();
        this.wishCitiesId = in.readString();
        this.wishAreasId = in.readString();
        this.wishProvinces = in.readString();
        this.wishCities = in.readString();
        this.wishAreas = in.readString();
        this.teamBrief = in.readString();
        this.salaryType = in.readString();
        this.salaryText = in.readString();
        this.salaryContent = in.readString();
        // A null list written by writeTypedList reads back here as null, not as an empty list.
        this.workSets = in.createTypedArrayList(WorkKind.CREATOR);
        this.experience = in.createTypedArrayList(ProjectException.CREATOR);
    }

    /**
     * Writes 26 strings, then two typed lists; flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.idCardType);
        dest.writeString(this.idCardNumber);
        dest.writeString(this.comUsername);
        dest.writeString(this.comPhone);
        dest.writeString(this.projectType);
        dest.writeString(this.projectTypeName);
        dest.writeString(this.workIdSets);
        dest.writeString(this.workYears);
        dest.writeString(this.workerTotal);
        dest.writeString(this.provincesId);
        dest.writeString(this.citiesId);
        dest.writeString(this.areasId);
        dest.writeString(this.provinces);
        dest.writeString(this.cities);
        dest.writeString(this.areas);
        dest.writeString(this.wishProvincesId);
        dest.writeString(this.wishCitiesId);
        dest.writeString(this.wishAreasId);
        dest.writeString(this.wishProvinces);
        dest.writeString(this.wishCities);
        dest.writeString(this.wishAreas);
        dest.writeString(this.teamBrief);
        dest.writeString(this.salaryType);
        dest.writeString(this.salaryText);
        dest.writeString(this.salaryContent);
        // Each element is written through its own writeToParcel, preceded by the list size.
        dest.writeTypedList(this.workSets);
        dest.writeTypedList(this.experience);
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so renaming
     * it breaks reading from a Parcel.
     */
    public static final Creator<ClazzResumeDetail> CREATOR = new Creator<ClazzResumeDetail>() {
        @Override
        public ClazzResumeDetail createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which does all the field reading.
            return new ClazzResumeDetail(source);
        }

        @Override
        public ClazzResumeDetail[] newArray(int size) {
            // Returns an array of nulls of the given size, used when Parcel reads arrays of this
            // type.
            return new ClazzResumeDetail[size];
        }
    };
}
