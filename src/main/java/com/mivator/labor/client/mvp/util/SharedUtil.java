package com.mivator.labor.client.mvp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：SharePreference工具类
 */
public class SharedUtil {
    private SharedPreferences sp;
    private static SharedUtil instance;
    // share file name
    private static final String FILE_NAME = "share_date";
    private SharedPreferences.Editor editor;
    /**
     * 单例,防止重复创建
     *
     * @param mContext 上下文环境
     * @return 单例类的实例
     */
    public static synchronized SharedUtil getInstance(Context mContext) {
        if (instance == null) {
            synchronized (SharedUtil.class) {
                if (instance == null) {
                    instance = new SharedUtil(mContext);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CommitPrefEdits")
    /**
     * 构造函数
     * @param mContext 上下文环境
     */
    private SharedUtil(Context mContext) {
        sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * 保存boolean
     * @param key   关键字
     * @param value 值
     */
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 保存string
     * @param key   关键字
     * @param value 值
     */
    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 保存int
     * @param key   关键字
     * @param value 值
     */
    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 保存long
     * @param key   关键字
     * @param value 值
     */
    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 保存float
     * @param key   关键字
     * @param value 值
     */
    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * 查询
     * @param key        关键字
     * @param deftValue  默认返回值
     */
    public boolean getBoolean(String key, boolean deftValue) {
        return sp.getBoolean(key, deftValue);
    }

    /**
     *
     * @param key        关键字
     * @param deftValue  默认返回值
     */
    public String getString(String key, String deftValue) {
        return sp.getString(key, deftValue);
    }

    /**
     *
     * @param key        关键字
     * @param deftValue  默认返回值
     */
    public int getInt(String key, int deftValue) {
        return sp.getInt(key, deftValue);
    }

    /**
     *
     * @param key        关键字
     * @param deftValue  默认返回值
     */
    public long getLong(String key, long deftValue) {
        return sp.getLong(key, deftValue);
    }

    /**
     *
     * @param key        关键字
     * @param deftValue  默认返回值
     */
    public float getFloat(String key, float deftValue) {
        return sp.getFloat(key, deftValue);
    }

}
