/*
 * Holds a response with a code, a success flag, a message and a list of per-worker amount entries.
 * The outer model and its DataBean both implement Parcelable, so they can be passed through
 * Android Bundles and Intents. Each one's writeToParcel and Parcel constructor must read and write
 * the same fields in the same order.
 */
package com.mivator.labor.client.labor.model.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BalanceListModel implements Parcelable {

    private int code;
    private boolean success;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The public no-arg constructor leaves code 0, success false and message and data null until
     * the setters run.
     */
    public BalanceListModel() {

    }

    @Override
    public int describeContents() {
        // 0 means neither class writes file descriptors into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is code, success, message, data; the Parcel constructor below must read
        // them in exactly this order.
        dest.writeInt(this.code);
        // The boolean is stored as a byte, 1 for true and 0 for false; on read, any nonzero byte
        // becomes true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        // writeTypedList writes each DataBean through its own writeToParcel; a null list is
        // written as -1 and read back as null by createTypedArrayList.
        dest.writeTypedList(this.data);
    }

    protected BalanceListModel(Parcel in) {
        this.code = in.readInt();
        this.success = in.readByte() != 0;
        this.message = in.readString();
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * One worker entry, keyed by idCardType plus idCardNumber, with three added amounts, a name
     * and a payrollDetailIds string.
     */
    public static class DataBean implements Parcelable {

        private int idCardType;
        private double addPayAmount;
        private double addActualAmount;
        private double addBalanceAmount;
        private String idCardNumber;
        private String workerName;

        public String getPayrollDetailIds() {
            return payrollDetailIds;
        }

        public void setPayrollDetailIds(String payrollDetailIds) {
            this.payrollDetailIds = payrollDetailIds;
        }

        /**
         * Declared after its accessors, but it is still written and read last in the parcel order
         * below.
         */
        private String payrollDetailIds;

        public int getIdCardType() {
            return idCardType;
        }

        public void setIdCardType(int idCardType) {
            this.idCardType = idCardType;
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

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public void setIdCardNumber(String idCardNumber) {
            this.idCardNumber = idCardNumber;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }


        public DataBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is idCardType, three doubles, idCardNumber, workerName, payrollDetailIds;
            // a new field must go into both this method and the Parcel constructor at the same
            // position.
            dest.writeInt(this.idCardType);
            dest.writeDouble(this.addPayAmount);
            dest.writeDouble(this.addActualAmount);
            dest.writeDouble(this.addBalanceAmount);
            dest.writeString(this.idCardNumber);
            dest.writeString(this.workerName);
            dest.writeString(this.payrollDetailIds);
        }

        /**
         * Used by CREATOR; it reads fields in writeToParcel's order, so a mismatch would shift
         * every later value.
         */
        protected DataBean(Parcel in) {
            this.idCardType = in.readInt();
            this.addPayAmount = in.readDouble();
            this.addActualAmount = in.readDouble();
            this.addBalanceAmount = in.readDouble();
            this.idCardNumber = in.readString();
            this.workerName = in.readString();
            this.payrollDetailIds = in.readString();
        }

        /**
         * Android looks up a public static field named CREATOR to rebuild instances, as
         * createTypedArrayList does above.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    public static final Creator<BalanceListModel> CREATOR = new Creator<BalanceListModel>() {
        @Override
        public BalanceListModel createFromParcel(Parcel source) {
            return new BalanceListModel(source);
        }

        @Override
        public BalanceListModel[] newArray(int size) {
            return new BalanceListModel[size];
        }
    };
}
