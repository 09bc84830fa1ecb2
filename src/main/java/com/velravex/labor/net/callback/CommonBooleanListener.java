/*
 * Adds an onSuccess that takes no arguments, so only the fact of success reaches the caller.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;

/** 只关心成功与否的请求的结果回调 */
public interface CommonBooleanListener extends InterNetConnectListener {

    void onSuccess();
}
