// Stands in for CompressHelper: scales a picture down to fit the maximum size and saves it with the
// chosen format and quality as <directory>/<fileName>.<ext>; if that fails it returns the original file.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decodes the bounds, subsamples by powers of two, then scales exactly: a 4000x3000 photo at the
 * defaults gets scale 0.18 and sample size 4 (1000x750), then becomes 720x540.
 */
public class CompressHelper {
    private float maxWidth;
    private float maxHeight;
    private int quality;
    private String fileName;
    private Bitmap.CompressFormat format;
    private String directory;

    private CompressHelper() {
    }

    public File compressToFile(File source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return source;
        }
        float scale = Math.min(1f, Math.min(maxWidth / options.outWidth, maxHeight / options.outHeight));
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (scale * 2 * options.inSampleSize <= 1) {
            options.inSampleSize *= 2;
        }
        int w = Math.max(1, Math.round(options.outWidth * scale));
        int h = Math.max(1, Math.round(options.outHeight * scale));
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap.getWidth() > w || bitmap.getHeight() > h) {
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        // Without setFileName this stub writes "null" plus the extension, while the library falls
        // back to the source file's name.
        File dest = new File(directory, fileName + ext);
        dest.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(format, quality, out);
            return dest;
        } catch (IOException e) {
            return source;
        }
    }

    public static class Builder {
        private final CompressHelper helper = new CompressHelper();

        public Builder(Context context) {
            helper.directory = context.getCacheDir().getPath();
            helper.maxWidth = 720;
            helper.maxHeight = 960;
            helper.quality = 80;
            helper.format = Bitmap.CompressFormat.JPEG;
        }

        public Builder setMaxWidth(float maxWidth) {
            helper.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            helper.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            helper.quality = quality;
            return this;
        }

        public Builder setFileName(String fileName) {
            helper.fileName = fileName;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            helper.format = format;
            return this;
        }

        public Builder setDestinationDirectoryPath(String directory) {
            helper.directory = directory;
            return this;
        }

        public CompressHelper build() {
            return helper;
        }
    }
}
