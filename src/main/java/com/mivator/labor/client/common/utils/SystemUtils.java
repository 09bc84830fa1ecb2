/*
 * Reads the device model and the system brightness setting, and sets brightness for a single
 * window.
 */
package com.mivator.labor.client.common.utils;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/*
 * 系统信息与屏幕亮度工具
 * */
public class SystemUtils {

    //手机型号，如 MI 6
    public static String getSystemModel() {
        return Build.MODEL;
    }

    //系统屏幕亮度 0-255
    public static int getScreenBrightness(ContentResolver resolver) {
        // Returns 125 when the brightness setting cannot be read.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    //设置当前窗口亮度 0-255
    public static void setWindowBrightness(Window window, int brightness) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window brightness uses 0.0 to 1.0, so 255 maps to 1.0 and 128 to about 0.5. Only this
        // window changes, not the system setting.
        lp.screenBrightness = brightness / 255f;
        window.setAttributes(lp);
    }
}
