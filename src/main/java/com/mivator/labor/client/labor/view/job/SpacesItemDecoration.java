/*
 * Adds space above every item except the one at adapter position 0; the other sides stay 0.
 */
package com.mivator.labor.client.labor.view.job;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*
 * 竖向列表项之间的间距（首项上方不留）
 * */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses the adapter position rather than the child index, so the first item is still
        // recognised after scrolling recycles views.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = space;
        }
    }
}
