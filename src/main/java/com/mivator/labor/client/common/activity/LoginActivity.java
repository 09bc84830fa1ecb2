/*
 * Runs the login screen. It checks the phone number and password typed in, then posts them to the
 * login endpoint, with the password hashed by CommonLogic.getMD5. On a 200 code it saves the
 * account fields and token in the "loginInfo" preferences. It then starts three requests, each
 * sending the token as a Bearer header: the team project lookup, whose answer sets the isWorker
 * extra handed to MainActivity before this screen finishes; the personal project list, cached in
 * "projectInfo" and announced with a LoginSuccessMessage event; and the push device id upload. The
 * ButterKnife fields must be bound in onCreate before any listener or paint call touches them, and
 * runtime permissions are requested once setup ends.
 */
package com.mivator.labor.client.common.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.logic.CommonLogic;
import com.mivator.labor.client.common.model.ClassProjectListModel;
import com.mivator.labor.client.common.model.ClassProjectListParamModel;
import com.mivator.labor.client.common.model.LoginBean;
import com.mivator.labor.client.common.model.LoginSuccessMessage;
import com.mivator.labor.client.common.model.ProjectListModel;
import com.mivator.labor.client.common.model.UpdateEquipmentParamModel;
import com.velravex.labor.net.impl.NetWorkerManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity{

    /**
     * Both edit fields are looked up with findViewById in onCreate, not bound by ButterKnife.
     */
    private EditText nameEditView;
    private EditText passwordEditView;
    /**
     * The ButterKnife-bound fields are package-visible because LoginActivity_ViewBinding assigns
     * them directly.
     */
    @BindView(R.id.login_register)
    TextView register;
    @BindView(R.id.login_forget)
    TextView forget;
    /**
     * The blue or gray background is only a hint; a click always runs the full validation,
     * whatever the colour.
     */
    private Button loginButton;
    /**
     * Holds the raw, untrimmed text read at the last button click.
     */
    private String nameStr;
    private String passwordStr;
    @BindView(R.id.login_password_eye)
    ImageView passwordEye;
    /**
     * True while the password is masked; the eye icon flips it together with the transformation
     * method.
     */
    private boolean isPrivate = true;
    /**
     * One builder is reused by alertText for every message; each show() builds a new dialog from
     * it.
     */
    private AlertDialog.Builder alertDialog;
    /**
     * Holds the permissions that were still missing at the last request.
     */
    private String[] per;
    // 与注册和服务端一致：1开头的11位数字
    public static final String REGEX_MOBILE = "^1\\d{10}$";


    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        // Must run before the underline calls below, which dereference the bound register and
        // forget fields.
        ButterKnife.bind(this);
        alertDialog = new AlertDialog.Builder(this);
        nameEditView = (EditText) findViewById(R.id.login_name);
        passwordEditView = (EditText) findViewById(R.id.login_password);
        // setFlags replaces the paint's whole flag set with the underline flag rather than adding
        // to it.
        register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        forget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );

        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent, and only the value 1 triggers the automatic
        // login with the phone and password extras.
        int isRegister = intent.getIntExtra("isRegister",-1);
        String phone = intent.getStringExtra("phone");
        String password = intent.getStringExtra("password");

        // The request is asynchronous, so the rest of onCreate finishes before any login callback
        // runs.
        if (isRegister == 1) {
            requestLogin(phone,password);
        }
        /**
         * 读取上次登录的用户名、密码
         */
        SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        // An empty default when nothing was saved yet, which leaves the button gray below.
        nameEditView.setText(sharedPreferences.getString("commonLoginName", ""));
        passwordEditView.setText(sharedPreferences.getString("commonLoginPassword",""));

        nameEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("id:", String.valueOf(actionId));
                // Consumes the event only for IME_NULL, for example a hardware Enter key; other
                // actions such as Done fall through to default handling.
                return (actionId == EditorInfo.IME_NULL);
            }
        });

        passwordEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("id:", String.valueOf(actionId));
                return (actionId == EditorInfo.IME_NULL);
            }
        });
        loginButton = (Button) findViewById(R.id.btnLogin);

        // Trimming makes whitespace-only input count as empty, so a field holding "  " keeps the
        // button gray.
        if (nameEditView.getText().toString().trim().length() > 0 && passwordEditView.getText().toString().trim().length() > 0) {
            loginButton.setBackgroundResource(R.drawable.login_btn_blue_bg);
        } else {
            loginButton.setBackgroundResource(R.drawable.login_btn_gray_bg);
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The text is not trimmed here, so a leading space makes the number fail
                // REGEX_MOBILE.
                nameStr = nameEditView.getText().toString();
                passwordStr = passwordEditView.getText().toString();
                // An empty or non-matching number shows an alert and stops before any network
                // call.
                if (nameStr.equals("") || !isMobile(nameStr)) {
                    alertText("", "请输入正确的手机号");
                    return;
                }
                if (passwordStr.equals("")) {
                    alertText("", "请输入登录密码");
                    return;
                }

                requestLogin(nameStr,passwordStr);
            }
        });
        // Listeners are attached after the saved values are filled in, so the initial setText
        // calls do not fire them.
        initEvent();
        requestPermission();
    }

    /**
     * 校验手机号
     */
    private boolean isMobile(String mobiles) {
        // Pattern.matches compiles the expression on each call and needs the whole input to match.
        return Pattern.matches(REGEX_MOBILE, mobiles);
    }

    /*
     * 上传设备号信息
     */
    private void updateEquipment(String userId, String deviceId,String token) {

        Gson gson = new Gson();
        UpdateEquipmentParamModel param = new UpdateEquipmentParamModel(userId,deviceId);
        String json = gson.toJson(param);
        Log.e("updateEquipment","updateEquipment  :  " + json);
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.updateEquipment))
                .content(json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                    }

                    @Override
                    public void onResponse(String result, int arg1) {
                    }
                });
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Both watchers test the same two-field condition, so the button colour follows whichever
     * field changed last.
     */
    private void initEvent(){
        nameEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (nameEditView.getText().toString().trim().length() > 0 && passwordEditView.getText().toString().trim().length() > 0) {
                    loginButton.setBackgroundResource(R.drawable.login_btn_blue_bg);
                } else {
                    loginButton.setBackgroundResource(R.drawable.login_btn_gray_bg);
                }
            }
        });

        passwordEditView.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                if (nameEditView.getText().toString().trim().length() > 0 && passwordEditView.getText().toString().trim().length() > 0) {
                    loginButton.setBackgroundResource(R.drawable.login_btn_blue_bg);
                } else {
                    loginButton.setBackgroundResource(R.drawable.login_btn_gray_bg);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {

            }
        });

        passwordEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPrivate){
                    // HideReturnsTransformationMethod shows the password as plain text;
                    // PasswordTransformationMethod masks it again.
                    passwordEditView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPrivate = false;
                } else {
                    passwordEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPrivate = true;
                }
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
                // Registering finishes this screen, while forgot-password below leaves it on the
                // back stack.
                finish();
            }
        });
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,ForgetPasswordActivity.class));
            }
        });
    }

    /**
     * Shows the progress dialog, posts the JSON login body, and closes the dialog in both
     * callbacks before doing anything else.
     */
    private void requestLogin(final String nameParam, final String passwordParam){
        showDialog();
        // 用Gson拼装请求体，避免账号中的特殊字符破坏JSON
        JsonObject body = new JsonObject();
        body.addProperty("account", nameParam);
        body.addProperty("password", new CommonLogic().getMD5(passwordParam));
        body.addProperty("userType", 0);
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.login))
                .content(body.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError (Call arg0, Exception arg1,int arg2){

                        closeDialog();
                        alertText("", "网络异常，请稍后再试");
                    }

                    @Override
                    public void onResponse(String result, int arg1){
                        closeDialog();
                        Log.e(TAG, result);
                        Gson gson = new Gson();
                        // The whole response is parsed into LoginBean; only code 200 counts as
                        // success, and any other code shows the server's message.
                        LoginBean loginBean = gson.fromJson(result, LoginBean.class);
                        if (200 != loginBean.getCode()) {
                            alertText("", loginBean.getMessage());
                        } else {
                            SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            //将登录人信息参数保存在sharePerferences中
                            editor.putString("commonLoginName", nameParam);
                            // The raw form values are kept under these keys so onCreate can
                            // prefill the fields next time.
                            editor.putString("commonLoginPassword", passwordParam);
                            editor.putString("userId", String.valueOf(loginBean.getData().getId()));
                            editor.putString("accountName", loginBean.getData().getAccountName());
                            editor.putString("accountPhone",loginBean.getData().getAccountPhone());
                            editor.putString("workerName",loginBean.getData().getWorkerName());
                            editor.putString("headImage", loginBean.getData().getHeadImage());
                            editor.putString("isAuth",loginBean.getData().getIsAuth());
                            editor.putString("isFace", loginBean.getData().getIsFace());
                            editor.putString("gender",loginBean.getData().getGender());
                            editor.putString("idCardType",loginBean.getData().getIdCardType());
                            editor.putString("idCardNumber",loginBean.getData().getIdCardNumber());
                            editor.putString("token",loginBean.getToken());
                            editor.putString("sourceType",loginBean.getData().getSourceType());
                            editor.putBoolean("isFirst",false);
                            // apply writes to disk in the background but updates the in-memory
                            // values at once, so getProjectListByUser reads the new idCardType and
                            // idCardNumber straight away.
                            editor.apply();
                            // Called only after the token has been put in the preferences.
                            NetWorkerManager.getInstance(LoginActivity.this).setToken(LoginActivity.this);
                            String idCardType = loginBean.getData().getIdCardType();
                            // A null or empty idCardType sends -1; otherwise the string is parsed,
                            // so "1" sends 1.
                            if (idCardType != null && !"".equals(idCardType)){
                                getProjectListByTeamer(Integer.valueOf(loginBean.getData().getIdCardType()),loginBean.getData().getIdCardNumber(),loginBean.getToken());
                            } else {
                                getProjectListByTeamer(-1,loginBean.getData().getIdCardNumber(),loginBean.getToken());
                            }
                            // The team and personal requests run at the same time; the team
                            // callback finishes this activity, possibly before the personal list
                            // arrives.
                            getProjectListByUser(loginBean.getToken());
                            MobclickAgent.onProfileSignIn(nameParam);
                        /*
                        *  获取设备号信息
                        */
                            String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
                            updateEquipment(loginBean.getData().getId(),deviceId,loginBean.getToken());
                        }

                    }
                });
    }

    /**
     * Chooses the isWorker extra for MainActivity. It is false only when the reply has code 200
     * and at least one item. A failed request, any other code, or a null or empty list gives true.
     * Every path starts MainActivity and finishes this screen.
     */
    private void getProjectListByTeamer(int certType,String certNumber,String token) {
        Gson gson = new Gson();
        ClassProjectListParamModel param = new ClassProjectListParamModel(certType,certNumber);
        String json = gson.toJson(param);
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization","Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectListByTeamer))
                .content(json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.putExtra("isWorker", true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onResponse(String result, int statusCode) {
                        // An error callback and a parsed reply both end in startActivity and
                        // finish, so the user always leaves the login screen here.
                        ClassProjectListModel classProjectListModel = new Gson().fromJson(result, ClassProjectListModel.class);

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        if (200 == classProjectListModel.getCode()) {
                            if (classProjectListModel.getData() != null &&classProjectListModel.getData().size() > 0) {
                                intent.putExtra("isWorker", false);
                            } else { //无班组信息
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

    /**
     * Sends the id card type and number saved just before, with empty strings as defaults, as
     * query parameters of a GET request.
     */
    private void getProjectListByUser(String token){
        SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        String idCardType = sharedPreferences.getString("idCardType","");
        String idCardNumber = sharedPreferences.getString("idCardNumber","");
        showDialog();
        OkHttpUtils.get().addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectListByPersonId))
                .addParams("idCardType",idCardType)
                .addParams("idCardNumber",idCardNumber)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        closeDialog();
                    }

                    @Override
                    public void onResponse(String result, int statusCode) {
                        Log.e(TAG, result);
                        // The dialog is closed in both callbacks, matching the showDialog call
                        // above.
                        closeDialog();

                        ProjectListModel projectListModel = new Gson().fromJson(result, ProjectListModel.class);

                        SharedPreferences sharedPreferences = getSharedPreferences("projectInfo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The raw list JSON is committed before the event is posted; the first
                        // project's fields are written afterwards.
                        editor.putString("projectListJson", result);
                        editor.commit();

                        EventBus.getDefault().post(new LoginSuccessMessage());
                        // The first project in the list becomes the stored current project; a null
                        // or empty list leaves any earlier project values untouched.
                        if (projectListModel.getData() != null &&projectListModel.getData().size() > 0) {
                            editor.putString("projectCode", projectListModel.getData().get(0).getProjectCode());
                            editor.putString("projectName", projectListModel.getData().get(0).getProjectName());
                            editor.putInt("projectStatus", projectListModel.getData().get(0).getProjectStatus());
                            // Radius, longitude and latitude are narrowed to float because
                            // SharedPreferences has no double type.
                            editor.putFloat("radius",(float) projectListModel.getData().get(0).getRadius());
                            editor.putFloat("lng",projectListModel.getData().get(0).getLng().floatValue());
                            editor.putFloat("lat",projectListModel.getData().get(0).getLat().floatValue());
                            editor.commit();
                        }
                    }
                });
    }

    /**
     * Runs on the UI thread because it is also called from network callbacks.
     */
    private void alertText(final String title, final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定",null)
                        .show();

            }

        });

    }

    /**
     * Request code 1 matches the code used in requestPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1)
        {
            for (int i = 0; i < grantResults.length; i++)
            {
                // 0 is PackageManager.PERMISSION_GRANTED, so granted entries are skipped.
                if (grantResults[i] == 0)
                {
                    continue;
                }
                else
                {
                    // The loop ends at the first denied permission that should show a rationale;
                    // no other step follows in either case.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]))
                    {
                        return;
                    }
                }
            }
        }
    }

    /**
     * 请求权限
     * */
    private void requestPermission() {
        // Seven permissions are checked, covering storage, camera, location and phone state.
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
        };


        List<String> mPermissionList = new ArrayList<>();

        mPermissionList.clear();

        for (int i = 0; i < permissions.length; i++) {
            // Only permissions not yet granted are collected, so on a later launch only the
            // remaining ones are asked for.
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        // When every permission is already granted, no request is made and per keeps its earlier
        // value.
        if (!mPermissionList.isEmpty()) {//请求未授予的权限
            per = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(this, per, 1);
        }

    }


}
