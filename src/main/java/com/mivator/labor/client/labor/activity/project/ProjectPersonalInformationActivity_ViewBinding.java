/*
 * Binds and unbinds the view fields of ProjectPersonalInformationActivity, following ButterKnife's
 * generated binding pattern. The constructor fills each field from the given root view, and unbind
 * nulls the same fields so the binding cannot be reused.
 */
package com.mivator.labor.client.labor.activity.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.view.project.NewCalendar;

public class ProjectPersonalInformationActivity_ViewBinding implements Unbinder {
  private ProjectPersonalInformationActivity target;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole activity layout.
   */
  public ProjectPersonalInformationActivity_ViewBinding(ProjectPersonalInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: ButterKnife's Utils throws if an id is missing or its view has a
   * different type, and the quoted field name appears in that error.
   */
  public ProjectPersonalInformationActivity_ViewBinding(ProjectPersonalInformationActivity target,
      View source) {
    this.target = target;

    target.headImage = Utils.findRequiredViewAsType(source, R.id.project_person_info_headImage, "field 'headImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.project_person_info_name, "field 'name'", TextView.class);
    target.vImage = Utils.findRequiredViewAsType(source, R.id.project_person_info_v_Image, "field 'vImage'", ImageView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.project_person_info_idCard, "field 'idCard'", TextView.class);
    target.workType = Utils.findRequiredViewAsType(source, R.id.project_person_info_workType, "field 'workType'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.checkIn_record_calendarView, "field 'calendarView'", NewCalendar.class);
    target.idCardNo = Utils.findRequiredViewAsType(source, R.id.project_person_info_idCardNo, "field 'idCardNo'", TextView.class);
    target.chooseMonth = Utils.findRequiredViewAsType(source, R.id.checkIn_choose_month, "field 'chooseMonth'", TextView.class);
    target.allCheckInDay = Utils.findRequiredViewAsType(source, R.id.checkIn_choose_day, "field 'allCheckInDay'", TextView.class);
    target.projectPersonInfoTitleBar = Utils.findRequiredViewAsType(source, R.id.project_person_info_titleBar, "field 'projectPersonInfoTitleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    ProjectPersonalInformationActivity target = this.target;
    // A second unbind call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target first, so any later unbind hits the check above.
    this.target = null;

    // Releases every view reference bound in the constructor, so the activity no longer holds its
    // views.
    target.headImage = null;
    target.name = null;
    target.vImage = null;
    target.idCard = null;
    target.workType = null;
    target.calendarView = null;
    target.idCardNo = null;
    target.chooseMonth = null;
    target.allCheckInDay = null;
    target.projectPersonInfoTitleBar = null;
  }
}
