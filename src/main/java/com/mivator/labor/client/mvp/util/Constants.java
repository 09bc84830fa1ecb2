/*
 * Holds shared string constants, such as a SharedPreferences key for the version.
 */
package com.mivator.labor.client.mvp.util;

public class Constants {

    /******************** SharedPreferences **********************/
    // 版本号
    public static final String VERSION_NUMBER = "Version_number";
}
