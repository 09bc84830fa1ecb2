/*
 * Shows the account and security menu, sending the user to the phone number change flow or the
 * password change flow, and closes itself when the back control is tapped or when a
 * SettingPresenter.FinishMessageEvent arrives on the EventBus. Views are looked up in initData and
 * wired in initEvents, so initData has to run first. The phone branch reads the "isFace" flag from
 * the "loginInfo" preferences at click time, so the choice always follows the latest stored value.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.mvp.presenter.SettingPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Describe:账号与安全页面
 */

public class AccountAndSafeActivity extends BaseActivity {
    private RelativeLayout changePhoneNumber;
    private RelativeLayout changePassWord;
    private TitleBarView titleBarView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_and_safe);
        // The isRegistered check keeps a repeated onCreate on the same instance from registering
        // twice, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initEvents() {
        changePhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences userSharedPreferences = activity.getSharedPreferences("loginInfo", MODE_PRIVATE);
                String isFaceStr = userSharedPreferences.getString("isFace", "");
                // Only the exact string "1" leads to the first step; a missing key yields "" and,
                // like any other value, goes straight to the last step.
                if ("1".equals(isFaceStr)) {
                    Intent intent = new Intent(activity, ChangePhoneNumberFirstActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, ChangePhoneNumberLastActivity.class);
                    // The last step is told it was opened from here with the value 2.
                    intent.putExtra("from", 2);
                    startActivity(intent);
                }
            }
        });
        changePassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ChangePassWordFirstActivity.class);
                startActivity(intent);
            }
        });
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Any FinishMessageEvent posted while this instance is registered closes it.
     */
    @Subscribe
    public void onEventMainThread(SettingPresenter.FinishMessageEvent event) {
        finish();
    }

    @Override
    protected void initData() {
        changePhoneNumber = (RelativeLayout) findViewById(R.id.set_account_change_phone_number_layout);
        changePassWord = (RelativeLayout)findViewById(R.id.set_account_change_password_layout);
        titleBarView=findViewById(R.id.account_and_safe_titleBar);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
