/*
 * Holds an integer code and a DataBean with a version string, an integer flag and a url. Both
 * classes have getters only, so nothing here changes the values once they are set.
 */
package com.mivator.labor.client.common.model;

public class VersionModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String version;
        private int flag;
        private String url;

        public String getVersion() {
            return version;
        }

        public int getFlag() {
            return flag;
        }

        public String getUrl() {
            return url;
        }
    }
}
