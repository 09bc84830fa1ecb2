/*
 * Builds a dialog entirely in code: a vertical layout with a title, a horizontal progress bar and
 * a percent label. The caller then updates it from byte counts through setProgress.
 */
package com.mivator.labor.client.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/*
 * 下载新版本时的进度对话框
 * */
public class DownloadingDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView progressText;

    public DownloadingDialog(Activity activity) {
        super(activity);
        // Back presses and outside taps cannot dismiss it, so the owner has to dismiss it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 20 dp of padding is converted to pixels for the screen density.
        int pad = SmartSiteDensityUtil.dip2px(activity, 20);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setText("正在下载新版本");
        // The horizontal style gives a determinate bar, and a max of 100 lets setProgress pass a
        // percent straight in.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressText = new TextView(activity);
        progressText.setText("0%");
        layout.addView(title);
        layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(progressText);
        setContentView(layout);
    }

    //已下载字节数与总字节数
    public void setProgress(long progress, long total) {
        // Percent is bytes done times 100 over total, so 3500000 of 7000000 gives 50. A total of 0
        // or less shows 0 instead of dividing by zero.
        int percent = total > 0 ? (int) (progress * 100 / total) : 0;
        progressBar.setProgress(percent);
        progressText.setText(percent + "%");
    }
}
