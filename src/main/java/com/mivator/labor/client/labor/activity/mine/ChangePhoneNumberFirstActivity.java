/*
 * Shows the value stored under commonLoginName and, when the user confirms, opens
 * FaceCheckInScanActivity with the extra from set to 2 to begin the phone number change. A
 * callback registered on that activity lets it finish this screen by calling close(). The back
 * arrow in the title bar simply finishes.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.activity.personManagement.FaceCheckInScanActivity;

public class ChangePhoneNumberFirstActivity extends BaseActivity {
    private TextView changePhone;
    private TitleBarView titleBarView;
    private TextView phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number_first);
    }

    @Override
    protected void initEvents() {
        changePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FaceCheckInScanActivity.class);
                intent.putExtra("from",2);
                startActivity(intent);
                // The close callback is registered through a static setter, so it stays in place
                // for the started activity to call. Its only action is to finish this screen.
                FaceCheckInScanActivity.setCloseFirstActivity(new FaceCheckInScanActivity.CloseFirstActivity() {
                    @Override
                    public void close() {
                        finish();
                    }
                });
            }
        });
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        phoneNumber = (TextView)findViewById(R.id.activity_change_phone_number_account_phone);
        SharedPreferences preferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        // The label reads the commonLoginName key, not accountPhone as the password screen does. A
        // missing key gives an empty label.
        String accountPhone = preferences.getString("commonLoginName", "");
        phoneNumber.setText(accountPhone);
        changePhone = (TextView)findViewById(R.id.define_to_change_number);
        titleBarView = (TitleBarView) findViewById(R.id.change_phone_first_titleBar);
    }
}
