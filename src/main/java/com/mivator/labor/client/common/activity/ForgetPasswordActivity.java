/*
 * Resets a forgotten password in two server calls. Tapping the code button posts the phone number
 * to the send-code endpoint; a successful reply stores the returned codeId and starts a 60-second
 * countdown on that button. Tapping confirm checks the fields locally, then posts the phone, the
 * MD5 of the new password, the stored codeId and the typed code as JSON, and a 200 reply closes
 * the screen. A shared TextWatcher recolours the confirm button as the three inputs fill, and
 * onDestroy stops any running countdown. Each request opens the base class's dialog and closes it
 * in both callbacks.
 */
package com.mivator.labor.client.common.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.logic.CommonLogic;
import com.mivator.labor.client.common.model.AuthCodeModel;
import com.mivator.labor.client.common.model.RequestAuthCodeParamModel;
import com.mivator.labor.client.common.model.UpdatePasswordModel;
import com.mivator.labor.client.common.model.UpdatePasswordParamModel;
import com.mivator.labor.client.common.model.ValidateCodeModel;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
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

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Package-visible so ForgetPasswordActivity_ViewBinding can assign them; they are null until
     * ButterKnife.bind runs in onCreate, and again after unbind.
     */
    EditText phone;
    Button authCodeBtn;
    EditText authCode;
    EditText password;
    Button confirm;
    TitleBarView forgetTitleBar;
    /**
     * Identifier returned by a successful send-code reply; it stays empty until then, and
     * updatePassword sends whatever value it holds when confirm is pressed.
     */
    private String codeId = "";
    /**
     * Built in onCreate and attached to all three inputs in initEvents, so it must already exist
     * when initEvents runs.
     */
    private TextWatcher watcher;
    /**
     * Holds the countdown started by authCodeCountDown so onDestroy can stop it; otherwise the
     * interval would keep posting label updates to the button of a finished screen.
     */
    private Subscription countDownSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Binding must come before anything reads the view fields; the watcher built below only
        // reads them later, when text changes.
        ButterKnife.bind(this);

        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = phone.getText().toString().trim();
                String pwd = password.getText().toString().trim();
                String aCode = authCode.getText().toString().trim();
                Log.i("afterTextChanged", "afterTextChanged   :   " + name);
                if (name.length() > 0 && pwd.length() > 0 && aCode.length() > 0) {
                    confirm.setBackgroundResource(R.drawable.login_btn_blue_bg);
                } else {
                    confirm.setBackgroundResource(R.drawable.login_btn_gray_bg);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Null when no code was requested during this screen's lifetime.
        if (countDownSubscription != null) {
            countDownSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        // One watcher instance can serve all three inputs because its check does not depend on
        // which field changed.
        phone.addTextChangedListener(watcher);
        authCode.addTextChangedListener(watcher);
        password.addTextChangedListener(watcher);
        forgetTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        authCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAuthCode();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: any empty trimmed field shows the incomplete-info toast;
                // otherwise a phone whose trimmed length is not exactly 11 characters is rejected,
                // e.g. a 10-digit number. Only input that passes both checks is sent.
                if (TextUtils.isEmpty(phone.getText().toString().trim()) || TextUtils.isEmpty(password.getText().toString().trim()) || TextUtils.isEmpty(authCode.getText().toString().trim())) {
                    ToastUtils.showShort(ForgetPasswordActivity.this.getApplicationContext(), "信息填写不完整");
                } else if (phone.getText().toString().trim().length() != 11) {
                    ToastUtils.showShort(ForgetPasswordActivity.this.getApplicationContext(), "手机号长度有误");
                } else {
                    updatePassword();
                }
            }
        });
    }

    /**
     * 更新密码
     */
    private void updatePassword() {
        // The dialog opened here is closed in both onError and onResponse, so every finished
        // request dismisses it.
        showDialog();
        // The body is the JSON of UpdatePasswordParamModel: the trimmed phone, the CommonLogic MD5
        // of the trimmed password, the current codeId and the trimmed code. The plain password is
        // not part of this request.
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.updatePassword))
                .content(new Gson().toJson(new UpdatePasswordParamModel(phone.getText().toString().trim(), new CommonLogic().getMD5(password.getText().toString().trim()), codeId, authCode.getText().toString().trim())))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        UpdatePasswordModel model = new Gson().fromJson(response, UpdatePasswordModel.class);
                        // Success is decided by the code field in the JSON being 200, not by the
                        // HTTP status. Any other code shows the server's message, where appending
                        // an empty string turns a null message into the text "null". On success,
                        // finish returns to the previous screen.
                        if (200 == model.getCode()) {
                            ToastUtils.showShort(getApplicationContext(), "修改成功");
                            ForgetPasswordActivity.this.finish();
                        } else {
                            ToastUtils.showShort(getApplicationContext(), model.getMessage() + "");
                        }
                    }
                });
    }

    /**
     * 校验验证码
     */
    private void requestValidateCode() {
        showDialog();
        PostFormBuilder builder = OkHttpUtils.post().url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.validatePerson));
        codeId = "";
        builder.addParams("sId", "").addParams("codeType", "1").addParams("code", authCode.getText().toString().trim())
                .addParams("password", new CommonLogic().getMD5(password.getText().toString().trim()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试！");
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                ValidateCodeModel model = new Gson().fromJson(response, ValidateCodeModel.class);
                if ("000000".equals(model.getResult().getCode())) {
                    ToastUtils.showShort(getApplicationContext(), "修改成功");
                    ForgetPasswordActivity.this.finish();
                } else {
                    ToastUtils.showShort(getApplicationContext(), model.getResult().getMessage() + "");
                    LogUtils.e(TAG, "code:" + model.getResult().getCode());
                }
            }
        });
    }

    private void requestAuthCode() {
        showDialog();
        // Same JSON post pattern as updatePassword, carrying the trimmed phone and the fixed type
        // value 1 in RequestAuthCodeParamModel.
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.sendCode))
                .content(new Gson().toJson(new RequestAuthCodeParamModel(phone.getText().toString().trim(), 1)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(ForgetPasswordActivity.this.getApplicationContext(), "网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        AuthCodeModel model = new Gson().fromJson(response, AuthCodeModel.class);
                        // Only a 200 reply stores the codeId for the later password update and
                        // starts the countdown, so a rejected request leaves the button enabled
                        // for another try.
                        if (200 == model.getCode()) {
                            codeId = model.getData().getCodeId();
                            authCodeCountDown();
                        } else {
                            ToastUtils.showShort(ForgetPasswordActivity.this.getApplicationContext(), model.getMessage() + "");
                        }
                    }
                });
    }

    private void authCodeCountDown() {
        // Disabled at once because the first tick only arrives a second later, so the button
        // cannot be tapped during that gap.
        authCodeBtn.setEnabled(false);
        // interval emits 0, 1, … 59, one per second, and take(60) stops after the sixtieth; map
        // turns these into 60 down to 1. The label shows 60 one second after the reply and 1
        // fifty-nine seconds later, then onCompleted runs. Results are observed on the main thread
        // because they change the button.
        countDownSubscription = Observable.interval(1, TimeUnit.SECONDS).take(60).map(new Func1<Long, Long>() {
            @Override
            public Long call(Long aLong) {
                return 60 - aLong;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
                // Completion re-enables the button and restores its original label, allowing
                // another code request.
                authCodeBtn.setTextColor(getResources().getColor(R.color.white));
                authCodeBtn.setEnabled(true);
                authCodeBtn.setText("获取验证码");
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Long aLong) {
                authCodeBtn.setTextColor(getResources().getColor(R.color.white));
                // Re-disabled on every tick, repeating the state set before subscribing.
                authCodeBtn.setEnabled(false);
                authCodeBtn.setText(aLong + "秒后获取");
            }
        });
    }

}
