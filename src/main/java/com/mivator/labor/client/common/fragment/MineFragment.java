/*
 * Shows the signed-in worker's own profile tab: cached profile values from the "loginInfo"
 * SharedPreferences fill the views, and the tab routes into the profile, settings, resume,
 * collection, application, helmet and face-entry screens. onStart runs initData and then
 * initEvent. Pull-to-refresh, any MessageEvent on the default EventBus, or a successful face-entry
 * result calls loginAction. loginAction logs in again, rewrites the cache and views, stores the
 * first project into "projectInfo" and reports the push device id. Unverified users can photograph
 * an ID card front, which is recognised by OCR and passed to AddNewPersonActivity together with a
 * cropped portrait. Verified users can take or pick a qualification photo, which is uploaded and
 * then registered through addCertifications.
 */
package com.mivator.labor.client.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nanchen.compresshelper.CompressHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivator.labor.client.MyApplication;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.HelmetListActivity;
import com.mivator.labor.client.common.logic.CommonLogic;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.mivator.labor.client.common.model.FileUploadModel;
import com.mivator.labor.client.common.model.LoginBean;
import com.mivator.labor.client.common.model.ProjectListModel;
import com.mivator.labor.client.common.model.UpdateEquipmentParamModel;
import com.mivator.labor.client.common.utils.FileUtil;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.MessageEvent;
import com.mivator.labor.client.common.utils.PhotoBitmapUtil;
import com.mivator.labor.client.common.utils.SystemUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.activity.job.AllMyResumeActivity;
import com.mivator.labor.client.labor.activity.job.MyApplyActivity;
import com.mivator.labor.client.labor.activity.job.MyCollectionActivity;
import com.mivator.labor.client.labor.activity.mine.AddNewPersonActivity;
import com.mivator.labor.client.labor.activity.mine.CameraPreviewActivity;
import com.mivator.labor.client.labor.activity.mine.PersonalInformationDetailActivity;
import com.mivator.labor.client.labor.activity.mine.SelectLocationPhotoActivity;
import com.mivator.labor.client.labor.model.mine.CertificationsParamModel;
import com.mivator.labor.client.labor.model.mine.IdCardMessageEvent;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;
import com.mivator.labor.client.mvp.view.activity.NewSettingActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static android.content.Context.MODE_PRIVATE;

/**
 * A progress dialog is opened at the top of onActivityResult and stays open across the chained
 * network calls. It is closed by whichever branch or callback ends the chain, so any new branch
 * must close it too.
 */
public class MineFragment extends BaseFragment {

    /**
     * Root view inflated once and reused when the fragment's view is recreated, so the views bound
     * to it keep their state.
     */
    private View view;

    ImageView headImage;
    TextView name, tel, isAuth, isFace;
    RelativeLayout qualificationCertificate, faceInput, setting;
    RelativeLayout myResumeLayout, myCollectionLayout, myApplicationLayout;

    /**
     * isAuthFlag holds the real-name status: "1" and "2" both count as verified. The click
     * listeners read it at click time, initData and loginAction assign it, and initEvent reads it
     * once to decide whether authRl gets its camera listener. nameStr and passwordStr are loaded
     * in loginAction and written back unchanged after a successful login.
     */
    private String isAuthFlag, isFaceFlag, nameStr, passwordStr;
    /**
     * Filled by initData from "loginInfo". token goes into the Bearer header of the upload and
     * certification requests, and idCardType and idCardNumber are sent with addCertifications.
     */
    private String accountPhone, workerName, token, userId, image, idCardType, idCardNumber;

    //拍照
    private Uri imageUri;

    /**
     * Its refresh listener calls loginAction, and both login callbacks finish the refresh only
     * while it is actually refreshing.
     */
    SmartRefreshLayout refreshLayout;
    /**
     * arrow is hidden and vImage switches icon once the account is verified, in both initData and
     * loginAction.
     */
    ImageView arrow, vImage;
    /**
     * authRl only gets a click listener in initEvent when the account is unverified, and
     * loginAction removes it as soon as a login reports the account verified.
     */
    RelativeLayout authRl, helmetLayout;
    TextView authText;

    /**
     * The cached root view may still be attached to the container of a previous view creation.
     * Returning a view that already has a parent makes the fragment manager throw when adding it,
     * hence the removal below.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        //缓存的rootView需要判断是否已经被加过parent，
        //如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding runs on every call, including when the cached view is returned again.
        ButterKnife.bind(this, view);
        // Restores the camera output Uri so that the result for request 105 can still open the
        // file the camera wrote, even after the fragment was recreated while the camera app was in
        // front.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }

        // Runs on every view creation: the OCR camera helper is initialised and an OCR access
        // token is requested before any ID card photo is taken.
        checkBaiduToken();
        return view;
    }

    /**
     * Saves imageUri because the camera app writes to it while this fragment may be destroyed;
     * onCreateView reads it back under the same key.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    /**
     * Initialises native quality control for the OCR camera using the license held by the OCR
     * singleton. Failures are only logged. Token initialisation starts immediately afterwards and
     * does not wait for this callback.
     */
    private void checkBaiduToken() {
        CameraNativeHelper.init(mActivity, OCR.getInstance(getContext()).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        // Codes 10, 11 and 12 get a descriptive text (the native library failed to
                        // load, or quality-control authorisation failed). Any other code is logged
                        // as its number, so 13 logs "13".
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        Log.i("onError", "本地质量控制初始化错误，错误原因： " + msg);
                    }
                });
        initAccessTokenWithAkSk();
    }

    /**
     * initData must run before initEvent because initEvent decides from isAuthFlag whether authRl
     * gets its listener. Both run on every start, and each setOnClickListener replaces the
     * previous listener instead of adding another.
     */
    @Override
    public void onStart() {
        super.onStart();
        initData();
        initEvent();
    }

    /**
     * Requests an OCR access token from the key pair. Success is only logged and errors only print
     * a stack trace. recIDCard later calls recognition on the same OCR singleton.
     */
    private void initAccessTokenWithAkSk() {
        OCR.getInstance(mActivity).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
                    @Override
                    public void onResult(AccessToken result) {
                        Log.i("token", "token  onResult");
                    }

                    @Override
                    public void onError(OCRError error) {
                        error.printStackTrace();
                    }
                },
                mActivity, "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    /**
     * Any MessageEvent posted to the default bus triggers a fresh login. Delivery happens only
     * between the registration in initData and the unregistration in onDestroyView.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        loginAction();
    }

    /**
     * Logs in with the credentials stored in "loginInfo". The JSON body carries the account, the
     * MD5 of the stored password and userType 0. For account abc the body reads
     * {"account":"abc","password":"<md5 of password>","userType":0}, with the newlines shown in
     * the code between fields.
     */
    private void loginAction() {

        SharedPreferences settings = mActivity.getSharedPreferences("loginInfo", MODE_PRIVATE);
        nameStr = settings.getString("commonLoginName", "");
        passwordStr = settings.getString("commonLoginPassword", "");

        OkHttpUtils
                .postString()
                .tag(this)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.login))
                .content("{\"account\":" + new Gson().toJson(nameStr) + ",\n" + "\"password\":" + "\"" + new CommonLogic().getMD5(passwordStr) + "\"" + ",\n" + "\"userType\":" + 0 + "}")
                .build()
                .execute(new StringCallback() {
                    // This may be the end of the chain started by face-entry result 107, so the
                    // dialog is closed here as well as the pull refresh.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The refresh spinner is stopped before parsing, whatever the response
                        // code.
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        LoginBean bean = new Gson().fromJson(response, LoginBean.class);
                        // Only code 200 updates anything. Any other code just closes the dialog,
                        // leaving the cached values and the views as they were.
                        if (200 == bean.getCode()) {

                            // Every profile field and the new token are written back to
                            // "loginInfo". apply() updates the in-memory preferences at once, so
                            // getProjectListByUser below already reads the new id card values.
                            SharedPreferences settings = mActivity.getSharedPreferences("loginInfo", MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("commonLoginName", nameStr);
                            editor.putString("commonLoginPassword", passwordStr);
                            editor.putString("userId", bean.getData().getId());
                            editor.putString("accountName", bean.getData().getAccountName());
                            editor.putString("accountPhone", bean.getData().getAccountPhone());
                            editor.putString("workerName", bean.getData().getWorkerName());
                            editor.putString("headImage", bean.getData().getHeadImage());
                            editor.putString("isAuth", bean.getData().getIsAuth());
                            editor.putString("isFace", bean.getData().getIsFace());
                            editor.putString("gender", bean.getData().getGender());
                            editor.putString("idCardType", bean.getData().getIdCardType());
                            editor.putString("idCardNumber", bean.getData().getIdCardNumber());
                            editor.putString("token", bean.getToken());
                            editor.putString("sourceType", bean.getData().getSourceType());
                            editor.apply();

                            // Uses the freshly returned token rather than the field, which still
                            // holds the value from initData.
                            getProjectListByUser(bean.getToken());
                            // The head image URL is the photoHead resource prefix followed by the
                            // server-relative path. A failed load shows the default head, and a
                            // circular transform is applied either way.
                            Glide
                                    .with(mActivity)
                                    .load(getResources().getString(R.string.photoHead) + bean.getData().getHeadImage())
                                    .error(R.mipmap.default_head)
                                    .transform(new GlideCircleTransform(mActivity))
                                    .into(headImage);
                            name.setText(bean.getData().getWorkerName());
                            tel.setText(bean.getData().getAccountPhone());
                            // Values other than "1" or "0" leave the face text as it was, whereas
                            // initData shows "not entered" for them.
                            if ("1".equals(bean.getData().getIsFace())) {
                                isFace.setText("已录入");
                            } else if ("0".equals(bean.getData().getIsFace())) {
                                isFace.setText("未录入");
                            }
                            //实名认证状态为1或2时视为已认证
                            isAuthFlag = bean.getData().getIsAuth();
                            // For a verified account, removing authRl's listener stops taps from
                            // opening the ID card camera. The else branch does not attach a
                            // listener; authRl keeps whatever initEvent set.
                            if ("1".equals(isAuthFlag) || "2".equals(isAuthFlag)) {
                                isAuth.setText("已认证");
                                arrow.setVisibility(View.GONE);
                                vImage.setImageResource(R.mipmap.auth_white);
                                authRl.setOnClickListener(null);
                            } else {
                                isAuth.setText("未认证");
                                arrow.setVisibility(View.VISIBLE);
                                vImage.setImageResource(R.mipmap.unverified);
                            }

                            // Reports the push service's device id together with the account id
                            // returned by this login.
                            String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
                            updateEquipment(bean.getData().getId(), deviceId, bean.getToken());
                        } else {
                            closeDialog();
                        }

                    }
                });
    }

    /**
     * Sends the account id and device code as JSON built from UpdateEquipmentParamModel. Both
     * callbacks are empty, so the result is ignored and no dialog is involved. This request has no
     * tag, so onPause does not cancel it.
     */
    private void updateEquipment(String employeeAccountId, String equipmentCode, String token) {

        UpdateEquipmentParamModel paramModel = new UpdateEquipmentParamModel(employeeAccountId, equipmentCode);
        final String paramJson = new Gson().toJson(paramModel);
        Log.e("updateEquipment", "updateEquipment  :  " + paramJson);

        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.updateEquipment))
                .content(paramJson)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {


                    }
                });
    }

    /**
     * 获取所有当前用户的工程并使用第一个工程
     */
    private void getProjectListByUser(String token) {

        // Reads the id card values just written by loginAction; they become the query parameters
        // of the project lookup.
        SharedPreferences settings = mActivity.getSharedPreferences("loginInfo", MODE_PRIVATE);
        String idCardType = settings.getString("idCardType", "");
        String idCardNumber = settings.getString("idCardNumber", "");

        // Both callbacks close this dialog.
        showDialog();
        OkHttpUtils
                .get()
                .tag(this)
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectListByPersonId))
                .addParams("idCardType", idCardType)
                .addParams("idCardNumber", idCardNumber)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        closeDialog();
                        ProjectListModel model = new Gson().fromJson(response, ProjectListModel.class);

                        // The raw response is stored as projectListJson before the list is
                        // checked, so it is overwritten even when the list is empty or null.
                        SharedPreferences settings = mActivity.getSharedPreferences("projectInfo", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("projectListJson", response);
                        editor.commit();
                        // Only the first project is stored. When the list is null or empty, the
                        // previous projectCode, name, status, radius and coordinates stay in
                        // place.
                        if (model.getData() != null) {
                            if (model.getData().size() > 0) {
                                editor.putString("projectCode", model.getData().get(0).getProjectCode());
                                editor.putString("projectName", model.getData().get(0).getProjectName());
                                editor.putInt("projectStatus", model.getData().get(0).getProjectStatus());
                                // The double values are narrowed to float, so a radius of 150.5 is
                                // stored as 150.5f, and coordinates lose precision beyond float
                                // range.
                                editor.putFloat("radius", (float) model.getData().get(0).getRadius());
                                editor.putFloat("lng", model.getData().get(0).getLng().floatValue());
                                editor.putFloat("lat", model.getData().get(0).getLat().floatValue());
                                editor.commit();
                            }
                        }
                    }
                });
    }

    /**
     * Every listener except authRl's checks isAuthFlag when clicked, so a later loginAction takes
     * effect without rewiring. authRl's listener is decided once, here.
     */
    private void initEvent() {
        qualificationCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //实名认证状态为1或2时视为已认证
                if ("1".equals(isAuthFlag) || "2".equals(isAuthFlag)) {
                    showTakePhotoPopWindow();
                } else {
                    ToastUtils.showShort(mActivity, "请先进行实名认证");
                }
            }
        });

        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userId and isAuthFlag are read when the click happens, so the detail screen sees
                // the values from the latest initData or login.
                Intent intent = new Intent(mActivity, PersonalInformationDetailActivity.class);
                intent.putExtra("id", userId);
                intent.putExtra("isAuth", isAuthFlag);
                startActivity(intent);
            }
        });

        // The refresh ends in loginAction's callbacks, not here.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loginAction();
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, NewSettingActivity.class);
                startActivity(intent);
            }
        });

        //未认证时点击进入身份证拍照识别
        if (!"1".equals(isAuthFlag) && !"2".equals(isAuthFlag)) {
            // The camera writes the front of the ID card to FileUtil's save file, with native
            // quality control and manual capture enabled. onActivityResult derives the same path
            // from FileUtil for REQUEST_CODE_CAMERA instead of reading it from the result.
            authRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, CameraActivity.class);
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtil.getSaveFile(MyApplication.getApplication()).getAbsolutePath());
                    intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                            true);
                    intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                            true);
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                            CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                }
            });
        }

        faceInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //实名认证状态为1或2时视为已认证
                if ("1".equals(isAuthFlag) || "2".equals(isAuthFlag)) {
                    Intent intent = new Intent(mActivity, CameraPreviewActivity.class);
                    startActivityForResult(intent, 107);
                } else {
                    ToastUtils.showShort(mActivity.getApplicationContext(), "您暂未实名认证，请先完成实名认证");
                }
            }
        });

        myResumeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AllMyResumeActivity.class);
                startActivity(intent);
            }
        });

        myCollectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MyCollectionActivity.class);
                startActivity(intent);
            }
        });

        myApplicationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MyApplyActivity.class);
                startActivity(intent);
            }
        });

        helmetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, HelmetListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The isRegistered guard matters because initData runs on every onStart and EventBus throws
     * when an object registers twice. onDestroyView undoes the registration.
     */
    private void initData() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Loads the cached profile written by loginAction. Every later network call here uses the
        // token and id card values read at this point.
        SharedPreferences settings = mActivity.getSharedPreferences("loginInfo", MODE_PRIVATE);
        isAuthFlag = settings.getString("isAuth", "");
        userId = settings.getString("userId", "");
        isFaceFlag = settings.getString("isFace", "");
        workerName = settings.getString("workerName", "");
        accountPhone = settings.getString("accountPhone", "");
        image = settings.getString("headImage", "");
        token = settings.getString("token", "");
        idCardType = settings.getString("idCardType", "");
        idCardNumber = settings.getString("idCardNumber", "");

        Glide
                .with(mActivity)
                .load(getResources().getString(R.string.photoHead) + image)
                .error(R.mipmap.default_head)
                .transform(new GlideCircleTransform(mActivity))
                .into(headImage);

        name.setText(workerName);
        tel.setText(accountPhone);

        //实名认证状态为1或2时视为已认证
        if ("1".equals(isAuthFlag) || "2".equals(isAuthFlag)) {
            isAuth.setText("已认证");
            arrow.setVisibility(View.GONE);
            vImage.setImageResource(R.mipmap.auth_white);
        } else {
            isAuth.setText("未认证");
            arrow.setVisibility(View.VISIBLE);
            vImage.setImageResource(R.mipmap.unverified);
        }

        //是否已录入
        if ("1".equals(isFaceFlag)) {
            isFace.setText("已录入");
        } else if ("0".equals(isFaceFlag)) {
            isFace.setText("未录入");
        } else {
            // Any stored value other than "1", including a missing one, shows "not entered".
            isFace.setText("未录入");
        }
    }

    // 图片录入身份证
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    /**
     * Request code used by authRl's ID card camera launch; onActivityResult matches on it.
     */
    private static final int REQUEST_CODE_CAMERA = 102;

    /**
     * Both values are computed once, when the class loads. recIDCard saves cropped portraits under
     * picCachePath.
     */
    private static File SDCardRoot = Environment.getExternalStorageDirectory();
    private static String picCachePath = SDCardRoot + "/Labor/imageCache/";


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog is opened before dispatch. Each branch below closes it, either directly or
        // through the callback of the request it starts.
        showDialog();
        // A result whose code is not RESULT_OK fails the combined test and falls through the later
        // checks to the final else.
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == Activity.RESULT_OK) {
            String filePath = getRealPathFromURI(data.getData());
            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
        } else if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == Activity.RESULT_OK) {
            String filePath = getRealPathFromURI(data.getData());
            recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // The content type returned by the camera decides which card side is recognised. The
            // file path is derived again from FileUtil, matching what initEvent passed in.
            if (data != null) {
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                String filePath = FileUtil.getSaveFile(mActivity.getApplicationContext()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                    }
                }
            }
        } else if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                Bitmap cameraBitmap = null;
                try {
                    InputStream inputStream = mActivity.getContentResolver().openInputStream(imageUri);
                    try {
                        cameraBitmap = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }

                    // Only the single device model named here gets a 90 degree rotation before
                    // saving.
                    if ("MI 6".equals(SystemUtils.getSystemModel())) {
                        cameraBitmap = PhotoBitmapUtil.rotaingImageView(90, cameraBitmap);
                    }
                    String imagePathCache = CommonLogic.PHOTO_CACHE_PATH + System.currentTimeMillis() + ".jpg";
                    boolean image = PhotoBitmapUtil.saveBitmap2file(cameraBitmap, imagePathCache);
                    // Scales the saved image down to fit within 720x960 at JPEG quality 80, writes
                    // it as "compressFile" in the public Pictures directory, and returns that
                    // file.
                    File compressedImageFile = new CompressHelper.Builder(mActivity)
                            .setMaxWidth(720)
                            .setMaxHeight(960)
                            .setQuality(80)
                            .setFileName("compressFile")
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(Environment.
                                    getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                            .build()
                            .compressToFile(new File(imagePathCache));
                    // The compressed file is uploaded only if saving the decoded bitmap succeeded;
                    // otherwise the dialog is simply closed.
                    if (image) {
                        upLoadFile(compressedImageFile.getPath());
                    } else {
                        closeDialog();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, e.getMessage());
                    closeDialog();
                    ToastUtils.showShort(mActivity.getApplicationContext(), "资质照片上传失败");
                }
            } else {
                closeDialog();
            }
        }

        //选择图片
        else if (requestCode == 106) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns its choice under "imagePath". Only the first entry is
                // uploaded, and an empty list just closes the dialog.
                ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("imagePath");
                LogUtils.e(TAG, stringArrayListExtra.toString());
                if (stringArrayListExtra.size() > 0) {
                    final String cover = stringArrayListExtra.get(0);
                    upLoadFile(cover);
                } else {
                    closeDialog();
                }
            } else {
                closeDialog();
            }
        }

        //人脸录入返回
        else if (requestCode == 107) {
            if (resultCode == Activity.RESULT_OK) {
                // Re-login refreshes the face-entry status. On this path the dialog is closed by
                // the login or project-list callbacks.
                loginAction();
            } else {
                closeDialog();
            }
        } else {
            closeDialog();
        }
    }

    /**
     * Uploads the file as multipart under a millisecond-timestamp name with needCompress=1. On
     * code 200 the first returned path goes to addCertifications, which closes the dialog. Every
     * other outcome closes it here and shows the upload-failed toast.
     */
    private void upLoadFile(String file) {
        String url = getResources().getString(R.string.requestURL) + getResources().getString(R.string.uploadFile);
        OkHttpUtils
                .post()
                .tag(this)
                .addHeader("Authorization", "Bearer " + token)
                .url(url)
                .addParams("needCompress", "1")
                .addFile("file", System.currentTimeMillis() + ".jpg", new File(file))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(mActivity.getApplicationContext(), "资质照片上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        FileUploadModel model = new Gson().fromJson(response, FileUploadModel.class);
                        if (200 == model.getCode()) {
                            addCertifications(model.getData().get(0).getPath());
                        } else {
                            closeDialog();
                            ToastUtils.showShort(mActivity.getApplicationContext(), "资质照片上传失败");
                        }
                    }
                });
    }

    /**
     * 身份证识别
     */
    private void recIDCard(final String idCardSide, String filePath) {

        // The crop below is scaled from the decoded bitmap's real size.
        Bitmap sBitmap = BitmapFactory.decodeFile(filePath);
        LogUtils.e(TAG, "width：" + sBitmap.getWidth() + "Height：" + sBitmap.getHeight());

        int realWidth = sBitmap.getWidth();
        int realHeight = sBitmap.getHeight();

        // 按身份证参考尺寸 972x626 换算头像区域
        float radio = (float) realWidth / (float) 972;
        // Example with a 1944x1252 image: radio is 2.0, newBottom 500, newLeft 1280, and newTop is
        // 1252/626*90 = 180. The portrait is therefore a 500x500 square starting at (1280, 180).
        // The top offset scales with height, while the size and left offset scale with width.
        int newBottom = (int) (radio * 250);
        int newLeft = (int) (radio * 640);
        int newTop = (int) ((float) realHeight / (float) 626 * 90);
        int newRight = newBottom;

        // createBitmap takes x, y, width and height, so newRight and newBottom are used as sizes,
        // not as edges.
        Bitmap headBitmap = Bitmap.createBitmap(sBitmap, newLeft, newTop, newRight, newBottom);

        // The portrait is saved as a PNG named by the MD5 of the current millisecond time, and its
        // path is passed on to AddNewPersonActivity.
        String headImagePath = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".png";
        PhotoBitmapUtil.saveBitmap2file(headBitmap, headImagePath);

        // Recognition runs on the full original file, not the crop, with direction detection on
        // and image quality 20.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide);
        param.setDetectDirection(true);
        param.setImageQuality(20);
        OCR.getInstance(mActivity).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // With a result, each recognised field is added as an extra. If reading a field
                // throws, the error is logged and the activity still starts with the extras added
                // up to that point.
                if (result != null) {
                    Intent intent = new Intent(mActivity, AddNewPersonActivity.class);
                    intent.putExtra("headImage", headImagePath);
                    try {
                        intent.putExtra("name", result.getName().toString());
                        intent.putExtra("address", result.getAddress().toString());
                        intent.putExtra("birthday", result.getBirthday().toString());
                        intent.putExtra("idNumber", result.getIdNumber().toString());
                        intent.putExtra("ethnic", result.getEthnic().toString());
                        intent.putExtra("gender", result.getGender().toString());

                        LogUtils.e(TAG, result.toString());
                    } catch (Exception e) {
                        LogUtils.e(TAG, e.getMessage());
                        closeDialog();
                    }
                    closeDialog();
                    startActivity(intent);
                }
            }

            @Override
            public void onError(OCRError error) {
                LogUtils.e(TAG, error.getMessage());

                closeDialog();
                ToastUtils.showShort(mActivity.getApplicationContext(), "识别失败");
            }
        });
    }

    //选择文件后根据Uri创建真实路径
    private String getRealPathFromURI(Uri contentUri) {
        String result;
        Cursor cursor = mActivity.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    /**
     * 弹出 PopWindows
     */
    private void showTakePhotoPopWindow() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.mine_take_photo_popwindow_layout, null);

        //显示PopupWindow
        final CustomPopWindow photoPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)//显示大小
                .setFocusable(true)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(mActivity.getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);

        contentView.findViewById(R.id.mine_takePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建File对象，用于存储拍照后的图片
                File outputImage = new File(mActivity.getExternalCacheDir(), "image.jpg");
                // image.jpg in the external cache is deleted and recreated, so every capture
                // starts from an empty file.
                if (outputImage.exists()) {
                    outputImage.delete();
                }
                try {
                    outputImage.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(mActivity, "com.mivator.labor.client.fileprovider", outputImage);
                } else {
                    imageUri = Uri.fromFile(outputImage);
                }
                //启动相机程序
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full-size photo to imageUri. onActivityResult reads it for
                // request 105, and onSaveInstanceState keeps it across recreation.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 105);
                photoPopWindow.dissmiss();
            }
        });

        contentView.findViewById(R.id.mine_photoAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent photoIntent = new Intent(mActivity, SelectLocationPhotoActivity.class);
                // The selection comes back as request 106, with the chosen paths under
                // "imagePath".
                startActivityForResult(photoIntent, 106);
                photoPopWindow.dissmiss();
            }
        });

        //取消
        contentView.findViewById(R.id.mine_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopWindow.dissmiss();
            }
        });
    }

    /**
     * Registers the uploaded path together with the id card type and number loaded in initData.
     * Both callbacks close the dialog that has been open since onActivityResult, and the response
     * code is read through FileUploadModel.
     */
    private void addCertifications(String path) {
        String url = getResources().getString(R.string.requestURL) + getResources().getString(R.string.addCertifications);
        CertificationsParamModel certificationsParamModel = new CertificationsParamModel(path, idCardType, idCardNumber);
        Gson gson = new Gson();
        final String paramJson = gson.toJson(certificationsParamModel);
        OkHttpUtils
                .postString()
                .tag(this)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(url)
                .content(paramJson)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(mActivity.getApplicationContext(), "资质照片上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        FileUploadModel model = new Gson().fromJson(response, FileUploadModel.class);
                        if (200 == model.getCode()) {
                            ToastUtils.showShort(mActivity.getApplicationContext(), "资质照片上传成功");
                        } else {
                            ToastUtils.showShort(mActivity.getApplicationContext(), "资质照片上传失败");
                        }
                    }
                });
    }

    /**
     * Undoes the registration made in initData; the next onStart registers again.
     */
    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onIdCardMessageEvent(IdCardMessageEvent event) {
    }

    /**
     * Cancels every request tagged with this fragment (login, project list, upload, certification)
     * so that their callbacks do not run against a paused fragment. The untagged equipment update
     * keeps running.
     */
    @Override
    public void onPause() {
        super.onPause();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Creates the fragment without arguments; all of its state comes from SharedPreferences and
     * the server.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();

        return fragment;
    }

}
