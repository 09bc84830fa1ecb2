/*
 * TextView whose onMeasure passes the width constraint in as the height constraint too.
 */
package com.mivator.labor.client.labor.view.project;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/*
 * 日历格子：宽高相等的TextView
 * */
public class CalendarTextView extends TextView {

    public CalendarTextView(Context context) {
        super(context);
    }

    public CalendarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width of 120 px the cell becomes 120 by 120, so calendar cells stay square
        // whatever their text.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
