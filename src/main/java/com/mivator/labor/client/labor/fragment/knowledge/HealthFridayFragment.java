/*
 * Shows a paged, pull-to-refresh list of health items for the date one day before the current
 * time. onCreateView computes that time and wires a scroll listener that loads the next ten items
 * near the end. It also wires a refresh listener that restarts from page 1, then loads the first
 * page. Each request formats the date as yyyy-MM-dd and passes it, with page number and size, to
 * HealthInformationModel, wrapping the shared listener through request.start. The listener appends
 * results to dataList, keeps one adapter over that list and ends any running refresh.
 */
package com.mivator.labor.client.labor.fragment.knowledge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.fragment.ViewPageBaseFragment;
import com.mivator.labor.client.labor.adapter.knowledge.HealthDateAdapter;
import com.mivator.labor.client.mvp.model.HealthInformationModel;
import com.velravex.labor.net.bean.HealthInfo;
import com.velravex.labor.net.bean.HealthListInfoBean;
import com.velravex.labor.net.callback.HealthListInfoListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HealthFridayFragment extends ViewPageBaseFragment {

    private SmartRefreshLayout refreshLayout;
    private int pageNo = 1;
    private final int pageSize = 10;
    private ListView listView;
    private boolean isGetMoreData = true;
    private HealthDateAdapter adapter;
    private List<HealthInfo> dataList;
    /**
     * mLastVisibleItem holds one past the last visible index and mTotalItemCount the row count,
     * both from the latest onScroll.
     */
    private int mLastVisibleItem, mTotalItemCount;
    private final HealthListRequest request = new HealthListRequest();
    /**
     * Static, so every instance of this class shares it; each onCreateView overwrites it.
     */
    private static long myDateTimeMillis;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused on later onCreateView calls, while the
        // data list and listeners are set up again each time.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_health_fragment_day, container, false);
        }
        dataList = new ArrayList<>();
        // One day earlier: 1 * 24 * 60 * 60 * 1000 = 86,400,000 ms, computed in int before
        // widening to long.
        myDateTimeMillis = System.currentTimeMillis() - 1 * 24 * 60 * 60 * 1000;

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.health_refreshLayout);
        listView = (ListView) view.findViewById(R.id.ll_health_activity);
        LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.health_list_empty_layout);
        listView.setEmptyView(emptyView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: first visible 5 with 4 visible gives 9, and with 10 rows 9 + 2 >= 10.
                // The next page then loads once scrolling settles, unless the last page came back
                // short or request reports a load in progress.
                if (mLastVisibleItem + 2 >= mTotalItemCount && scrollState == SCROLL_STATE_IDLE) {
                    if(isGetMoreData && !request.isLoading()){
                        getHealthListInfo();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() { //refreshlistener
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 and clears the rows. The adapter is notified
                // so old rows vanish before the reload returns.
                pageNo = 1;
                isGetMoreData = true;
                dataList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getHealthListInfo();
            }
        });
        pageNo = 1;
        isGetMoreData = true;
        dataList.clear();
        getHealthListInfo();
        return view;
    }

    private void getHealthListInfo() {
        // The date string uses the device's default locale and time zone.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(myDateTimeMillis);
        String myTime_Str = sdr.format(date);

        HealthInformationModel.getHealthListByDate(mActivity, myTime_Str, String.valueOf(pageNo), String.valueOf(pageSize), request.start(listener));
    }

    private HealthListInfoListener listener = new HealthListInfoListener() {
        @Override
        public void onPrepare(String msg) {

        }

        @Override
        public void onSuccess(HealthListInfoBean healthListInfoBean) {
            // A running refresh animation ends on success, exception and failure alike.
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            List<HealthInfo> dataList1 = healthListInfoBean.getData();
            if (dataList1 != null && dataList1.size() > 0) {
                if (dataList1.size() < pageSize) {
                    isGetMoreData = false;

                }
                dataList.addAll(dataList1);
            } else {
                isGetMoreData = false;
            }
            // The adapter is created once around dataList; afterwards it is handed the same list
            // and notified.
            if (adapter == null) {
                adapter = new HealthDateAdapter(mActivity, dataList);
                listView.setAdapter(adapter);
            } else {
                adapter.setDataList(dataList);
                adapter.notifyDataSetChanged();
            }
            // pageNo advances only on success, so after a failure the next attempt asks for the
            // same page again.
            pageNo++;
        }

        @Override
        public void onException(Exception e) {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
        }

        @Override
        public void onFail(String failTip) {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
        }
    };

    public static HealthFridayFragment newInstance() {
        HealthFridayFragment fragment = new HealthFridayFragment();
        return fragment;
    }
}
