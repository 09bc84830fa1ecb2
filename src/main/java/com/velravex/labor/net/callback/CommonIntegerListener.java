/*
 * Adds onSuccess with a primitive int, so a value is always passed and never null.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;

/** 返回整数 data 的请求的结果回调 */
public interface CommonIntegerListener extends InterNetConnectListener {

    void onSuccess(int data);
}
