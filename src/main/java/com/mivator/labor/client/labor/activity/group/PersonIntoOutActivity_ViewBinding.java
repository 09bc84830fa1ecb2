/*
 * Binds the six views PersonIntoOutActivity uses (list, empty layout, select-all checkbox, in and
 * out buttons, title bar) by id, and clears them on unbind. The one-argument constructor searches
 * the whole window, and each lookup throws if its id is missing or the view has another type.
 * unbind may run once, because a second call finds the stored activity already null and throws.
 */
package com.mivator.labor.client.labor.activity.group;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class PersonIntoOutActivity_ViewBinding implements Unbinder {
  private PersonIntoOutActivity target;

  public PersonIntoOutActivity_ViewBinding(PersonIntoOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonIntoOutActivity_ViewBinding(PersonIntoOutActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.person_into_out_listView, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyView'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.person_into_out_checkbox, "field 'checkbox'", CheckBox.class);
    target.outBtn = Utils.findRequiredViewAsType(source, R.id.person_into_out_out, "field 'outBtn'", Button.class);
    target.inBtn = Utils.findRequiredViewAsType(source, R.id.person_into_out_in, "field 'inBtn'", Button.class);
    target.personIntoOutTitleBar = Utils.findRequiredViewAsType(source, R.id.person_into_out_titleBar, "field 'personIntoOutTitleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    PersonIntoOutActivity target = this.target;
    // Nulling the target before the fields are cleared is what makes a repeat call reach this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyView = null;
    target.checkbox = null;
    target.outBtn = null;
    target.inBtn = null;
    target.personIntoOutTitleBar = null;
  }
}
