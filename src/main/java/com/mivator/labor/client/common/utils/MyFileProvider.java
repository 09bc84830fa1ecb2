package com.mivator.labor.client.common.utils;

import android.support.v4.content.FileProvider;

/*
 * 应用的文件共享提供者（清单中声明，授权 com.mivator.labor.client.fileprovider）
 * */
public class MyFileProvider extends FileProvider {
}
