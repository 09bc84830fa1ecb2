// Stands in for Aliyun push's service interface (only the device id the app sends to its server).
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    String getDeviceId();
}
