/*
 * Binds the views of a work-sheet confirmation detail screen to fields on a
 * WorkSheetConfirmDetailActivity, and later clears them. The constructor looks up each field by
 * its layout id inside a source view and stores it on the target. unbind then nulls every one of
 * those fields and drops the target reference. Binding only works once the activity's layout is in
 * place, because each lookup is required. unbind may run only once per binding.
 */
package com.mivator.labor.client.labor.activity.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class WorkSheetConfirmDetailActivity_ViewBinding implements Unbinder {

  /**
   * Holds the bound activity until unbind runs; a null value marks the bindings as already
   * cleared.
   */
  private WorkSheetConfirmDetailActivity target;

  public WorkSheetConfirmDetailActivity_ViewBinding(WorkSheetConfirmDetailActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout; the lookups only find views once the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public WorkSheetConfirmDetailActivity_ViewBinding(WorkSheetConfirmDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: if an id is absent from source or the view is not of the requested
    // class, binding fails with an error naming the quoted field, instead of leaving the field
    // null.
    target.workSheetConfirmDetailTitleBar = Utils
        .findRequiredViewAsType(source, R.id.work_sheet_confirm_detail_titleBar,
            "field 'workSheetConfirmDetailTitleBar'", TitleBarView.class);
    target.workSheetConfirmDetailProjectName = Utils
        .findRequiredViewAsType(source, R.id.work_sheet_confirm_detail_projectName,
            "field 'workSheetConfirmDetailProjectName'", TextView.class);
    target.workSheetConfirmDetailTime = Utils
        .findRequiredViewAsType(source, R.id.work_sheet_confirm_detail_time,
            "field 'workSheetConfirmDetailTime'", TextView.class);
    target.workSheetConfirmDetailName = Utils
        .findRequiredViewAsType(source, R.id.work_sheet_confirm_detail_name,
            "field 'workSheetConfirmDetailName'", TextView.class);
    target.workSheetConfirmTime = Utils
        .findRequiredViewAsType(source, R.id.work_sheet_confirm_time,
            "field 'workSheetConfirmTime'", TextView.class);
    target.workSheetConfirmDetailSalary = Utils
        .findRequiredViewAsType(source, R.id.work_sheet_confirm_detail_salary,
            "field 'workSheetConfirmDetailSalary'", TextView.class);
    target.workSheetConfirmDetailAccessory = Utils
        .findRequiredViewAsType(source, R.id.work_sheet_confirm_detail_accessory,
            "field 'workSheetConfirmDetailAccessory'", ImageView.class);
    target.workSheetConfirmDetailStatus = Utils
        .findRequiredViewAsType(source, R.id.work_sheet_confirm_detail_status,
            "field 'workSheetConfirmDetailStatus'", TextView.class);
    target.workSheetConfirmDetailDay = Utils
        .findRequiredViewAsType(source, R.id.work_sheet_confirm_detail_day,
            "field 'workSheetConfirmDetailDay'", TextView.class);
    target.workSheetConfirmDetailConfirm = Utils
        .findRequiredViewAsType(source, R.id.work_sheet_confirm_detail_confirm,
            "field 'workSheetConfirmDetailConfirm'", TextView.class);
    // The divider line is bound as a plain View, so no class check applies to it.
    target.workSheetConfirmDetailLine = Utils
        .findRequiredView(source, R.id.work_sheet_confirm_detail_line,
            "field 'workSheetConfirmDetailLine'");
    target.workSheetConfirmDetailPhoto1 = Utils
        .findRequiredViewAsType(source, R.id.work_sheet_confirm_detail_photo_1,
            "field 'workSheetConfirmDetailPhoto1'", ImageView.class);
    target.workSheetConfirmDetailPhoto2 = Utils
        .findRequiredViewAsType(source, R.id.work_sheet_confirm_detail_photo_2,
            "field 'workSheetConfirmDetailPhoto2'", ImageView.class);
    target.workSheetConfirmDetailPhoto = Utils
        .findRequiredViewAsType(source, R.id.work_sheet_confirm_detail_photo,
            "field 'workSheetConfirmDetailPhoto'", LinearLayout.class);
    target.workSheetConfirmDetailRemarkPromptText = Utils
        .findRequiredViewAsType(source, R.id.work_sheet_confirm_detail_remark_prompt_text,
            "field 'workSheetConfirmDetailRemarkPromptText'", TextView.class);
    target.workSheetConfirmDetailRemark = Utils
        .findRequiredViewAsType(source, R.id.work_sheet_confirm_detail_remark,
            "field 'workSheetConfirmDetailRemark'", TextView.class);
    target.workSheetConfirmDetailRl = Utils
        .findRequiredViewAsType(source, R.id.work_sheet_confirm_detail_rl,
            "field 'workSheetConfirmDetailRl'", RelativeLayout.class);
    // noneView is also bound as a plain View, so any view type in the layout satisfies it.
    target.noneView = Utils.findRequiredView(source, R.id.noneView, "field 'noneView'");
    // The field name differs from its id, which ends in _type; the description string carries the
    // field name, so a failure names confirmType.
    target.confirmType = Utils
        .findRequiredViewAsType(source, R.id.work_sheet_confirm_detail_type,
            "field 'confirmType'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local first, so the activity's fields can still be cleared after
    // this.target is nulled.
    WorkSheetConfirmDetailActivity target = this.target;
    // A second unbind call reaches this check and throws, rather than silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no references to
    // released views; a field added to the constructor needs a matching line here.
    target.workSheetConfirmDetailTitleBar = null;
    target.workSheetConfirmDetailProjectName = null;
    target.workSheetConfirmDetailTime = null;
    target.workSheetConfirmDetailName = null;
    target.workSheetConfirmTime = null;
    target.workSheetConfirmDetailSalary = null;
    target.workSheetConfirmDetailAccessory = null;
    target.workSheetConfirmDetailStatus = null;
    target.workSheetConfirmDetailDay = null;
    target.workSheetConfirmDetailConfirm = null;
    target.workSheetConfirmDetailLine = null;
    target.workSheetConfirmDetailPhoto1 = null;
    target.workSheetConfirmDetailPhoto2 = null;
    target.workSheetConfirmDetailPhoto = null;
    target.workSheetConfirmDetailRemarkPromptText = null;
    target.workSheetConfirmDetailRemark = null;
    target.workSheetConfirmDetailRl = null;
    target.noneView = null;
    target.confirmType = null;
  }
}
