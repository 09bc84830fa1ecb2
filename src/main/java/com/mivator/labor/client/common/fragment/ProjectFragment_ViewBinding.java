/*
 * Assigns the project ListView, its SmartRefreshLayout and the join-team TextView found under the
 * source view to ProjectFragment fields, and nulls those three fields on unbind. Missing or
 * wrongly typed views throw during construction, and a second unbind throws because the target is
 * already cleared.
 */
package com.mivator.labor.client.common.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.mivator.labor.client.R;

public class ProjectFragment_ViewBinding implements Unbinder {
  private ProjectFragment target;

  /**
   * These three fields must be set before ProjectFragment.initEvent attaches listeners to them.
   */
  public ProjectFragment_ViewBinding(ProjectFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_project_listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.project_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.joinClass = Utils.findRequiredViewAsType(source, R.id.project_fragment_join_class, "field 'joinClass'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is nulled before the fields, which makes a repeated call throw.
    ProjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
    target.joinClass = null;
  }
}
