/*
 * Gson fills data with TrainInfo records; getData returns that list, or null if absent.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/** 培训记录列表应答(appPersonnel/getWorkerMasterFromQrTrain) */
public class TrainListBean {

    private List<TrainInfo> data;

    public List<TrainInfo> getData() {
        return data;
    }
}
