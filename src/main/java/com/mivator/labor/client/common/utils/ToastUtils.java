/*
 * Thin wrappers over Toast.makeText that show a toast at once. They offer a short duration, a
 * caller-given duration, a string resource, or a centred position.
 */
package com.mivator.labor.client.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/*
 * 提示工具
 * */
public class ToastUtils {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, CharSequence message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    //居中显示的提示
    public static void showMyToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero offsets puts the toast in the middle of the screen instead of
        // its default place.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
