/*
 * Reads configuration strings from public fields of a class loaded by name through reflection, and
 * builds a clock-adjusted timestamp from one of them. Each getter calls getReflectValue, which
 * loads the class, creates a fresh instance through its no-argument constructor and reads the
 * named field. The caught failures, such as a missing class or field, are logged and return null.
 * getTimeStamp shifts the current time by the deltaTime value before formatting it.
 */
package com.velravex.labor.okhttp.util;

import android.util.Log;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 反射工具类
 */
public class ReflectHeaderUtil {
    public static final String TAG = "ReflectHeaderUtil";
    public static final String reflectClass = "com.sh.reflect.ReflectHeader";

    public static String getRegionCode() {
        return getReflectValue("regionCode");
    }

    public static String getType() {
        return getReflectValue("tType");
    }

    public static String getDeltaTime() {
        return getReflectValue("deltaTime");
    }

    public static String getEncryptVersion() {
        return getReflectValue("encryptVersion");
    }

    public static String getU() {
        return getReflectValue("u");
    }

    /**
     * 反射获取设置项
     *
     * @param value
     * @return
     */
    private static String getReflectValue(String value) {
        try {
            // Class lookup and instantiation are repeated on every call; nothing is cached.
            Class<?> mc = Class.forName(reflectClass);
            Object obj = mc.newInstance();
            Field field = mc.getField(value);
            // The field must hold a String or null for this cast to succeed.
            return (String) field.get(obj);
        } catch (InstantiationException e) {
            Log.i("ReflectHeaderUtil", "getRegionFlag InstantiationException");
        } catch (IllegalAccessException e) {
            Log.i("ReflectHeaderUtil", "getRegionFlag IllegalAccessException");
        } catch (NoSuchFieldException e) {
            Log.i("ReflectHeaderUtil", "getRegionFlag NoSuchFieldException");
        } catch (SecurityException e) {
            Log.i("ReflectHeaderUtil", "getRegionFlag SecurityException");
        } catch (IllegalArgumentException e) {
            Log.i("ReflectHeaderUtil", "getRegionFlag IllegalArgumentException");
        } catch (ClassNotFoundException e) {
            Log.i("ReflectHeaderUtil", "getRegionFlag ClassNotFoundException");
        }
        return null;
    }

    /**
     * 获取时间搓
     *
     * @return
     */
    public static String getTimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String strTmp = getDeltaTime();
        // The offset stays 0 when deltaTime is null, blank or not a valid long, so the local clock
        // is used unshifted.
        long tmpdeltaTime = 0;
        if (strTmp != null && strTmp.trim().length() > 0) {
            try {
                tmpdeltaTime = Long.parseLong(strTmp);
            } catch (Exception ex) {
                Log.e(TAG, "tranfer error,strDeltaTime =" + strTmp);
                ex.printStackTrace();
            }
        } else {
            Log.w(TAG, "strDeltaTime is null = " + strTmp);
        }

        // deltaTime is added in milliseconds: "60000" moves the stamp one minute later and a
        // negative value moves it earlier. The format is yyyyMMddHHmmss in the default time zone.
        String timeStamp = sdf.format(new Date(System.currentTimeMillis() + tmpdeltaTime));
        Log.i(TAG, "timeStamp" + timeStamp);
        return timeStamp;
    }
}
