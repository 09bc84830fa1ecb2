/*
 * Adds a fragment to an activity's container view in a single committed transaction.
 */
package com.mivator.labor.client.mvp.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Preconditions;

public class ActivityUtils {

    /**
     * 二次封装
     *
     * @param fragmentManager 必要参数
     * @param fragment        要添加的fragment
     * @param frameId         布局id，activity中放置fragment的控件id
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        // Both arguments must be non-null. checkNotNull throws NullPointerException otherwise,
        // before any transaction begins.
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }
}
