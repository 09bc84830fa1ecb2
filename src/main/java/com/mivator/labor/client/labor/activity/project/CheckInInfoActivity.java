/*
 * Shows one worker's check-in records for a single day as a paged list that grows as the user
 * scrolls. onCreate reads the person, project and day from the launching Intent, formats the day
 * twice (a title and a yyyy-MM-dd request value) and fetches page 1; the scroll listener set in
 * initEvents fetches later pages. Each request posts a JSON query with a bearer token, appends the
 * returned records to dataList and refreshes the adapter. pageNo, isGetMoreData and isLoading are
 * shared by the scroll listener, the network callbacks and refresh(), which the adapter calls to
 * start again from page 1.
 */
package com.mivator.labor.client.labor.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.project.CheckInInfoAdapter;
import com.mivator.labor.client.labor.model.project.CheckInDayRecordModel;
import com.mivator.labor.client.labor.model.project.CheckInRecordParamModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class CheckInInfoActivity extends BaseActivity implements CheckInInfoAdapter.CheckInRecordRefreshListener{
    /**
     * Filled from the layout by CheckInInfoActivity_ViewBinding when ButterKnife.bind runs, so it
     * is null before that call in onCreate.
     */
    ListView listView;
    TitleBarView todayCheckInTitleBar;

    private int deviceType;
    private int idCardType;
    private String idCardNumber;
    private String projectCode;
    private String token;
    private int isClass;

    /**
     * Day sent to the server in yyyy-MM-dd form, derived once from the "date" extra.
     */
    private String  paramDate;

    private CheckInInfoAdapter adapter;
    /**
     * Holds every record loaded so far across pages; the adapter is built over this list.
     */
    private ArrayList<CheckInDayRecordModel.DataBean> dataList;
    /**
     * Next page to request, starting at 1; it advances only after a response with code 200.
     */
    private int pageNo = 1;
    /**
     * A page shorter than this is taken as the last one: with 8 per page, a reply of 5 records
     * turns off further loading.
     */
    private final int pageSize = 8;
    private boolean isGetMoreData = true;//是否还有更多
    private boolean isLoading = false;
    /**
     * Set in onScroll to the first visible position plus the visible count, so it is one past the
     * last shown row.
     */
    private int mLastVisibleItem;  //最后一个不完全显示的索引
    private int mTotalItemCount;//总共item数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_info);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Day to show, as epoch milliseconds; both formatters below use the device's default time
        // zone.
        long date=intent.getLongExtra("date",0);
        isClass = intent.getIntExtra("isClass",-1);
        deviceType=intent.getIntExtra("deviceType",0);
        idCardType=intent.getIntExtra("idCardType",-1);
        idCardNumber=intent.getStringExtra("idCardNumber");
        projectCode=intent.getStringExtra("projectCode");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        paramDate = sDateFormat.format(date);
        String title = simpleDateFormat.format(date);
        todayCheckInTitleBar.setTitleText(title);

        dataList = new ArrayList<>();
        // Token saved at login; it is sent as a Bearer Authorization header on each request.
        token = getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("token", "");
        LinearLayout emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        // While dataList is empty, whether on first load or because the day has no records, the
        // list shows empty_layout instead.
        listView.setEmptyView(emptyLayout);
        pageNo = 1;
        dataList.clear();
        requestToDayCheckInRecord();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        todayCheckInTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Loads the next page once scrolling stops near the bottom: first=3 and 5 visible
                // give 8, and with 10 rows 8+2>=10 passes. It is skipped when the last page was
                // reached or a request is still running.
                if (mLastVisibleItem + 2 >= mTotalItemCount && i == SCROLL_STATE_IDLE && isGetMoreData && !isLoading) {
                    requestToDayCheckInRecord();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                mLastVisibleItem = i + i1;
                mTotalItemCount = i2;
            }
        });
    }

    private void requestToDayCheckInRecord() {
        // Blocks further scroll-triggered requests until one of the callbacks clears it.
        isLoading = true;
        showDialog();
        Gson gson=new Gson();
        OkHttpUtils.postString().
                mediaType(MediaType.parse("application/json; charset=utf-8")).
                addHeader("Authorization","Bearer "+token).
                url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.deviceRestGetDayRecord)).
                content(gson.toJson(new CheckInRecordParamModel(idCardType,idCardNumber,projectCode,paramDate,String.valueOf(pageNo),String.valueOf(pageSize)))).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request leaves pageNo and isGetMoreData unchanged, so the next
                        // idle scroll near the end asks for the same page again.
                        isLoading = false;
                        closeDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        isLoading = false;
                        closeDialog();
                        Gson gson = new Gson();
                        CheckInDayRecordModel checkInRecordModel = gson.fromJson(response, CheckInDayRecordModel.class);

                        if (200 == checkInRecordModel.getCode()) {
                            List<CheckInDayRecordModel.DataBean> data = checkInRecordModel.getData();
                            // Advanced even for an empty page, because isGetMoreData is then
                            // cleared and no further page is requested.
                            pageNo++;
                            if (data != null && data.size() > 0) {
                                if (data.size()<pageSize){
                                    isGetMoreData=false;
                                }
                                dataList.addAll(data);
                                refreshListView();
                            }else {
                                // An empty or missing page ends paging; the adapter is still
                                // refreshed so that it exists and the empty view can show.
                                isGetMoreData=false;
                                refreshListView();
                            }
                        }else{
                            // On any other code only the log changes; paging state stays as it
                            // was.
                            LogUtils.e(TAG, "code:" + checkInRecordModel.getMessage());
                        }
                    }
                });
    }

    private void refreshListView() {
        // The adapter is created on the first response, with this activity as its refresh
        // listener; later responses only notify it.
        if (null == adapter) {
            adapter = new CheckInInfoAdapter(this, deviceType,dataList,this,isClass);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by the adapter to reload the day: resets paging, empties the list and asks for page 1
     * again.
     */
    @Override
    public void refresh() {
        pageNo = 1;
        isGetMoreData = true;
        dataList.clear();
        requestToDayCheckInRecord();
    }
}
