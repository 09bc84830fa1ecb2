/*
 * Returns the fixed pic.jpg in the app's internal files directory, so every call names the same
 * file.
 */
package com.mivator.labor.client.common.utils;

import android.content.Context;

import java.io.File;

/*
 * 文件工具
 * */
public class FileUtil {
    //拍身份证照片的保存文件
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
