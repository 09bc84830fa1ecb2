/*
 * Draws a full-screen white overlay with a circular hole, a gray ring around the hole and a
 * gradient half-circle arc that turns one degree per frame. onDraw builds two screen-sized bitmaps
 * on first use and caches them: an opaque rectangle and an opaque circle. It composites them with
 * SRC_OUT so only the rectangle outside the circle stays, then strokes the ring and arc and calls
 * invalidate to schedule the next frame. The circle is baked into its bitmap once, so
 * setPiercePosition only shapes the hole if it is called before the first draw; if the radius is
 * still zero then, the hole is centred on the screen.
 */
package com.mivator.labor.client.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.mivator.labor.client.R;

public class MaskPierceView extends View {
    private static final String TAG = "MaskPierceView";
    //比例的碎圈的开始角度
    private int startAngle = -90;
    //比例的碎圈的角度
    private int sweepAngle = 180;
    /**
     * Cached overlay bitmaps, created on first onDraw and reused on every later frame.
     */
    private Bitmap mSrcRect;
    private Bitmap mDstCircle;
    private int mPiercedRadius;
    private int mPiercedX;
    private int mPiercedY;
    private int mScreenWidth;
    private int mScreenHeight;

    public MaskPierceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if(mScreenWidth == 0) {
            // Sizes come from the display metrics, not from layout, so every bitmap and layer
            // covers the whole screen whatever size the view is given.
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
        }
    }

    public MaskPierceView(Context context) {
        this(context, null);
    }

    /**
     * Takes effect on the hole only before the first onDraw, because mDstCircle is not rebuilt
     * once cached; later calls still move the gray ring.
     */
    public void setPiercePosition(int pierceX, int pierceY, int radius) {
        mPiercedX = pierceX;
        mPiercedY = pierceY;
        mPiercedRadius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(mSrcRect == null) {
            mSrcRect = makeSrcRect();
        }
        if(mDstCircle == null) {
            mDstCircle = makeDstCircle();
        }
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        // Offscreen layer, so that SRC_OUT is worked out against the circle alone and not against
        // whatever was already drawn on the canvas.
        canvas.saveLayer(0,0,mScreenWidth,mScreenHeight, null,Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        //先绘制dst
        canvas.drawBitmap(mDstCircle,0,0,paint);
        //绘制src,只保留与dst不相交的部分
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setAlpha(255);
        canvas.drawBitmap(mSrcRect,0,0,paint);
        paint.setXfermode(null);

        canvas.saveLayer(0,0,mScreenWidth,mScreenHeight, null,Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        paint.setAlpha(255);

        Paint bPaint = new Paint();
        // For a 1080-pixel-wide screen the stroke is 1080 × 0.018518519 = 20 px, and the padding
        // below is 40 px.
        int width = (int) (mScreenWidth * 0.018518519f);
        bPaint.setStrokeWidth(width);
        bPaint.setAntiAlias(true);
        bPaint.setStyle(Paint.Style.STROKE);
        bPaint.setStrokeCap(Paint.Cap.ROUND);

        float padding = mScreenWidth * 0.037037037f;
        // Left and top of the arc's square, centred on the screen centre rather than on
        // mPiercedX/Y: at 1080×1920 with radius 400, arcWidth = 540 - 400 - 40 = 100 and arcHeight
        // = 960 - 440 = 520, giving a 880 px square.
        float arcWidth = (int) (mScreenWidth / 2.0f) - mPiercedRadius - padding;
        float arcHeight = (int) (mScreenHeight / 2.0f) - mPiercedRadius - padding;
        float mRadius = mPiercedRadius + padding;
        RectF rect = new RectF(arcWidth, arcHeight, arcWidth + 2 * mRadius,
                arcHeight + 2 * mRadius);

        bPaint.setColor(Color.GRAY);
        canvas.drawCircle(mPiercedX, mPiercedY, mRadius, bPaint);
        // Gradient runs in pixel space from (0,0) to (1000,1000) and mirrors beyond that, so the
        // arc's colour depends on where it sits on screen.
        bPaint.setShader(new LinearGradient(0, 0, 1000, 1000, Color.parseColor("#a5d2fe"), Color.parseColor("#519aff"), Shader.TileMode.MIRROR));
        canvas.drawArc(rect, startAngle, sweepAngle, false, bPaint);
        // Advances the arc one degree per frame: -90, -89 … 0 … 359, then back to 0.
        startAngle = (startAngle + 1) % 360;
        // Asking for a redraw from inside onDraw keeps the arc turning for as long as the view is
        // shown.
        invalidate();
        System.gc();
    }

    private Bitmap makeDstCircle() {
        Bitmap bm = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xFFFFFFFF);
        // A zero radius means no position was set, so the hole defaults to the screen centre with
        // radius 1080 × 0.37037036 = 400 px on a 1080-wide screen.
        if (mPiercedRadius == 0) {
            mPiercedX = (int) (mScreenWidth / 2.0f);
            mPiercedY = (int) (mScreenHeight / 2.0f);
            mPiercedRadius = (int) (mScreenWidth * 0.37037036f);
        }
        c.drawCircle(mPiercedX, mPiercedY, mPiercedRadius, p);
        return bm;
    }

    /**
     * Fully opaque full-screen rectangle; SRC_OUT keeps it only where the circle bitmap is
     * transparent.
     */
    private Bitmap makeSrcRect() {
        Bitmap bm = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xFFFFFFFF);
        c.drawRect(new RectF(0, 0, mScreenWidth,
                mScreenHeight), p);
        return bm;
    }

    /**
     * Decodes splash_bg and scales it by 1/density. If that scaled width exceeds half the screen
     * width, the image is scaled to 80% of the screen width instead; otherwise, if the scaled
     * height exceeds the screen height, it is scaled to 80% of that. Example: density 2 and width
     * 1200 give 600 > 540, so scale = 1080 × 0.8 / 1200 = 0.72.
     */
    private Bitmap createPromptBitmap() {
        Bitmap bm = BitmapFactory.decodeResource(getResources(),
                R.mipmap.splash_bg);
        int width = bm.getWidth();
        int height = bm.getHeight();
        Float density = 1/getResources().getDisplayMetrics().density;
        float scale = density;
        if(density * width > mScreenWidth / 2) {
            scale = mScreenWidth * 0.8f / width;
        } else if (density * height > mScreenHeight) {
            scale = mScreenHeight * 0.8f / height;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return bm;
    }
}
