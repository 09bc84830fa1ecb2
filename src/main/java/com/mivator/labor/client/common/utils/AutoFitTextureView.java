/*
 * A TextureView subclass that only forwards the two standard constructors and adds no behaviour of
 * its own.
 */
package com.mivator.labor.client.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/*
 * 相机预览用的TextureView
 * */
public class AutoFitTextureView extends TextureView {
    public AutoFitTextureView(Context context) {
        super(context);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
