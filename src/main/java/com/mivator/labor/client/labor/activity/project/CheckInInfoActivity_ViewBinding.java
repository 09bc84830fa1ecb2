/*
 * Connects CheckInInfoActivity's list and title bar fields to views in its layout and clears them
 * again on unbind.
 */
package com.mivator.labor.client.labor.activity.project;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class CheckInInfoActivity_ViewBinding implements Unbinder {
  private CheckInInfoActivity target;

  public CheckInInfoActivity_ViewBinding(CheckInInfoActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CheckInInfoActivity_ViewBinding(CheckInInfoActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to be of the given type; otherwise it
    // fails with the quoted field name.
    target.listView = Utils.findRequiredViewAsType(source, R.id.checkIn_info_listView, "field 'listView'", ListView.class);
    target.todayCheckInTitleBar = Utils.findRequiredViewAsType(source, R.id.today_checkIn_titleBar, "field 'todayCheckInTitleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    CheckInInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.todayCheckInTitleBar = null;
  }
}
