/*
 * Binds the views of an IncreaseSalarySheetWorkHourFragment layout to that fragment's fields, and
 * later clears them. The constructor looks up each view in source by its resource id and writes it
 * directly into a package-visible field of the target, so the fragment can use the fields as soon
 * as the constructor returns. unbind nulls the same fields. The target reference is the only
 * state, and it fixes the call order: construct once, then unbind at most once.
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

public class IncreaseSalarySheetWorkHourFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is set to null in unbind, which is how a second
   * unbind call detects that the bindings are already gone.
   */
  private IncreaseSalarySheetWorkHourFragment target;

  /**
   * findRequiredViewAsType throws when the id is absent from source or the view is not of the
   * given class. The quoted field string only names the field in that error message. source must
   * therefore be an inflated layout that holds every id below, and a failure partway through
   * leaves the earlier fields already assigned.
   */
  public IncreaseSalarySheetWorkHourFragment_ViewBinding(
      IncreaseSalarySheetWorkHourFragment target, View source) {
    this.target = target;

    target.workHourProjectNameText =
        Utils.findRequiredViewAsType(
            source,
            R.id.fragment_increase_salary_work_hour_projectName_text,
            "field 'workHourProjectNameText'",
            TextView.class);
    target.workHourProjectName =
        Utils.findRequiredViewAsType(
            source,
            R.id.fragment_increase_salary_work_hour_projectName,
            "field 'workHourProjectName'",
            TextView.class);
    target.workSheetClassText =
        Utils.findRequiredViewAsType(
            source,
            R.id.fragment_increase_salary_work_sheet_class_text,
            "field 'workSheetClassText'",
            TextView.class);
    target.workSheetClass =
        Utils.findRequiredViewAsType(
            source, R.id.fragment_increase_salary_work_sheet_class, "field 'workSheetClass'",
            TextView.class);
    target.workSheetMonthText =
        Utils.findRequiredViewAsType(
            source,
            R.id.fragment_increase_salary_work_sheet_month_text,
            "field 'workSheetMonthText'",
            TextView.class);
    target.workSheetMonth =
        Utils.findRequiredViewAsType(
            source, R.id.fragment_increase_salary_work_sheet_month, "field 'workSheetMonth'",
            TextView.class);
    target.workSheetWorkmate =
        Utils.findRequiredViewAsType(
            source,
            R.id.fragment_increase_salary_work_sheet_workmate,
            "field 'workSheetWorkmate'",
            TextView.class);
    target.workSheetContentList =
        Utils.findRequiredViewAsType(
            source,
            R.id.fragment_increase_salary_work_sheet_contentList,
            "field 'workSheetContentList'",
            ListView.class);
    target.workHourTotal =
        Utils.findRequiredViewAsType(
            source, R.id.fragment_increase_salary_work_hour_total, "field 'workHourTotal'",
            TextView.class);
    target.workHourArrow =
        Utils.findRequiredViewAsType(
            source, R.id.fragment_increase_salary_work_hour_arrow, "field 'workHourArrow'",
            ImageView.class);
    target.workHourSubmit =
        Utils.findRequiredViewAsType(
            source, R.id.fragment_increase_salary_work_hour_submit, "field 'workHourSubmit'",
            TextView.class);
    // Unlike most ids here, batch_actual_amount and the rl_select_* ids further down lack the
    // fragment_increase_salary prefix, but they must still be present in source.
    target.batchActualAmount =
        Utils.findRequiredViewAsType(
            source, R.id.batch_actual_amount, "field 'batchActualAmount'", LinearLayout.class);
    target.workHourSave =
        Utils.findRequiredViewAsType(
            source, R.id.fragment_increase_salary_work_hour_save, "field 'workHourSave'",
            TextView.class);
    target.workHourRl =
        Utils.findRequiredViewAsType(
            source, R.id.fragment_increase_salary_work_hour_rl, "field 'workHourRl'",
            RelativeLayout.class);
    // findRequiredView does no type check and returns a plain View, so any View subclass with this
    // id satisfies the lookup.
    target.workSheetPopView =
        Utils.findRequiredView(
            source, R.id.fragment_increase_salary_work_hour_pop_view, "field 'workSheetPopView'");
    target.workHourTotalLayout =
        Utils.findRequiredViewAsType(
            source,
            R.id.fragment_increase_salary_work_hour_total_layout,
            "field 'workHourTotalLayout'",
            LinearLayout.class);
    target.projectNameLayout =
        Utils.findRequiredViewAsType(
            source, R.id.rl_select_by_project, "field 'projectNameLayout'",
            RelativeLayout.class);
    target.timeLayout =
        Utils.findRequiredViewAsType(source, R.id.rl_select_by_time, "field 'timeLayout'",
            RelativeLayout.class);
    target.workerFriendLayout =
        Utils.findRequiredViewAsType(
            source, R.id.rl_select_worker_friend, "field 'workerFriendLayout'",
            RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the member, so the fields below can still be
    // reached while this binding already counts as cleared.
    IncreaseSalarySheetWorkHourFragment target = this.target;
    // A second unbind finds the member null and throws, so callers must unbind exactly once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling every bound field drops the fragment's references to these views. The fragment must
    // not read any of these fields after unbind until it is bound again.
    target.workHourProjectNameText = null;
    target.workHourProjectName = null;
    target.workSheetClassText = null;
    target.workSheetClass = null;
    target.workSheetMonthText = null;
    target.workSheetMonth = null;
    target.workSheetWorkmate = null;
    target.workSheetContentList = null;
    target.workHourTotal = null;
    target.workHourArrow = null;
    target.workHourSubmit = null;
    target.batchActualAmount = null;
    target.workHourSave = null;
    target.workHourRl = null;
    target.workSheetPopView = null;
    target.workHourTotalLayout = null;
    target.projectNameLayout = null;
    target.timeLayout = null;
    target.workerFriendLayout = null;
  }
}
