/*
 * Fills the QR screen's four view fields by id from a root view, which is the decor view unless
 * one is given, and clears them on unbind. The lookup fails if an id is absent or its view has
 * another type.
 */
package com.mivator.labor.client.labor.activity.personManagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class QRCodeActivity_ViewBinding implements Unbinder {
    private QRCodeActivity target;

    public QRCodeActivity_ViewBinding(QRCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The layout must already be set, because each lookup searches the source view's hierarchy.
     */
    public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
        this.target = target;

        target.qrcodeTitleBar = Utils.findRequiredViewAsType(source, R.id.qrcode_titleBar, "field 'qrcodeTitleBar'", TitleBarView.class);
        target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.qrCode_image, "field 'qrCodeImage'", ImageView.class);
        target.qrcodeCheckInType = Utils.findRequiredViewAsType(source, R.id.qrcode_checkInType, "field 'qrcodeCheckInType'", TextView.class);
        target.qrcodeCheckInTypeRl = Utils.findRequiredViewAsType(source, R.id.qrcode_checkInType_rl, "field 'qrcodeCheckInTypeRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        QRCodeActivity target = this.target;
        // target doubles as the bound flag, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrcodeTitleBar = null;
        target.qrCodeImage = null;
        target.qrcodeCheckInType = null;
        target.qrcodeCheckInTypeRl = null;
    }
}
