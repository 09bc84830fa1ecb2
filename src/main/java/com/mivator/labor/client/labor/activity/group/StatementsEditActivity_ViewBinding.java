/*
 * Connects the seven view fields of StatementsEditActivity to views in its layout and clears them
 * again. The constructors look up each id under a root view and store the typed result in the
 * activity's field. unbind nulls the same fields and can run once per binding.
 */
package com.mivator.labor.client.labor.activity.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class StatementsEditActivity_ViewBinding implements Unbinder {
    private StatementsEditActivity target;

    public StatementsEditActivity_ViewBinding(StatementsEditActivity target) {
        // With no root given, the activity window's decor view is searched, which covers the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    public StatementsEditActivity_ViewBinding(StatementsEditActivity target, View source) {
        this.target = target;

        // A required lookup: a missing id or a view of the wrong type fails at once, and the
        // quoted field name identifies the culprit.
        target.editTitleBar = Utils.findRequiredViewAsType(source, R.id.statements_edit_titleBar, "field 'editTitleBar'", TitleBarView.class);
        target.editAward = Utils.findRequiredViewAsType(source, R.id.statements_edit_award, "field 'editAward'", LinearLayout.class);
        target.editPunish = Utils.findRequiredViewAsType(source, R.id.statements_edit_punish, "field 'editPunish'", LinearLayout.class);
        target.editTotalPayAmount = Utils.findRequiredViewAsType(source, R.id.statements_edit_totalPayAmount, "field 'editTotalPayAmount'", LinearLayout.class);
        target.editFinalPayingAmount = Utils.findRequiredViewAsType(source, R.id.statements_edit_finalPayingAmount, "field 'editFinalPayingAmount'", LinearLayout.class);
        target.editContentList = Utils.findRequiredViewAsType(source, R.id.statements_edit_contentList, "field 'editContentList'", ListView.class);
        target.editConfirm = Utils.findRequiredViewAsType(source, R.id.statements_edit_confirm, "field 'editConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        StatementsEditActivity target = this.target;
        // A second unbind throws, because the target reference is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor, so the activity no longer holds references to
        // these views.
        target.editTitleBar = null;
        target.editAward = null;
        target.editPunish = null;
        target.editTotalPayAmount = null;
        target.editFinalPayingAmount = null;
        target.editContentList = null;
        target.editConfirm = null;
    }
}
