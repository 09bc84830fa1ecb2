/*
 * Connects ClassPersonMoreCheckingInActivity's annotated fields to the views in its layout and
 * later releases them. The constructors look up each view by id and assign it to the matching
 * field. unbind nulls every one of those fields again and may be called only once.
 */
package com.mivator.labor.client.labor.activity.group;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class ClassPersonMoreCheckingInActivity_ViewBinding implements Unbinder {
  private ClassPersonMoreCheckingInActivity target;

  public ClassPersonMoreCheckingInActivity_ViewBinding(ClassPersonMoreCheckingInActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ClassPersonMoreCheckingInActivity_ViewBinding(ClassPersonMoreCheckingInActivity target,
      View source) {
    this.target = target;

    // Each lookup is a required view of the stated class. The quoted field name is only used to
    // report which binding failed.
    target.listView = Utils.findRequiredViewAsType(source, R.id.person_more_checkIn_listView, "field 'listView'", ExpandableListView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.person_checkIn_headImage, "field 'headImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.person_checkIn_name, "field 'name'", TextView.class);
    target.vImage = Utils.findRequiredViewAsType(source, R.id.person_checkIn_v_Image, "field 'vImage'", ImageView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.person_checkIn_idCard, "field 'idCard'", TextView.class);
    target.personMoreCheckInTitleBar = Utils.findRequiredViewAsType(source, R.id.person_more_checkIn_titleBar, "field 'personMoreCheckInTitleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    ClassPersonMoreCheckingInActivity target = this.target;
    // A second unbind throws here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.headImage = null;
    target.name = null;
    target.vImage = null;
    target.idCard = null;
    target.personMoreCheckInTitleBar = null;
  }
}
