/*
 * Keeps the running Application in a static field for getApplication and, at start-up, hands the
 * requestURL string resource to the network worker's initPortal.
 */
package com.mivator.labor.client;

import android.app.Application;
import android.content.Context;

import com.velravex.labor.net.impl.NetWorkerManager;

/*
 * 应用入口：保存全局实例，并把服务器地址交给网络层
 * */
public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NetWorkerManager.getInstance(this).initPortal(getString(R.string.requestURL));
    }

    public static Context getApplication() {
        return instance;
    }
}
