package com.mivator.labor.client.common.logic;

import android.os.Environment;

/*
 * 客户端公共逻辑：沿用网络层的MD5，另加图片缓存目录
 * */
public class CommonLogic extends com.velravex.labor.net.base.util.CommonLogic {
    /**
     * Built once when the class loads, from the external storage directory plus "/Labor/"; the two
     * cache paths append their folder names and end in a slash.
     */
    private static final String ROOT = Environment.getExternalStorageDirectory() + "/Labor/";
    //拍照、签名、截图等图片缓存目录
    public static final String PHOTO_CACHE_PATH = ROOT + "imageCache/";
    //打卡地图截图目录
    public static final String MAP_SHOT_CACHE_PATH = ROOT + "mapShot/";
}
