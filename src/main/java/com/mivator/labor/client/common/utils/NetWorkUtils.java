/*
 * Reports connectivity by asking ConnectivityManager for the active network. No active network
 * gives false; otherwise the result is that network's isConnected.
 */
package com.mivator.labor.client.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/*
 * 网络状态工具
 * */
public class NetWorkUtils {
    //是否已连接网络
    public static boolean isNetworkConn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
