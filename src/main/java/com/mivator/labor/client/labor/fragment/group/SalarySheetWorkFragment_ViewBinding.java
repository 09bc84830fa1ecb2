/*
 * Binds the list view and the empty-state layout of a SalarySheetWorkFragment to its fields, and
 * clears them again in unbind. Both lookups throw if their id is missing from source or has the
 * wrong class.
 */
package com.mivator.labor.client.labor.fragment.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;

public class SalarySheetWorkFragment_ViewBinding implements Unbinder {
  private SalarySheetWorkFragment target;

  public SalarySheetWorkFragment_ViewBinding(SalarySheetWorkFragment target, View source) {
    this.target = target;

    target.salarySheetWorkListView =
        Utils.findRequiredViewAsType(
            source,
            R.id.fragment_salary_sheet_work_listView,
            "field 'salarySheetWorkListView'",
            ListView.class);
    target.emptyLayout =
        Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'emptyLayout'",
            LinearLayout.class);
  }

  @Override
  public void unbind() {
    SalarySheetWorkFragment target = this.target;
    // Throws on a repeated unbind, because the first unbind set the target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // The fragment must not use these two fields after this point unless it is bound again.
    target.salarySheetWorkListView = null;
    target.emptyLayout = null;
  }
}
