/*
 * Connects the edit activity's annotated fields to their views by id and clears them again on
 * unbind. The one-argument constructor looks the views up from the activity window's decor view.
 * The typed lookups throw if an id is missing or the view is not of the expected class.
 */
package com.mivator.labor.client.labor.activity.group;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class WorkSheetEditActivity_ViewBinding implements Unbinder {
    private WorkSheetEditActivity target;

    public WorkSheetEditActivity_ViewBinding(WorkSheetEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WorkSheetEditActivity_ViewBinding(WorkSheetEditActivity target, View source) {
        this.target = target;

        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.increase_project_titleBar, "field 'titleBarView'", TitleBarView.class);
        target.projectName = Utils.findRequiredViewAsType(source, R.id.work_sheet_edit_projectName, "field 'projectName'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.work_sheet_edit_name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.work_sheet_edit_time, "field 'time'", TextView.class);
        target.day = Utils.findRequiredViewAsType(source, R.id.work_sheet_edit_day, "field 'day'", TextView.class);
        target.priceType = Utils.findRequiredViewAsType(source, R.id.work_sheet_edit_priceType, "field 'priceType'", TextView.class);
        target.salary = Utils.findRequiredViewAsType(source, R.id.work_sheet_edit_confirm_salary, "field 'salary'", EditText.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.work_sheet_edit_remark, "field 'remark'", EditText.class);
        // block is bound as a plain View, so only its presence is checked, not its class.
        target.block = Utils.findRequiredView(source, R.id.work_sheet_edit_blueBlock, "field 'block'");
        target.remarkCount = Utils.findRequiredViewAsType(source, R.id.work_sheet_edit_remarkCount, "field 'remarkCount'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.work_sheet_edit_confirm, "field 'confirm'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkSheetEditActivity target = this.target;
        // unbind may run only once; a second call throws because target was already cleared, and
        // nulling each field drops the activity's references to its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarView = null;
        target.projectName = null;
        target.name = null;
        target.time = null;
        target.day = null;
        target.priceType = null;
        target.salary = null;
        target.remark = null;
        target.block = null;
        target.remarkCount = null;
        target.confirm = null;
    }
}
