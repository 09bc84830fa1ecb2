/*
 * Upload reply: a status code and a list of entries, each holding the path of a stored file.
 */
package com.mivator.labor.client.common.model;

import java.util.List;

public class FileUploadModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String path;

        public String getPath() {
            return path;
        }
    }
}
