/*
 * ButterKnife view binder for ClassPersonCheckingInActivity. It finds the search box, list and
 * title bar under a root view and assigns them to the activity's fields. unbind clears them once.
 */
package com.mivator.labor.client.labor.activity.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class ClassPersonCheckingInActivity_ViewBinding implements Unbinder {
  private ClassPersonCheckingInActivity target;

  public ClassPersonCheckingInActivity_ViewBinding(ClassPersonCheckingInActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ClassPersonCheckingInActivity_ViewBinding(ClassPersonCheckingInActivity target,
      View source) {
    this.target = target;

    // Fails with the named field when the id is missing from the layout or the view has another
    // type.
    target.search = Utils.findRequiredViewAsType(source, R.id.person_checkIn_search, "field 'search'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.person_checkIn_listView, "field 'listView'", ListView.class);
    target.personCheckInTitleBar = Utils.findRequiredViewAsType(source, R.id.person_checkIn_titleBar, "field 'personCheckInTitleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    ClassPersonCheckingInActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.listView = null;
    target.personCheckInTitleBar = null;
  }
}
