/*
 * Gson fills data with WorkerInfo entries; getData returns the list, or null if absent.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/** 工友列表应答(appAccountDetail/getWorkerMateList) */
public class WorkerListBean {

    private List<WorkerInfo> data;

    public List<WorkerInfo> getData() {
        return data;
    }
}
