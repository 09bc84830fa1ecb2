/*
 * Decides where the app goes after launch: it checks the server for a newer version, may prompt
 * for and download an update, then logs in with saved credentials or opens the guide or login
 * screen. initData starts the chain, and with no network it skips the version check. The version
 * answer leads to authLogin, or to a popup whose cancel path calls getVersionLogin. A successful
 * requestLogin stores the account under the "loginInfo" preferences, fires the project-list,
 * teamer-project and device requests with the returned token, and passes an isWorker flag to
 * MainActivity. The handler callbacks, popup and download-progress subscription are released in
 * onDestroy.
 */
package com.mivator.labor.client.common.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.bingoogolapple.update.BGAUpgradeUtil;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.logic.CommonLogic;
import com.mivator.labor.client.common.model.ClassProjectListModel;
import com.mivator.labor.client.common.model.ClassProjectListParamModel;
import com.mivator.labor.client.common.model.LoginBean;
import com.mivator.labor.client.common.model.ProjectListModel;
import com.mivator.labor.client.common.model.UpdateEquipmentParamModel;
import com.mivator.labor.client.common.model.VersionModel;
import com.mivator.labor.client.common.utils.AppInfoUtils;
import com.mivator.labor.client.common.utils.DownloadingDialog;
import com.mivator.labor.client.common.utils.NetWorkUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;
import com.velravex.labor.net.impl.NetWorkerManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.MediaType;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class SplashActivity extends BaseActivity {

    /**
     * Created lazily by showDownloadingDialog and reused for later downloads; it stays null until
     * the first download starts, which the progress listener checks before touching it.
     */
    private DownloadingDialog mDownloadingDialog;

    /**
     * Filled from the "loginInfo" preferences by authLogin and getVersionLogin; they hold empty
     * strings when nothing was saved.
     */
    private String commonLoginName, commonLoginPassword;
    /**
     * Set when the update prompt is shown; its buttons and onDestroy dismiss it.
     */
    private CustomPopWindow updateAppPopWindow;
    private Subscription mDownloadProgressSubscription;
    /**
     * Runs the delayed login decision posted by authLogin; onDestroy removes every pending
     * callback so that decision cannot start an activity after this one is destroyed.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//设置状态栏透明
        //设置让布局向上偏移，以填充状态栏
        ViewGroup contentFrameLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View parentView = contentFrameLayout.getChildAt(0);
        if (parentView != null) {
            ViewCompat.setFitsSystemWindows(parentView, false);
        }

        // The progress stream comes from BGAUpgradeUtil rather than from the download call, so it
        // is subscribed once here and feeds the dialog while a download runs; events are dropped
        // unless the dialog exists, is showing and the download has not finished.
        mDownloadProgressSubscription = BGAUpgradeUtil.getDownloadProgressEventObservable().subscribe(bgaDownloadProgressEvent -> {
            if (mDownloadingDialog != null && mDownloadingDialog.isShowing() && bgaDownloadProgressEvent.isNotDownloadFinished()) {
                mDownloadingDialog.setProgress(bgaDownloadProgressEvent.getProgress(), bgaDownloadProgressEvent.getTotal());
            }
        });
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // The installed version name is both sent to the server and compared with the server's
        // answer in isNeedUpData.
        String version = AppInfoUtils.getVerName(getApplicationContext());
        boolean connected = NetWorkUtils.isNetworkConn(SplashActivity.this);
        // Offline, the version check is skipped and the usual delayed login path runs.
        if (connected) {
            requestVersion(version);
        } else {
            ToastUtils.showShort(getApplicationContext(), "网络连接错误，请检查是否连接网络！");
            authLogin();
        }
    }

    /**
     * Asks the server for the latest version and routes the result: a network error or a non-200
     * code falls back to authLogin, otherwise isNeedUpData picks no prompt, an optional prompt or
     * a forced one. Both callbacks close the loading dialog before anything else.
     */
    private void requestVersion(final String version) {
        showDialog();
        OkHttpUtils.get().url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getVersion))
                .addParams("phoneType", "2")//android为2
                .addParams("kind", "2")//APP类型
                .addParams("version", version)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                authLogin();
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                VersionModel versionModel = new Gson().fromJson(response, VersionModel.class);
                // Only code 200 counts as a version answer; any other code goes straight to the
                // login path.
                if (200 == versionModel.getCode()) {
                    int isNeedUpdate = isNeedUpData(version, versionModel);
                    if (isNeedUpdate == 0) {//不需要更新
                        authLogin();
                    } else if (isNeedUpdate == 1) {//显示更新弹窗，有取消按钮
                        // The cancel label doubles as the mode: the cancel button's handler only
                        // continues to login when it reads "取消", and finishes the activity for any
                        // other label.
                        upDatePopWindow("取消", "更新", versionModel);
                    } else {//显示更新弹窗，没有取消按钮
                        upDatePopWindow("退出", "更新", versionModel);
                    }
                } else {//接口异常
                    authLogin();
                }
            }
        });
    }

    /*******************************
     * 是否需要更新
     **********************************/
    private int isNeedUpData(String oldData, VersionModel data) {
        // Returns 0 for no update, 1 for an optional update and 2 for a forced one. Identical
        // version strings give 0 at once; a differing version with flag 1 gives 2 without any
        // numeric comparison.
        if (!oldData.equals(data.getData().getVersion())) {
            if (data.getData().getFlag() == 1) {//flag 为 1 时，强制升级
                return 2;
            } else {
                // Each dot-separated part is formatted as at least two digits and the parts are
                // joined, with the shorter version padded by zero parts, so both become integers
                // of equal length. Example: local "1.2.3" and server "1.3" give 010203 = 10203 and
                // 010300 = 10300.
                DecimalFormat decimalFormat = new DecimalFormat("00");
                String[] oV = oldData.split("\\.");
                String[] nV = data.getData().getVersion().split("\\.");
                StringBuilder oldV = new StringBuilder();
                for (int i = 0; i < Math.max(oV.length, nV.length); i++) {//位数不同时短的补0
                    oldV.append(decimalFormat.format(i < oV.length ? Integer.valueOf(oV[i]) : 0));
                }
                int oldVerson = Integer.valueOf(oldV.toString());
                StringBuilder newV = new StringBuilder();
                for (int i = 0; i < Math.max(oV.length, nV.length); i++) {
                    newV.append(decimalFormat.format(i < nV.length ? Integer.valueOf(nV[i]) : 0));
                }
                int newVerson = Integer.valueOf(newV.toString());
                // A server version at or below the local one falls through to 0. Otherwise the gap
                // decides: 10203 to 10300 differs by 97 and gives 1, while 10203 to 10305 differs
                // by 102 and gives 2.
                if (newVerson > oldVerson) {
                    if (newVerson - oldVerson > 99) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    /*************************************
     * 显示更新弹窗
     *******************************/
    private void upDatePopWindow(final String cancel, final String determine, final VersionModel versionModel) {
        // Shows the prompt centred over the whole window; it is not focusable and ignores outside
        // touches, so outside taps do not close it and the user must answer through its buttons.
        View contentView = LayoutInflater.from(this).inflate(R.layout.update_app_pop_layout, null);
        updateAppPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView update_app_popWindow_update = (TextView) contentView.findViewById(R.id.update_app_popWindow_update);
        TextView update_app_popWindow_cancel = (TextView) contentView.findViewById(R.id.update_app_popWindow_cancel);

        update_app_popWindow_update.setText(determine);
        update_app_popWindow_cancel.setText(cancel);

        update_app_popWindow_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage read and write permissions are requested before downloading; if they are
                // refused, a toast is shown and the popup stays open so the user can press again.
                RxPermissions.getInstance(SplashActivity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    updateAppPopWindow.dissmiss();
                                    // Both the URL and the version name come from the server
                                    // response; the version name also keys the already-downloaded
                                    // check in downloadApkFile.
                                    downloadApkFile(versionModel.getData().getUrl(), versionModel.getData().getVersion());
                                } else {
                                    ToastUtils.showShort(activity, "权限不足，请去设置中开启“存储”权限");
                                }
                            }
                        });
            }
        });
        update_app_popWindow_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the label chosen in requestVersion: an optional prompt continues to login
                // at once, without authLogin's 2000 ms delay, while a forced prompt closes the
                // activity.
                if (cancel.equals("取消")) {
                    updateAppPopWindow.dissmiss();
                    getVersionLogin();
                } else {
                    finish();
                }
            }
        });
    }

    //获取本地存储的登录信息进行登录
    private void getVersionLogin() {
        // Same decision as authLogin but immediate: a non-empty saved name and password lead to
        // requestLogin; otherwise the "isFirst" flag, which defaults to true when never stored,
        // chooses GuideActivity over LoginActivity.
        final SharedPreferences setting = getSharedPreferences("loginInfo", MODE_PRIVATE);
        commonLoginName = setting.getString("commonLoginName", "");
        commonLoginPassword = setting.getString("commonLoginPassword", "");
        if (!TextUtils.isEmpty(commonLoginName) && !TextUtils.isEmpty(commonLoginPassword)) {
            requestLogin(commonLoginName, commonLoginPassword);
        } else {
            if (setting.getBoolean("isFirst", true)) {
                startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                finish();
            } else {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        }
    }

    /**
     * Reads the saved credentials now and makes the same decision as getVersionLogin 2000 ms later
     * through mHandler. It is reached when offline, when the version request fails or returns a
     * non-200 code, and when no update is needed.
     */
    private void authLogin() {
        final SharedPreferences setting = getSharedPreferences("loginInfo", MODE_PRIVATE);
        commonLoginName = setting.getString("commonLoginName", "");
        commonLoginPassword = setting.getString("commonLoginPassword", "");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(commonLoginName) && !TextUtils.isEmpty(commonLoginPassword)) {
                    requestLogin(commonLoginName, commonLoginPassword);
                } else {
                    if (setting.getBoolean("isFirst", true)) {
                        startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                }
            }
        }, 2000);
    }

    /**
     * Logs in and routes to the next screen; a network error or a non-200 code always ends on
     * LoginActivity, and the loading dialog opened here is closed first in both callbacks.
     */
    private void requestLogin(final String loginName, final String loginPassword) {
        showDialog();
        // The JSON body is built by hand: the account goes through Gson.toJson so it is quoted and
        // escaped, while the string from CommonLogic's getMD5 is wrapped in quotes directly and
        // userType is fixed at 0.
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.login))
                .content("{" +
                        "\"account\":" + new Gson().toJson(loginName) + ",\n" +
                        "\"password\":\"" + new CommonLogic().getMD5(loginPassword) + "\",\n" +
                        "\"userType\":0" +
                        "}")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                if (200 == loginBean.getCode()) {//登录成功

                    // Stores the name and password as passed in, together with the profile fields
                    // and token, so later launches can log in again; apply updates the in-memory
                    // values at once and writes to disk in the background.
                    SharedPreferences.Editor editor = getSharedPreferences("loginInfo", MODE_PRIVATE).edit();
                    editor.putString("commonLoginName", loginName);
                    editor.putString("commonLoginPassword", loginPassword);
                    editor.putString("userId", loginBean.getData().getId());
                    editor.putString("accountName", loginBean.getData().getAccountName());
                    editor.putString("accountPhone", loginBean.getData().getAccountPhone());
                    editor.putString("workerName", loginBean.getData().getWorkerName());
                    editor.putString("headImage", loginBean.getData().getHeadImage());
                    editor.putString("isAuth", loginBean.getData().getIsAuth());
                    editor.putString("isFace", loginBean.getData().getIsFace());
                    editor.putString("gender", loginBean.getData().getGender());
                    editor.putString("idCardType", loginBean.getData().getIdCardType());
                    editor.putString("idCardNumber", loginBean.getData().getIdCardNumber());
                    editor.putString("sourceType", loginBean.getData().getSourceType());
                    editor.putString("token", loginBean.getToken());

                    editor.apply();
                    // Runs after apply, whose in-memory update is immediate, so any later read of
                    // "loginInfo", including getProjectListByUser's, sees the new values.
                    NetWorkerManager.getInstance(SplashActivity.this).setToken(SplashActivity.this);

                    // A null or empty ID card type or number sends the user straight to
                    // MainActivity with isWorker true; otherwise the teamer project request
                    // decides, and Integer.valueOf there needs idCardType to be a decimal integer
                    // string.
                    final String idCardType = loginBean.getData().getIdCardType(), idCardNumber = loginBean.getData().getIdCardNumber();
                    if (idCardType == null || "".equals(idCardType) || idCardNumber == null || "".equals(idCardNumber)) {//用户表里的身份证类型和身份证号码有为空的，到达主界面就以工头进入APP
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.putExtra("isWorker", true);
                        startActivity(intent);
                        finish();
                    } else {
                        //那就先获取工头的工地列表，如果工头的工地列表为空就以工头进入APP，如果不为空就以包工头进入APP
                        getProjectListByTeamer(Integer.valueOf(idCardType), idCardNumber, loginBean.getToken());
                    }

                    //获取最新的工地列表，保存在本地
                    getProjectListByUser(loginBean.getToken());

                    //统计账号登录
                    MobclickAgent.onProfileSignIn(loginName);
                    //上传设备ID，用于推送
                    String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
                    // Sent alongside the other requests and never awaited: the push service's
                    // device ID is reported together with the user ID.
                    updateEquipment(loginBean.getData().getId(), deviceId, loginBean.getToken());
                } else {//登录失败
                    ToastUtils.showShort(getApplicationContext(), loginBean.getMessage() + "");
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    //如果工头的工地列表为空就以工头进入APP，如果不为空就以包工头进入APP
    private void getProjectListByTeamer(int idCardType, String idCardNumber, String token) {
        // Chooses isWorker for MainActivity from the teamer project list: a 200 response with at
        // least one project gives false, while a null or empty list, another code or a network
        // error gives true. Every outcome starts MainActivity and finishes this activity.
        String classProjectListParamModelBeanString = new Gson().toJson(new ClassProjectListParamModel(idCardType, idCardNumber));
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectListByTeamer))
                .content(classProjectListParamModelBeanString).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.putExtra("isWorker", true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        ClassProjectListModel classProjectListModel = new Gson().fromJson(response, ClassProjectListModel.class);

                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        if (200 == classProjectListModel.getCode()) {
                            if (classProjectListModel.getData() != null && classProjectListModel.getData().size() > 0) {//如果工头的工地列表不为空就以包工头进入APP
                                intent.putExtra("isWorker", false);
                            } else {//如果工头的工地列表为空就以工头进入APP
                                intent.putExtra("isWorker", true);
                            }
                        } else {
                            intent.putExtra("isWorker", true);
                        }
                        startActivity(intent);
                        finish();
                    }
                });
    }

    private void updateEquipment(String workerId, String deviceId, String token) {
        // Reports the worker ID and push device ID with the bearer token; both callbacks are
        // empty, so the result is ignored and nothing is retried.
        String updateEquipmentBeanString = new Gson().toJson(new UpdateEquipmentParamModel(workerId, deviceId));
        Log.e("updateEquipment", "updateEquipment  :  " + updateEquipmentBeanString);
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.updateEquipment))
                .content(updateEquipmentBeanString).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    private void getProjectListByUser(final String token) {
        // Reads the ID card fields that requestLogin has just stored rather than taking them as
        // arguments; an absent entry is sent as an empty parameter.
        final SharedPreferences setting = getSharedPreferences("loginInfo", MODE_PRIVATE);
        String idCardType = setting.getString("idCardType", "");
        String idCardNumber = setting.getString("idCardNumber", "");
        OkHttpUtils.get()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectListByPersonId))
                .addParams("idCardType", idCardType)
                .addParams("idCardNumber", idCardNumber)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        ProjectListModel projectListModel = new Gson().fromJson(response, ProjectListModel.class);

                        // The raw response is saved under "projectListJson" on every response,
                        // whatever its code, and committed before the first project is looked at.
                        SharedPreferences.Editor editor = getSharedPreferences("projectInfo", MODE_PRIVATE).edit();
                        editor.putString("projectListJson", response);
                        editor.commit();

                        // With at least one project, the first becomes the current one: its code,
                        // name, status, radius and coordinates are stored, the decimals narrowed
                        // to float, and committed again. An empty or null list leaves earlier
                        // current-project keys as they were.
                        if (projectListModel.getData() != null && projectListModel.getData().size() > 0) {
                            editor.putString("projectCode", projectListModel.getData().get(0).getProjectCode());
                            editor.putString("projectName", projectListModel.getData().get(0).getProjectName());
                            editor.putInt("projectStatus", projectListModel.getData().get(0).getProjectStatus());
                            editor.putFloat("radius", (float) projectListModel.getData().get(0).getRadius());
                            editor.putFloat("lng", projectListModel.getData().get(0).getLng().floatValue());
                            editor.putFloat("lat", projectListModel.getData().get(0).getLat().floatValue());
                            editor.commit();
                        }
                    }
                });
    }

    /**
     * 下载 apk 文件
     */
    public void downloadApkFile(String url, String versionName) {
        // When BGAUpgradeUtil already holds an APK for this version name, the method returns at
        // once, with no dialog shown and no install started here.
        if (BGAUpgradeUtil.isApkFileDownloaded(versionName)) {
            return;
        }

        // The dialog opens in onStart and closes on completion or error, with the progress
        // subscription from onCreate updating it in between; a non-null file emitted in onNext is
        // handed to the installer.
        BGAUpgradeUtil.downloadApkFile(url, versionName)
                .subscribe(new Subscriber<File>() {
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
                        ToastUtils.showShort(SplashActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(File file) {
                        if (file != null) {
                            BGAUpgradeUtil.installApk(file);
                        }
                    }
                });
    }

    private void showDownloadingDialog() {
        // One dialog instance is reused across downloads.
        if (mDownloadingDialog == null) {
            mDownloadingDialog = new DownloadingDialog(this);
        }
        mDownloadingDialog.show();
    }

    private void dismissDownloadingDialog() {
        if (mDownloadingDialog != null) {
            mDownloadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the update prompt if it was ever created, drops the pending authLogin decision
        // and stops the progress subscription, so none of them outlives the activity.
        if (updateAppPopWindow != null) {
            updateAppPopWindow.dissmiss();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mDownloadProgressSubscription != null) {
            mDownloadProgressSubscription.unsubscribe();
        }
    }
}
