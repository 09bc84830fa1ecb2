/*
 * Shows a paged list of health items for the date three days before the moment the view was
 * created, with pull-to-refresh and load-more on scroll. onCreateView resets the paging state and
 * asks for page 1. The shared listener appends each returned page to dataList and advances pageNo.
 * The scroll listener asks for the next page near the bottom. The request object's isLoading()
 * keeps scroll loads from overlapping, and isGetMoreData stops them once a short or empty page
 * arrives.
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

public class HealthWednesdayFragment extends ViewPageBaseFragment {
    private View view;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private List<HealthInfo> dataList;
    private HealthDateAdapter adapter;
    /**
     * Written by onScroll and read by onScrollStateChanged, so the load-more check uses the
     * positions from the latest scroll callback.
     */
    private int mLastVisibleItem;
    private int mTotalItemCount;
    /**
     * Static, so it is shared by every instance of this fragment; each onCreateView overwrites it,
     * and every page request reads it.
     */
    private static long myDateTimeMillis;
    /**
     * Pages are numbered from 1; the value here is the next page to request, not the last one
     * received.
     */
    private int pageNo = 1;
    private final int pageSize = 10;
    private boolean isGetMoreData = true;
    private final HealthListRequest request = new HealthListRequest();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated only once and reused when the fragment's view is created again.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_health_fragment_day, container, false);
        }
        dataList = new ArrayList<>();
        // three days before today
        myDateTimeMillis = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L;
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.health_refreshLayout);
        listView = (ListView) view.findViewById(R.id.ll_health_activity);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.health_list_empty_layout);
        // The ListView shows this layout whenever its adapter has no rows, including before the
        // first page arrives.
        listView.setEmptyView(layout);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 10 rows loaded, first visible 3 and 5 visible, mLastVisibleItem is
                // 8, and 8 + 2 >= 10, so a load starts once scrolling stops.
                if (mLastVisibleItem + 2 >= mTotalItemCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // isGetMoreData is false after the last page; isLoading() keeps a second
                    // request from starting while one is in flight.
                    if (isGetMoreData && !request.isLoading()) {
                        getHealthListInfo();
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A count, one past the last visible position, so it equals totalItemCount when
                // the final row is on screen.
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets paging and clears the list first, so stale rows are not shown
                // while page 1 reloads.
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


    /**
     * One listener serves both refresh and load-more requests, so its handling must work for page
     * 1 and for later pages.
     */
    private HealthListInfoListener listener = new HealthListInfoListener() {
        @Override
        public void onPrepare(String msg) {

        }

        @Override
        public void onSuccess(HealthListInfoBean info) {
            // refreshLayout may be null before onCreateView has run, and finishRefresh is called
            // only while a refresh is showing.
            if (refreshLayout != null) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            }
            List<HealthInfo> list = info.getData();
            if (list != null) {
                if (list.size() > 0) {
                    // A page shorter than pageSize ends paging. For example, 7 items with pageSize
                    // 10 stops further loads. A full last page of exactly 10 leads to one more
                    // request, whose empty result stops paging.
                    if (list.size() < pageSize) {
                        isGetMoreData = false;
                    }
                    dataList.addAll(list);
                } else {
                    isGetMoreData = false;
                }
            } else {
                isGetMoreData = false;
            }
            // The first successful response creates the adapter. Later ones hand it dataList
            // again, which is a new list after onCreateView runs again.
            if (adapter == null) {
                adapter = new HealthDateAdapter(mActivity, dataList);
                listView.setAdapter(adapter);
            } else {
                adapter.setDataList(dataList);
                adapter.notifyDataSetChanged();
            }
            // pageNo advances on every success, even an empty page; failures leave it unchanged,
            // so the next attempt asks for the same page.
            pageNo++;
        }

        @Override
        public void onFail(String msg) {
            // Only the refresh indicator is stopped; isGetMoreData stays true, so scrolling again
            // retries the same page.
            if (refreshLayout != null) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            }
        }

        @Override
        public void onException(Exception e) {
            if (refreshLayout != null) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            }
        }
    };

    /**
     * Formats the fixed date as yyyy-MM-dd and sends the current pageNo and pageSize as strings;
     * pageNo must already name the wanted page.
     */
    private void getHealthListInfo() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(myDateTimeMillis);
        HealthInformationModel.getHealthListByDate(mActivity, sdf.format(date), String.valueOf(pageNo), String.valueOf(pageSize), request.start(listener));
    }

    public static HealthWednesdayFragment newInstance() {
        return new HealthWednesdayFragment();
    }
}
