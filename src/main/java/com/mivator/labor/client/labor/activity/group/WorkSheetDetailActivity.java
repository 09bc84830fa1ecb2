/*
 * Shows one work sheet's detail entries as a paged list and opens a sign or detail screen for a
 * tapped entry. loadData reads the login token and the work sheet passed in the intent, fills the
 * header, then requests page 1. getAccountDetail fetches pages of eight entries, appends them to
 * list and advances pageNo, while isLoading and isGetMoreData gate further requests. The scroll
 * listener asks for the next page when the user stops near the end, and a SignEvent with message 1
 * resets paging and reloads from the first page. EventBus registration in onCreate is undone in
 * onDestroy.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.group.HistoryWorkSheetDetailAdapter;
import com.mivator.labor.client.labor.model.group.JigongdanDetailModel;
import com.mivator.labor.client.labor.model.group.SignEvent;
import com.mivator.labor.client.labor.model.personManagement.WorkSheetResultModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkSheetDetailActivity extends NormalBaseActivity {

    TitleBarView titleBarView;
    TextView projectName;
    TextView time;
    ListView listView;
    private HistoryWorkSheetDetailAdapter adapter;
    /**
     * Backing data for the list view; it is handed to the adapter, and every change to it is
     * followed by refreshListView or a notify call.
     */
    private ArrayList<JigongdanDetailModel.DataBean> list = new ArrayList();
    private String token;
    private WorkSheetResultModel.DataBean workSheet;
    /**
     * Next page to request; starts at 1 and advances after each response with code 200.
     */
    private int pageNo = 1;
    /**
     * Page size sent to the server; a page shorter than this is taken as the last one.
     */
    private final int pageSize = 8;
    private JigongdanDetailModel jigongdanDetailModel;
    private boolean isGetMoreData = true;    //根据请求是否成功.可以判断数据是不是已经加载完毕
    private boolean isLoading = false;
    private int mLastVisibleItem, mTotalItemCount;   //分别记录当前滚动到的最后一个可见项目和数据集合总数.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_work_sheet_detail);
        // Must run before titleBarView or the other bound views are used, because they stay null
        // until bound.
        ButterKnife.bind(this);
        titleBarView.setTitleText("计工单详情");
        // loadData fills projectName and time, so it also depends on the binding above.
        loadData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEvents() {

        titleBarView.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The tapped position indexes list directly, so rows and list entries must stay in
                // the same order.
                JigongdanDetailModel.DataBean detailBean = list.get(i);

                // An isSign value of 1 toggles the row's chosen flag and opens the detail screen;
                // any other value opens the confirm screen. Both screens receive the same three
                // extras.
                if (1 == detailBean.getIsSign()) {

                    detailBean.setChoosed(!detailBean.isChoosed());
                    adapter.notifyDataSetChanged();

                    Intent intent = new Intent(WorkSheetDetailActivity.this, WorkSheetConfirmDetailActivity.class);
                    intent.putExtra("detailBean", detailBean);
                    intent.putExtra("projectName", projectName.getText());
                    intent.putExtra("jigogndanIds", detailBean.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(WorkSheetDetailActivity.this, WorkSheetConfirmActivity.class);
                    intent.putExtra("detailBean", detailBean);
                    intent.putExtra("projectName", projectName.getText());
                    intent.putExtra("jigogndanIds", detailBean.getId());
                    startActivity(intent);
                }

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Loads the next page only when scrolling stops within two rows of the end, no request
            // is in flight, and the last page has not been seen. Example: first visible 5 with 4
            // visible gives 9; with 10 items, 9 + 2 >= 10, so a load starts.
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                //当不滚动时
                if (mLastVisibleItem + 2 >= mTotalItemCount && i == SCROLL_STATE_IDLE && isGetMoreData && !isLoading) {
                    //加载更多功能的代码
                    getAccountDetail();
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Index just past the last visible row: the first visible position plus the count
                // of visible rows.
                mLastVisibleItem = i + i1;
                mTotalItemCount = i2;
            }
        });

    }

    @Override
    protected void initData() {

    }

    private void loadData() {
        // Read once here and reused as the bearer token for every page request.
        token = getSharedPreferences("loginInfo", MODE_PRIVATE)
                .getString("token", "");

        workSheet = (WorkSheetResultModel.DataBean) getIntent().getParcelableExtra("workSheet");

        projectName.setText(workSheet.getProjectName());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        // The closing time is a millisecond timestamp held as a string. An empty or null value
        // leaves the time view unchanged, while a non-numeric value makes parseLong throw.
        if (!TextUtils.isEmpty(workSheet.getClosingTime()))
            time.setText("工单时间 " + simpleDateFormat.format(new Date(Long.parseLong(workSheet.getClosingTime()))));

        LinearLayout emptyView = (LinearLayout) findViewById(R.id.empty_layout);
        // The list view shows empty_layout whenever the adapter has no rows.
        listView.setEmptyView(emptyView);


        // Resets paging, so the first request asks for page 1 into an empty list.
        pageNo = 1;
        list.clear();
        isGetMoreData = true;
        getAccountDetail();
    }

    /**
     * 获取对账详情
     */
    private void getAccountDetail() {
        // Set before the request so the scroll listener cannot start a second one while this one
        // is pending; both callbacks clear it.
        isLoading = true;
        showDialog();

        OkHttpUtils
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getAccountDetail))
                .addParams("ids", String.valueOf(workSheet.getId()))
                .addParams("pageNo", String.valueOf(pageNo))
                .addParams("pageSize", String.valueOf(pageSize))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                isLoading = false;
                closeDialog();
                LogUtils.e(TAG, String.valueOf(e));
                ToastUtils.showShort(getApplicationContext(), "网络请求失败");
            }

            @Override
            public void onResponse(String s, int i) {
                isLoading = false;
                Log.e(TAG, s);

                closeDialog();

                Gson gson = new Gson();

                jigongdanDetailModel = gson.fromJson(s, JigongdanDetailModel.class);

                // Any code other than 200 only logs the message; pageNo and isGetMoreData stay as
                // they were, so a later scroll retries the same page.
                if (200 == jigongdanDetailModel.getCode()) {

                    List<JigongdanDetailModel.DataBean> dataList = jigongdanDetailModel.getData();

                    // Advances even when the page comes back empty; in that case isGetMoreData is
                    // cleared, which stops further requests.
                    pageNo ++;

                    if (dataList != null && dataList.size() > 0) {

                            // A short page ends paging: 5 entries against pageSize 8 set
                            // isGetMoreData false, while a full page of 8 leaves it true.
                            if (dataList.size() < pageSize)
                                isGetMoreData = false;

                            list.addAll(dataList);

                            refreshListView();

                    }else {
                        isGetMoreData = false;
                    }
                } else {
                    LogUtils.e(TAG, jigongdanDetailModel.getMessage());
                }
            }
        });
    }

    /**
     * Creates the adapter on the first data and afterwards only notifies it, so the list view
     * keeps a single adapter over list.
     */
    private void refreshListView() {
        if (adapter == null) {
            adapter = new HistoryWorkSheetDetailAdapter(WorkSheetDetailActivity.this, list);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signSuccess(SignEvent signEvent) {
        // Only message 1 triggers a reload. The list is cleared and redrawn first, so old rows are
        // gone before page 1 arrives.
        if (signEvent.getMsg() == 1) {
            pageNo = 1;
            list.clear();
            refreshListView();
            isGetMoreData = true;
            getAccountDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed activity no longer receives
        // SignEvents.
        EventBus.getDefault().unregister(this);
    }
}
