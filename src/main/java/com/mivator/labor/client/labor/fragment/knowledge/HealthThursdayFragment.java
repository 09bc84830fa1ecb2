/*
 * Shows a paged, pull-to-refresh list of health items for a single date, which is two days before
 * the moment the view is created. onCreateView fixes that date, sets up the scroll and refresh
 * listeners, and loads page 1. getHealthListInfo sends the date, pageNo and pageSize to
 * HealthInformationModel, using the shared listener as the callback. On success the listener
 * appends the page to dataList, binds or refreshes the adapter, and advances pageNo. The scroll
 * listener, the refresh listener and the callback all read and reset the same paging fields.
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

/**
 * 按日期展示健康快讯列表的Fragment
 */

public class HealthThursdayFragment extends ViewPageBaseFragment {

    private ListView listView;
    private List<HealthInfo> dataList;
    private HealthDateAdapter adapter; //数据适配器
    private SmartRefreshLayout refreshLayout;

    private int mLastVisibleItem; //最后一个可见item之后的位置（第一个可见位置 + 可见数量）
    private int mTotalItemCount; //总item数量

    private View view;
    private int pageNo = 1;
    private final int pageSize = 10;
    /**
     * Cleared when a page comes back short or empty, which stops scroll-triggered loading until a
     * refresh or a new view sets it back to true.
     */
    private boolean isGetMoreData = true;
    /**
     * Its isLoading() gates scroll-triggered loads, and start(listener) wraps the callback that is
     * handed to each request.
     */
    private final HealthListRequest request = new HealthListRequest();

    private HealthListInfoListener listener = new HealthListInfoListener() {
        @Override
        public void onSuccess(HealthListInfoBean protocol) {
            if (refreshLayout != null) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            }
            List<HealthInfo> data = protocol.getData();
            // A null or empty page means nothing is left. A page shorter than pageSize is the last
            // one: for example, 9 items < 10 stops further loads, but the 9 items are still
            // appended.
            if (data != null && data.size() > 0) {
                if (data.size() < pageSize) {
                    isGetMoreData = false;
                }
                dataList.addAll(data);
            } else {
                isGetMoreData = false;
            }
            // The adapter is built on the first successful page and reused after that. dataList is
            // handed over again because onCreateView replaces it with a new list each time it
            // runs.
            if (adapter == null) {
                adapter = new HealthDateAdapter(mActivity, dataList);
                listView.setAdapter(adapter);
            } else {
                adapter.setDataList(dataList);
                adapter.notifyDataSetChanged();
            }
            // Advanced after every success, even an empty page. onFail and onException leave it
            // unchanged, so the next load asks for the same page again.
            pageNo++;
        }

        @Override
        public void onException(Exception exception) {
            if (refreshLayout != null) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            }
        }

        @Override
        public void onPrepare(String msg) {

        }

        @Override
        public void onFail(String msg) {
            if (refreshLayout != null) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            }
        }
    };

    /**
     * Static and shared by every instance of this class. onCreateView sets it to now minus
     * 86400000 * 2 = 172,800,000 ms, which is two whole days.
     */
    private static long myDateTimeMillis = 0;// 今天，前两天的毫秒数

    public HealthThursdayFragment() {
        // Required empty public constructor
    }


    public static HealthThursdayFragment newInstance() {
        HealthThursdayFragment fragment = new HealthThursdayFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (view == null) {
            // The inflated view is kept and reused if the view is created again, but the lookups
            // and listeners below are redone each time.
            view = inflater.inflate(R.layout.activity_health_fragment_day, container, false);
        }

        dataList = new ArrayList<>();

        // 获取今天的毫秒数
        long currentTimeMillis = System.currentTimeMillis();
        // 往前推2天的毫秒数
        myDateTimeMillis = currentTimeMillis - (86400000 * 2);

        // 下拉刷新
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.health_refreshLayout);

        listView = (ListView) view.findViewById(R.id.ll_health_activity);
        LinearLayout health_empty_layout = (LinearLayout) view.findViewById(R.id.health_list_empty_layout);
        listView.setEmptyView(health_empty_layout);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //判断是否滚到最后一行
                if (mLastVisibleItem + 2 >= mTotalItemCount
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Loads when scrolling stops within two rows of the end. For example, first
                    // visible 5 plus 4 visible gives 9, and 9 + 2 >= 10 rows triggers a load; the
                    // loading check blocks a second request for the same page.
                    if (isGetMoreData && !request.isLoading()) {// 还有数据，请求更多
                        getHealthListInfo();
                    }
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Starts over from page 1, emptying the list on screen before the new page
                // arrives.
                pageNo = 1;
                isGetMoreData = true;
                dataList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getHealthListInfo();
            }
        });

        // Paging state is reset here because these fields keep their values when the same instance
        // recreates its view.
        pageNo = 1;
        isGetMoreData = true;
        dataList.clear();
        getHealthListInfo();

        return view;
    }


    /**
     * 获取周四的健康快讯
     */
    private void getHealthListInfo(){

        // Formats the shared date as yyyy-MM-dd in the device's default time zone and requests
        // page pageNo of pageSize items for that day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date endDate = new Date(myDateTimeMillis);
        HealthInformationModel.getHealthListByDate(mActivity, dateFormat.format(endDate),
                String.valueOf(pageNo), String.valueOf(pageSize), request.start(listener));
    }

}
