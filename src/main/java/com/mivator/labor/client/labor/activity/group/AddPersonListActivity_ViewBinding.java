/*
 * Connects the activity's three @BindView fields to their views and clears them again. The
 * one-argument constructor searches the window's decor view, and findRequiredViewAsType fails if
 * an id is missing or the view has another type.
 */
package com.mivator.labor.client.labor.activity.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class AddPersonListActivity_ViewBinding implements Unbinder {
  private AddPersonListActivity target;

  public AddPersonListActivity_ViewBinding(AddPersonListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPersonListActivity_ViewBinding(AddPersonListActivity target, View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.add_person_search, "field 'search'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.add_person_listView, "field 'listView'", ListView.class);
    target.addPersonTitleBar = Utils.findRequiredViewAsType(source, R.id.add_person_titleBar, "field 'addPersonTitleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    AddPersonListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw IllegalStateException.
    this.target = null;

    target.search = null;
    target.listView = null;
    target.addPersonTitleBar = null;
  }
}
