/*
 * Lists the safety helmets registered to the logged-in user's ID card. onCreate binds the views,
 * sets the empty layout as the list's empty view, reads idCardType and idCardNumber from the
 * loginInfo preferences and starts the query through the base class's network manager. A non-empty
 * result replaces the list contents, while failures only show a toast.
 */
package com.mivator.labor.client.common.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.adapter.HelmetListAdapter;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.velravex.labor.net.bean.HelmetInfo;
import com.velravex.labor.net.bean.HelmetListBean;
import com.velravex.labor.net.callback.HelmetListListener;

import java.util.ArrayList;
import java.util.List;

public class HelmetListActivity extends BaseActivity {

    ListView listView;
    TitleBarView titleBarView;
    LinearLayout emptyLayout;
    private List<HelmetInfo> mData;
    private HelmetListAdapter adapter;
    private String idCardType;
    private String idCardNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helmet_list);
        ButterKnife.bind(this);
        // ListView shows this view while it has no adapter or no items, so before the first result
        // and after an empty one.
        listView.setEmptyView(emptyLayout);
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mData = new ArrayList<>();
        SharedPreferences loginInfo = getSharedPreferences("loginInfo", MODE_PRIVATE);
        // Both values default to an empty string when nothing was saved at login, and the query is
        // still sent with them.
        idCardType = loginInfo.getString("idCardType", "");
        idCardNumber = loginInfo.getString("idCardNumber", "");
        querySafetyHelmet();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
    }

    /**
     * The adapter is built on the first non-empty result around the shared mData list, so later
     * refreshes only need notifyDataSetChanged after mData is changed in place.
     */
    private void refreshListView() {
        if (adapter == null) {
            adapter = new HelmetListAdapter(activity, mData);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 查询安全帽
     */
    private void querySafetyHelmet() {
        mNetWorkerManager.querySafetyHelmet(idCardNumber, idCardType, new HelmetListListener() {
            @Override
            public void onSuccess(HelmetListBean helmetListBean) {
                List<HelmetInfo> data = helmetListBean.getData();
                // A null or empty data list is ignored: earlier rows stay in place and no toast is
                // shown. Only a non-empty list clears and refills mData.
                if (null != data && data.size() > 0) {
                    mData.clear();
                    mData.addAll(data);
                    refreshListView();
                }
            }

            @Override
            public void onException(Exception e) {
                ToastUtils.showShort(getApplicationContext(), "查询安全帽失败");
            }

            @Override
            public void onFail(String s) {
                ToastUtils.showShort(getApplicationContext(), "查询安全帽失败");
            }

            @Override
            public void onPrepare(String s) {

            }
        });
    }

}
