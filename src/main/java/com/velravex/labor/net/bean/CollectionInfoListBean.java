/*
 * Wraps the favourites; getData hands back the stored list itself, possibly null.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/** 我的收藏列表应答(v120/workerEnshrine/getPersonEnshrineList) */
public class CollectionInfoListBean {

    private List<CollectionInfo> data;

    public List<CollectionInfo> getData() {
        return data;
    }
}
