/*
 * Fills and clears LoginActivity's ButterKnife fields. The constructors find the register link,
 * the forgot link and the password eye in the given view, or in the window's decor view by
 * default, and assign them to the activity. unbind sets the same fields to null and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.mivator.labor.client.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that message.
    target.register = Utils.findRequiredViewAsType(source, R.id.login_register, "field 'register'", TextView.class);
    target.forget = Utils.findRequiredViewAsType(source, R.id.login_forget, "field 'forget'", TextView.class);
    target.passwordEye = Utils.findRequiredViewAsType(source, R.id.login_password_eye, "field 'passwordEye'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.register = null;
    target.forget = null;
    target.passwordEye = null;
  }
}
