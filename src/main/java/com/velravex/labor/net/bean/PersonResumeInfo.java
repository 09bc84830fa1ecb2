/*
 * Holds one person's resume data as plain fields with getters and setters, and flattens it into an
 * Android Parcel so it can be passed between components. writeToParcel and the Parcel constructor
 * must visit the fourteen fields in the same order with the same types, and CREATOR rebuilds
 * instances from that stream. Certifications travel as a typed list of CertificatePath, and
 * reading them back relies on that class's own CREATOR.
 */
package com.velravex.labor.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Unset primitives (gender, birthday, workYears) stay 0, and after a round trip they look the same
 * as a real 0, while the String fields and the list keep null.
 */
public class PersonResumeInfo implements Parcelable{
    private String id;
    private String headImage;
    private int gender;
    private long  birthday;
    private String cellPhone;
    private String workName;
    private String idCardType;
    private String idCardNumber;
    private String educationBackground;
    private String educationBackgroundName;
    private int workYears;
    private String experience;
    /**
     * May be null: writeTypedList records a null list as a single marker, and createTypedArrayList
     * then returns null rather than an empty list.
     */
    private List<CertificatePath> certifications;
    private String workId;


    public String getEducationBackgroundName() {
        return educationBackgroundName;
    }

    public void setEducationBackgroundName(String educationBackgroundName) {
        this.educationBackgroundName = educationBackgroundName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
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

    public String getEducationBackground() {
        return educationBackground;
    }

    public void setEducationBackground(String educationBackground) {
        this.educationBackground = educationBackground;
    }

    public int getWorkYears() {
        return workYears;
    }

    public void setWorkYears(int workYears) {
        this.workYears = workYears;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public List<CertificatePath> getCertifications() {
        return certifications;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getCertifications and go into the next writeToParcel.
     */
    public void setCertifications(List<CertificatePath> certifications) {
        this.certifications = certifications;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    /**
     * Lets callers build an empty instance and fill it through the setters. Declaring the Parcel
     * constructor would otherwise remove the implicit no-argument one.
     */
    public PersonResumeInfo() {
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * The order here is the wire format: id, headImage, gender as int, birthday as long, and so
     * on. Inserting, removing or retyping a field here without doing the same in the Parcel
     * constructor misaligns every later field. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.headImage);
        dest.writeInt(this.gender);
        dest.writeLong(this.birthday);
        dest.writeString(this.cellPhone);
        dest.writeString(this.workName);
        dest.writeString(this.idCardType);
        dest.writeString(this.idCardNumber);
        dest.writeString(this.educationBackground);
        dest.writeString(this.educationBackgroundName);
        dest.writeInt(this.workYears);
        dest.writeString(this.experience);
        // Writes the list size, then each CertificatePath through its own writeToParcel.
        dest.writeTypedList(this.certifications);
        dest.writeString(this.workId);
    }

    /**
     * Expects a Parcel positioned at the start of data written by writeToParcel, and reads it back
     * field for field in that order.
     */
    protected PersonResumeInfo(Parcel in) {
        this.id = in.readString();
        this.headImage = in.readString();
        this.gender = in.readInt();
        this.birthday = in.readLong();
        this.cellPhone = in.readString();
        this.workName = in.readString();
        this.idCardType = in.readString();
        this.idCardNumber = in.readString();
        this.educationBackground = in.readString();
        this.educationBackgroundName = in.readString();
        this.workYears = in.readInt();
        this.experience = in.readString();
        // Rebuilds each element with CertificatePath.CREATOR into a new ArrayList, or yields null
        // if a null list was written.
        this.certifications = in.createTypedArrayList(CertificatePath.CREATOR);
        this.workId = in.readString();
    }

    /**
     * Android looks up this static field to recreate instances, for example when a Parcelable
     * extra is read back from an Intent.
     */
    public static final Parcelable.Creator<PersonResumeInfo> CREATOR = new Parcelable.Creator<PersonResumeInfo>() {
        @Override
        public PersonResumeInfo createFromParcel(Parcel source) {
            return new PersonResumeInfo(source);
        }

        @Override
        public PersonResumeInfo[] newArray(int size) {
            return new PersonResumeInfo[size];
        }
    };
}
