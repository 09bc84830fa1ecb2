/*
 * Reply with a code, message and a single DataBean describing one person, and both levels are
 * Parcelable, so the whole reply can be passed between screens. The outer object writes its own
 * fields and then delegates to DataBean through writeParcelable and readParcelable.
 */
package com.mivator.labor.client.labor.model.personManagement;

import android.os.Parcel;
import android.os.Parcelable;

public class FindFaceModel implements Parcelable {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Reads in the same order as writeToParcel: code, message, then the nested bean. The DataBean
     * class loader is passed so Android can find the CREATOR for the nested object.
     */
    protected FindFaceModel(Parcel in) {
        code = in.readInt();
        message = in.readString();
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        // writeParcelable records a null marker when data is null, and readParcelable then returns
        // null, so a reply without data survives the round trip.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 since neither level holds file descriptors.
        return 0;
    }

    /**
     * Used by Android to rebuild the reply, and arrays of it, from a Parcel.
     */
    public static final Creator<FindFaceModel> CREATOR = new Creator<FindFaceModel>() {
        @Override
        public FindFaceModel createFromParcel(Parcel in) {
            return new FindFaceModel(in);
        }

        @Override
        public FindFaceModel[] newArray(int size) {
            return new FindFaceModel[size];
        }
    };

    /**
     * One person's card type and number, name and head image; the Parcel constructor must keep the
     * same field order as writeToParcel.
     */
    public static class DataBean implements Parcelable {
        private int idCardType;
        private String idCardNumber;
        private String workerName;
        private String headImage;

        public int getIdCardType() {
            return idCardType;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public String getWorkerName() {
            return workerName;
        }

        public String getHeadImage() {
            return headImage;
        }

        /**
         * Order here (idCardType, idCardNumber, workerName, headImage) must match writeToParcel
         * exactly; a mismatch shifts values into the wrong fields.
         */
        protected DataBean(Parcel in) {
            idCardType = in.readInt();
            idCardNumber = in.readString();
            workerName = in.readString();
            headImage = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(idCardType);
            dest.writeString(idCardNumber);
            dest.writeString(workerName);
            dest.writeString(headImage);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets readParcelable in the outer class recreate this nested bean.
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
