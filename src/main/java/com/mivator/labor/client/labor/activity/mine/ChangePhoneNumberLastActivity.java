/*
 * Lets a logged-in user replace their login phone number: they type a new number, request a
 * verification code for it, then submit the number together with the code. initEvents attaches
 * listeners that use the view fields, so initData must have bound them first. requestAuthCode
 * stores the server's codeId, and updateAccountInfoByIdCard later sends it with the typed code. If
 * the user submits before any code request, the initial empty codeId is sent. On success the
 * stored login data is wiped, LoginActivity is started and an EventBus message is posted so other
 * screens can close.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.activity.LoginActivity;
import com.mivator.labor.client.common.model.AuthCodeModel;
import com.mivator.labor.client.common.model.RequestAuthCodeParamModel;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.mvp.presenter.SettingPresenter;
import com.mivator.labor.client.mvp.util.CheckUtil;
import com.velravex.labor.net.callback.CommonBooleanListener;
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

/**
 * 输入新手机号码界面
 */
public class ChangePhoneNumberLastActivity extends BaseActivity {

    private TitleBarView titleBarView;

    private TextView button;
    private EditText phoneNumber;
    private EditText checkCode;
    private TextView getCode;

    /**
     * Points at the "loginInfo" preferences. The current login name and password are read from
     * here when the change is submitted.
     */
    private SharedPreferences loginSp;
    /**
     * Id of the last verification code the server issued. It starts empty and every successful
     * code request overwrites it, so only the newest code's id is ever submitted.
     */
    private String codeId = "";
    /**
     * Subscription of the running code countdown, released when the screen is destroyed.
     */
    private Subscription countDownSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number_last);
        loginSp = getSharedPreferences("loginInfo", MODE_PRIVATE);
    }

    @Override
    protected void onDestroy() {
        if (countDownSubscription != null) {
            countDownSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void initEvents() {

        // Both fields share one watcher, so after an edit to either field the button colour shows
        // whether both are filled.
        phoneNumber.addTextChangedListener(textWatcher);
        checkCode.addTextChangedListener(textWatcher);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A grey button still receives clicks. canSubmit repeats the non-empty checks and
                // explains by toast why nothing happens.
                if (canSubmit()) {
                    // A missing login name comes back as "". The trimmed new number is non-empty
                    // here, so it never equals "", and the request goes ahead.
                    String account = loginSp.getString("commonLoginName","");
                    String newAccount = phoneNumber.getText().toString().trim();
                    if (account.equals(newAccount)) {
                        ToastUtils.showShort(activity,"新账号不能与原账号一致");
                    } else {
                        updateAccountInfoByIdCard(account, newAccount);
                    }
                }
            }
        });

        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike submission, this value is not trimmed, so CheckUtil.isMobile sees any
                // surrounding spaces exactly as typed.
                String phone = phoneNumber.getText().toString();
                if (CheckUtil.isMobile(phone)) {
                    getCode.setEnabled(false);
                    requestAuthCode(phone);
                } else {
                    ToastUtils.showShort(activity,"请输入正确的手机号");
                }
            }
        });

        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 判断能否提交修改
     */
    private boolean canSubmit() {
        // Input made only of spaces counts as empty once trimmed. The number is checked first, so
        // when both fields are blank only the number's toast appears.
        if ("".equals(phoneNumber.getText().toString().trim())) {
            ToastUtils.showShort(activity, "新手机号码不能为空");
            return false;
        }
        if ("".equals(checkCode.getText().toString().trim())) {
            ToastUtils.showShort(activity, "验证码不能为空");
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        phoneNumber = (EditText) findViewById(R.id.input_phone_number);
        checkCode = (EditText) findViewById(R.id.input_check_code);
        button = (TextView) findViewById(R.id.change_phone_number_button);
        getCode = (TextView) findViewById(R.id.get_check_code);

        titleBarView = (TitleBarView) findViewById(R.id.change_phone_last_titleBar);
    }

    /**
     * Only afterTextChanged does any work. It re-reads both fields instead of using the Editable
     * argument, because either field may have fired it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String strNumber = phoneNumber.getText().toString().trim();
            String strCode = checkCode.getText().toString().trim();
            if (strNumber.length() > 0 && strCode.length() > 0) {
                // The blue background is only a visual cue and does not enable or disable the
                // button.
                button.setBackground(getResources().getDrawable(R.drawable.common_blue_btn_background));
            } else {
                button.setBackground(getResources().getDrawable(R.drawable.common_gray_btn_background));
            }
        }
    };

    private void requestAuthCode(String phoneNumber) {
        // Posts the phone number as JSON, with a fixed second parameter of 0, to the sendCode path
        // appended to the base requestURL.
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.sendCode))
                .content(new Gson().toJson(new RequestAuthCodeParamModel(phoneNumber, 0)))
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
                        // Only code 200 counts as success: the data's codeId is kept and the
                        // resend countdown starts. Any other code shows the server's message
                        // instead.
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
     * 开始验证码倒计时
     */
    private void authCodeCountDown() {
        // interval emits 0 to 59, one value per second. Mapping to 60 - n turns these into 60 down
        // to 1, so the label shows 60s first and 1s last. onCompleted then re-enables the button
        // about 60 seconds after the code arrived.
        countDownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return (60 - aLong);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        getCode.setTextColor(getResources().getColor(R.color.blue));
                        getCode.setEnabled(true);
                        getCode.setText("重新获取");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The button is disabled from the tap until onCompleted.
                        getCode.setTextColor(getResources().getColor(R.color.gray_66));
                        getCode.setEnabled(false);
                        getCode.setText("重新获取" + "(" + aLong + "s)");
                    }
                });
    }

    /**
     * 根据旧的用户名来修改用户信息
     */
    private void updateAccountInfoByIdCard(final String oldAccount, final String newAccount) {
        // The stored password is sent along with the old account. Missing entries become empty
        // strings.
        final String oldPassword = loginSp.getString("commonLoginPassword","");
        // Takes the codeId held at the moment of submitting.
        String codeId = this.codeId;
        String code = checkCode.getText().toString().trim();

        // Both 5*1000 arguments evaluate to 5000. onPrepare shows the progress dialog, and each of
        // the three outcome callbacks closes it.
        mNetWorkerManager.updateAccountInfoByOldAccount(oldAccount, newAccount, oldPassword, codeId, code,
                5*1000, 5*1000, new CommonBooleanListener() {
            @Override
            public void onSuccess() {
                closeDialog();
                showToast("手机号修改成功");
                finish();

                // This editor writes to the same "loginInfo" file that loginSp reads.
                SharedPreferences.Editor loginEditor = getSharedPreferences("loginInfo", MODE_PRIVATE).edit();
                //存储账号信息
                loginEditor.putString("accountPhone", oldAccount);
                //存储登录账号
                loginEditor.putString("commonLoginName", oldAccount);
                loginEditor.apply();

                if (loginEditor != null) {
                    // clear() removes every key in loginInfo, including the two just written, so
                    // no stored name or password is left and the user has to log in again.
                    loginEditor.clear().apply();

                    //友盟统计登出账号
                    MobclickAgent.onProfileSignOff();

                    Intent loginIntent = new Intent(activity,LoginActivity.class);
                    ChangePhoneNumberLastActivity.this.startActivity(loginIntent);

                    finish();
                    // Broadcasts a FinishMessageEvent carrying "finish" on the default EventBus,
                    // so any registered subscriber can react to the ended session.
                    EventBus.getDefault().post(
                            new SettingPresenter.FinishMessageEvent(
                                    "finish"));
                }
            }

            @Override
            public void onPrepare(String s) {
                showDialog();
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showShort(activity,"网络异常，请稍后重试");
            }

            @Override
            public void onFail(String s) {
                closeDialog();
                ToastUtils.showShort(activity,s);
            }
        });
    }

    /**
     * Shows the message in a toast built from the change_success_toast layout. The toast is
     * centred on screen with offsets of x 12 and y 20.
     */
    private void showToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.change_success_toast,null);

        TextView text = (TextView) layout.findViewById(R.id.success_message);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER,12,20);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);

        toast.show();
    }
}
