/*
 * Finds the title bar, the two tab labels, their underline views and the content frame of
 * IncreaseSalarySheetActivity, and stores them in its fields. unbind clears those fields. Binding
 * must happen before the activity touches any of these views.
 */
package com.mivator.labor.client.labor.activity.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class IncreaseSalarySheetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. Null means the bindings are cleared.
   */
  private IncreaseSalarySheetActivity target;

  @UiThread
  public IncreaseSalarySheetActivity_ViewBinding(IncreaseSalarySheetActivity target) {
    // Searches the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncreaseSalarySheetActivity_ViewBinding(IncreaseSalarySheetActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.increase_salary_sheet_titleBar, "field 'titleBar'", TitleBarView.class);
    target.workSheet = Utils.findRequiredViewAsType(source, R.id.increase_salary_sheet_workSheet, "field 'workSheet'", TextView.class);
    // The underline views are bound as plain View with no type check. The activity only changes
    // their color and visibility.
    target.workSheetView = Utils.findRequiredView(source, R.id.increase_salary_sheet_workSheet_view, "field 'workSheetView'");
    target.workHour = Utils.findRequiredViewAsType(source, R.id.increase_salary_sheet_workHour, "field 'workHour'", TextView.class);
    target.workHourView = Utils.findRequiredView(source, R.id.increase_salary_sheet_workHour_view, "field 'workHourView'");
    target.contentFl = Utils.findRequiredViewAsType(source, R.id.fl_increase_salary_sheet_content, "field 'contentFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncreaseSalarySheetActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.workSheet = null;
    target.workSheetView = null;
    target.workHour = null;
    target.workHourView = null;
    target.contentFl = null;
  }
}
