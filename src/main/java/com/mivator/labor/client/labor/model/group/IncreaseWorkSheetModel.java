/*
 * Parcelable record for one worker on a sheet: name and ID card, day, number and hour counts, a
 * unit name and id, a count, prices and totals as BigDecimal, time, deadline, note and an award
 * flag. writeToParcel and the Parcel constructor move all sixteen fields in one fixed order. The
 * record can therefore pass through Bundles and Intents without losing BigDecimal precision.
 */
package com.mivator.labor.client.labor.model.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class IncreaseWorkSheetModel implements Parcelable {
    private String name;
    private int idCardType;
    private String idCardNumber;
    /**
     * These quantities are doubles and are parceled with writeDouble and readDouble, which keep
     * them exactly.
     */
    private double checkInDay;
    private double number;
    private double hour;
    private String nuit;
    /**
     * nuit and nuitId are kept separately; nothing here keeps them consistent with each other.
     */
    private String nuitId;
    private double count;
    /**
     * Money fields use BigDecimal and are parceled as Serializable objects rather than doubles.
     */
    private BigDecimal price;
    private BigDecimal total;
    private String sheetTime;
    private String deadline;
    private String note;
    private BigDecimal awardPrice;
    /**
     * The default of 1 applies only to the no-arg constructor; the Parcel constructor replaces it
     * with the parceled value.
     */
    private int award = 1;// 是否同意该工人接单 默认同意为1

    public IncreaseWorkSheetModel() {
    }

    /**
     * Reads the sixteen fields in writeToParcel's order; adding or moving a field means changing
     * both places at the same position.
     */
    protected IncreaseWorkSheetModel(Parcel in) {
        name = in.readString();
        idCardType = in.readInt();
        idCardNumber = in.readString();
        checkInDay = in.readDouble();
        number = in.readDouble();
        hour = in.readDouble();
        nuit = in.readString();
        nuitId = in.readString();
        count = in.readDouble();
        // readSerializable returns Object, so the result is cast back; a null price written out
        // comes back as null.
        price = (BigDecimal) in.readSerializable();
        total = (BigDecimal) in.readSerializable();
        sheetTime = in.readString();
        deadline = in.readString();
        note = in.readString();
        awardPrice = (BigDecimal) in.readSerializable();
        // award is read last because it is written last.
        award = in.readInt();
    }

    public String getNuitId() {
        return nuitId;
    }

    public void setNuitId(String nuitId) {
        this.nuitId = nuitId;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public BigDecimal getAwardPrice() {
        return awardPrice;
    }

    public void setAwardPrice(BigDecimal awardPrice) {
        this.awardPrice = awardPrice;
    }

    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public int getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(int idCardType) {
        this.idCardType = idCardType;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getSheetTime() {
        return sheetTime;
    }

    public void setSheetTime(String sheetTime) {
        this.sheetTime = sheetTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCheckInDay() {
        return checkInDay;
    }

    public void setCheckInDay(double checkInDay) {
        this.checkInDay = checkInDay;
    }

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public double getHour() {
        return hour;
    }

    public void setHour(double hour) {
        this.hour = hour;
    }

    public String getNuit() {
        return nuit;
    }

    public void setNuit(String nuit) {
        this.nuit = nuit;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(idCardType);
        dest.writeString(idCardNumber);
        dest.writeDouble(checkInDay);
        dest.writeDouble(number);
        dest.writeDouble(hour);
        dest.writeString(nuit);
        dest.writeString(nuitId);
        dest.writeDouble(count);
        // BigDecimal is Serializable, so writeSerializable keeps its exact scale and digits.
        dest.writeSerializable(price);
        dest.writeSerializable(total);
        dest.writeString(sheetTime);
        dest.writeString(deadline);
        dest.writeString(note);
        dest.writeSerializable(awardPrice);
        dest.writeInt(award);
    }

    /**
     * Android rebuilds instances through this public static CREATOR when the object is unparceled.
     */
    public static final Creator<IncreaseWorkSheetModel> CREATOR = new Creator<IncreaseWorkSheetModel>() {
        @Override
        public IncreaseWorkSheetModel createFromParcel(Parcel in) {
            return new IncreaseWorkSheetModel(in);
        }

        @Override
        public IncreaseWorkSheetModel[] newArray(int size) {
            return new IncreaseWorkSheetModel[size];
        }
    };
}
