/*
 * Binds the activity's title bar field to the view with id face_input_titleBar, looked up under
 * the given root or, by default, the window's decor view, and clears that field again on unbind.
 */
package com.mivator.labor.client.labor.activity.personManagement;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class FaceCheckInScanActivity_ViewBinding implements Unbinder {
    private FaceCheckInScanActivity target;

    public FaceCheckInScanActivity_ViewBinding(FaceCheckInScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FaceCheckInScanActivity_ViewBinding(FaceCheckInScanActivity target, View source) {
        this.target = target;

        target.faceCheckInputTitleBar = Utils.findRequiredViewAsType(source, R.id.face_input_titleBar, "field 'faceCheckInputTitleBar'", TitleBarView.class);
    }

    @Override
    public void unbind() {
        FaceCheckInScanActivity target = this.target;
        // target also serves as the bound flag, so a second unbind finds it null and throws
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.faceCheckInputTitleBar = null;
    }
}
