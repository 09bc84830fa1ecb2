/*
 * Reply holding a list of banner entries, each carrying only a file name.
 */
package com.mivator.labor.client.common.model;

import java.util.List;

public class BannerModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String fileName;

        public String getFileName() {
            return fileName;
        }
    }
}
