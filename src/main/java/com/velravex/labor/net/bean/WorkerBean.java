/*
 * Wraps one WorkerInfo under data; getData returns null when the reply lacks it.
 */
package com.velravex.labor.net.bean;

/** 按证件查人员应答(appPersonnel/getById) */
public class WorkerBean {

    private WorkerInfo data;

    public WorkerInfo getData() {
        return data;
    }
}
