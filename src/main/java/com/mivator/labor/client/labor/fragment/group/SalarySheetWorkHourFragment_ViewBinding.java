/*
 * Binds the list view and the empty-state layout of a SalarySheetWorkHourFragment to its fields,
 * and nulls them in unbind. A missing id, or a view of the wrong class, makes the constructor
 * throw.
 */
package com.mivator.labor.client.labor.fragment.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;

public class SalarySheetWorkHourFragment_ViewBinding implements Unbinder {
  private SalarySheetWorkHourFragment target;

  public SalarySheetWorkHourFragment_ViewBinding(SalarySheetWorkHourFragment target, View source) {
    this.target = target;

    target.salarySheetWorkHourListView =
        Utils.findRequiredViewAsType(
            source,
            R.id.fragment_salary_sheet_work_hour_listView,
            "field 'salarySheetWorkHourListView'",
            ListView.class);
    target.emptyLayout =
        Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'emptyLayout'",
            LinearLayout.class);
  }

  @Override
  public void unbind() {
    SalarySheetWorkHourFragment target = this.target;
    // The first unbind nulls the target, so any later unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // These fields stay null until the fragment is bound again, so they must not be used in
    // between.
    target.salarySheetWorkHourListView = null;
    target.emptyLayout = null;
  }
}
