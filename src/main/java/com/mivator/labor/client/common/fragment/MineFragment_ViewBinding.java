/*
 * Binds seventeen profile screen views under the source view to MineFragment fields and nulls them
 * on unbind. These are the avatar and text rows, a SmartRefreshLayout, and several RelativeLayout
 * entry rows. Each lookup checks both that the id exists and that the view has the stated class,
 * and throws an IllegalStateException otherwise. unbind may run at most once per binding: it
 * forgets the target first, so a repeat call throws.
 */
package com.mivator.labor.client.common.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.mivator.labor.client.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set in the constructor and cleared by unbind.
   */
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Fields are assigned directly, so each name here must match a field on MineFragment. The
    // quoted text only feeds the error message when the lookup fails.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.fragment_mine_headImage, "field 'headImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.fragment_mine_name, "field 'name'", TextView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.fragment_mine_tel, "field 'tel'", TextView.class);
    target.isAuth = Utils.findRequiredViewAsType(source, R.id.fragment_mine_isAuth, "field 'isAuth'", TextView.class);
    target.faceInput = Utils.findRequiredViewAsType(source, R.id.face_input, "field 'faceInput'", RelativeLayout.class);
    target.authRl = Utils.findRequiredViewAsType(source, R.id.fragment_mine_authRl, "field 'authRl'", RelativeLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.fragment_mine_arrow, "field 'arrow'", ImageView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.fragment_mine_setting, "field 'setting'", RelativeLayout.class);
    // Each of the home, project and profile bindings looks up its own refresh layout id, so the
    // three screens' refresh views are separate widgets.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.mine_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.isFace = Utils.findRequiredViewAsType(source, R.id.fragment_mine_isFace, "field 'isFace'", TextView.class);
    target.vImage = Utils.findRequiredViewAsType(source, R.id.fragment_mine_vImage, "field 'vImage'", ImageView.class);
    target.authText = Utils.findRequiredViewAsType(source, R.id.auth_text, "field 'authText'", TextView.class);
    // The entry rows from here down are all RelativeLayouts. A layout change to another container
    // class must be mirrored in the class argument.
    target.qualificationCertificate = Utils.findRequiredViewAsType(source, R.id.qualification_certificate, "field 'qualificationCertificate'", RelativeLayout.class);
    target.helmetLayout = Utils.findRequiredViewAsType(source, R.id.my_helmet_layout, "field 'helmetLayout'", RelativeLayout.class);
    target.myResumeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_mine_my_resume, "field 'myResumeLayout'", RelativeLayout.class);
    target.myCollectionLayout = Utils.findRequiredViewAsType(source, R.id.fragment_mine_my_collection, "field 'myCollectionLayout'", RelativeLayout.class);
    target.myApplicationLayout = Utils.findRequiredViewAsType(source, R.id.fragment_mine_my_application, "field 'myApplicationLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling the target before the fields makes a second unbind hit the null check and throw.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the seventeen fields set in the constructor. A field added there must be
    // added here too, or it keeps its view after unbind.
    target.headImage = null;
    target.name = null;
    target.tel = null;
    target.isAuth = null;
    target.faceInput = null;
    target.authRl = null;
    target.arrow = null;
    target.setting = null;
    target.refreshLayout = null;
    target.isFace = null;
    target.vImage = null;
    target.authText = null;
    target.qualificationCertificate = null;
    target.helmetLayout = null;
    target.myResumeLayout = null;
    target.myCollectionLayout = null;
    target.myApplicationLayout = null;
  }
}
