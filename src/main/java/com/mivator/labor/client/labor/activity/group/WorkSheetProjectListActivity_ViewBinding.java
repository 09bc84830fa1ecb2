/*
 * Connects the two annotated view fields of the project list activity to their views in the
 * layout, and disconnects them again. The constructor finds the title bar and the list under a
 * root view and assigns them into the activity. unbind sets those fields back to null. unbind
 * works only once: a second call throws IllegalStateException.
 */
package com.mivator.labor.client.labor.activity.group;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class WorkSheetProjectListActivity_ViewBinding implements Unbinder {
  private WorkSheetProjectListActivity target;

  @UiThread
  public WorkSheetProjectListActivity_ViewBinding(WorkSheetProjectListActivity target) {
    // Uses the window's decor view as the root, so both IDs must exist somewhere in the content
    // that setContentView set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkSheetProjectListActivity_ViewBinding(WorkSheetProjectListActivity target,
      View source) {
    this.target = target;

    // The type check happens here. A missing view, or a view of a different class, fails at bind
    // time instead of at first use.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.work_sheet_project_titleBar, "field 'titleBar'", TitleBarView.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.work_sheet_project_contentList, "field 'contentList'", ListView.class);
  }

  @Override
  public void unbind() {
    WorkSheetProjectListActivity target = this.target;
    // The target is cleared first, so calling unbind again fails loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.contentList = null;
  }
}
