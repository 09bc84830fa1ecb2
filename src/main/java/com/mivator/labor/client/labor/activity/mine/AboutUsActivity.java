/*
 * Shows an about page whose version text comes from the "version" string extra of the launching
 * intent, and closes when the title bar's left control is tapped.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.view.TitleBarView;

/**
 *
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity{
    private TextView version;
    private TitleBarView titleBarView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        version = findViewById(R.id.activity_about_us_version);
        // initEvents attaches its click listener to this field, so it relies on initData having
        // run first; otherwise titleBarView is still null.
        titleBarView = findViewById(R.id.about_us_titleBar);
        Intent intent=getIntent();
        version.setText(intent.getStringExtra("version"));

    }
}
