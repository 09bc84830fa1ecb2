package com.velravex.labor.net.bean;

import java.util.Map;

/** 版本应答(version/getVersion),data 为 {version, flag, url} */
public class VersionBean {

    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
