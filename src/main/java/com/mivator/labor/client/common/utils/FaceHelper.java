/*
 * A lazily created singleton that scales a bitmap by the shared zoom factor and runs Android's
 * FaceDetector for at most one face. Because zoom lives on the single instance, a setZoom call
 * affects every later findFaces call.
 */
package com.mivator.labor.client.common.utils;

import android.graphics.Bitmap;
import android.media.FaceDetector;

/*
 * 人脸检测：用系统FaceDetector在缩放后的图片上找人脸
 * */
public class FaceHelper {
    private static final int MAX_FACES = 1;
    private static FaceHelper instance;
    private float zoom = 1f;

    /**
     * Synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized FaceHelper getInstance() {
        if (instance == null) {
            instance = new FaceHelper();
        }
        return instance;
    }

    //检测前图片的缩放比例
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    //人脸框标记的偏移量；这里不画人脸框，检测不受影响
    public void setRectFlagOffset(int offset) {
    }

    //返回长度为MAX_FACES的数组，未找到的位置为null
    public FaceDetector.Face[] findFaces(Bitmap bitmap) {
        // FaceDetector要求RGB_565且宽度为偶数
        int w = ((int) (bitmap.getWidth() * zoom)) & ~1;
        // The width is rounded down to even; for example, zoom 0.5 on a 1283-wide bitmap gives
        // 641, which becomes 640.
        int h = (int) (bitmap.getHeight() * zoom);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, false).copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        // The detector is built with the same w and h as the scaled bitmap, so the sizes always
        // agree.
        new FaceDetector(w, h, MAX_FACES).findFaces(scaled, faces);
        return faces;
    }
}
