/*
 * Mutable project-experience item that can be parcelled alone or inside ClazzResumeDetail's
 * experience list. Setters fill it, and writeToParcel and the Parcel constructor move its four
 * fields in one fixed order.
 */
package com.velravex.labor.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 班组简历中的项目经历,起止日期为毫秒 */
public class ProjectException implements Parcelable {

    private String projectName;
    private String content;
    private long startDate;
    private long endDate;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    /**
     * Public no-arg constructor for building an item through setters; both dates start at 0.
     */
    public ProjectException() {
    }

    /**
     * Reads two strings, then two longs, matching writeToParcel exactly. Changing the order in one
     * method but not the other swaps or corrupts fields.
     */
    protected ProjectException(Parcel in) {
        this.projectName = in.readString();
        this.content = in.readString();
        this.startDate = in.readLong();
        this.endDate = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.projectName);
        dest.writeString(this.content);
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ClazzResumeDetail rebuilds its experience list through this CREATOR, so the field must keep
     * this name.
     */
    public static final Creator<ProjectException> CREATOR = new Creator<ProjectException>() {
        @Override
        public ProjectException createFromParcel(Parcel source) {
            return new ProjectException(source);
        }

        @Override
        public ProjectException[] newArray(int size) {
            return new ProjectException[size];
        }
    };
}
