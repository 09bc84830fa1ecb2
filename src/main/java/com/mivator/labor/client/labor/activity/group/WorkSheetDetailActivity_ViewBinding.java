/*
 * Binds the title bar, project name, time and list views of a WorkSheetDetailActivity to its
 * fields, and clears them again on unbind. Each lookup is required, so a missing id or a wrong
 * view class fails the binding. unbind throws if it is called a second time.
 */
package com.mivator.labor.client.labor.activity.group;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class WorkSheetDetailActivity_ViewBinding implements Unbinder {

  private WorkSheetDetailActivity target;

  public WorkSheetDetailActivity_ViewBinding(WorkSheetDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkSheetDetailActivity_ViewBinding(WorkSheetDetailActivity target, View source) {
    this.target = target;

    // The title bar is found under this layout's increase_project_titleBar id.
    target.titleBarView = Utils
        .findRequiredViewAsType(source, R.id.increase_project_titleBar, "field 'titleBarView'",
            TitleBarView.class);
    target.projectName = Utils
        .findRequiredViewAsType(source, R.id.history_work_sheet_detail_item_projectName,
            "field 'projectName'", TextView.class);
    target.time = Utils
        .findRequiredViewAsType(source, R.id.history_work_sheet_detail_item_time, "field 'time'",
            TextView.class);
    target.listView = Utils
        .findRequiredViewAsType(source, R.id.history_work_sheet_detail_item_listView, "field 'listView'",
            ListView.class);
  }

  @Override
  public void unbind() {
    WorkSheetDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target before clearing fields makes any later unbind call hit the check above.
    this.target = null;

    target.titleBarView = null;
    target.projectName = null;
    target.time = null;
    target.listView = null;
  }
}
