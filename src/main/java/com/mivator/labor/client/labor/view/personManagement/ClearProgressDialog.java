/*
 * ProgressDialog whose window has a transparent background and no dim; the static show method
 * builds, configures and displays one in a single call.
 */
package com.mivator.labor.client.labor.view.personManagement;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

/*
 * 透明背景的加载框：只显示转圈，不能点外部取消
 * */
public class ClearProgressDialog extends ProgressDialog {

    public ClearProgressDialog(Context context) {
        super(context);
    }

    public static ClearProgressDialog show(Context context, CharSequence title, CharSequence message) {
        ClearProgressDialog dialog = new ClearProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Only outside touches are blocked; the back key keeps the dialog's default cancel
        // behaviour.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs once the superclass layout is in place; the window changes then leave only the
        // spinner visible, with nothing darkened behind it.
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0f);
    }
}
