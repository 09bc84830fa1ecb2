/*
 * Popup configured through PopupWindowBuilder, which writes straight into a private
 * CustomPopWindow. create() builds the PopupWindow once from those values, so builder calls must
 * come before create, and later ones do not change the built window. The show methods display the
 * popup and, when enabled, dim the host Activity window. The overridden dismiss restores the
 * window, so every way of closing the popup undoes the dimming.
 */
package com.mivator.labor.client.labor.view.knowledge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/*
 * 通用弹窗：由PopupWindowBuilder配置内容、大小、焦点与背景变暗，显示后返回自身便于链式调用
 * */
public class CustomPopWindow {

    private Context context;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Defaults to true, so the popup takes focus unless setFocusable(false) is called.
     */
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private boolean backgroundDark;
    /**
     * -1 means no custom animation; build then leaves the PopupWindow's default in place.
     */
    private int animationStyle = -1;
    private PopupWindow popupWindow;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    private CustomPopWindow build() {
        // Subclassed so that dismissals by outside touch or the back key, not only dissmiss(),
        // also restore the window alpha.
        popupWindow = new PopupWindow(contentView, width, height, focusable) {
            @Override
            public void dismiss() {
                super.dismiss();
                setDark(false);
            }
        };
        popupWindow.setOutsideTouchable(outsideTouchable);
        // 没有背景时outsideTouchable不生效
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        return this;
    }

    private void setDark(boolean dark) {
        // Does nothing unless dimming was enabled and the context is an Activity, whose window is
        // the one dimmed; alpha 0.5 darkens the whole screen and 1.0 restores it.
        if (backgroundDark && context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = dark ? 0.5f : 1.0f;
            window.setAttributes(lp);
        }
    }

    public CustomPopWindow showAsDropDown(View anchor, int gravity, int xOff, int yOff) {
        // PopupWindow's overload takes the gravity last, unlike this method's parameter order.
        popupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        setDark(true);
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        setDark(true);
        return this;
    }

    public void dissmiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder {
        private CustomPopWindow window;

        public PopupWindowBuilder(Context context) {
            window = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            window.contentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            window.width = width;
            window.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            window.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            window.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            window.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            window.animationStyle = animationStyle;
            return this;
        }

        /**
         * Returns the configured instance with its PopupWindow already built.
         */
        public CustomPopWindow create() {
            return window.build();
        }
    }
}
