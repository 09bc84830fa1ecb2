// Stands in for Baidu location's options; the stand-in client gives one fix per start, so they change nothing.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    public void setScanSpan(int millis) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setCoorType(String type) {
    }

    public void setLocationMode(LocationMode mode) {
    }
}
