/*
 * Connects PrivacyPolicyActivity's three view fields to the views with matching ids and clears
 * them on unbind. A missing view or one of the wrong type fails at binding time, and the field
 * name appears in the message.
 */
package com.mivator.labor.client.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.privacy_policy_webView, "field 'mWebView'", WebView.class);
    target.privacyTitleBar = Utils.findRequiredViewAsType(source, R.id.privacy_titleBar, "field 'privacyTitleBar'", TitleBarView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    // Only one unbind is allowed: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.privacyTitleBar = null;
    target.rootLayout = null;
  }
}
