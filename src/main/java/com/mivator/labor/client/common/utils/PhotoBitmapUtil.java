/*
 * Bitmap helpers for three jobs: decoding a content Uri with power-of-two downsampling, rotating a
 * bitmap, and writing a bitmap as JPEG to a path. compressByResolution opens the Uri twice through
 * decode, once for bounds only and once for pixels, sharing one Options object between the passes.
 * Both saveBitmap2file overloads go through save.
 */
package com.mivator.labor.client.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * 图片压缩、旋转与保存
 * */
public class PhotoBitmapUtil {

    //按分辨率压缩：按2的倍数采样，采样后宽高仍不小于 width x height
    public static Bitmap compressByResolution(Context context, Uri uri, int width, int height)
            throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        int sample = 1;
        // Doubles the sample while the next halving still covers the target. For 4000x3000 down to
        // 1000x750: 2 gives 2000x1500, which fits; 4 gives 1000x750, which fits; 8 gives 500 wide,
        // which is too small, so the sample is 4.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        // Turning bounds-only mode off is what makes the second decode return a bitmap; with it
        // on, decodeStream returns null.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(context, uri, options);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        // A close failure is ignored because the bitmap has already been decoded.
        try {
            in.close();
        } catch (IOException ignored) {
        }
        return bitmap;
    }

    //旋转图片
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Filtering smooths the pixels, and the output takes the rotated bounds, so a 90-degree
        // turn swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    //以最高质量保存为jpg，返回是否成功
    public static boolean saveBitmap2file(Bitmap bitmap, String filePath) {
        return save(bitmap, filePath, 100);
    }

    //以指定质量保存为jpg
    public static void saveBitmap2file(Bitmap bitmap, String filePath, int quality) {
        // This overload discards the success flag that save returns.
        save(bitmap, filePath, quality);
    }

    private static boolean save(Bitmap bitmap, String filePath, int quality) {
        File file = new File(filePath);
        // Creates any missing parent directories before opening the stream.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream even when compress fails. An IOException while
        // opening or closing prints the stack trace and returns false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
