/*
 * Banner image loader: the path object is turned into a string with String.valueOf and loaded by
 * Glide into the given ImageView.
 */
package com.mivator.labor.client.common.logic;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/*
 * 轮播图用Glide加载图片
 * */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(String.valueOf(path)).into(imageView);
    }
}
