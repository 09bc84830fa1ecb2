/*
 * Assigns the activity's five @BindView fields from its layout and sets them to null on unbind.
 * findRequiredViewAsType fails when an id is absent or the view is not the expected type, naming
 * the field in its message.
 */
package com.mivator.labor.client.labor.activity.group;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class ChooseWorkmateActivity_ViewBinding implements Unbinder {
  private ChooseWorkmateActivity target;

  public ChooseWorkmateActivity_ViewBinding(ChooseWorkmateActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseWorkmateActivity_ViewBinding(ChooseWorkmateActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.choose_mate_titleBar, "field 'titleBar'", TitleBarView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.choose_workmate_listView, "field 'listView'", ListView.class);
    target.allCheck = Utils.findRequiredViewAsType(source, R.id.choose_workmate_all_checkbox, "field 'allCheck'", CheckBox.class);
    target.txtAllCheck = Utils.findRequiredViewAsType(source, R.id.choose_workmate_all_txt, "field 'txtAllCheck'", TextView.class);
    target.txtViewConfirm = Utils.findRequiredViewAsType(source, R.id.choose_workmate_confirm, "field 'txtViewConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseWorkmateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so only the first unbind succeeds and a second call
    // throws IllegalStateException.
    this.target = null;

    target.titleBar = null;
    target.listView = null;
    target.allCheck = null;
    target.txtAllCheck = null;
    target.txtViewConfirm = null;
  }
}
