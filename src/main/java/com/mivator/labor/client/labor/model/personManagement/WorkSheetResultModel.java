/*
 * Response holding a code, a message and a list of work sheet summaries. Each summary implements
 * Parcelable, so it can be written into a Parcel and rebuilt from one. The Parcel constructor and
 * writeToParcel must keep the same field order and the same read and write types. The CREATOR
 * field ties the two together for the Parcelable mechanism.
 */
package com.mivator.labor.client.labor.model.personManagement;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WorkSheetResultModel {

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

    /** 计工单概要（列表行，并经 Intent 传给详情页） */
    public static class DataBean implements Parcelable {
        private String id;
        private String projectName;
        private String teamName;
        private String closingTime;
        /**
         * The worker count is a string while totalAmount is a double and isSign an int, so each
         * goes through the matching Parcel read and write call.
         */
        private String workerCount;
        private double totalAmount;
        private int isSign;

        public String getId() {
            return id;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getClosingTime() {
            return closingTime;
        }

        public String getWorkerCount() {
            return workerCount;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public int getIsSign() {
            return isSign;
        }

        /**
         * Reads five strings, then a double, then an int, in exactly the order writeToParcel wrote
         * them; reading out of order would put values in the wrong fields or misread the double
         * and int.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            projectName = in.readString();
            teamName = in.readString();
            closingTime = in.readString();
            workerCount = in.readString();
            totalAmount = in.readDouble();
            isSign = in.readInt();
        }

        /**
         * Adding a field means writing it here and reading it in the Parcel constructor at the
         * same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(projectName);
            dest.writeString(teamName);
            dest.writeString(closingTime);
            dest.writeString(workerCount);
            dest.writeDouble(totalAmount);
            dest.writeInt(isSign);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Static field the Parcelable mechanism looks up to rebuild instances; createFromParcel
         * delegates to the Parcel constructor and newArray allocates a typed array of the
         * requested size.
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
