/*
 * Declares the settings screen's MVP contract: View lists what the screen can show or open, and
 * Presenter lists the click handlers it receives. A presenter answers clicks by calling back into
 * View, and BasePresenter's start fills in initial data such as cache size and version.
 */
package com.mivator.labor.client.mvp.contract;

import com.mivator.labor.client.mvp.presenter.BasePresenter;
import com.mivator.labor.client.mvp.presenter.SettingPresenter;
import com.mivator.labor.client.mvp.view.BaseView;

public interface SettingContract {

    /**
     * Bound to SettingPresenter, which registers itself with the view through setPresenter when it
     * is constructed.
     */
    interface View extends BaseView<SettingPresenter> {

        /**
         * 显示缓存大小
         * @param sizeString 缓存大小
         */
        void showCacheSize(String sizeString);

        /**
         * 显示版本号
         * @param versionName 版本号 ex:v1.5.8
         */
        void showVersionNumber(String versionName);

        /**
         * 进入登录页面
         */
        void toLoginPage();

        /**
         * 进入关于我们页面
         */
        void toAboutUsPage();

        /**
         * 进入账号安全页面
         */
        void toAccountAndSafePage();

        /**
         * 显示清除缓存的pop_window
         */
        void showClearPopWindow();

        /**
         * 显示爱上行云pop_window
         */
        void showEnjoyPopWindow();
    }

    /**
     * Each handler matches one row clicked on the settings screen.
     */
    interface Presenter extends BasePresenter {

        /**
         * 点击账户与安全
         */
        void onClickAccountAndSafe();

        /**
         * 点击清除缓存
         */
        void onClickClear();

        /**
         * 点击爱上行云
         */
        void onClickEnjoy();

        /**
         * 点击关于我们
         */
        void onClickAboutUs();

        /**
         * 点击检查更新
         */
        void onClickDiscoverVersion();

        /**
         * 点击退出登录
         */
        void onClickLoginOut();
    }
}
