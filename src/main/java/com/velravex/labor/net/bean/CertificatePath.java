/*
 * Parcelable holder for a single path string so it can be passed between Android components;
 * writeToParcel writes the string and the Parcel constructor reads it back.
 */
package com.velravex.labor.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CertificatePath implements Parcelable {

    /**
     * path : /group1/M00/00/7D/wKiQg1nT35mELsjKAAAAAHciQeM317.jpg
     */

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
    }

    public CertificatePath() {
    }

    protected CertificatePath(Parcel in) {
        this.path = in.readString();
    }

    /**
     * Android uses this public static field, which must be named CREATOR, to rebuild single
     * instances and arrays from a Parcel.
     */
    public static final Creator<CertificatePath> CREATOR = new Creator<CertificatePath>() {
        @Override
        public CertificatePath createFromParcel(Parcel source) {
            return new CertificatePath(source);
        }

        @Override
        public CertificatePath[] newArray(int size) {
            return new CertificatePath[size];
        }
    };
}
