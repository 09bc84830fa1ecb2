/*
 * Adds a NetCommonManager to NormalBaseActivity, obtained in onCreate right after the parent's
 * setup, so subclass code that runs after super.onCreate can use it.
 */
package com.mivator.labor.client.common.activity;

import android.os.Bundle;

import com.velravex.labor.net.impl.NetCommonManager;

/*
 * 基类activity：沿用NormalBaseActivity的钩子、加载框与网络管理，另加通用网络管理类
 * */
public abstract class BaseActivity extends NormalBaseActivity {

    public NetCommonManager mNetCommonManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mNetCommonManager == null) {
            mNetCommonManager = NetCommonManager.getInstance(this);
        }
    }
}
