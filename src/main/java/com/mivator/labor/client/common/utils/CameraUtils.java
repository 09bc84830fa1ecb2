/*
 * Picks a camera preview size for a surface. An exact width and height match comes first;
 * otherwise it takes the size whose aspect ratio is closest to the surface's.
 */
package com.mivator.labor.client.common.utils;

import android.hardware.Camera;

import java.util.List;

/*
 * 相机预览尺寸选择
 * */
public class CameraUtils {

    /**
     * 取与预览控件尺寸相同的预览尺寸，没有时取宽高比最接近的
     *
     * @param isPortrait 竖屏时相机宽高与控件宽高互换
     */
    public static Camera.Size getCloselyPreSize(boolean isPortrait, int surfaceWidth, int surfaceHeight,
                                                List<Camera.Size> preSizeList) {
        int reqWidth = isPortrait ? surfaceHeight : surfaceWidth;
        int reqHeight = isPortrait ? surfaceWidth : surfaceHeight;
        for (Camera.Size size : preSizeList) {
            if (size.width == reqWidth && size.height == reqHeight) {
                return size;
            }
        }
        // For example, a 1080x1920 portrait surface asks for 1920/1080 ≈ 1.78, so 1280x720 (1.78)
        // beats 640x480 (1.33).
        float reqRatio = (float) reqWidth / reqHeight;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : preSizeList) {
            float diff = Math.abs((float) size.width / size.height - reqRatio);
            // The strict < keeps the first of equally close sizes, and an empty list returns null.
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }
}
