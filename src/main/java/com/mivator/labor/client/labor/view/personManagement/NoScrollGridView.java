/*
 * GridView whose onMeasure replaces the parent's height constraint while keeping the width spec.
 */
package com.mivator.labor.client.labor.view.personManagement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/*
 * 不滚动的GridView：按内容撑满高度，可放进ScrollView
 * */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets GridView measure every row; MAX_VALUE >> 2 keeps the value
        // within MeasureSpec's size bits, whose top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
