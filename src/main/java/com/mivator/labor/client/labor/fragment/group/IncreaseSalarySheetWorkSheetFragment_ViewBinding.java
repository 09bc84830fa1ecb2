/*
 * Binds the views of an IncreaseSalarySheetWorkSheetFragment layout to that fragment's
 * package-visible fields, and later clears them. The constructor looks up each view in source by
 * resource id and assigns it straight into the target. unbind nulls the same fields. The stored
 * target decides the allowed order: one construction, then at most one unbind.
 */
package com.mivator.labor.client.labor.fragment.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;

public class IncreaseSalarySheetWorkSheetFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. It is nulled by unbind so that a repeated unbind can be
   * detected.
   */
  private IncreaseSalarySheetWorkSheetFragment target;

  /**
   * Each required lookup throws if its id is missing from source or has the wrong view class, and
   * the quoted field name only labels that error. Fields assigned before a failing lookup stay
   * set.
   */
  public IncreaseSalarySheetWorkSheetFragment_ViewBinding(
      IncreaseSalarySheetWorkSheetFragment target, View source) {
    this.target = target;

    target.workSheetProjectNameText =
        Utils.findRequiredViewAsType(
            source,
            R.id.fragment_increase_salary_work_sheet_projectName_text,
            "field 'workSheetProjectNameText'",
            TextView.class);
    target.workSheetProjectName =
        Utils.findRequiredViewAsType(
            source,
            R.id.fragment_increase_salary_work_sheet_projectName,
            "field 'workSheetProjectName'",
            TextView.class);
    target.workSheetText =
        Utils.findRequiredViewAsType(
            source,
            R.id.fragment_increase_salary_work_sheet_workSheet_text,
            "field 'workSheetText'",
            TextView.class);
    target.workSheet =
        Utils.findRequiredViewAsType(
            source, R.id.fragment_increase_salary_work_sheet_workSheet, "field 'workSheet'",
            TextView.class);
    target.workSheetContentList =
        Utils.findRequiredViewAsType(
            source,
            R.id.fragment_increase_salary_work_sheet_contentList,
            "field 'workSheetContentList'",
            ListView.class);
    target.workSheetTotal =
        Utils.findRequiredViewAsType(
            source, R.id.fragment_increase_salary_work_sheet_total, "field 'workSheetTotal'",
            TextView.class);
    target.workSheetArrow =
        Utils.findRequiredViewAsType(
            source, R.id.fragment_increase_salary_work_sheet_arrow, "field 'workSheetArrow'",
            ImageView.class);
    target.workSheetSubmit =
        Utils.findRequiredViewAsType(
            source, R.id.fragment_increase_salary_work_sheet_submit, "field 'workSheetSubmit'",
            TextView.class);
    target.workSheetSave =
        Utils.findRequiredViewAsType(
            source, R.id.fragment_increase_salary_work_sheet_save, "field 'workSheetSave'",
            TextView.class);
    // batch_actual_amount and rl_select_by_project are also bound by the work-hour binding.
    // rl_select_by_work is bound only here, as accountIdLayout.
    target.batchActualAmount =
        Utils.findRequiredViewAsType(
            source, R.id.batch_actual_amount, "field 'batchActualAmount'", LinearLayout.class);
    target.workSheetRl =
        Utils.findRequiredViewAsType(
            source, R.id.fragment_increase_salary_work_sheet_rl, "field 'workSheetRl'",
            RelativeLayout.class);
    // findRequiredView skips the class check and yields a plain View.
    target.workSheetPopView =
        Utils.findRequiredView(
            source, R.id.fragment_increase_salary_work_sheet_pop_view, "field 'workSheetPopView'");
    target.projectNameLayout =
        Utils.findRequiredViewAsType(
            source, R.id.rl_select_by_project, "field 'projectNameLayout'", RelativeLayout.class);
    target.accountIdLayout =
        Utils.findRequiredViewAsType(
            source, R.id.rl_select_by_work, "field 'accountIdLayout'", RelativeLayout.class);
    target.workSheetTotalLayout =
        Utils.findRequiredViewAsType(
            source,
            R.id.fragment_increase_salary_work_sheet_total_layout,
            "field 'workSheetTotalLayout'",
            LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the target reachable for the field clearing below, after the member has
    // been set to null.
    IncreaseSalarySheetWorkSheetFragment target = this.target;
    // Throws on any unbind after the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clears every view reference that the constructor assigned. The fragment must not use these
    // fields again unless it is bound anew.
    target.workSheetProjectNameText = null;
    target.workSheetProjectName = null;
    target.workSheetText = null;
    target.workSheet = null;
    target.workSheetContentList = null;
    target.workSheetTotal = null;
    target.workSheetArrow = null;
    target.workSheetSubmit = null;
    target.workSheetSave = null;
    target.batchActualAmount = null;
    target.workSheetRl = null;
    target.workSheetPopView = null;
    target.projectNameLayout = null;
    target.accountIdLayout = null;
    target.workSheetTotalLayout = null;
  }
}
