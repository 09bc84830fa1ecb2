/*
 * Lets the logged-in user set a new password using a verification code requested for the phone
 * number stored in the loginInfo preferences. initData binds the views and reads that number.
 * initEvents then attaches handlers that use those views, so initData must have run first. A
 * successful code request stores the server's codeId and starts a 60-second countdown on the
 * request button. Submitting checks the fields, then sends the phone number, the MD5 of the new
 * password, codeId and the typed code. On success it clears the stored login info and opens the
 * login screen.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.activity.LoginActivity;
import com.mivator.labor.client.common.logic.CommonLogic;
import com.mivator.labor.client.common.model.AuthCodeModel;
import com.mivator.labor.client.common.model.RequestAuthCodeParamModel;
import com.mivator.labor.client.common.model.UpdatePasswordModel;
import com.mivator.labor.client.common.model.UpdatePasswordParamModel;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.mvp.presenter.SettingPresenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChangePassWordFirstActivity extends BaseActivity {
    private TextView getCode;
    private TextView phoneNumber;
    private TextView summit;
    private EditText checkCode;
    private EditText newPassWord;
    private EditText newPassWordAgain;
    private ImageView clean;
    private String accountPhone;
    /**
     * Stays empty until a code request succeeds. It is then sent with the password update
     * alongside the typed code.
     */
    private String codeId = "";
    private TitleBarView titleBarView;
    /**
     * Holds the running countdown so onDestroy can stop it. Each successful code request replaces
     * it.
     */
    private Subscription countDownSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_first);
    }

    @Override
    protected void onDestroy() {
        // The countdown posts to the main thread every second. Unsubscribing stops those updates
        // from touching views after the screen is gone.
        if (countDownSubscription != null) {
            countDownSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void initEvents() {
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps can't send several requests. It is enabled
                // again on a failed request or when the countdown completes.
                getCode.setEnabled(false);
                requestAuthCode(accountPhone);
            }
        });
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode.setText("");
            }
        });
        summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInformation()) {
                    updatePassword();
                }
            }
        });

        // One shared watcher sits on all three fields, so an edit to any of them rechecks all
        // three.
        checkCode.addTextChangedListener(textWatcher);
        newPassWord.addTextChangedListener(textWatcher);
        newPassWordAgain.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The submit button turns blue only when all three fields have non-blank text after
            // trimming. This is only a visual cue: checkInformation still runs on every click,
            // whatever the colour.
            if(checkCode.getText().toString().trim().length() > 0 && newPassWord.getText().toString().trim().length() > 0
                    && newPassWordAgain.getText().toString().trim().length() > 0){
                summit.setBackground(getResources().getDrawable(R.drawable.common_blue_btn_background));
            }else{
                summit.setBackground(getResources().getDrawable(R.drawable.common_gray_btn_background));
            }
        }
    };

    /**
     * Checks the trimmed inputs in order: code, new password, confirmation, then whether the two
     * passwords match. It toasts the first failure and returns false so no request is sent.
     * Because of trimming, a password of only spaces counts as empty, and " abc" matches "abc".
     */
    private boolean checkInformation() {
        String code = checkCode.getText().toString().trim();
        if ("".equals(code)) {
            ToastUtils.showShort(activity, "验证码不能为空");
            return false;
        }
        String password = newPassWord.getText().toString().trim();
        if ("".equals(password)) {
            ToastUtils.showShort(activity, "新密码不能为空");
            return false;
        }
        String secondPassword = newPassWordAgain.getText().toString().trim();
        if ("".equals(secondPassword)) {
            ToastUtils.showShort(activity, "确认密码不能为空");
            return false;
        }
        if (!password.equals(secondPassword)) {
            ToastUtils.showShort(activity, "两次密码不一致");
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        phoneNumber = (TextView) findViewById(R.id.account_phone_number);
        // If the accountPhone key is missing, the result is an empty string, which is shown after
        // the prefix and sent as-is in both requests.
        SharedPreferences preferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        accountPhone = preferences.getString("accountPhone", "");
        phoneNumber.setText(getResources().getString(R.string.activity_change_password_add_86) + "  " + accountPhone);
        checkCode = (EditText) findViewById(R.id.change_check_code);
        getCode = (TextView) findViewById(R.id.get_check_code);
        titleBarView = (TitleBarView) findViewById(R.id.change_password_last_titleBar);
        clean = (ImageView) findViewById(R.id.clean_code);
        newPassWord = (EditText) findViewById(R.id.new_pass_word);
        newPassWordAgain = (EditText) findViewById(R.id.new_pass_word_again);
        summit = (TextView) findViewById(R.id.summit);
    }

    /**
     * 获取验证码
     */
    private void requestAuthCode(String phoneNumber) {
        // Posts a JSON body with the phone number and the constant 1 to requestURL plus sendCode.
        // A response code of 200 stores codeId and starts the countdown. Any other code enables
        // the button again and shows the server's message.
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.sendCode))
                .content(new Gson().toJson(new RequestAuthCodeParamModel(phoneNumber, 1)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getCode.setEnabled(true);
                        ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AuthCodeModel authCodeModel = new Gson().fromJson(response, AuthCodeModel.class);
                        if (200 == authCodeModel.getCode()) {
                            codeId = authCodeModel.getData().getCodeId();
                            authCodeCountDown();
                        } else {
                            getCode.setEnabled(true);
                            ToastUtils.showShort(getApplicationContext(), authCodeModel.getMessage());
                        }
                    }
                });
    }

    /**
     * interval emits 0, 1, ..., 59 one second apart, and take(60) completes after the sixtieth
     * value, so the mapped values run from 60 down to 1. The label reads (60s) about one second
     * after success and (1s) just before completion.
     */
    private void authCodeCountDown() {
        countDownSubscription = Observable
                .interval(1, TimeUnit.SECONDS)
                .take(60)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return 60 - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        // After the last tick the button is restored to blue, enabled, with the
                        // plain retry label.
                        getCode.setTextColor(getResources().getColor(R.color.blue));
                        getCode.setEnabled(true);
                        getCode.setText("重新获取");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // On each tick the button is greyed and kept disabled while showing the
                        // seconds left.
                        getCode.setTextColor(getResources().getColor(R.color.gray_66));
                        getCode.setEnabled(false);
                        getCode.setText("重新获取" + "(" + aLong + "s)");
                    }
                });
    }

    /** 修改密码*/
    private void updatePassword() {
        // Both callbacks close this dialog before doing anything else.
        showDialog();
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.updatePassword))
                .content(new Gson().toJson(new UpdatePasswordParamModel(accountPhone, new CommonLogic().getMD5(newPassWordAgain.getText().toString().trim()), codeId, checkCode.getText().toString().trim())))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        UpdatePasswordModel model = new Gson().fromJson(response, UpdatePasswordModel.class);
                        if (200 == model.getCode()) {
                            showToast("密码修改成功");
                            finish();
                            //保存密码
                            SharedPreferences.Editor editor = getSharedPreferences("loginInfo", MODE_PRIVATE).edit();
                            // Stores the trimmed new password under commonLoginPassword.
                            editor.putString("commonLoginPassword", newPassWord.getText().toString().trim());
                            editor.apply();
                            if (null != editor) {
                                // clear() removes every entry in loginInfo, including the one just
                                // written, so the user must log in again. Afterwards the analytics
                                // profile is signed off, the login screen opens, and a
                                // FinishMessageEvent with "finish" is posted on the default
                                // EventBus for any subscribed screen.
                                editor.clear().apply();
                                //umeng 退出账号统计
                                MobclickAgent.onProfileSignOff();
                                Intent loginIntent = new Intent(ChangePassWordFirstActivity.this.activity, LoginActivity.class);
                                startActivity(loginIntent);
                                finish();
                                EventBus.getDefault().post(new SettingPresenter.FinishMessageEvent("finish"));
                            }
                        } else {
                            // Any code other than 200 keeps this screen open and shows the
                            // server's message.
                            ToastUtils.showShort(getApplicationContext(), model.getMessage());
                        }
                    }
                });
    }

    private void showToast(String message) {
        // Builds a custom toast from the change_success_toast layout, centered with pixel offsets
        // of 12 and 20.
        View layout = getLayoutInflater().inflate(R.layout.change_success_toast, null);
        TextView mainTextView = (TextView) layout.findViewById(R.id.success_message);
        mainTextView.setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
