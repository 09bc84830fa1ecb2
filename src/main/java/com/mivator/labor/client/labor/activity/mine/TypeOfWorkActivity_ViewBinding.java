/*
 * Binds TypeOfWorkActivity's list view and title bar by id under a root view, casting each to its
 * field type; unbind nulls both fields and throws if repeated.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class TypeOfWorkActivity_ViewBinding implements Unbinder {
  private TypeOfWorkActivity target;

  public TypeOfWorkActivity_ViewBinding(TypeOfWorkActivity target) {
    // The one-argument form searches the activity window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public TypeOfWorkActivity_ViewBinding(TypeOfWorkActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.type_of_work_listView, "field 'listView'", ListView.class);
    target.typeOfWorkTitleBar = Utils.findRequiredViewAsType(source, R.id.type_of_work_titleBar, "field 'typeOfWorkTitleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    TypeOfWorkActivity target = this.target;
    // target is cleared before the fields, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.typeOfWorkTitleBar = null;
  }
}
