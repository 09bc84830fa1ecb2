/*
 * Logs at error level; String.valueOf turns a null message into "null".
 */
package com.mivator.labor.client.common.utils;

import android.util.Log;

/*
 * 日志工具
 * */
public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
