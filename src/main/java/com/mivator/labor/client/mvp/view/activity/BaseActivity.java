/*
 * Base activity that keeps its own instance in a public context field.
 */
package com.mivator.labor.client.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity基类，保存当前上下文
 */
public class BaseActivity extends AppCompatActivity {

    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned only after super.onCreate, so subclasses can read mContext once their own
        // onCreate has called super.
        mContext = BaseActivity.this;
    }

}
