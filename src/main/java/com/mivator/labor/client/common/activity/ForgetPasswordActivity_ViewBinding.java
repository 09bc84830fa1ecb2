/*
 * ButterKnife view binding for ForgetPasswordActivity. The constructor looks up the six views by
 * their layout IDs and writes them into the activity's fields. unbind clears those fields and can
 * run only once per binding.
 */
package com.mivator.labor.client.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // The single-argument form binds against the activity's whole decor view, so the
        // activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the ID is missing or the
        // view has another type, so the layout and the field types must match.
        target.phone = Utils.findRequiredViewAsType(source, R.id.forget_phone, "field 'phone'", EditText.class);
        target.authCodeBtn = Utils.findRequiredViewAsType(source, R.id.forget_authCode_btn, "field 'authCodeBtn'", Button.class);
        target.authCode = Utils.findRequiredViewAsType(source, R.id.forget_authCode, "field 'authCode'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'password'", EditText.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.register_confirm, "field 'confirm'", Button.class);
        target.forgetTitleBar = Utils.findRequiredViewAsType(source, R.id.forget_titleBar, "field 'forgetTitleBar'", TitleBarView.class);
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phone = null;
        target.authCodeBtn = null;
        target.authCode = null;
        target.password = null;
        target.confirm = null;
        target.forgetTitleBar = null;
    }

}
