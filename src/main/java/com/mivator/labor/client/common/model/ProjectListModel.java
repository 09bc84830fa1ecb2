/*
 * Project list reply, Parcelable so it can be passed between screens. Each DataBean carries the
 * project's identity, manager, status, device type, team, an optional centre point with a radius,
 * and a list of ProjectLocationInfo positions; the outer object and each entry read fields back in
 * the order they write them.
 */
package com.mivator.labor.client.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProjectListModel implements Parcelable {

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
     * Same read order as writeToParcel: code, message, typed list.
     */
    protected ProjectListModel(Parcel in) {
        code = in.readInt();
        message = in.readString();
        // The data field is declared as List but is filled with the ArrayList that
        // createTypedArrayList returns.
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

    public static final Creator<ProjectListModel> CREATOR = new Creator<ProjectListModel>() {
        @Override
        public ProjectListModel createFromParcel(Parcel in) {
            return new ProjectListModel(in);
        }

        @Override
        public ProjectListModel[] newArray(int size) {
            return new ProjectListModel[size];
        }
    };

    public static class DataBean implements Parcelable {

        private String projectCode;
        private String projectName;
        private String projectId;
        private String projectManagerName;
        /**
         * Status and device type are ints here, unlike ClassProjectListModel where the status is a
         * String.
         */
        private int projectStatus;
        private int deviceType;
        private String teamId;
        /**
         * Boxed Double, so a reply without coordinates leaves them null, while radius is a
         * primitive that falls back to 0.0.
         */
        private Double lat;
        private Double lng;
        private double radius;
        /**
         * The parcel constructor rebuilds this list through ProjectLocationInfo.CREATOR, so that
         * type has to be Parcelable too.
         */
        private ArrayList<ProjectLocationInfo> positionList;

        public String getProjectCode() {
            return projectCode;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectManagerName() {
            return projectManagerName;
        }

        public int getProjectStatus() {
            return projectStatus;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getTeamId() {
            return teamId;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public double getRadius() {
            return radius;
        }

        public ArrayList<ProjectLocationInfo> getPositionList() {
            return positionList;
        }

        /**
         * Eleven fields read in write order; each readString, readInt or readDouble must line up
         * with its writer, or every later field shifts.
         */
        protected DataBean(Parcel in) {
            projectCode = in.readString();
            projectName = in.readString();
            projectId = in.readString();
            projectManagerName = in.readString();
            projectStatus = in.readInt();
            deviceType = in.readInt();
            teamId = in.readString();
            // readValue matches writeValue below, which stores a type tag before the number, so a
            // null coordinate survives the round trip.
            lat = (Double) in.readValue(Double.class.getClassLoader());
            lng = (Double) in.readValue(Double.class.getClassLoader());
            radius = in.readDouble();
            positionList = in.createTypedArrayList(ProjectLocationInfo.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(projectCode);
            dest.writeString(projectName);
            dest.writeString(projectId);
            dest.writeString(projectManagerName);
            dest.writeInt(projectStatus);
            dest.writeInt(deviceType);
            dest.writeString(teamId);
            // writeValue instead of writeDouble, because writeDouble cannot take null.
            dest.writeValue(lat);
            dest.writeValue(lng);
            dest.writeDouble(radius);
            dest.writeTypedList(positionList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Static CREATOR required by Parcelable; also used by the outer list's
         * createTypedArrayList.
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
