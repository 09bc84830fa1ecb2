/*
 * Bean for one payroll or settlement entry of a worker, holding identity, project, signature and
 * photo fields plus a set of money amounts kept as doubles. It is filled through its setters and
 * passed between Android components as a Parcelable. writeToParcel writes all 31 fields in a fixed
 * order, the Parcel constructor reads them back in exactly that order, and CREATOR calls that
 * constructor. Parcel stores no field names, so the two sequences must stay aligned: a missing or
 * reordered entry shifts every later read.
 */
package com.velravex.labor.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayRollInfo implements Parcelable {

//    '1' 表示未结算 '2' 已生成 结算单 '3' 已签字'

    private int recordDay;
    private int idCardType;
    /**
     * A numeric code that stays 0 until set; the comment above lists the values 1, 2 and 3.
     */
    private int status;
    private int saveStatus;//1表示可以点击保存
    private long closingTime;        //结束日期
    private String headImage;
    private String workerName;
    private String idCardNumber;
    private String projectName;
    /**
     * String identifier, written first into the parcel.
     */
    private String id;
    /**
     * Kept as a String rather than a boolean, so it is null until set and parcels with
     * writeString.
     */
    private String isSign;
    /**
     * sign and iconSign, like photo and iconPhoto, are separate String fields, each stored and
     * parceled on its own.
     */
    private String sign;
    private String iconSign;
    private String photo;
    private String iconPhoto;
    private String remark;
    /**
     * A count held as a String, not a number, so nothing here does arithmetic with it.
     */
    private String workerCount;
    /**
     * This and the other amount fields are doubles and start at 0.0 on a new instance.
     */
    private double punishAmount;
    //总工资
    private double totalAmount;
    //应结算工资
    private double payAmount;
    //结算前的问题款
    private double payAmuont;
    //个人首次结算金额
    private double settlePayAmount;
    //个人首次结算实发
    private double settleActualAmount;
    /**
     * Separate from addBalanceAmount below, with its own accessors and its own parcel slot.
     */
    private double balanceAmount;
    //应发用于界面赋值
    private double addPayAmount;
    //个人总奖励
    private double rewardAmount;
    //实发
    private double actualAmount;
    //欠薪
    private double addBalanceAmount;
    //实发总额+ 实发总计，用于二次结算实发
    private double addActualAmount;
    //其他
    private String note;
    //记录创建时间
    private long createDate;

    public int getRecordDay() {
        return recordDay;
    }

    public void setRecordDay(int recordDay) {
        this.recordDay = recordDay;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getWorkerCount() {
        return workerCount;
    }

    public void setWorkerCount(String workerCount) {
        this.workerCount = workerCount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(long closingTime) {
        this.closingTime = closingTime;
    }

    public int getSaveStatus() {
        return saveStatus;
    }

    public void setSaveStatus(int saveStatus) {
        this.saveStatus = saveStatus;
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

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    /**
     * Reads payAmount; getPayAmuont further down reads the different field payAmuont.
     */
    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getIconSign() {
        return iconSign;
    }

    public void setIconSign(String iconSign) {
        this.iconSign = iconSign;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * payAmuont is distinct from payAmount and is parceled just before it.
     */
    public double getPayAmuont() {
        return payAmuont;
    }

    public void setPayAmuont(double payAmuont) {
        this.payAmuont = payAmuont;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public double getAddPayAmount() {
        return addPayAmount;
    }

    public void setAddPayAmount(double addPayAmount) {
        this.addPayAmount = addPayAmount;
    }

    public double getAddActualAmount() {
        return addActualAmount;
    }

    public void setAddActualAmount(double addActualAmount) {
        this.addActualAmount = addActualAmount;
    }

    public double getAddBalanceAmount() {
        return addBalanceAmount;
    }

    public void setAddBalanceAmount(double addBalanceAmount) {
        this.addBalanceAmount = addBalanceAmount;
    }

    public double getPunishAmount() {
        return punishAmount;
    }

    public void setPunishAmount(double punishAmount) {
        this.punishAmount = punishAmount;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public double getSettlePayAmount() {
        return settlePayAmount;
    }

    public void setSettlePayAmount(double settlePayAmount) {
        this.settlePayAmount = settlePayAmount;
    }

    public double getSettleActualAmount() {
        return settleActualAmount;
    }

    public void setSettleActualAmount(double settleActualAmount) {
        this.settleActualAmount = settleActualAmount;
    }

    /**
     * Leaves every String null and every number 0 until setters run; the Parcel constructor is the
     * other way to build one.
     */
    public PayRollInfo() {
    }

    /**
     * 0 because the parcel holds only strings and primitives, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.projectName);
        // Swapping these two writes alone would silently exchange payAmuont and payAmount after
        // unparceling, since both are doubles and no error is raised.
        dest.writeDouble(this.payAmuont);
        dest.writeDouble(this.payAmount);
        dest.writeDouble(this.actualAmount);
        dest.writeDouble(this.balanceAmount);
        dest.writeInt(this.status);
        dest.writeLong(this.createDate);
        dest.writeInt(this.saveStatus);
        dest.writeString(this.headImage);
        dest.writeString(this.workerName);
        dest.writeInt(this.idCardType);
        dest.writeString(this.idCardNumber);
        dest.writeDouble(this.addPayAmount);
        dest.writeDouble(this.addActualAmount);
        dest.writeDouble(this.addBalanceAmount);
        dest.writeDouble(this.punishAmount);
        dest.writeDouble(this.rewardAmount);
        dest.writeDouble(this.settlePayAmount);
        dest.writeDouble(this.settleActualAmount);
        dest.writeString(this.isSign);
        dest.writeString(this.sign);
        dest.writeString(this.iconSign);
        dest.writeString(this.photo);
        // iconPhoto goes between photo and remark in the stream, although its accessors sit at the
        // end of the class.
        dest.writeString(this.iconPhoto);
        dest.writeString(this.remark);
        dest.writeString(this.workerCount);
        // totalAmount is declared among the amounts but written near the end; only this sequence
        // matters, not declaration order.
        dest.writeDouble(this.totalAmount);
        dest.writeLong(this.closingTime);
        dest.writeInt(this.recordDay);
        // note is written last and read last, so appending a new field after it in both methods
        // keeps the orders matched.
        dest.writeString(this.note);
    }

    /**
     * Reads the values in the exact order writeToParcel wrote them; Parcel carries no names, so
     * position alone decides which field a value lands in.
     */
    protected PayRollInfo(Parcel in) {
        this.id = in.readString();
        this.projectName = in.readString();
        this.payAmuont = in.readDouble();
        this.payAmount = in.readDouble();
        this.actualAmount = in.readDouble();
        this.balanceAmount = in.readDouble();
        this.status = in.readInt();
        this.createDate = in.readLong();
        this.saveStatus = in.readInt();
        this.headImage = in.readString();
        this.workerName = in.readString();
        this.idCardType = in.readInt();
        this.idCardNumber = in.readString();
        this.addPayAmount = in.readDouble();
        this.addActualAmount = in.readDouble();
        this.addBalanceAmount = in.readDouble();
        this.punishAmount = in.readDouble();
        this.rewardAmount = in.readDouble();
        this.settlePayAmount = in.readDouble();
        this.settleActualAmount = in.readDouble();
        this.isSign = in.readString();
        this.sign = in.readString();
        this.iconSign = in.readString();
        this.photo = in.readString();
        this.iconPhoto = in.readString();
        this.remark = in.readString();
        this.workerCount = in.readString();
        this.totalAmount = in.readDouble();
        this.closingTime = in.readLong();
        this.recordDay = in.readInt();
        this.note = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to rebuild PayRollInfo objects and arrays from a
     * Parcel.
     */
    public static final Creator<PayRollInfo> CREATOR = new Creator<PayRollInfo>() {
        @Override
        public PayRollInfo createFromParcel(Parcel source) {
            return new PayRollInfo(source);
        }

        @Override
        public PayRollInfo[] newArray(int size) {
            // Only allocates the array; its slots stay null until the framework fills them.
            return new PayRollInfo[size];
        }
    };

    /**
     * Accessors for iconPhoto; the field itself is parceled between photo and remark.
     */
    public String getIconPhoto() {
        return iconPhoto;
    }

    public void setIconPhoto(String iconPhoto) {
        this.iconPhoto = iconPhoto;
    }
}
