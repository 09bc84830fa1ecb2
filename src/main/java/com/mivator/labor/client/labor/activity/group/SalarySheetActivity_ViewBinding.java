/*
 * Connects SalarySheetActivity's view fields to views in its layout by id, and later clears them.
 * The one-argument constructor searches from the window's decor view, while the two-argument one
 * assigns each field from the given root. findRequiredView and findRequiredViewAsType throw when
 * an id is missing or the view has the wrong type, and the description string names the field in
 * that error. unbind nulls every bound field and the stored target.
 */
package com.mivator.labor.client.labor.activity.group;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;

public class SalarySheetActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to tell whether the bindings were
     * already cleared.
     */
    private SalarySheetActivity target;

    public SalarySheetActivity_ViewBinding(SalarySheetActivity target) {
        // The decor view contains the content layout, so setContentView must already have run for
        // the ids below to be found.
        this(target, target.getWindow().getDecorView());
    }

    public SalarySheetActivity_ViewBinding(SalarySheetActivity target, View source) {
        this.target = target;

        target.salarySheetTitle = Utils.findRequiredViewAsType(source, R.id.salary_sheet_title, "field 'salarySheetTitle'", TextView.class);
        target.salarySheetBack = Utils.findRequiredViewAsType(source, R.id.salary_sheet_back, "field 'salarySheetBack'", LinearLayout.class);
        target.salarySheetIncrease = Utils.findRequiredViewAsType(source, R.id.salary_sheet_increase, "field 'salarySheetIncrease'", TextView.class);
        target.salarySheetWork = Utils.findRequiredViewAsType(source, R.id.salary_sheet_work, "field 'salarySheetWork'", TextView.class);
        target.salarySheetWorkView = Utils.findRequiredView(source, R.id.salary_sheet_work_view, "field 'salarySheetWorkView'");
        target.salarySheetWorkHour = Utils.findRequiredViewAsType(source, R.id.salary_sheet_workHour, "field 'salarySheetWorkHour'", TextView.class);
        target.salarySheetWorkHourView = Utils.findRequiredView(source, R.id.salary_sheet_workHour_view, "field 'salarySheetWorkHourView'");
        target.flSalarySheetContent = Utils.findRequiredViewAsType(source, R.id.fl_salary_sheet_content, "field 'flSalarySheetContent'", FrameLayout.class);
        target.salarySheetTopView = Utils.findRequiredView(source, R.id.salary_sheet_top_view, "field 'salarySheetTopView'");
        target.salarySheetTitleBg = Utils.findRequiredViewAsType(source, R.id.salary_sheet_title_bg, "field 'salarySheetTitleBg'", RelativeLayout.class);
        // The field named view receives the overlay with id salary_sheet_view.
        target.view = Utils.findRequiredView(source, R.id.salary_sheet_view, "field 'view'");
    }

    @Override
    public void unbind() {
        SalarySheetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a second unbind fails at the check above rather than
        // running twice.
        this.target = null;

        target.salarySheetTitle = null;
        target.salarySheetBack = null;
        target.salarySheetIncrease = null;
        target.salarySheetWork = null;
        target.salarySheetWorkView = null;
        target.salarySheetWorkHour = null;
        target.salarySheetWorkHourView = null;
        target.flSalarySheetContent = null;
        target.salarySheetTopView = null;
        target.salarySheetTitleBg = null;
        target.view = null;
    }
}
