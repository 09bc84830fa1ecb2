/*
 * Drives the settings screen. start() shows cache size and app version and subscribes to the
 * upgrade library's download-progress stream, which stop() must later cancel. Most click handlers
 * forward to the view. Logout clears stored credentials and project data, signs off analytics,
 * opens the login page and posts a FinishMessageEvent on EventBus. Checking for updates calls
 * SettingModel, parses the reply with Gson and compares version numbers. When the server's version
 * is newer, it shows a prompt whose update button downloads the APK with a progress dialog and
 * then installs it.
 */
package com.mivator.labor.client.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import cn.bingoogolapple.update.BGAUpgradeUtil;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.model.VersionModel;
import com.mivator.labor.client.common.utils.AppInfoUtils;
import com.mivator.labor.client.common.utils.DownloadingDialog;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;
import com.mivator.labor.client.mvp.contract.SettingContract;
import com.mivator.labor.client.mvp.model.SettingModel;
import com.mivator.labor.client.mvp.util.CacheUtil;
import com.mivator.labor.client.mvp.util.FormatUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.DecimalFormat;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;

public class SettingPresenter extends BasalPresenter implements SettingContract.Presenter {


    private SettingContract.View mView;
    private SettingModel model;
    /**
     * Raw version name read in start(). It is shown with a "v" prefix but sent to the server and
     * compared without one.
     */
    private String versionName;
    /**
     * Created on the first download and reused by later ones.
     */
    private DownloadingDialog mDownloadingDialog;
    /**
     * Kept so stop() can unsubscribe from the progress stream.
     */
    private Subscription mProgressSubscription;

    public SettingPresenter(Activity activity, SettingContract.View view) {
        super(activity);

        mView = view;
        // Registers this presenter with the view so the view can forward its clicks here.
        view.setPresenter(this);
        if (model == null) {
            model = new SettingModel();
        }
    }

    @Override
    public void start() {
        showCacheSize();
        versionName = AppInfoUtils.getVerName(mActivity);
        mView.showVersionNumber("v" + versionName);

        // 同步下载进度
        mProgressSubscription = BGAUpgradeUtil.getDownloadProgressEventObservable()
                .subscribe(progressEvent -> {
                    // Updates only while the dialog is showing and the download is unfinished.
                    // Events that arrive before showDownloadingDialog or after completion are
                    // ignored.
                    if (mDownloadingDialog != null && mDownloadingDialog.isShowing() && progressEvent.isNotDownloadFinished()) {
                        mDownloadingDialog.setProgress(progressEvent.getProgress(), progressEvent.getTotal());
                    }
                });
    }

    /**
     * 界面销毁时停止同步下载进度
     */
    public void stop() {
        // Still null if start() never ran, so the check avoids a NullPointerException.
        if (mProgressSubscription != null) {
            mProgressSubscription.unsubscribe();
        }
    }

    /**
     * 点击账户与安全
     */
    @Override
    public void onClickAccountAndSafe() {
        mView.toAccountAndSafePage();
    }

    /**
     * 点击清除缓存
     */
    @Override
    public void onClickClear() {
        mView.showClearPopWindow();
    }

    /**
     * 点击爱上行云
     */
    @Override
    public void onClickEnjoy() {
        mView.showEnjoyPopWindow();
    }

    /**
     * 点击关于我们
     */
    @Override
    public void onClickAboutUs() {
        mView.toAboutUsPage();
    }

    /**
     * 点击检查更新
     */
    @Override
    public void onClickDiscoverVersion() {
        requestVersion();
    }

    /**
     * 点击退出登录
     */
    @Override
    public void onClickLoginOut() {
        //清除账号密码
        SharedPreferences defaultSharedPreferences = mActivity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        // The credentials are overwritten with empty strings rather than removed. Other loginInfo
        // keys, such as the ID card fields, stay in place.
        editor.putString("commonLoginName", "");
        editor.putString("commonLoginPassword", "");
        editor.apply();

        //清除项目与用户信息
        SharedPreferences projectInfo = mActivity.getSharedPreferences("projectInfo", Context.MODE_PRIVATE);
        if (projectInfo != null) {
            // Wipes every projectInfo entry before signing off analytics, opening login and
            // posting FinishMessageEvent("finish") to EventBus subscribers.
            projectInfo.edit().clear().apply();//清空数据
            // 切换账号，统计页面登出
            MobclickAgent.onProfileSignOff();
            mView.toLoginPage();
            EventBus.getDefault().post(new FinishMessageEvent("finish"));
        }
    }

    /**
     * 显示清除缓存大小
     */
    private void showCacheSize() {
        // CacheUtil measures the size and FormatUtil turns it into a readable string for display.
        Long cacheSize = CacheUtil.getCacheSize(mActivity);
        mView.showCacheSize(FormatUtil.getFormatSize(cacheSize));
    }

    /**
     * 检查更新
     */
    private void requestVersion() {
        // start() must have run first, because versionName is sent in the request and later
        // compared with the server's value.
        showDialog();
        model.requestVersion(mActivity, versionName, callback);
    }

    /**
     * Shared by every version check. Each path first closes the dialog opened in requestVersion.
     */
    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            closeDialog();
            ToastUtils.showShort(mActivity, "版本号获取失败");
        }

        @Override
        public void onResponse(String response, int id) {
            closeDialog();
            Gson gson = new Gson();
            final VersionModel versionModel = gson.fromJson(response, VersionModel.class);
            // Code 200 marks a successful reply; any other code is reported as a failed version
            // lookup.
            if (200 == versionModel.getCode()) {
                if (0 == isNeedUpData(versionName, versionModel)) {
                    ToastUtils.showShort(mActivity, "当前已是最新版本");
                } else {
                    //弹出提示框
                    View updateAppView = LayoutInflater.from(mActivity).inflate(R.layout.update_app_pop_layout, null);
                    // Built with focus and outside touch turned off and a darkened background,
                    // then shown centred over the whole window.
                    CustomPopWindow updateAppPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                            .setView(updateAppView)
                            .setFocusable(false)
                            .setOutsideTouchable(false)
                            .enableBackgroundDark(true)
                            .create();
                    updateAppPopWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    updateAppView.findViewById(R.id.update_app_popWindow_update).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateAppPopWindow.dissmiss();
                            //更新版本
                            downloadApkFile(versionModel.getData().getUrl(), versionModel.getData().getVersion());
                        }
                    });
                    updateAppView.findViewById(R.id.update_app_popWindow_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateAppPopWindow.dissmiss();
                        }
                    });
                }
            } else {
                ToastUtils.showShort(mActivity, "版本号获取失败");
            }
        }
    };

    /**
     * 是否需要更新
     *
     * @return 0:不需更新1：需要更新
     */
    private int isNeedUpData(String localVnum, VersionModel model) {
        // Equal strings return 0 at once. Otherwise each dot-separated part becomes a two-digit
        // block, and the shorter version is padded with zero parts to the longer one's length. For
        // example, local 1.5.8 and server 1.6 give 010508 = 10508 and 010600 = 10600, so 1 is
        // returned.
        if (!localVnum.equals(model.getData().getVersion())) {
            // The pattern 00 pads each part to at least two digits, so 1.10 and 1.9 become 0110
            // and 0109 and compare in the right order.
            DecimalFormat numformat = new DecimalFormat("00");
            //将本地版本号拼接成一个数
            StringBuilder localBuilder = new StringBuilder();
            String[] s = localVnum.split("\\.");
            String[] s1 = model.getData().getVersion().split("\\.");
            for (int i = 0; i < Math.max(s.length, s1.length); i++) {
                String format = numformat.format(i < s.length ? Integer.valueOf(s[i]) : 0);
                localBuilder.append(format);
            }
            int localNumber = Integer.valueOf(localBuilder.toString());
            //将服务器版本号拼接成一个数
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < Math.max(s1.length, s.length); i++) {
                String format = numformat.format(i < s1.length ? Integer.valueOf(s1[i]) : 0);
                builder.append(format);
            }
            int serverNumber = Integer.valueOf(builder.toString());
            //比较版本号
            if (serverNumber > localNumber) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }


    public void downloadApkFile(final String urlString, final String newVersion) {
        // A version that was already downloaded returns at once, with no dialog and no install.
        if (BGAUpgradeUtil.isApkFileDownloaded(newVersion)) {
            return;
        }

        // The download's progress reaches the dialog through the subscription made in start(), not
        // through this subscriber.
        BGAUpgradeUtil.downloadApkFile(urlString, newVersion).subscribe(new Subscriber<File>() {
            @Override
            public void onStart() {
                showDownloadingDialog();
            }

            @Override
            public void onCompleted() {
                dismissDownloadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissDownloadingDialog();
                ToastUtils.showShort(mActivity, "网络异常，请稍后重试");
            }

            @Override
            public void onNext(File file) {
                // Installs the APK as soon as the file arrives. The dialog is closed separately in
                // onCompleted or onError.
                if (file != null) {
                    BGAUpgradeUtil.installApk(file);
                }
            }
        });
    }

    private void showDownloadingDialog() {
        if (mDownloadingDialog == null) {
            mDownloadingDialog = new DownloadingDialog(mActivity);
        }
        mDownloadingDialog.show();
    }

    private void dismissDownloadingDialog() {
        if (mDownloadingDialog != null) {
            mDownloadingDialog.dismiss();
        }
    }

    //退出登录时通过EventBus发送的事件
    public static class FinishMessageEvent {
        /**
         * Logout posts this with the message "finish".
         */
        public final String message;

        public FinishMessageEvent(String message) {
            this.message = message;
        }
    }
}
