/*
 * Binds HelmetListActivity's list, title bar and empty layout by layout ID into its fields; unbind
 * sets them to null and throws if called a second time.
 */
package com.mivator.labor.client.common.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class HelmetListActivity_ViewBinding implements Unbinder {
    private HelmetListActivity target;

    public HelmetListActivity_ViewBinding(HelmetListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HelmetListActivity_ViewBinding(HelmetListActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the layout lacks the ID or holds
        // another view type.
        target.listView = Utils.findRequiredViewAsType(source, R.id.helmet_list_listView, "field 'listView'", ListView.class);
        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.helmet_list_titleBar, "field 'titleBarView'", TitleBarView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HelmetListActivity target = this.target;
        // target is set to null below, so this check makes a repeat unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.titleBarView = null;
        target.emptyLayout = null;
    }
}
