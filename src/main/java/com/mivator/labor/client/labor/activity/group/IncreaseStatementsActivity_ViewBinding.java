/*
 * Finds the title bar, the project label and picker row, the worker label and picker row, the
 * result list and the Next button of IncreaseStatementsActivity, and stores them in its fields.
 * unbind sets every one of them back to null. The activity's click handlers and response callbacks
 * use these fields, so they are valid only between binding and unbind.
 */
package com.mivator.labor.client.labor.activity.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class IncreaseStatementsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. Null means the bindings are cleared.
   */
  private IncreaseStatementsActivity target;

  @UiThread
  public IncreaseStatementsActivity_ViewBinding(IncreaseStatementsActivity target) {
    // Lookups start at the window's decor view, so they only succeed after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncreaseStatementsActivity_ViewBinding(IncreaseStatementsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is absent or the view has the
    // wrong type.
    target.statementsTitleBar = Utils.findRequiredViewAsType(source, R.id.increase_statements_titleBar, "field 'statementsTitleBar'", TitleBarView.class);
    target.statementsProjectNameText = Utils.findRequiredViewAsType(source, R.id.increase_statements_projectName_text, "field 'statementsProjectNameText'", TextView.class);
    target.statementsProjectName = Utils.findRequiredViewAsType(source, R.id.increase_statements_projectName, "field 'statementsProjectName'", TextView.class);
    target.statementsChooseProjectRl = Utils.findRequiredViewAsType(source, R.id.increase_statements_chooseProject_rl, "field 'statementsChooseProjectRl'", RelativeLayout.class);
    target.statementsChooseWorker = Utils.findRequiredViewAsType(source, R.id.increase_statements_chooseWorker, "field 'statementsChooseWorker'", TextView.class);
    target.statementsChooseWorkerRl = Utils.findRequiredViewAsType(source, R.id.increase_statements_chooseWorker_rl, "field 'statementsChooseWorkerRl'", RelativeLayout.class);
    target.statementsListView = Utils.findRequiredViewAsType(source, R.id.increase_statements_listView, "field 'statementsListView'", ListView.class);
    target.statementsNext = Utils.findRequiredViewAsType(source, R.id.increase_statements_next, "field 'statementsNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncreaseStatementsActivity target = this.target;
    // Reading and clearing target first means unbind works exactly once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statementsTitleBar = null;
    target.statementsProjectNameText = null;
    target.statementsProjectName = null;
    target.statementsChooseProjectRl = null;
    target.statementsChooseWorker = null;
    target.statementsChooseWorkerRl = null;
    target.statementsListView = null;
    target.statementsNext = null;
  }
}
