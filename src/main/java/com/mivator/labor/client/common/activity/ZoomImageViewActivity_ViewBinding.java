/*
 * Links ZoomImageViewActivity's mViewPage to the zoom_image_view_page view, failing if that view
 * is absent or not a ViewPager. The one-argument constructor searches the window's decor view.
 * unbind clears the field and the stored target, and a second call throws IllegalStateException.
 */
package com.mivator.labor.client.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;

public class ZoomImageViewActivity_ViewBinding implements Unbinder {
  private ZoomImageViewActivity target;

  @UiThread
  public ZoomImageViewActivity_ViewBinding(ZoomImageViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZoomImageViewActivity_ViewBinding(ZoomImageViewActivity target, View source) {
    this.target = target;

    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.zoom_image_view_page, "field 'mViewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoomImageViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPage = null;
  }
}
