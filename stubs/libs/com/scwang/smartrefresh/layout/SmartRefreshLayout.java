// Stand-in for SmartRefreshLayout 1.x (not served here): holds one content view; dragging it down from its
// top by more than about 100dp and releasing calls the listener; refreshing lasts until finishRefresh().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Once the content cannot scroll up and the finger has passed the slop downward, the children get
 * a cancel and the content follows at half speed; a release at 50dp of offset fires the listener.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private final int slop;
    private final float threshold;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 50 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void finishRefresh() {
        // Only clears the flag; this stub shows no header and runs no finish animation.
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getChildAt(0);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - downY;
                if (!pulling && !refreshing && content != null && dy > slop && !content.canScrollVertically(-1)) {
                    pulling = true;
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    content.setTranslationY(Math.max(0, dy - slop) / 2);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    boolean fire = e.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationY() >= threshold;
                    content.setTranslationY(0);
                    if (fire) {
                        refreshing = true;
                        if (listener != null) listener.onRefresh(this);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    // keeps the gesture coming here when the content does not take the touch
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }
}
