/*
 * ButterKnife view binder for ClassAddNewPersonActivity. It finds each required view by id under a
 * root view and stores it in the activity's package-private field. unbind nulls those fields, and
 * it can run only once.
 */
package com.mivator.labor.client.labor.activity.group;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

/**
 * Holds the bound activity until unbind; a null target marks the bindings as already cleared.
 */
public class ClassAddNewPersonActivity_ViewBinding implements Unbinder {
  private ClassAddNewPersonActivity target;

  public ClassAddNewPersonActivity_ViewBinding(ClassAddNewPersonActivity target) {
    // With no root given, views are looked up under the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ClassAddNewPersonActivity_ViewBinding(ClassAddNewPersonActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is missing from
    // the layout or has another view type.
    target.personIncreaseIdCardTitleBar = Utils.findRequiredViewAsType(source, R.id.person_increase_idCard_titleBar, "field 'personIncreaseIdCardTitleBar'", TitleBarView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.idCard_info_headImage, "field 'headImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.idCard_info_name, "field 'name'", TextView.class);
    target.vImage = Utils.findRequiredViewAsType(source, R.id.idCard_info_v_Image, "field 'vImage'", ImageView.class);
    // The mobile field is bound to the idCard_info_idCardNo view, so both names point to the same
    // on-screen text.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.idCard_info_idCardNo, "field 'mobile'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.idCard_info_sex, "field 'sex'", TextView.class);
    target.nation = Utils.findRequiredViewAsType(source, R.id.idCard_info_nation, "field 'nation'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.idCard_info_birthday, "field 'birthday'", TextView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.idCard_info_idCard, "field 'idCard'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.idCard_info_address, "field 'address'", TextView.class);
    target.again = Utils.findRequiredViewAsType(source, R.id.idCard_info_again, "field 'again'", Button.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.idCard_info_next, "field 'next'", Button.class);
  }

  @Override
  public void unbind() {
    ClassAddNewPersonActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binder no longer refers to the activity.
    this.target = null;

    target.personIncreaseIdCardTitleBar = null;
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
    target.next = null;
  }
}
