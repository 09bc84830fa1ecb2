/*
 * Looks up the team screen's list view and title bar in a view tree, assigns them to the
 * activity's fields, and clears them again on unbind. The one-argument constructor searches the
 * activity window's decor view. Each lookup passes the field name so that a missing or mistyped
 * view fails with a readable message.
 */
package com.mivator.labor.client.labor.activity.project;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

/**
 * 班组信息界面的视图绑定
 */

public class GroupInformationActivity_ViewBinding implements Unbinder {
    private GroupInformationActivity target;

    public GroupInformationActivity_ViewBinding(GroupInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupInformationActivity_ViewBinding(GroupInformationActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.group_information_listView, "field 'listView'", ListView.class);
        target.groupInformationTitleBar = Utils.findRequiredViewAsType(source, R.id.group_information_titleBar, "field 'groupInformationTitleBar'", TitleBarView.class);
    }

    @Override
    public void unbind() {
        GroupInformationActivity target = this.target;
        // unbind works once: target is nulled here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.groupInformationTitleBar = null;
    }
}
