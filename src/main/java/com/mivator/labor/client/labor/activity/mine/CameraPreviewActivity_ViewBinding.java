/*
 * Binds CameraPreviewActivity's faceInputTitleBar to the face_input_titleBar view, using the
 * window's decor view when no source is given, and clears that field on unbind, which may be
 * called only once before it throws.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class CameraPreviewActivity_ViewBinding implements Unbinder {
  private CameraPreviewActivity target;

  public CameraPreviewActivity_ViewBinding(CameraPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraPreviewActivity_ViewBinding(CameraPreviewActivity target, View source) {
    this.target = target;

    target.faceInputTitleBar = Utils.findRequiredViewAsType(source, R.id.face_input_titleBar, "field 'faceInputTitleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    CameraPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceInputTitleBar = null;
  }
}
