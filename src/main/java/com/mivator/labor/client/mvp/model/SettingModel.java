/*
 * Sends the version-check GET request and hands the raw string response to the caller's callback.
 */
package com.mivator.labor.client.mvp.model;

import android.app.Activity;

import com.mivator.labor.client.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class SettingModel {

    /**
     * 版本接口调用
     * @param activity 上下文环境
     * @param version 当前应用版本号
     * @param callback 请求回调
     */
    public void requestVersion(Activity activity, String version, StringCallback callback) {
        // The URL joins two string resources, base address then endpoint path, while phoneType,
        // kind and the current version travel as query parameters.
        OkHttpUtils.get()
                .url(activity.getResources().getString(R.string.requestURL) + activity.getResources().getString(R.string.getVersion))
                .addParams("phoneType", "2")
                .addParams("kind", "2")
                .addParams("version", version)
                .build()
                .execute(callback);
    }
}
