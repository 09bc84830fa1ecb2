/*
 * Fills ProjectListActivity's list and title bar fields from the views with matching ids and sets
 * them to null on unbind. A missing view or one of the wrong type fails at once, and the field
 * name appears in the message.
 */
package com.mivator.labor.client.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class ProjectListActivity_ViewBinding implements Unbinder {
  private ProjectListActivity target;

  @UiThread
  public ProjectListActivity_ViewBinding(ProjectListActivity target) {
    // The window's decor view serves as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectListActivity_ViewBinding(ProjectListActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.project_list_listView, "field 'listView'", ListView.class);
    target.projectChooseTitleBar = Utils.findRequiredViewAsType(source, R.id.project_choose_titleBar, "field 'projectChooseTitleBar'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectListActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.projectChooseTitleBar = null;
  }
}
