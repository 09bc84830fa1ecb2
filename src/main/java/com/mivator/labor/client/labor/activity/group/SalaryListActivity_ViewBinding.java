/*
 * Binds SalaryListActivity's view fields by looking up each id in a source view and casting it to
 * the field's type, and clears them again on unbind. Each lookup is required, so a layout missing
 * one of these ids fails at bind time, with the quoted field name in the message.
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

public class SalaryListActivity_ViewBinding implements Unbinder {
    private SalaryListActivity target;

    /**
     * Uses the activity window's decor view as the source, so the content view must already be
     * set.
     */
    public SalaryListActivity_ViewBinding(SalaryListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SalaryListActivity_ViewBinding(SalaryListActivity target, View source) {
        this.target = target;

        target.salaryListTopView = Utils.findRequiredView(source, R.id.salary_list_top_view, "field 'salaryListTopView'");
        target.salaryListTitle = Utils.findRequiredViewAsType(source, R.id.salary_list_title, "field 'salaryListTitle'", TextView.class);
        target.salaryListBack = Utils.findRequiredViewAsType(source, R.id.salary_list_back, "field 'salaryListBack'", LinearLayout.class);
        target.salaryListTitleBg = Utils.findRequiredViewAsType(source, R.id.salary_list_title_bg, "field 'salaryListTitleBg'", RelativeLayout.class);
        target.salaryListListView = Utils.findRequiredViewAsType(source, R.id.salary_list_listView, "field 'salaryListListView'", ListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mEmptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SalaryListActivity target = this.target;
        // unbind works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.salaryListTopView = null;
        target.salaryListTitle = null;
        target.salaryListBack = null;
        target.salaryListTitleBg = null;
        target.salaryListListView = null;
        target.mEmptyView = null;
    }
}
