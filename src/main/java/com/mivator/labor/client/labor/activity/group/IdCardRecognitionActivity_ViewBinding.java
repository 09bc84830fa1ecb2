/*
 * Finds seven views of IdCardRecognitionActivity, including the phone number input, its row, the
 * increase button, the title bar and the work type label with its row, and stores them in the
 * activity's fields. unbind sets those fields back to null.
 */
package com.mivator.labor.client.labor.activity.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class IdCardRecognitionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. A null value marks the bindings as cleared,
   * and unbind relies on that.
   */
  private IdCardRecognitionActivity target;

  @UiThread
  public IdCardRecognitionActivity_ViewBinding(IdCardRecognitionActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdCardRecognitionActivity_ViewBinding(IdCardRecognitionActivity target, View source) {
    this.target = target;

    // If the id is missing or the view is not an EditText, this fails with an error that names the
    // field. The quoted string is used only in that message.
    target.addPhoneInfoNumber = Utils.findRequiredViewAsType(source, R.id.add_phone_info_number, "field 'addPhoneInfoNumber'", EditText.class);
    target.addPhoneInfoLl = Utils.findRequiredViewAsType(source, R.id.add_phone_info_ll, "field 'addPhoneInfoLl'", LinearLayout.class);
    target.increase = Utils.findRequiredViewAsType(source, R.id.add_phone_info_increase, "field 'increase'", Button.class);
    target.addPhoneTitleBar = Utils.findRequiredViewAsType(source, R.id.add_phone_titleBar, "field 'addPhoneTitleBar'", TitleBarView.class);
    target.personInfoDetailWorkType = Utils.findRequiredViewAsType(source, R.id.person_info_detail_workType, "field 'personInfoDetailWorkType'", TextView.class);
    target.personInfoDetailWorkTypeLl = Utils.findRequiredViewAsType(source, R.id.person_info_detail_workType_ll, "field 'personInfoDetailWorkTypeLl'", LinearLayout.class);
    // This view is kept as a plain View, so no type check is made.
    target.addPhoneInfoView = Utils.findRequiredView(source, R.id.add_phone_info_view, "field 'addPhoneInfoView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IdCardRecognitionActivity target = this.target;
    // Reading target and then clearing it means a second unbind throws instead of silently nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addPhoneInfoNumber = null;
    target.addPhoneInfoLl = null;
    target.increase = null;
    target.addPhoneTitleBar = null;
    target.personInfoDetailWorkType = null;
    target.personInfoDetailWorkTypeLl = null;
    target.addPhoneInfoView = null;
  }
}
