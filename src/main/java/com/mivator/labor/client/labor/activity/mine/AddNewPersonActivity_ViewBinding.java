/*
 * Binds AddNewPersonActivity's annotated view fields to views found in a source view and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the source,
 * so it has to run after the content view is set. Each lookup fails with an exception naming the
 * field when the id is absent or the view has another type.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class AddNewPersonActivity_ViewBinding implements Unbinder {
  private AddNewPersonActivity target;

  public AddNewPersonActivity_ViewBinding(AddNewPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNewPersonActivity_ViewBinding(AddNewPersonActivity target, View source) {
    this.target = target;

    target.idCardInfoTitleBar = Utils.findRequiredViewAsType(source, R.id.idCard_info_titleBar, "field 'idCardInfoTitleBar'", TitleBarView.class);
    target.idCardInfoWorkType = Utils.findRequiredViewAsType(source, R.id.idCard_info_workType, "field 'idCardInfoWorkType'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.idCard_info_headImage, "field 'headImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.idCard_info_name, "field 'name'", EditText.class);
    target.vImage = Utils.findRequiredViewAsType(source, R.id.idCard_info_v_Image, "field 'vImage'", ImageView.class);
    // The field mobile is bound to the idCard_info_idCardNo view, matching its annotation in the
    // activity.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.idCard_info_idCardNo, "field 'mobile'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.idCard_info_sex, "field 'sex'", TextView.class);
    target.nation = Utils.findRequiredViewAsType(source, R.id.idCard_info_nation, "field 'nation'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.idCard_info_birthday, "field 'birthday'", TextView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.idCard_info_idCard, "field 'idCard'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.idCard_info_address, "field 'address'", EditText.class);
    target.again = Utils.findRequiredViewAsType(source, R.id.idCard_info_again, "field 'again'", Button.class);
    target.auth = Utils.findRequiredViewAsType(source, R.id.idCard_info_auth, "field 'auth'", Button.class);
  }

  @Override
  public void unbind() {
    AddNewPersonActivity target = this.target;
    // unbind works only once; the target reference is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views, and any later use of them in the activity throws
    // NullPointerException.
    target.idCardInfoTitleBar = null;
    target.idCardInfoWorkType = null;
    target.headImage = null;
    target.name = null;
    target.vImage = null;
    target.mobile = null;
    target.sex = null;
    target.nation = null;
    target.birthday = null;
    target.idCard = null;
    target.address = null;
    target.again = null;
    target.auth = null;
  }
}
