// Stand-in for okhttputils 2.x (not served here): the common part of its request builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    private Object tag;
    private final Request.Builder request = new Request.Builder();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        request.addHeader(key, val);
        return (T) this;
    }

    /** The request builder with headers and tag applied; subclasses set url and method. */
    protected Request.Builder request() {
        return request.tag(tag);
    }

    public abstract RequestCall build();
}
