/*
 * The scale gesture detector and onTouchEvent share one Matrix and a scale kept between 1 and 4.
 * applyMatrix switches between FIT_CENTER at scale 1 and the matrix when zoomed. Single-finger
 * drags pan only while zoomed. At scale 1, a gesture that never had a second finger reports on
 * release whether the finger passed the touch slop.
 */
package com.mivator.labor.client.labor.view.personManagement;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/*
 * 可双指缩放、放大后可拖动的图片；未放大时手指松开会报告是否滑动过
 * */
public class ZoomImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private float scale = 1f;
    private float downX, downY, lastX, lastY;
    private boolean moved, pinched;
    private StateTouchUpListener listener;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the total scale to 1..4 and turns it into an incremental factor: at scale
                // 3, a gesture factor of 2 becomes min(4, 6)/3 = 4/3, and at scale 1 a factor of
                // 0.8 becomes 1.
                float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * 从网址加载图片
     */
    public void setImageBitmap(Activity activity, String url) {
        // Overload taking an Activity and a URL; Glide loads the URL as a bitmap into this view.
        Glide.with(activity).load(url).asBitmap().into(this);
    }

    public void setOnChangeListener(StateTouchUpListener listener) {
        this.listener = listener;
    }

    private void applyMatrix() {
        // Resetting at scale 1 makes the next zoom start again from the identity matrix.
        if (scale <= 1f) {
            matrix.reset();
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed every event first, so pinches are tracked even when the switch below also handles
        // the event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                pinched = false;
                if (scale > 1f) {
                    // While zoomed, stops the parent from taking the gesture, so drags pan the
                    // image.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the last point, so slow drifting still counts
                // once it passes the slop.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (scale > 1f && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinched = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Moves the reference point to a finger still down, so the next move delta does
                // not jump: index 1 when pointer 0 lifts, otherwise 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
                // Pinches and zoomed gestures report nothing.
                if (listener != null && !pinched && scale <= 1f) {
                    listener.StateChange(moved);
                }
                break;
        }
        return true;
    }

    public interface StateTouchUpListener {
        void StateChange(boolean isMove);
    }
}
