/*
 * Connects the confirmation activity's annotated view fields to their views by id and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as the
 * lookup root. Each lookup throws if the id is missing or the view is not of the expected class.
 */
package com.mivator.labor.client.labor.activity.group;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class WorkSheetDetailConfirmActivity_ViewBinding implements Unbinder {
    private WorkSheetDetailConfirmActivity target;

    public WorkSheetDetailConfirmActivity_ViewBinding(WorkSheetDetailConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WorkSheetDetailConfirmActivity_ViewBinding(WorkSheetDetailConfirmActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.increase_project_titleBar, "field 'titleBar'", TitleBarView.class);
        target.projectName = Utils.findRequiredViewAsType(source, R.id.work_sheet_detail_projectName, "field 'projectName'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.work_sheet_detail_time, "field 'time'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.work_sheet_detail_listView, "field 'listView'", ListView.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.work_sheet_detail_totalPrice, "field 'totalPrice'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.work_sheet_detail_confirm, "field 'confirm'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkSheetDetailConfirmActivity target = this.target;
        // unbind may run only once; a second call throws because target was already cleared, and
        // nulling the fields drops the activity's references to its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.projectName = null;
        target.time = null;
        target.listView = null;
        target.totalPrice = null;
        target.confirm = null;
    }
}
