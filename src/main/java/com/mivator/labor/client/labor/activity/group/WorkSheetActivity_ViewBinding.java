/*
 * Implements the ButterKnife binding for WorkSheetActivity: the constructor looks up the six
 * annotated views by resource id in the given root view and stores them in the activity's fields,
 * and unbind sets those fields back to null.
 */
package com.mivator.labor.client.labor.activity.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class WorkSheetActivity_ViewBinding implements Unbinder {
  private WorkSheetActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public WorkSheetActivity_ViewBinding(WorkSheetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkSheetActivity_ViewBinding(WorkSheetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is absent or the
    // view has another type.
    target.workSheetTitleBar = Utils.findRequiredViewAsType(source, R.id.work_sheet_titleBar, "field 'workSheetTitleBar'", TitleBarView.class);
    target.llWorkSheetProject = Utils.findRequiredViewAsType(source, R.id.ll_work_sheet_project, "field 'llWorkSheetProject'", LinearLayout.class);
    target.llWorkSheetSheet = Utils.findRequiredViewAsType(source, R.id.ll_work_sheet_sheet, "field 'llWorkSheetSheet'", LinearLayout.class);
    target.workSheetListView = Utils.findRequiredViewAsType(source, R.id.work_sheet_listView, "field 'workSheetListView'", ListView.class);
    target.tvWorkSheetProject = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_project, "field 'tvWorkSheetProject'", TextView.class);
    target.tvWorkSheetSheet = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_sheet, "field 'tvWorkSheetSheet'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkSheetActivity target = this.target;
    // Only the first unbind succeeds; target is cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workSheetTitleBar = null;
    target.llWorkSheetProject = null;
    target.llWorkSheetSheet = null;
    target.workSheetListView = null;
    target.tvWorkSheetProject = null;
    target.tvWorkSheetSheet = null;
  }
}
