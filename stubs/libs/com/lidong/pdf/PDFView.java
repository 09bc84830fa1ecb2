// Stands in for android_pdf's PDFView; only a layout names it and nothing is shown in it.
package com.lidong.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PDFView extends View {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
