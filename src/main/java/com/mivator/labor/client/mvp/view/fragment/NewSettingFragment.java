/*
 * Settings screen fragment that caches its child views, forwards each row or button click to the
 * SettingPresenter, and implements SettingContract.View methods that navigate to other activities,
 * fill in version and cache-size text, or open popups. The share popup builds a web share item and
 * sends it through UMShare to WeChat, WeChat Moments or SMS, reporting the outcome with toasts.
 * The clear-cache popup dims the activity window while open, clears the image cache on confirm and
 * writes the recomputed size back into the cache-size label. The presenter reference and the shown
 * version string are the state shared between these paths.
 */
package com.mivator.labor.client.mvp.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.LoginActivity;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.activity.mine.AboutUsActivity;
import com.mivator.labor.client.labor.activity.mine.AccountAndSafeActivity;
import com.mivator.labor.client.mvp.contract.SettingContract;
import com.mivator.labor.client.mvp.presenter.SettingPresenter;
import com.mivator.labor.client.mvp.util.CacheUtil;
import com.mivator.labor.client.mvp.util.FormatUtil;

import rx.functions.Action1;

/**
 * 设置
 */
public class NewSettingFragment extends BaseFragment implements View.OnClickListener, SettingContract.View {
    private RelativeLayout accountAndSafeLayout;
    private LinearLayout clearLayout;
    private TextView cacheSize;
    private TextView enjoyToFriend;
    private RelativeLayout aboutThisAppLayout;
    private TextView appVersion;
    private RelativeLayout discoverNewVersionLayout;
    private Button loginOutBtn;
    /**
     * Set only through setPresenter; every click case in onClick dereferences it without a null
     * check, so a presenter must be supplied before the user can click.
     */
    private SettingPresenter mPresenter;
    private TitleBarView titleBarView;
    /**
     * Holds the last value passed to showVersionNumber; it stays null until then and is forwarded
     * to the about page.
     */
    private String version;

    /**
     * Only inflates and looks up views; listeners are attached in initEvent, which relies on these
     * fields already being filled.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_new_setting, container, false);
        accountAndSafeLayout = (RelativeLayout) view.findViewById(R.id.set_account_and_safe_layout);
        clearLayout = (LinearLayout) view.findViewById(R.id.set_clear_layout);
        cacheSize = (TextView) view.findViewById(R.id.set_size);
        enjoyToFriend = (TextView) view.findViewById(R.id.set_enjoy_to_friend);
        aboutThisAppLayout = (RelativeLayout) view.findViewById(R.id.set_about_this_app_layout);
        appVersion = (TextView) view.findViewById(R.id.set_about_this_app_version);
        discoverNewVersionLayout = (RelativeLayout) view.findViewById(R.id.discover_new_version_layout);
        loginOutBtn = (Button) view.findViewById(R.id.login_out_btn);
        titleBarView = (TitleBarView) view.findViewById(R.id.setting_titleBar);
        return view;
    }

    public static NewSettingFragment newInstance() {
        return new NewSettingFragment();
    }

    @Override
    protected void initEvent() {
        accountAndSafeLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        enjoyToFriend.setOnClickListener(this);
        aboutThisAppLayout.setOnClickListener(this);
        discoverNewVersionLayout.setOnClickListener(this);
        loginOutBtn.setOnClickListener(this);
        // The title bar's back button closes the host activity directly rather than going through
        // the presenter.
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    /**
     * Guarded because the presenter may not have been supplied yet; in that case nothing starts.
     */
    @Override
    public void startPresenter() {
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter before the view hierarchy is torn down by super.
        if (mPresenter != null) {
            mPresenter.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Each case maps one view id to one presenter callback, and unknown ids are ignored.
        switch (v.getId()) {
            case R.id.set_account_and_safe_layout:
                mPresenter.onClickAccountAndSafe();
                break;
            case R.id.set_clear_layout:
                mPresenter.onClickClear();
                break;
            case R.id.set_enjoy_to_friend:
                mPresenter.onClickEnjoy();
                break;
            case R.id.set_about_this_app_layout:
                mPresenter.onClickAboutUs();
                break;
            case R.id.discover_new_version_layout:
                mPresenter.onClickDiscoverVersion();
                break;
            case R.id.login_out_btn:
                mPresenter.onClickLoginOut();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(SettingPresenter presenter) {
        // A null argument is ignored, so an already-set presenter is never cleared through this
        // method.
        if (presenter != null) {
            this.mPresenter = presenter;
        }
    }

    @Override
    public void toAccountAndSafePage() {
        startActivity(new Intent(mActivity, AccountAndSafeActivity.class));
    }

    @Override
    public void toAboutUsPage() {
        Intent intent = new Intent(mActivity, AboutUsActivity.class);
        // Passes the cached version, which is null if showVersionNumber has not run yet.
        intent.putExtra("version", version);
        startActivity(intent);
    }

    @Override
    public void toLoginPage() {
        startActivity(new Intent(mActivity, LoginActivity.class));
        // Finishing after starting the login page removes settings from the back stack.
        mActivity.finish();
    }

    @Override
    public void showVersionNumber(String versionNumber) {
        // Stored as well as displayed so toAboutUsPage can forward it.
        version = versionNumber;
        appVersion.setText(versionNumber);
    }

    @Override
    public void showCacheSize(String clearCacheSize) {
        cacheSize.setText(clearCacheSize);
    }

    @Override
    public void showClearPopWindow() {
        // The popup shows itself from its constructor, so creating it is enough.
        new ClearPopupWindows(mActivity);
    }

    // 一键分享
    @Override
    public void showEnjoyPopWindow() {
        // 检查权限
        RxPermissions.getInstance(mActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_LOGS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.SET_DEBUG_APP,
                        Manifest.permission.SYSTEM_ALERT_WINDOW,
                        Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.WRITE_APN_SETTINGS
                )
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // Runs for either value of granted, so the share sheet opens even if some
                        // permissions are refused.
                        showAttentionPopWindow();
                    }
                });
    }

    /**
     * Builds a new share item and a full-screen popup on each call; every option shares or closes
     * and then dismisses the popup.
     */
    public void showAttentionPopWindow() {
        // 分享的网页地址
        final UMWeb web = new UMWeb("http://labor.example/worker/worker.html");
        // The UMWeb is created fresh per call and shared by all three options in this popup.
        web.setTitle("示例考勤应用");
        web.setDescription("一站式精准考勤系统");
        // 加载对应的布局层
        View view = LayoutInflater.from(mActivity).inflate(R.layout.setting_activity_enjoy_pop_window, null);
        //创建对应的popupWind对象
        final PopupWindow popupWindow = new PopupWindow(view
                , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //点击背景消失
        view.findViewById(R.id.ll_pop_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background view fills the popup, so tapping outside the option panel closes
                // it.
                popupWindow.dismiss();
            }
        });

        LinearLayout enjoyToWeChat = (LinearLayout) view.findViewById(R.id.ll_enjoy_to_wechat);
        LinearLayout enjoyToCircleOfFriends = (LinearLayout) view.findViewById(R.id.ll_enjoy_to_circle_of_friends);
        LinearLayout enjoyToSms = (LinearLayout) view.findViewById(R.id.ll_enjoy_to_sms);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        // 微信--分享给好友
        enjoyToWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail is set on click, so each WeChat target gets its own icon on the
                // shared web item.
                final UMImage image = new UMImage(mActivity, R.mipmap.enjoy_icon_wechart);
                web.setThumb(image);  //缩略图
                // Dismisses right after dispatching the share; the result arrives later through
                // shareListener.
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                popupWindow.dismiss();
            }
        });

        // 微信--分享到朋友圈
        enjoyToCircleOfFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UMImage image = new UMImage(mActivity, R.mipmap.enjoy_icon_circle);
                web.setThumb(image);  //缩略图
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                popupWindow.dismiss();
            }
        });

        // 分享到信息
        enjoyToSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No thumbnail is set on this path, and because the web item is new for each
                // popup, SMS shares go out without one.
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.SMS).withMedia(web).setCallback(shareListener).share();
                popupWindow.dismiss();
            }
        });

        // 点击取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        // Returning false means the interceptor consumes nothing, so touches reach the popup's
        // views normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A transparent background keeps the dimming and styling up to the layout itself.
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mActivity, R.color.transparent));
        // Anchored to the decor view; with MATCH_PARENT size, the popup covers the whole window.
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.END | Gravity.BOTTOM, 0, 0);
    }

    // 根据用户点击的分享确认如何处理事件
    private UMShareListener shareListener = new UMShareListener() {
        // Nothing is shown when sharing starts; only the three outcome callbacks show toasts.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Uses mActivity at callback time, so the toast depends on the fragment still having
            // its activity.
            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mActivity, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 清除缓存
     */
    private class ClearPopupWindows extends PopupWindow {

        /**
         * Confirmation popup for clearing the cache: it is built, sized to its content and shown
         * inside the constructor, and it restores the window brightness when dismissed.
         */
        ClearPopupWindows(Context mContext) {
            super();
            View view = View.inflate(mContext, R.layout.setting_clear_dialog_layout, null);
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable, so the back key dismisses the popup, and dismissal runs the restore
            // listener.
            this.setFocusable(true);
            // 背景变暗
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            // Drops the activity window to 30% opacity while the popup is open; onDismiss sets it
            // back to 1.
            lp.alpha = 0.30f;
            mActivity.getWindow().setAttributes(lp);
            mActivity.getWindow().setAttributes(lp);
            // 点击空白，关闭
            this.setOutsideTouchable(true);
            // Content is set before showAtLocation so the popup has something to measure and
            // display.
            this.setContentView(view);
            this.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            TextView cancel = (TextView) view.findViewById(R.id.set_clear_cancel);
            TextView confirm = (TextView) view.findViewById(R.id.set_clear_confirm);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClearPopupWindows.this.dismiss();
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears first and then re-reads the size, so the label shows what remains
                    // after clearing rather than a guessed zero.
                    CacheUtil.clearImageAllCache(mActivity);
                    Long cacheInfo = CacheUtil.getCacheSize(mActivity);
                    // FormatUtil turns the raw size into the label text, and it goes through
                    // showCacheSize so both paths update the same view.
                    showCacheSize(FormatUtil.getFormatSize(cacheInfo));
                    ClearPopupWindows.this.dismiss();
                }
            });

            this.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Runs on every dismissal path (cancel, confirm, outside touch or back), so
                    // the dimming never outlives the popup.
                    WindowManager.LayoutParams lp = mActivity.getWindow()
                            .getAttributes();
                    lp.alpha = 1f;
                    mActivity.getWindow().setAttributes(lp);
                }
            });
        }
    }
}
