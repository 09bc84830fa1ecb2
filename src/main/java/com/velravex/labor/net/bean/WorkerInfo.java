/*
 * Carries a worker's record as 37 flat fields with getters and setters, and makes it Parcelable so
 * it can be passed between Android components. writeToParcel and the protected Parcel constructor
 * walk the fields in one fixed order, and CREATOR connects that constructor to Android's
 * unparcelling. Most values are Strings: idCardType and recordDay are ints, and price, lat and lng
 * are doubles, each written and read with the matching typed call. Nothing in the class checks or
 * links values; each setter stores its argument as given.
 */
package com.velravex.labor.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unset ints and doubles stay 0 or 0.0 and come back from a Parcel as real zeros, whereas unset
 * Strings come back as null. Only the String fields can therefore signal that a value is absent.
 */
public class WorkerInfo implements Parcelable {
    private String id;
    private String headImage;
    private String iconImage;
    private String workerName;
    private String workKind;
    private String teamName;
    private String joinStatus;
    /**
     * Kept as an int next to idCardTypeCode, which is a String. The two have separate setters, and
     * no code here keeps them in agreement.
     */
    private int idCardType;
    private String idCardTypeCode;
    private String idCardNumber;
    /**
     * birthday, entryTime, lastTime and occurrenceDate are all Strings, passed through and
     * parcelled without any parsing or format check.
     */
    private String birthday;
    private String birthPlace;
    private String address;
    private String entryTime;
    /**
     * gender, isAuth and isFace are free Strings, so whatever text is set survives parcelling
     * unchanged, null included.
     */
    private String gender;
    private String isAuth;
    private String isFace;
    private String cellPhone;
    private String lastTime;
    private int recordDay;
    private String workerType;
    /**
     * A double written with writeDouble, so the exact bits round-trip. A value such as 0.1 is
     * already inexact once stored in a double.
     */
    private double price;
    private String companyName;
    /**
     * Each bad-record descriptor is a pair of Strings: badRecordType with badRecordTypeCode, and
     * badRecordLevelType with badRecordLevelTypeCode. Each is set on its own.
     */
    private String badRecordType;
    private String badRecordTypeCode;
    private String occurrenceDate;
    private String reason;
    private String badRecordLevelType;
    private String badRecordLevelTypeCode;
    private String processResult;
    /**
     * lat and lng default to 0.0 when never set, which after parcelling is indistinguishable from
     * a position deliberately set to 0.0, 0.0.
     */
    private double lat;
    private double lng;
    private String images;
    private String recordUserId;
    private String map;
    private String deviceType;
    /**
     * Held as a String rather than a number, so it is carried unparsed and may be null.
     */
    private String count;

    public String getBadRecordTypeCode() {
        return badRecordTypeCode;
    }

    public void setBadRecordTypeCode(String badRecordTypeCode) {
        this.badRecordTypeCode = badRecordTypeCode;
    }

    public String getBadRecordLevelTypeCode() {
        return badRecordLevelTypeCode;
    }

    public void setBadRecordLevelTypeCode(String badRecordLevelTypeCode) {
        this.badRecordLevelTypeCode = badRecordLevelTypeCode;
    }

    public String getIsFace() {
        return isFace;
    }

    public void setIsFace(String isFace) {
        this.isFace = isFace;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getRecordUserId() {
        return recordUserId;
    }

    public void setRecordUserId(String recordUserId) {
        this.recordUserId = recordUserId;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getRecordDay() {
        return recordDay;
    }

    public void setRecordDay(int recordDay) {
        this.recordDay = recordDay;
    }

    public String getWorkerType() {
        return workerType;
    }

    public void setWorkerType(String workerType) {
        this.workerType = workerType;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Accepts any double, including negative values, NaN or infinity, since nothing is checked.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBadRecordLevelType() {
        return badRecordLevelType;
    }

    public void setBadRecordLevelType(String badRecordLevelType) {
        this.badRecordLevelType = badRecordLevelType;
    }

    public String getProcessResult() {
        return processResult;
    }

    public void setProcessResult(String processResult) {
        this.processResult = processResult;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBadRecordType() {
        return badRecordType;
    }

    public void setBadRecordType(String badRecordType) {
        this.badRecordType = badRecordType;
    }

    public String getOccurrenceDate() {
        return occurrenceDate;
    }

    public void setOccurrenceDate(String occurrenceDate) {
        this.occurrenceDate = occurrenceDate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getWorkKind() {
        return workKind;
    }

    public void setWorkKind(String workKind) {
        this.workKind = workKind;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }

    public int getIdCardType() {
        return idCardType;
    }

    /**
     * Only updates the numeric type. idCardTypeCode keeps its earlier value unless
     * setIdCardTypeCode is also called.
     */
    public void setIdCardType(int idCardType) {
        this.idCardType = idCardType;
    }

    public String getIdCardTypeCode() {
        return idCardTypeCode;
    }

    public void setIdCardTypeCode(String idCardTypeCode) {
        this.idCardTypeCode = idCardTypeCode;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    /**
     * Builds an empty instance to fill through setters. It is needed because declaring the Parcel
     * constructor removes the implicit default constructor.
     */
    public WorkerInfo() {
    }

    /**
     * Defines the layout the Parcel constructor expects: 37 values in this order, with ints at
     * positions 8 and 20, doubles at 22, 31 and 32, and Strings everywhere else. A new field needs
     * the same typed call at the same position in both methods. The flags argument is not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.headImage);
        dest.writeString(this.iconImage);
        dest.writeString(this.workerName);
        dest.writeString(this.workKind);
        dest.writeString(this.teamName);
        dest.writeString(this.joinStatus);
        // Written with writeInt, so it must be read with readInt at this same position. Any other
        // read here would misalign every field after it.
        dest.writeInt(this.idCardType);
        dest.writeString(this.idCardTypeCode);
        dest.writeString(this.idCardNumber);
        dest.writeString(this.birthday);
        dest.writeString(this.birthPlace);
        dest.writeString(this.address);
        dest.writeString(this.entryTime);
        dest.writeString(this.gender);
        dest.writeString(this.isAuth);
        dest.writeString(this.isFace);
        dest.writeString(this.cellPhone);
        dest.writeString(this.lastTime);
        dest.writeInt(this.recordDay);
        dest.writeString(this.workerType);
        dest.writeDouble(this.price);
        dest.writeString(this.companyName);
        dest.writeString(this.badRecordType);
        dest.writeString(this.badRecordTypeCode);
        dest.writeString(this.occurrenceDate);
        dest.writeString(this.reason);
        dest.writeString(this.badRecordLevelType);
        dest.writeString(this.badRecordLevelTypeCode);
        dest.writeString(this.processResult);
        // lat precedes lng. Because both are doubles, swapping the two reads would silently
        // exchange the coordinates without any error.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.images);
        dest.writeString(this.recordUserId);
        dest.writeString(this.map);
        dest.writeString(this.deviceType);
        dest.writeString(this.count);
    }

    /**
     * Fills the fields straight from the Parcel in the exact order writeToParcel wrote them. It
     * expects a Parcel positioned at the start of that data and performs no checks of its own.
     */
    protected WorkerInfo(Parcel in) {
        this.id = in.readString();
        this.headImage = in.readString();
        this.iconImage = in.readString();
        this.workerName = in.readString();
        this.workKind = in.readString();
        this.teamName = in.readString();
        this.joinStatus = in.readString();
        // The eighth value is read as an int to match the writeInt for idCardType.
        this.idCardType = in.readInt();
        this.idCardTypeCode = in.readString();
        this.idCardNumber = in.readString();
        this.birthday = in.readString();
        this.birthPlace = in.readString();
        this.address = in.readString();
        this.entryTime = in.readString();
        this.gender = in.readString();
        this.isAuth = in.readString();
        this.isFace = in.readString();
        this.cellPhone = in.readString();
        this.lastTime = in.readString();
        this.recordDay = in.readInt();
        this.workerType = in.readString();
        this.price = in.readDouble();
        this.companyName = in.readString();
        this.badRecordType = in.readString();
        this.badRecordTypeCode = in.readString();
        this.occurrenceDate = in.readString();
        this.reason = in.readString();
        this.badRecordLevelType = in.readString();
        this.badRecordLevelTypeCode = in.readString();
        this.processResult = in.readString();
        // lat and then lng are read in the order they were written; reversing them would exchange
        // the two coordinates.
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.images = in.readString();
        this.recordUserId = in.readString();
        this.map = in.readString();
        this.deviceType = in.readString();
        this.count = in.readString();
    }

    /**
     * Android looks up this static field to rebuild WorkerInfo objects, for instance from Intent
     * extras or Bundles. createFromParcel simply delegates to the Parcel constructor.
     */
    public static final Creator<WorkerInfo> CREATOR = new Creator<WorkerInfo>() {
        @Override
        public WorkerInfo createFromParcel(Parcel source) {
            return new WorkerInfo(source);
        }

        @Override
        public WorkerInfo[] newArray(int size) {
            return new WorkerInfo[size];
        }
    };

    /**
     * 0 means writeToParcel writes no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
