/*
 * Hosts the settings fragment, attaches a SettingPresenter to it, and closes itself when a
 * SettingPresenter.FinishMessageEvent arrives on the default EventBus.
 */
package com.mivator.labor.client.mvp.view.activity;

import android.os.Bundle;

import com.mivator.labor.client.R;
import com.mivator.labor.client.mvp.presenter.SettingPresenter;
import com.mivator.labor.client.mvp.util.ActivityUtils;
import com.mivator.labor.client.mvp.view.fragment.NewSettingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置界面
 */
public class NewSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // Looks up an existing fragment first, so a recreated activity reuses the restored
        // fragment instead of adding a second one to the same container.
        NewSettingFragment settingFragment = (NewSettingFragment) getSupportFragmentManager().findFragmentById(R.id.common_fragment);
        if (settingFragment == null) {
            settingFragment = NewSettingFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), settingFragment, R.id.common_fragment);
        }
        // The guard prevents a duplicate-registration error if onCreate runs while this instance
        // is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter instance is not kept by the activity.
        new SettingPresenter(this, settingFragment);
    }

    //EventBus与presenter的事件交互
    @Subscribe
    public void onEventMainThread(SettingPresenter.FinishMessageEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops finished activities from receiving further
        // finish events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}
