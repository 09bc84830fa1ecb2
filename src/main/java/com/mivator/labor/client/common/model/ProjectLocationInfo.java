/*
 * Carries a project's centre coordinates and radius between Android components by implementing
 * Parcelable. Instances are rebuilt from a Parcel through CREATOR, and the getters give read-only
 * access.
 */
package com.mivator.labor.client.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One geofence of a project: a centre and a radius in metres. */
public class ProjectLocationInfo implements Parcelable {

    private double lat;
    private double lng;
    private int radius;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Reads lat, lng and radius in exactly the order writeToParcel writes them. Reordering either
     * side would scramble the values.
     */
    protected ProjectLocationInfo(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
        radius = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeInt(radius);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only plain numbers and no file descriptors.
        return 0;
    }

    public static final Creator<ProjectLocationInfo> CREATOR = new Creator<ProjectLocationInfo>() {
        @Override
        public ProjectLocationInfo createFromParcel(Parcel in) {
            return new ProjectLocationInfo(in);
        }

        @Override
        public ProjectLocationInfo[] newArray(int size) {
            return new ProjectLocationInfo[size];
        }
    };
}
