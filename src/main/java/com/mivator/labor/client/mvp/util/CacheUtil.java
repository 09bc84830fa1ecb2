/*
 * Measures and clears the app's internal and external cache directories; clearing first empties
 * Glide's memory and disk caches.
 */
package com.mivator.labor.client.mvp.util;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 缓存大小统计与清除（Glide图片磁盘缓存在应用缓存目录下）
 */
public class CacheUtil {

    //应用内部与外部缓存目录的总字节数
    public static Long getCacheSize(Context context) {
        // Either directory may be null or missing; sizeOf counts that as 0.
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    //清除Glide内存与磁盘缓存以及应用缓存目录；须在主线程调用
    public static void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context);
        glide.clearMemory();
        // Glide只允许在后台线程清磁盘缓存；等它清完再删其余文件，随后统计的大小才准确
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        });
        thread.start();
        try {
            // Blocks the caller until the disk cache is cleared; if interrupted, the flag is
            // restored and deletion still goes ahead.
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Directories are summed recursively; one whose listFiles returns null counts as 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // Leaves dir itself in place and removes only what is inside it.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first, because File.delete fails on a directory that is not
            // empty.
            deleteContents(child);
            child.delete();
        }
    }
}
