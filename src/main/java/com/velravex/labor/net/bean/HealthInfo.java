/*
 * Temperature and blood oxygen are held as strings, so callers parse them before comparing or
 * plotting values.
 */
package com.velravex.labor.net.bean;

/** 健康数据(体温、血氧),createDate 为测量时间毫秒 */
public class HealthInfo {

    private String temperature;
    private String bloodOxygen;
    private long createDate;

    public String getTemperature() {
        return temperature;
    }

    public String getBloodOxygen() {
        return bloodOxygen;
    }

    public long getCreateDate() {
        return createDate;
    }
}
