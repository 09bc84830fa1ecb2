/*
 * Reads the app's own versionName from PackageManager and returns an empty string if the package
 * lookup fails.
 */
package com.mivator.labor.client.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/*
 * 应用信息工具
 * */
public class AppInfoUtils {
    //当前版本名，如1.5.8
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
