/*
 * Connects StatementsActivity's view fields to the views in its layout by resource id.
 * Construction looks up every view, and unbind clears them all again.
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

/**
 * The one-argument constructor looks views up starting from the activity window's decor view.
 */
public class StatementsActivity_ViewBinding implements Unbinder {
    private StatementsActivity target;

    public StatementsActivity_ViewBinding(StatementsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup fails with an exception naming the field if its id is missing from the
     * source view. A layout without one of these ids therefore fails here, not later with a null
     * field.
     */
    public StatementsActivity_ViewBinding(StatementsActivity target, View source) {
        this.target = target;

        target.statementsTopView = Utils.findRequiredView(source, R.id.statements_top_view, "field 'statementsTopView'");
        target.statementsTitle = Utils.findRequiredViewAsType(source, R.id.statements_title, "field 'statementsTitle'", TextView.class);
        target.statementsBack = Utils.findRequiredViewAsType(source, R.id.statements_back, "field 'statementsBack'", LinearLayout.class);
        target.statementsIncrease = Utils.findRequiredViewAsType(source, R.id.statements_increase, "field 'statementsIncrease'", TextView.class);
        target.statementsTitleBg = Utils.findRequiredViewAsType(source, R.id.statements_title_bg, "field 'statementsTitleBg'", RelativeLayout.class);
        target.statementsListView = Utils.findRequiredViewAsType(source, R.id.statements_listView, "field 'statementsListView'", ListView.class);
        target.view = Utils.findRequiredView(source, R.id.statements_view, "field 'view'");
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'emptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        StatementsActivity target = this.target;
        // Unbinding twice throws. Setting target to null first marks this binding as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statementsTopView = null;
        target.statementsTitle = null;
        target.statementsBack = null;
        target.statementsIncrease = null;
        target.statementsTitleBg = null;
        target.statementsListView = null;
        target.view = null;
        target.emptyLayout = null;

    }
}
