/*
 * Requests a page of health records for a date range, identifying the user by the ID card type and
 * number saved in the loginInfo preferences.
 */
package com.mivator.labor.client.mvp.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.callback.HealthListInfoListener;
import com.velravex.labor.net.impl.NetWorkerManager;

/**
 * 描述：健康档案
 */

public class HealthInformationModel {

    public static void getHealthListByDate(Context mContext, String startDate, String endDate, String pageNumIndex, HealthListInfoListener healthListInfoListener) {
        // If nothing was saved at login, both ID fields fall back to empty strings.
        SharedPreferences loginInfo = mContext.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        String idCardType = loginInfo.getString("idCardType", "");
        String idCardNumber = loginInfo.getString("idCardNumber", "");
        // The result goes to healthListInfoListener, and the connect and read timeouts are
        // BaseManager's shared values.
        NetWorkerManager.getInstance(mContext).getHealthListByDate(idCardType,idCardNumber,startDate,endDate,
                pageNumIndex,BaseManager.conTimeout, BaseManager.soTimeout, healthListInfoListener);
    }
}
