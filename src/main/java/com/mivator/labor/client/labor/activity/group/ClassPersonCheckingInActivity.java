/*
 * Shows the team's attendance records in a paged list, filtered by the search box. Each request
 * sends the stored login token and ID card identity plus the search text and page number. Each
 * successful page is appended to dataList, which the adapter displays. The page counter, dataList
 * and isGetMoreData are reset together whenever the query starts over, on entry or on each text
 * change. Scrolling near the end and stopping loads the next page until a short or empty page
 * turns loading off. Tapping a row opens the detail screen with that worker's fields.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.group.PersonCheckInAdapter;
import com.mivator.labor.client.labor.model.group.ClassPersonCheckInModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 说明：班组考勤记录
 */

public class ClassPersonCheckingInActivity extends BaseActivity {
    EditText search;
    ListView listView;
    TitleBarView personCheckInTitleBar;


    private String token;
    private String idCardNumber;
    private String idCardType;
    /**
     * Backing list that the adapter reads directly; requests append to it and a new query clears
     * it, so rows accumulate across pages.
     */
    private ArrayList<ClassPersonCheckInModel.DataBean> dataList;
    private PersonCheckInAdapter personCheckingInAdapter;

    /**
     * Page number for the next request; it advances after each successful response.
     */
    private int pageNo = 1;
    private final int pageSize = 16;
    /**
     * Scroll position recorded by onScroll and read when scrolling stops to decide whether to load
     * more.
     */
    private int mLastVisibleItem;
    private int mTotalItemCount;
    /**
     * Turns false once a page comes back shorter than pageSize or empty, which stops further
     * scroll loads until the next reset.
     */
    private boolean isGetMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_person_checking_in);
        ButterKnife.bind(this);
        // All values fall back to empty strings when nothing is stored, and they are sent as they
        // are in every request.
        SharedPreferences sp = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        idCardType = sp.getString("idCardType", "");
        idCardNumber = sp.getString("idCardNumber", "");

        dataList = new ArrayList<>();
        //设置搜索框不跳起键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        LinearLayout emptyView = (LinearLayout) findViewById(R.id.empty_layout);
        // The empty layout shows whenever the adapter has no rows or no adapter has been set yet.
        listView.setEmptyView(emptyView);
        //进入页面请求第一页数据
        pageNo = 1;
        dataList.clear();
        isGetMoreData = true;
        // Loads the first page right away, without waiting for a scroll or a search.
        requestYearCheckInRecord();

        //listView点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到考勤详细界面，传递数据
                Intent intent = new Intent(ClassPersonCheckingInActivity.this,ClassPersonMoreCheckingInActivity.class);
                // The position indexes dataList directly, which lines up with the list rows
                // because the adapter is built on this same list.
                intent.putExtra("idCardType",dataList.get(position).getIdCardType());//证件类型
                intent.putExtra("idCardNumber",dataList.get(position).getIdCardNumber());//证件编号
                intent.putExtra("image",dataList.get(position).getHeadImage());//头像
                intent.putExtra("name",dataList.get(position).getWorkerName());//姓名
                intent.putExtra("isAuth",dataList.get(position).getIsAuth());//是否实名
                intent.putExtra("mobile",dataList.get(position).getCellPhone());
                intent.putExtra("isClass",true);
                startActivity(intent);
            }
        });
        //titleBar事件监听
        personCheckInTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //搜索内容变化时，从第一页重新请求接口筛选数据
                pageNo = 1;
                // Each edit clears the old rows and asks again from page one with the current
                // search text.
                dataList.clear();
                refreshListView();
                isGetMoreData = true;
                requestYearCheckInRecord();



            }
        });

        //滚动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Worked case: with firstVisibleItem 10 and 8 visible rows, mLastVisibleItem is
                // 18, and with 20 rows in total, 18 + 2 >= 20 loads the next page once scrolling
                // is idle.
                if (mLastVisibleItem + 2 >= mTotalItemCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isGetMoreData) {//当滚动到接近最后一行且停止滚动时，执行加载
                    requestYearCheckInRecord();

                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This is one past the last visible index, which is why the check above adds only
                // 2 to reach the near-end threshold.
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    //请求班组考勤记录
    private void requestYearCheckInRecord() {
        showDialog();
        final int requestPage = pageNo;
        final String query = search.getText().toString().trim();
        // Sends a GET with a Bearer token header, and the search text is passed trimmed under the
        // "teamMemeber" parameter.
        OkHttpUtils.get()
                .addHeader("Authorization","Bearer "+ token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getByClass))
                .addParams("idCardType", idCardType)
                .addParams("idCardNumber", idCardNumber)
                .addParams("teamMemeber", query)
                .addParams("pageNo",String.valueOf(pageNo))
                .addParams("pageSize",String.valueOf(pageSize))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                                closeDialog();
                                LogUtils.e(TAG, "request failed: " + e);
                                ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        if (requestPage != pageNo || !query.equals(search.getText().toString().trim())) {
                            return;
                        }
                        ClassPersonCheckInModel classPersonCheckInModel = new Gson().fromJson(response, ClassPersonCheckInModel.class);
                        // Any code other than 200 is only logged; pageNo and the list stay
                        // unchanged, so the same page is requested again next time.
                        if (200 == classPersonCheckInModel.getCode()){
                            List<ClassPersonCheckInModel.DataBean> realData = classPersonCheckInModel.getData();
                            // Advances even when the page is empty; the isGetMoreData flag, not
                            // the counter, is what stops further loading.
                            pageNo++;
                            if (realData != null && realData.size() > 0){
                                // With pageSize 16, a first page of 16 keeps loading on, and a
                                // second page of 5 is still appended but marks the end.
                                if (realData.size() < pageSize){
                                    isGetMoreData = false;
                                }
                                dataList.addAll(realData);
                            }else{
                                isGetMoreData = false;
                            }
                            refreshListView();
                        }else {
                            LogUtils.e(TAG,"code:"+classPersonCheckInModel.getMessage());
                        }

                    }
                });
    }

    /**
     * 刷新listView
     */
    private void refreshListView() {
        // The adapter is made on the first page and reused afterwards; because it holds
        // dataList, notifying it is enough to show the appended or cleared rows.
        if (personCheckingInAdapter == null){
            personCheckingInAdapter = new PersonCheckInAdapter(this,dataList);
            listView.setAdapter(personCheckingInAdapter);
        }else{
            personCheckingInAdapter.notifyDataSetChanged();
        }
    }
}
