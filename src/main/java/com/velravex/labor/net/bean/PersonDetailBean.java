/*
 * Wraps one PersonDetailInfo; getData returns null if nothing was populated.
 */
package com.velravex.labor.net.bean;

/** 人员档案应答(appPersonnel/getWorkerMasterFromQr*) */
public class PersonDetailBean {

    private PersonDetailInfo data;

    public PersonDetailInfo getData() {
        return data;
    }
}
