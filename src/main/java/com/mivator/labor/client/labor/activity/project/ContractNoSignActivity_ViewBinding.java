/*
 * Links twelve view fields of ContractNoSignActivity to views found by id in a layout and clears
 * them again in unbind. Construction does every lookup at once, so the activity may use the fields
 * only after binding and not after unbind, which sets each one back to null.
 */
package com.mivator.labor.client.labor.activity.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lidong.pdf.PDFView;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

/**
 * Holds the bound activity until unbind; null afterwards marks the binding as released.
 */
public class ContractNoSignActivity_ViewBinding implements Unbinder {
  private ContractNoSignActivity target;

  public ContractNoSignActivity_ViewBinding(ContractNoSignActivity target) {
    // The one-argument form searches the activity window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call fails if the id is absent from source or the view is not of
   * the requested class, and the quoted field name appears in that error.
   */
  public ContractNoSignActivity_ViewBinding(ContractNoSignActivity target, View source) {
    this.target = target;

    target.contractNoSignTitleBar = Utils.findRequiredViewAsType(source, R.id.contract_no_sign_titleBar, "field 'contractNoSignTitleBar'", TitleBarView.class);
    target.contractNoSignHeadImage = Utils.findRequiredViewAsType(source, R.id.contract_no_sign_headImage, "field 'contractNoSignHeadImage'", ImageView.class);
    target.contractNoSignName = Utils.findRequiredViewAsType(source, R.id.contract_no_sign_name, "field 'contractNoSignName'", TextView.class);
    target.contractNoSignIdCard = Utils.findRequiredViewAsType(source, R.id.contract_no_sign_idCard, "field 'contractNoSignIdCard'", TextView.class);
    target.contractNoSignTypeRl = Utils.findRequiredViewAsType(source, R.id.contract_no_sign_type_rl, "field 'contractNoSignTypeRl'", RelativeLayout.class);
    // The layout's view must be a com.lidong.pdf PDFView for this lookup to succeed.
    target.contractNoSignPdfView = Utils.findRequiredViewAsType(source, R.id.contract_no_sign_pdfView, "field 'contractNoSignPdfView'", PDFView.class);
    target.contractNoSignRootView = Utils.findRequiredViewAsType(source, R.id.contract_no_sign_rootView, "field 'contractNoSignRootView'", LinearLayout.class);
    target.contractNoSignType = Utils.findRequiredViewAsType(source, R.id.contract_no_sign_type, "field 'contractNoSignType'", TextView.class);
    // The time selection row and its start and end text views are required like the others.
    target.selectTimeLayout = Utils.findRequiredViewAsType(source, R.id.rl_select_time, "field 'selectTimeLayout'", RelativeLayout.class);
    target.selectStartTime = Utils.findRequiredViewAsType(source, R.id.select_start_time, "field 'selectStartTime'", TextView.class);
    target.selectEndTime = Utils.findRequiredViewAsType(source, R.id.select_end_time, "field 'selectEndTime'", TextView.class);
    target.contractNoSignSave = Utils.findRequiredViewAsType(source, R.id.contract_no_sign_save, "field 'contractNoSignSave'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContractNoSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw before it touches the fields.
    this.target = null;

    target.contractNoSignTitleBar = null;
    target.contractNoSignHeadImage = null;
    target.contractNoSignName = null;
    target.contractNoSignIdCard = null;
    target.contractNoSignTypeRl = null;
    target.contractNoSignPdfView = null;
    target.contractNoSignRootView = null;
    target.contractNoSignType = null;
    target.selectTimeLayout = null;
    target.selectStartTime = null;
    target.selectEndTime = null;
    target.contractNoSignSave = null;
  }
}
