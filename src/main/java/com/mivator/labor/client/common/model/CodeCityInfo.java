/*
 * Area tree: the top-level list and every AreaListBean hold a list of the same type, so areas nest
 * to any depth, each with an id and a name.
 */
package com.mivator.labor.client.common.model;

import java.util.List;

public class CodeCityInfo {

    private List<AreaListBean> areaList;

    public List<AreaListBean> getAreaList() {
        return areaList;
    }

    public static class AreaListBean {

        private int id;
        private String areaName;
        private List<AreaListBean> areaList;

        public int getId() {
            return id;
        }

        public String getAreaName() {
            return areaName;
        }

        public List<AreaListBean> getAreaList() {
            return areaList;
        }
    }
}
