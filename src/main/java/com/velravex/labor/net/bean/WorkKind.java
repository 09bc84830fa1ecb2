/*
 * Pairs a numeric work id with its name and makes the pair Parcelable. writeToParcel writes the
 * int and then the String, the Parcel constructor reads them back in that same order, and CREATOR
 * hands out the rebuilt instances.
 */
package com.velravex.labor.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkKind implements Parcelable {
    private int workId;
    private String work;

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.workId);
        dest.writeString(this.work);
    }

    public WorkKind() {
    }

    /**
     * The reads must mirror writeToParcel exactly. Swapping the int and String reads would
     * misalign the data.
     */
    protected WorkKind(Parcel in) {
        this.workId = in.readInt();
        this.work = in.readString();
    }

    public static final Parcelable.Creator<WorkKind> CREATOR = new Parcelable.Creator<WorkKind>() {
        @Override
        public WorkKind createFromParcel(Parcel source) {
            return new WorkKind(source);
        }

        @Override
        public WorkKind[] newArray(int size) {
            return new WorkKind[size];
        }
    };
}
