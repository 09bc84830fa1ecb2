/*
 * Binds three views of MessageActivity, looked up in a source view, into the activity's fields,
 * and sets them back to null on unbind; each binding can be unbound once.
 */
package com.mivator.labor.client.labor.activity.home;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    public MessageActivity_ViewBinding(MessageActivity target) {
        // With no source given, lookup starts at the activity window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MessageActivity_ViewBinding(MessageActivity target, View source) {
        this.target = target;

        //找到ID为 message_titleBar 的view，注入到 messageTitleBar 中，找不到则抛出异常
        target.messageTitleBar = Utils.findRequiredViewAsType(source, R.id.message_titleBar,
                "field 'messageTitleBar'", TitleBarView.class);
        // As with the title bar, a missing or wrongly typed view throws here rather than leaving
        // the field null.
        target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_message_listView,
                "field 'listView'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.message_refreshLayout,
                "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MessageActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageTitleBar = null;
        target.listView = null;
        target.refreshLayout = null;
    }

}
