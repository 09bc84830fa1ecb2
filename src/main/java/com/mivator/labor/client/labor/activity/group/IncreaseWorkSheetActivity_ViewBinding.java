/*
 * Fills the view fields of an IncreaseWorkSheetActivity by looking up each one by id under a root
 * view, and later clears them all again. The one-argument constructor passes the window's decor
 * view to the two-argument one, which does every lookup at once. unbind reverses those lookups
 * field by field. The activity reference is the only state held here: it is set in the constructor
 * and nulled in unbind, and a null reference is how a second unbind is detected. Calls must go in
 * the order construct, then unbind at most once.
 */
package com.mivator.labor.client.labor.activity.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

/**
 * Links one activity instance to the views found for it. It implements Unbinder so the owner can
 * release all of those views through one unbind call.
 */
public class IncreaseWorkSheetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null here as the sign that the bindings
   * were already cleared.
   */
  private IncreaseWorkSheetActivity target;

  /**
   * Uses the decor view as the search root so every id in the activity's window can be reached,
   * including the title bar. The activity must already have set its content view, or the lookups
   * below find nothing.
   */
  public IncreaseWorkSheetActivity_ViewBinding(IncreaseWorkSheetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup casts the found view to the named class and throws if the id is missing under
   * source or the view has another type. A layout that drops or retypes any of these ids therefore
   * fails here, not later at first use. The quoted field names only label those error messages.
   */
  public IncreaseWorkSheetActivity_ViewBinding(IncreaseWorkSheetActivity target, View source) {
    this.target = target;

    // Assignments write straight into the activity's fields, so those fields must not be private.
    // The lookups are independent of each other, so their order does not matter.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.increase_work_sheet_titleBar, "field 'titleBar'", TitleBarView.class);
    target.tvWorkSheetTime = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_time, "field 'tvWorkSheetTime'", TextView.class);
    target.tvWorkSheetTimeView = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_time_view, "field 'tvWorkSheetTimeView'", TextView.class);
    target.tvWorkSheetMeasure = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_measure, "field 'tvWorkSheetMeasure'", TextView.class);
    target.tvWorkSheetMeasureView = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_measure_view, "field 'tvWorkSheetMeasureView'", TextView.class);
    target.tvWorkSheetMonth = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_month, "field 'tvWorkSheetMonth'", TextView.class);
    target.tvWorkSheetMonthView = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_month_view, "field 'tvWorkSheetMonthView'", TextView.class);
    target.tvWorkSheetProjectText = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_project_text, "field 'tvWorkSheetProjectText'", TextView.class);
    target.tvWorkSheetProject = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_project, "field 'tvWorkSheetProject'", TextView.class);
    target.rlWorkSheetProject = Utils.findRequiredViewAsType(source, R.id.rl_work_sheet_project, "field 'rlWorkSheetProject'", RelativeLayout.class);
    target.tvWorkSheetDeadlineText = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_deadline_text, "field 'tvWorkSheetDeadlineText'", TextView.class);
    target.tvWorkSheetDeadline = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_deadline, "field 'tvWorkSheetDeadline'", TextView.class);
    target.rlWorkSheetDeadline = Utils.findRequiredViewAsType(source, R.id.rl_work_sheet_deadline, "field 'rlWorkSheetDeadline'", RelativeLayout.class);
    target.tvWorkSheetChooseWorkmate = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_chooseWorkmate, "field 'tvWorkSheetChooseWorkmate'", TextView.class);
    target.rlWorkSheetChooseWorkmate = Utils.findRequiredViewAsType(source, R.id.rl_work_sheet_chooseWorkmate, "field 'rlWorkSheetChooseWorkmate'", RelativeLayout.class);
    target.tvWorkSheetListView = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_listView, "field 'tvWorkSheetListView'", ListView.class);
    target.tvWorkSheetTotal = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_total, "field 'tvWorkSheetTotal'", TextView.class);
    target.tvWorkSheetInputPrice = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_input_price, "field 'tvWorkSheetInputPrice'", TextView.class);
    target.tvWorkSheetInputTime = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_input_time, "field 'tvWorkSheetInputTime'", TextView.class);
    // The three LinearLayout title rows for time, measure and month are bound like every other
    // view. Nothing here shows or hides them.
    target.llWorkSheetTimeTitle = Utils.findRequiredViewAsType(source, R.id.ll_work_sheet_time_title, "field 'llWorkSheetTimeTitle'", LinearLayout.class);
    target.tvWorkMeasureInputUnit = Utils.findRequiredViewAsType(source, R.id.tv_work_measure_input_unit, "field 'tvWorkMeasureInputUnit'", TextView.class);
    target.tvWorkMeasureInputPrice = Utils.findRequiredViewAsType(source, R.id.tv_work_measure_input_price, "field 'tvWorkMeasureInputPrice'", TextView.class);
    target.tvWorkMeasureInputCount = Utils.findRequiredViewAsType(source, R.id.tv_work_measure_input_count, "field 'tvWorkMeasureInputCount'", TextView.class);
    target.llWorkSheetMeasureTitle = Utils.findRequiredViewAsType(source, R.id.ll_work_sheet_measure_title, "field 'llWorkSheetMeasureTitle'", LinearLayout.class);
    target.tvWorkSheetNext = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_next, "field 'tvWorkSheetNext'", TextView.class);
    target.tvWorkSheetMonthInputPrice = Utils.findRequiredViewAsType(source, R.id.tv_work_sheet_month_input_price, "field 'tvWorkSheetMonthInputPrice'", TextView.class);
    target.llWorkSheetMonthTitle = Utils.findRequiredViewAsType(source, R.id.ll_work_sheet_month_title, "field 'llWorkSheetMonthTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so it can be nulled before the fields are cleared. The binding
    // is then marked released even if a later line fails.
    IncreaseWorkSheetActivity target = this.target;
    // A second unbind finds null here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so any of its code that touches them after
    // unbind gets a NullPointerException.
    target.titleBar = null;
    target.tvWorkSheetTime = null;
    target.tvWorkSheetTimeView = null;
    target.tvWorkSheetMeasure = null;
    target.tvWorkSheetMeasureView = null;
    target.tvWorkSheetMonth = null;
    target.tvWorkSheetMonthView = null;
    target.tvWorkSheetProjectText = null;
    target.tvWorkSheetProject = null;
    target.rlWorkSheetProject = null;
    target.tvWorkSheetDeadlineText = null;
    target.tvWorkSheetDeadline = null;
    target.rlWorkSheetDeadline = null;
    target.tvWorkSheetChooseWorkmate = null;
    target.rlWorkSheetChooseWorkmate = null;
    target.tvWorkSheetListView = null;
    target.tvWorkSheetTotal = null;
    target.tvWorkSheetInputPrice = null;
    target.tvWorkSheetInputTime = null;
    target.llWorkSheetTimeTitle = null;
    target.tvWorkMeasureInputUnit = null;
    target.tvWorkMeasureInputPrice = null;
    target.tvWorkMeasureInputCount = null;
    target.llWorkSheetMeasureTitle = null;
    target.tvWorkSheetNext = null;
    target.tvWorkSheetMonthInputPrice = null;
    target.llWorkSheetMonthTitle = null;
  }
}
