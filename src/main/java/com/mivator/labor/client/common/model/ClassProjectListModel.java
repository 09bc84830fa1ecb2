/*
 * Project list reply for a team leader, made Parcelable so the whole reply can travel as an Intent
 * extra. The outer object and each DataBean write their fields to the parcel and read them back in
 * the same order.
 */
package com.mivator.labor.client.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ClassProjectListModel implements Parcelable {

    private int code;
    private String message;
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * Reads in exactly the order writeToParcel writes: code, message, then the typed list;
     * changing one side without the other misreads every later field.
     */
    protected ClassProjectListModel(Parcel in) {
        code = in.readInt();
        message = in.readString();
        // A null list written by writeTypedList comes back as null, and an empty one as an empty
        // list.
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR for getParcelableExtra to rebuild the object.
     */
    public static final Creator<ClassProjectListModel> CREATOR = new Creator<ClassProjectListModel>() {
        @Override
        public ClassProjectListModel createFromParcel(Parcel in) {
            return new ClassProjectListModel(in);
        }

        @Override
        public ClassProjectListModel[] newArray(int size) {
            return new ClassProjectListModel[size];
        }
    };

    /**
     * One project entry: name, code, status, team id and team system number, all strings.
     */
    public static class DataBean implements Parcelable {

        private String projectName;
        private String projectCode;
        private String projectStatus;
        private String teamId;
        private String teamSysNo;

        public String getProjectName() {
            return projectName;
        }

        public String getProjectCode() {
            return projectCode;
        }

        public String getProjectStatus() {
            return projectStatus;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getTeamSysNo() {
            return teamSysNo;
        }

        /**
         * The name is the only field with a setter.
         */
        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public DataBean() {
        }

        /**
         * Sets name and code only; status, team id and team system number stay null.
         */
        public DataBean(String projectName, String projectCode) {
            this.projectName = projectName;
            this.projectCode = projectCode;
        }

        /**
         * Five strings read in the order writeToParcel below writes them; a null string
         * round-trips as null.
         */
        protected DataBean(Parcel in) {
            projectName = in.readString();
            projectCode = in.readString();
            projectStatus = in.readString();
            teamId = in.readString();
            teamSysNo = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(projectName);
            dest.writeString(projectCode);
            dest.writeString(projectStatus);
            dest.writeString(teamId);
            dest.writeString(teamSysNo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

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
