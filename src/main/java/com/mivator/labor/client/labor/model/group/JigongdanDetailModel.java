/*
 * Reply with a code, message and list of DataBean rows. Only the inner DataBean is Parcelable, so
 * single rows can go into a Bundle or Intent while the reply object itself cannot. Each row also
 * keeps a choosed flag that the client sets through setChoosed; it is written into the parcel, so
 * the selection survives being passed between screens.
 */
package com.mivator.labor.client.labor.model.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JigongdanDetailModel {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Rows are written and read field by field in one fixed order; adding a field means adding it
     * to both writeToParcel and the Parcel constructor at the same position.
     */
    public static class DataBean implements Parcelable {

        private String id;
        private String workerName;
        private long closingTime;
        private String payAmuont;
        private int isSign;
        private int recordDay;
        private String note;
        private String sign;
        private String photo;
        private int type;
        private String startDate;
        private String endDate;
        /**
         * The only field with a setter; all others are fixed once the row is built.
         */
        private boolean choosed;

        public String getId() {
            return id;
        }

        public String getWorkerName() {
            return workerName;
        }

        public long getClosingTime() {
            return closingTime;
        }

        public String getPayAmuont() {
            return payAmuont;
        }

        public int getIsSign() {
            return isSign;
        }

        public int getRecordDay() {
            return recordDay;
        }

        public String getNote() {
            return note;
        }

        public String getSign() {
            return sign;
        }

        public String getPhoto() {
            return photo;
        }

        public int getType() {
            return type;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }

        /**
         * Reads must follow exactly the order of writeToParcel (id, workerName, closingTime and so
         * on, ending with choosed); any mismatch shifts every later value into the wrong field.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            workerName = in.readString();
            closingTime = in.readLong();
            payAmuont = in.readString();
            isSign = in.readInt();
            recordDay = in.readInt();
            note = in.readString();
            sign = in.readString();
            photo = in.readString();
            type = in.readInt();
            startDate = in.readString();
            endDate = in.readString();
            // A boolean is stored as one byte, 1 for true and 0 for false, and any non-zero byte
            // reads back as true.
            choosed = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(workerName);
            dest.writeLong(closingTime);
            dest.writeString(payAmuont);
            dest.writeInt(isSign);
            dest.writeInt(recordDay);
            dest.writeString(note);
            dest.writeString(sign);
            dest.writeString(photo);
            dest.writeInt(type);
            dest.writeString(startDate);
            dest.writeString(endDate);
            // Mirrors the byte read at the end of the Parcel constructor.
            dest.writeByte(choosed ? (byte) 1 : (byte) 0);
        }

        @Override
        public int describeContents() {
            // Returns 0 because the row holds no file descriptors.
            return 0;
        }

        /**
         * Used by Android to rebuild rows and arrays of rows from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
