// Stand-in for AndroidPicker 1.x (not served here): a dialog listing the options; a tapped option becomes
// the selected one (shown in the text colour), "确定" hands it to the listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class OptionPicker {
    private final Activity activity;
    private final List<String> items;
    private int selectedIndex;
    private int textSize = 16;
    private int textColor = Color.BLACK;
    private OnOptionPickListener listener;
    private Dialog dialog;
    private LinearLayout list;

    public OptionPicker(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** The list does not wrap around, so there is nothing to turn off. */
    public void setCycleDisable(boolean disable) {
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    /**
     * A plain dialog listing tappable rows stands in for the library's bottom popup with a
     * scrolling wheel, so an option is chosen by tapping it rather than by scrolling it to the
     * middle.
     */
    public void show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        TextView submit = new TextView(activity);
        submit.setText("确定");
        submit.setPadding(pad, pad, pad, pad);
        bar.addView(cancel);
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView t = new TextView(activity);
            t.setText(items.get(i));
            t.setTextSize(textSize);
            t.setGravity(Gravity.CENTER);
            t.setPadding(pad, pad, pad, pad);
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = index;
                    mark();
                }
            });
            list.addView(t);
        }
        mark();
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        root.addView(scroll);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
                    listener.onOptionPicked(selectedIndex, items.get(selectedIndex));
                }
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private void mark() {
        for (int i = 0; i < list.getChildCount(); i++) {
            ((TextView) list.getChildAt(i)).setTextColor(i == selectedIndex ? textColor : Color.GRAY);
        }
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
