// Plain stand-in for EZbar's camera scanner (no camera here): it draws the scan frame, and the
// host hands it the scanned text through ScannerView.deliver(text).
package ezbar.ccx.com.ezbarlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class ScannerView extends View {
    private static ScannerView current;
    private final Paint paint = new Paint();
    private ParsingCompleteListener listener;
    private int frameSize = 400;

    public ScannerView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
    }

    /** Delivers a scanned text to the open scanner on the main thread; false if no scanner is open. */
    public static boolean deliver(final String text) {
        final ScannerView view = current;
        if (view == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view == current && view.listener != null) {
                    // The format is always QR_CODE here, whatever the text, whereas EZbar's
                    // scanner passes the format of the code it actually read.
                    view.listener.onComplete(text, "QR_CODE");
                }
            }
        });
        return true;
    }

    public void setScanRectColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setScanWidthAndHeight(int size) {
        frameSize = size;
        invalidate();
    }

    public void setOnParsingCompleteListener(ParsingCompleteListener listener) {
        this.listener = listener;
    }

    public void release() {
        if (current == this) {
            current = null;
        }
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        current = this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (current == this) {
            current = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        float left = (getWidth() - frameSize) / 2f;
        float top = (getHeight() - frameSize) / 2f;
        canvas.drawRect(left, top, left + frameSize, top + frameSize, paint);
    }
}
