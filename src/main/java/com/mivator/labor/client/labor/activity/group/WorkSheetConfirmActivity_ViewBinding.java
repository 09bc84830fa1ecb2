/*
 * Fills the activity's unannotated view fields by looking up each layout id in the window, and
 * clears them again on unbind. ButterKnife.bind in the activity uses this class, found by its
 * name.
 */
package com.mivator.labor.client.labor.activity.group;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.view.group.PaletteView;

public class WorkSheetConfirmActivity_ViewBinding implements Unbinder {
    private WorkSheetConfirmActivity target;

    /**
     * Binds against the activity's decor view, so every id below must be present somewhere in the
     * window's view hierarchy.
     */
    public WorkSheetConfirmActivity_ViewBinding(WorkSheetConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WorkSheetConfirmActivity_ViewBinding(WorkSheetConfirmActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view has another type, so a layout that drops one of these ids fails at
        // bind time rather than later.
        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.increase_project_titleBar, "field 'titleBarView'", TitleBarView.class);
        target.projectName = Utils.findRequiredViewAsType(source, R.id.work_sheet_confirm_projectName, "field 'projectName'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.work_sheet_confirm_name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.work_sheet_confirm_time, "field 'time'", TextView.class);
        target.salary = Utils.findRequiredViewAsType(source, R.id.work_sheet_confirm_salary, "field 'salary'", TextView.class);
        target.day = Utils.findRequiredViewAsType(source, R.id.work_sheet_confirm_day, "field 'day'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.work_sheet_confirm_confirm, "field 'confirm'", TextView.class);
        // line is needed only as a plain View, so no type check is made.
        target.line = Utils.findRequiredView(source, R.id.work_sheet_confirm_line, "field 'line'");
        target.remark = Utils.findRequiredViewAsType(source, R.id.work_sheet_confirm_remark, "field 'remark'", TextView.class);
        target.rewrite = Utils.findRequiredViewAsType(source, R.id.work_sheet_confirm_rewrite, "field 'rewrite'", TextView.class);
        target.palette = Utils.findRequiredViewAsType(source, R.id.work_sheet_confirm_palette, "field 'palette'", PaletteView.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.work_sheet_confirm_btn, "field 'confirmBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkSheetConfirmActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field, so the activity holds no references to its views after unbind.
        target.titleBarView = null;
        target.projectName = null;
        target.name = null;
        target.time = null;
        target.salary = null;
        target.day = null;
        target.confirm = null;
        target.line = null;
        target.remark = null;
        target.rewrite = null;
        target.palette = null;
        target.confirmBtn = null;
    }
}
