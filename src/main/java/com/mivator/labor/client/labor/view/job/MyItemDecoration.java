/*
 * Gives every item half the space on each side, so neighbours end up a full space apart and the
 * outer edges get half; with a space of 7, integer division gives 3 per side and 6 between items.
 */
package com.mivator.labor.client.labor.view.job;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*
 * 列表项四周留白（标签、证书等网格）
 * */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public MyItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
