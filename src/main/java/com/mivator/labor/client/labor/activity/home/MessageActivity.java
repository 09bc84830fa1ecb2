/*
 * Shows the user's messages with pull-to-refresh and loading more on scroll. onCreate registers
 * with EventBus, reads the token and userId from "loginInfo" and requests page 1.
 * requestMessageList appends each successful page to dataList and advances pageNo. isLoading and
 * isGetMoreData stop the scroll listener from starting overlapping or pointless requests.
 * Pull-to-refresh, the adapter's refresh callback and a RefreshMessageListMessageModel event all
 * reset to page 1 and reload. The last two also reload the user's projects into the "projectInfo"
 * preferences and post UnReadMessage. onPause cancels the requests tagged with this activity.
 */
package com.mivator.labor.client.labor.activity.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.model.ProjectListModel;
import com.mivator.labor.client.common.model.RefreshMessageListMessageModel;
import com.mivator.labor.client.common.model.UnReadMessage;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.personManagement.MessageCenterAdapter;
import com.mivator.labor.client.labor.model.personManagement.MessageListModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：  消息中心
 */

public class MessageActivity extends BaseActivity implements MessageCenterAdapter.SendMessageRefreshListener {

    @BindView(R.id.message_title_bar)
    TitleBarView messageTitleBar;
    @BindView(R.id.message_listView)
    ListView listView;
    @BindView(R.id.message_refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MessageCenterAdapter adapter;
    private ArrayList<MessageListModel.DataBean> dataList;
    private String userId;
    private String token;
    /**
     * Holds the next page to request. It rises by one after each reply with code 200.
     */
    private int pageNo = 1;//当前页码，从1开始
    /**
     * A page shorter than this is treated as the last page.
     */
    private final int pageSize = 8;//每页大小
    /**
     * Stores first visible position plus visible count, which is one past the last visible index.
     */
    private int mLastVisibleItem;//记录可见列表的最后一条数据
    private int mTotalItemCount;//记录listview的总数据数
    /**
     * Becomes false once a short or empty page arrives. Only the reset paths set it back to true.
     */
    private boolean isGetMoreData = true;
    /**
     * Set true when a request starts and false in both callbacks and in onPause. Only the scroll
     * listener checks it; the reset paths request regardless.
     */
    private boolean isLoading = false;//是否正在请求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Registered here and unregistered in onDestroy, so refreshMessageList can receive events
        // while the activity exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        LinearLayout emptyView = (LinearLayout) findViewById(R.id.empty_layout);
        // The ListView shows this layout instead of rows while it has no adapter or the adapter is
        // empty.
        listView.setEmptyView(emptyView);
        dataList = new ArrayList<>();
        SharedPreferences sp = activity.getSharedPreferences("loginInfo", 0);
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        initEvent();
        pageNo = 1;
        dataList.clear();
        requestMessageList();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    /**
     * 请求消息列表
     */
    private void requestMessageList() {
        isLoading = true;
        OkHttpUtils
                .get()
                .tag(this)
                .addHeader("Authorization", "Bearer " + token)
                .url(
                        getResources().getString(R.string.requestURL) +
                                getResources().getString(R.string.getMessageList))
                .addParams("receiveId", String.valueOf(userId))
                .addParams("kind", String.valueOf(1))
                .addParams("pageNo", String.valueOf(pageNo))
                .addParams("pageSize", String.valueOf(pageSize))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isLoading = false;
                        // On failure the spinner is still stopped and the list redrawn. This way
                        // the adapter exists and the empty view can show.
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        refreshListView();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        isLoading = false;
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        MessageListModel messageListModel = new Gson().fromJson(response, MessageListModel.class);
                        if (200 == messageListModel.getCode()) {
                            List<MessageListModel.DataBean> list = messageListModel.getData();
                            // pageNo advances even when the page comes back empty. For example,
                            // after page 2 returns 8 items, the next request asks for page 3.
                            pageNo++;
                            if (null != list && 0 < list.size()) {
                                // With pageSize 8, a full page of 8 leaves more loading on, while
                                // 5 items are added but switch it off.
                                if (list.size()<pageSize){
                                    isGetMoreData = false;
                                }
                                dataList.addAll(list);
                                refreshListView();
                            } else {
                                isGetMoreData = false;
                                refreshListView();
                            }
                        } else {
                            // On a non-200 code, pageNo, isGetMoreData and the list all stay
                            // unchanged. The user can retry by pulling or scrolling.
                            LogUtils.e(TAG, "code:" + messageListModel.getMessage());
                        }
                    }
                });
    }

    /**
     * 刷新 ListView
     */
    private void refreshListView() {
        // The adapter is created on the first call with dataList and this activity as its refresh
        // listener. Later calls pass the same list and notify it.
        if (null == adapter) {
            adapter = new MessageCenterAdapter(activity, dataList, this);
            listView.setAdapter(adapter);
        } else {
            adapter.setDataList(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化下拉刷新、返回及滑动加载事件
     */
    private void initEvent() {


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The reset happens before the request, so the reply lands as page 1 in an empty
                // list.
                pageNo = 1;
                isGetMoreData = true;
                dataList.clear();
                requestMessageList();
            }

        });

        messageTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //滑动加载更多
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //停止滚动
                if (mLastVisibleItem + 2 >= mTotalItemCount && scrollState == SCROLL_STATE_IDLE && isGetMoreData && !isLoading) {
                    requestMessageList();//请求下一页
                }
            }

            /**
             *
             * @param view 正在滚动的view
             * @param firstVisibleItem 滚动时顶端的item的位置
             * @param visibleItemCount 当前页可见item的数量
             * @param totalItemCount 总共的item数量
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // These positions are recorded here because onScrollStateChanged does not receive
                // them.
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Called through MessageCenterAdapter.SendMessageRefreshListener. It reloads page 1, refreshes
     * the stored project list and posts an UnReadMessage event.
     */
    @Override
    public void refresh() {
        pageNo = 1;
        isGetMoreData = true;
        dataList.clear();
        requestMessageList();
        getProjectListByUser();
        EventBus.getDefault().post(new UnReadMessage());
    }

    /**
     * Does the same as refresh(), but the trigger is a RefreshMessageListMessageModel posted on
     * the default EventBus.
     */
    @Subscribe
    public void refreshMessageList(RefreshMessageListMessageModel refreshMessageListMessageModel) {
        pageNo = 1;
        isGetMoreData = true;
        dataList.clear();
        requestMessageList();
        getProjectListByUser();
        EventBus.getDefault().post(new UnReadMessage());
    }

    /**
     * 根据证件类型、证件号取得项目列表信息
     */
    private void getProjectListByUser() {
        // Reads the credentials from preferences again instead of from the fields. idCardType and
        // idCardNumber are read only here.
        SharedPreferences loginInfo = activity.getSharedPreferences("loginInfo", MODE_PRIVATE);
        final String idCardType = loginInfo.getString("idCardType", "");
        String idCardNumber = loginInfo.getString("idCardNumber", "");
        final String token = loginInfo.getString("token", "");
        OkHttpUtils
                .get()
                .tag(this)
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectListByPersonId))
                .addParams("idCardType", idCardType)
                .addParams("idCardNumber", idCardNumber)
                .build()
                .execute(new StringCallback() {
                    // Failures are ignored, and the project data already in "projectInfo" stays in
                    // place.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        ProjectListModel model = new Gson().fromJson(response, ProjectListModel.class);
                        SharedPreferences projectInfo = activity.getSharedPreferences("projectInfo", MODE_PRIVATE);
                        SharedPreferences.Editor edit = projectInfo.edit();
                        // The raw reply is saved and committed before its data is checked, so even
                        // an empty list replaces the earlier JSON.
                        edit.putString("projectListJson", response);//保存项目列表获取的数据
                        edit.commit();
                        // The first project becomes the current one. Its code, name, status,
                        // radius, longitude and latitude are stored, and commit writes them
                        // synchronously.
                        if (null != model.getData() && model.getData().size() > 0) {
                            edit.putString("projectCode", model.getData().get(0).getProjectCode());
                            edit.putString("projectName", model.getData().get(0).getProjectName());
                            edit.putInt("projectStatus", model.getData().get(0).getProjectStatus());
                            edit.putFloat("radius", (float) model.getData().get(0).getRadius());
                            edit.putFloat("lng", model.getData().get(0).getLng().floatValue());
                            edit.putFloat("lat", model.getData().get(0).getLat().floatValue());
                            edit.commit();
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // This cancels both the message and project requests, since both carry this tag. isLoading
        // is cleared so scroll loading can start again after the activity resumes.
        OkHttpUtils.getInstance().cancelTag(this);
        isLoading = false;
    }

}
