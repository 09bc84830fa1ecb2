/*
 * Signature pad view: touches extend one Path, and each event triggers a redraw that strokes the
 * whole path. clear resets the path, and buildBitmap renders the view onto a white bitmap.
 */
package com.mivator.labor.client.labor.view.group;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/*
 * 签名板：把手指的笔迹画在View上，可清除，可连同背景导出为Bitmap
 * */
public class PaletteView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Accumulates every stroke since the last clear, one subpath each.
     */
    private final Path path = new Path();

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts a new subpath so that the new stroke is not joined to the previous one.
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
        }
        invalidate();
        // Returning true, including for DOWN, keeps the rest of the gesture's events coming to
        // this view.
        return true;
    }

    /**
     * 清除笔迹
     */
    public void clear() {
        path.reset();
        invalidate();
    }

    /**
     * 背景和笔迹合成的图片
     */
    public Bitmap buildBitmap() {
        // At least 1x1 because Bitmap.createBitmap rejects a zero size, as happens before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes first so the image is opaque under the strokes even without a view
        // background.
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        return bitmap;
    }
}
