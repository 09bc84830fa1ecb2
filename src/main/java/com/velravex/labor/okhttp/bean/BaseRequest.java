/*
 * Mutable settings for one request. Callers fill url, command, method, timeouts, parameters and
 * files through setters, and the sender reads them back through getters. Maps are stored as given,
 * not copied. headerMap, objKey and apiVersion have only getters here, so they stay null unless
 * something outside this class assigns them.
 */
package com.velravex.labor.okhttp.bean;

import java.io.File;
import java.util.List;
import java.util.Map;

/** 一次请求的内容:地址 url + 接口 command、方法、超时、参数、文件与自定义 header */
public class BaseRequest {

    private String url;
    private String command;
    /**
     * Plain int code that stays 0 until setMethod is called.
     */
    private int method;
    private int connTimeout;
    private int soTimeOut;
    private Map<String, String> paramsMap;
    private Map<String, File> fileMap;
    private Map<String, String> headerMap;
    private List<String> objKey;
    private String apiVersion;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    /**
     * Stored as int but returned as long, so the value widens without loss.
     */
    public long getConnTimeout() {
        return connTimeout;
    }

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    /**
     * Same widening as getConnTimeout; the unit is not fixed by this class.
     */
    public long getSoTimeOut() {
        return soTimeOut;
    }

    public void setSoTimeOut(int soTimeOut) {
        this.soTimeOut = soTimeOut;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    public void setParamsMap(Map<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public Map<String, File> getFileMap() {
        return fileMap;
    }

    public void setFileMap(Map<String, File> fileMap) {
        this.fileMap = fileMap;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public List<String> getObjKey() {
        return objKey;
    }

    public String getApiVersion() {
        return apiVersion;
    }
}
