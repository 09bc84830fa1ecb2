/*
 * Attaches ContractIsSignActivity's title bar and contract image fields to views in its layout,
 * and releases them in unbind.
 */
package com.mivator.labor.client.labor.activity.project;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class ContractIsSignActivity_ViewBinding implements Unbinder {
  private ContractIsSignActivity target;

  public ContractIsSignActivity_ViewBinding(ContractIsSignActivity target) {
    // With no root given, the views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ContractIsSignActivity_ViewBinding(ContractIsSignActivity target, View source) {
    this.target = target;

    target.contractIsSignTitleBar = Utils.findRequiredViewAsType(source, R.id.contract_is_sign_titleBar, "field 'contractIsSignTitleBar'", TitleBarView.class);
    // A missing id or a view of another type makes the lookup fail, naming the field in the
    // message.
    target.contractIsSignContractPic = Utils.findRequiredViewAsType(source, R.id.contract_is_sign_contractPic, "field 'contractIsSignContractPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContractIsSignActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contractIsSignTitleBar = null;
    target.contractIsSignContractPic = null;
  }
}
