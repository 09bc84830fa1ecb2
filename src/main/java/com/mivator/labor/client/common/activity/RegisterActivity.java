/*
 * Registers an account with phone number, SMS code and password. Tapping the code button checks
 * the phone length, then posts a send-code request; a 200 reply stores the returned codeId and
 * starts a 60-second countdown that keeps the button disabled. Submitting runs local checks, then
 * posts the account, hashed password, codeId and code; on 200 it sets the isFirstRegister flag and
 * opens the login screen with the phone and plain password. onDestroy stops any running countdown.
 */
package com.mivator.labor.client.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.logic.CommonLogic;
import com.mivator.labor.client.common.model.AuthCodeModel;
import com.mivator.labor.client.common.model.RequestAuthCodeParamModel;
import com.mivator.labor.client.common.model.UpdatePasswordModel;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.velravex.labor.net.cmd.BaseNetRequestCmd;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/*
 * 注册：手机号+短信验证码+密码，同意隐私政策后提交；成功后标记首次注册，带着手机号和密码回到登录页自动登录
 * */
public class RegisterActivity extends BaseActivity {

    private TitleBarView titleBar;
    private EditText phone;
    private EditText authCode;
    private Button authCodeBtn;
    private EditText password;
    private CheckBox agree;
    private TextView privacy;
    private Button confirm;
    /**
     * Filled only by a successful send-code reply; until then it is empty and register sends it as
     * it is.
     */
    private String codeId = "";
    /**
     * Held so onDestroy can cancel the countdown if the screen closes before it ends.
     */
    private Subscription countDownSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        titleBar = (TitleBarView) findViewById(R.id.register_titleBar);
        phone = (EditText) findViewById(R.id.register_phone);
        authCode = (EditText) findViewById(R.id.register_authCode);
        authCodeBtn = (Button) findViewById(R.id.register_authCode_btn);
        password = (EditText) findViewById(R.id.register_password);
        agree = (CheckBox) findViewById(R.id.register_agree);
        privacy = (TextView) findViewById(R.id.register_privacy);
        confirm = (Button) findViewById(R.id.register_submit);
        titleBar.setTitleText("注册");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens the login screen explicitly and then finishes, rather than just
                // leaving this screen.
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, PrivacyPolicyActivity.class));
            }
        });
        authCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the trimmed length is checked here: any 11 characters pass.
                if (phone.getText().toString().trim().length() != 11) {
                    ToastUtils.showShort(getApplicationContext(), "请输入正确的手机号");
                } else {
                    requestAuthCode();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and the first failure shows its toast: blanks first, then
                // phone length, then a password of at least 6 trimmed characters, then the policy
                // box. For example a filled form with a 10-digit phone shows "手机号长度有误" even if the
                // box is unchecked.
                if (phone.getText().toString().trim().isEmpty() || authCode.getText().toString().trim().isEmpty()
                        || password.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort(getApplicationContext(), "信息填写不完整");
                } else if (phone.getText().toString().trim().length() != 11) {
                    ToastUtils.showShort(getApplicationContext(), "手机号长度有误");
                } else if (password.getText().toString().trim().length() < 6) {
                    ToastUtils.showShort(getApplicationContext(), "密码至少6位");
                } else if (!agree.isChecked()) {
                    ToastUtils.showShort(getApplicationContext(), "请先阅读并同意《隐私政策》");
                } else {
                    register();
                }
            }
        });
    }

    /**
     * Posts the trimmed phone and type 0 as JSON to requestURL plus the sendCode path; the dialog
     * opened here is closed in both callbacks.
     */
    private void requestAuthCode() {
        showDialog();
        // 类型0：发给尚未注册的新手机号（同修改手机号）
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.sendCode))
                .content(new Gson().toJson(new RequestAuthCodeParamModel(phone.getText().toString().trim(), 0)))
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
                        AuthCodeModel model = new Gson().fromJson(response, AuthCodeModel.class);
                        // On 200 the codeId is kept for register and the countdown starts; any
                        // other code shows the server's message.
                        if (200 == model.getCode()) {
                            codeId = model.getData().getCodeId();
                            authCodeCountDown();
                        } else {
                            // Concatenating with an empty string turns a null message into the
                            // text "null".
                            ToastUtils.showShort(getApplicationContext(), model.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * Sends the account, the MD5 of the trimmed password from the inherited getMD5, the saved
     * codeId and the typed code to requestURL plus APPPERSONNEL_REGISTER.
     */
    private void register() {
        showDialog();
        // Final copies taken before the request so the success callback hands the same values to
        // the login screen, even if the fields change meanwhile.
        final String phoneStr = phone.getText().toString().trim();
        final String passwordStr = password.getText().toString().trim();
        JsonObject body = new JsonObject();
        body.addProperty("account", phoneStr);
        body.addProperty("password", new CommonLogic().getMD5(passwordStr));
        body.addProperty("codeId", codeId);
        body.addProperty("code", authCode.getText().toString().trim());
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(getResources().getString(R.string.requestURL) + BaseNetRequestCmd.APPPERSONNEL_REGISTER)
                .content(body.toString())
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
                            ToastUtils.showShort(getApplicationContext(), "注册成功");
                            // mSharedUtil comes from the base activity; the flag is stored before
                            // the login screen starts.
                            mSharedUtil.putBoolean("isFirstRegister", true);
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            // The login screen receives isRegister 1, the phone, and the plain
                            // password rather than its hash.
                            intent.putExtra("isRegister", 1);
                            intent.putExtra("phone", phoneStr);
                            intent.putExtra("password", passwordStr);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showShort(getApplicationContext(), model.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * Disables the button at once, then ticks once a second for 60 ticks. interval emits 0, 1, 2
     * and so on, and map turns each into 60 minus it, so the first tick after one second shows
     * "60秒后获取" and the last, at 60 seconds, shows "1秒后获取"; completion re-enables the button and
     * restores its text.
     */
    private void authCodeCountDown() {
        authCodeBtn.setEnabled(false);
        countDownSubscription = Observable.interval(1, TimeUnit.SECONDS).take(60).map(new Func1<Long, Long>() {
            @Override
            public Long call(Long aLong) {
                return 60 - aLong;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
                authCodeBtn.setEnabled(true);
                authCodeBtn.setText("获取验证码");
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(Long aLong) {
                authCodeBtn.setEnabled(false);
                authCodeBtn.setText(aLong + "秒后获取");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops further ticks from reaching the button after the screen is
        // destroyed; the null check covers a screen where no code was ever requested.
        if (countDownSubscription != null) {
            countDownSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
