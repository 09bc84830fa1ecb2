/*
 * Connects each annotated field of PersonalInformationDetailActivity to its view, looked up by id
 * inside a source view, and clears those references again when unbind is called.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class PersonalInformationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so the activity is released.
   */
  private PersonalInformationDetailActivity target;

  @UiThread
  public PersonalInformationDetailActivity_ViewBinding(PersonalInformationDetailActivity target) {
    // With no source given, views are searched from the activity window's decor view, which covers
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationDetailActivity_ViewBinding(
      PersonalInformationDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the stated class; the quoted field name is
    // used in the error raised when the view is missing or has another type.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.person_info_detail_headImage, "field 'headImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.person_info_detail_name, "field 'name'", TextView.class);
    target.vImage = Utils.findRequiredViewAsType(source, R.id.person_info_detail_v_Image, "field 'vImage'", TextView.class);
    target.idCardNo = Utils.findRequiredViewAsType(source, R.id.person_info_detail_idCardNo, "field 'idCardNo'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.person_info_detail_sex, "field 'sex'", TextView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.person_info_detail_idCard, "field 'idCard'", TextView.class);
    target.typeOfWork = Utils.findRequiredViewAsType(source, R.id.person_info_detail_type_of_work, "field 'typeOfWork'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.person_info_detail_address, "field 'address'", TextView.class);
    target.workTypeRl = Utils.findRequiredViewAsType(source, R.id.person_info_detail_type_of_work_rl, "field 'workTypeRl'", RelativeLayout.class);
    target.personInfoTopRl = Utils.findRequiredViewAsType(source, R.id.person_info_top_rl, "field 'personInfoTopRl'", RelativeLayout.class);
    target.mineTitleBar = Utils.findRequiredViewAsType(source, R.id.mine_titleBar, "field 'mineTitleBar'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views after unbind.
    target.headImage = null;
    target.name = null;
    target.vImage = null;
    target.idCardNo = null;
    target.sex = null;
    target.idCard = null;
    target.typeOfWork = null;
    target.address = null;
    target.workTypeRl = null;
    target.personInfoTopRl = null;
    target.mineTitleBar = null;
  }
}
