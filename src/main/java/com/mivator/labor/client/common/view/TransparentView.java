/*
 * A dashed rectangle border drawn with the paint inherited from DashView.
 */
package com.mivator.labor.client.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * 新手引导里露出下层内容的透明区域，只画白色虚线边框(虚线同 DashView)
 */
public class TransparentView extends DashView {

    public TransparentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the whole line inside the view; a stroke
        // centred on the edge would lose half its width to clipping.
        float half = paint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
