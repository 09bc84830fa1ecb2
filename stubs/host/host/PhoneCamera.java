// The phone's live camera and face finder, which Robolectric can't run (a TextureView gets no surface, Camera gives no
// preview frames, YuvImage and FaceDetector have no native code): shadows standing in for them. The camera's preview
// shows the last picture given by `photo`; the face finder takes the face to fill the middle of the picture.
package host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import java.io.File;
import java.io.OutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A back (0) and a front (1) camera; while a preview runs it sends a frame every 100 ms. */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isPreviewing() || isReleased()) return;
            File f = AppHost.gallery.isEmpty() ? null : AppHost.gallery.get(AppHost.gallery.size() - 1);
            Camera.Size s = getParameters().getPreviewSize();
            try {
                byte[] b = java.nio.file.Files.readAllBytes(f.toPath());
                invokePreviewCallback(nv21(BitmapFactory.decodeByteArray(b, 0, b.length), s.width, s.height));
            } catch (Exception e) {
                // no picture given: the camera sees nothing
            }
            main.postDelayed(this, 100);
        }
    };

    @Implementation
    protected static int getNumberOfCameras() {
        return 2;
    }

    @Implementation
    protected static void getCameraInfo(int id, Camera.CameraInfo info) {
        info.facing = id;
        info.orientation = id == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90; // sensors lie across the phone
    }

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        main.postDelayed(tick, 100);
    }

    /** The picture as the sensor sees it (turned a quarter), w x h, in NV21. */
    static byte[] nv21(Bitmap picture, int w, int h) {
        Matrix m = new Matrix();
        m.postRotate(90);
        Bitmap b = Bitmap.createScaledBitmap(Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), m, true), w, h, true);
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        byte[] out = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x], r = Color.red(c), g = Color.green(c), bl = Color.blue(c);
                out[y * w + x] = (byte) ((66 * r + 129 * g + 25 * bl + 128 >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int i = w * h + y / 2 * w + x;
                    out[i] = (byte) ((112 * r - 94 * g - 18 * bl + 128 >> 8) + 128);
                    out[i + 1] = (byte) ((-38 * r - 74 * g + 112 * bl + 128 >> 8) + 128);
                }
            }
        }
        return out;
    }

    /** The preview surface is there once the view is laid out (no hardware rendering here). */
    @Implements(TextureView.class)
    public static class Surface extends org.robolectric.shadows.ShadowTextureView {
        @RealObject
        TextureView view;

        @Implementation
        public void setSurfaceTextureListener(final TextureView.SurfaceTextureListener l) {
            ReflectionHelpers.setField(view, "mListener", l);
            view.post(new Runnable() {
                @Override
                public void run() {
                    l.onSurfaceTextureAvailable(new SurfaceTexture(false), view.getWidth(), view.getHeight());
                }
            });
        }
    }

    /** NV21 to JPEG. */
    @Implements(YuvImage.class)
    public static class Yuv {
        @RealObject
        YuvImage image;

        @Implementation
        public boolean compressToJpeg(Rect r, int quality, OutputStream out) {
            int w = image.getWidth(), h = image.getHeight();
            byte[] d = image.getYuvData();
            int[] px = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int i = w * h + y / 2 * w + (x & ~1);
                    float l = 1.164f * ((d[y * w + x] & 0xff) - 16), v = (d[i] & 0xff) - 128, u = (d[i + 1] & 0xff) - 128;
                    px[y * w + x] = Color.rgb(clamp(l + 1.596f * v), clamp(l - 0.813f * v - 0.391f * u), clamp(l + 2.018f * u));
                }
            }
            Bitmap b = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
            return Bitmap.createBitmap(b, r.left, r.top, r.width(), r.height()).compress(Bitmap.CompressFormat.JPEG, quality, out);
        }

        private static int clamp(float f) {
            return Math.max(0, Math.min(255, (int) f));
        }
    }

    /** One face, filling the middle of the picture. */
    @Implements(FaceDetector.class)
    public static class Faces {
        @RealObject
        FaceDetector detector;

        @Implementation
        public int findFaces(Bitmap b, FaceDetector.Face[] faces) {
            FaceDetector.Face f = ReflectionHelpers.callConstructor(FaceDetector.Face.class, ClassParameter.from(FaceDetector.class, detector));
            ReflectionHelpers.setField(f, "mConfidence", 0.6f);
            ReflectionHelpers.setField(f, "mMidPointX", b.getWidth() / 2f);
            ReflectionHelpers.setField(f, "mMidPointY", b.getHeight() / 2f);
            ReflectionHelpers.setField(f, "mEyesDist", b.getWidth() / 4f);
            faces[0] = f;
            return 1;
        }
    }
}
