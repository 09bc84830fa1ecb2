/*
 * Shows one person's check-in history as an expandable list, loaded one page at a time as the user
 * scrolls, under a header built from Intent extras (name, photo, verification badge, mobile).
 * onCreate fills the header, reads the token and the logged-in user's id card fields from the
 * "loginInfo" preferences, and requests page 1. The scroll listener asks for the next page when
 * the list is idle near its end. isClass picks which endpoint serves every page. Both request
 * methods share pageNo, isGetMoreData, isLoading and dataList, and both end in refreshListView.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.personManagement.PersonMoreCheckInExpandableAdapter;
import com.mivator.labor.client.labor.model.group.MoreHistoryCheckInRecordModel;
import com.mivator.labor.client.labor.model.personManagement.HistoryCheckInRecordParamModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 项目经理版
 * 更多历史打卡记录
 */

public class ClassPersonMoreCheckingInActivity extends BaseActivity {

    /**
     * Shows the records gathered so far; refreshListView expands every group, and the group click
     * listener keeps them open.
     */
    @BindView(R.id.person_more_checkIn_listView)
    ExpandableListView listView;
    @BindView(R.id.person_checkIn_headImage)
    ImageView headImage;
    @BindView(R.id.person_checkIn_name)
    TextView name;
    @BindView(R.id.person_checkIn_v_Image)
    ImageView vImage;
    @BindView(R.id.person_checkIn_idCard)
    TextView idCard;
    @BindView(R.id.person_more_checkIn_titleBar)
    TitleBarView personMoreCheckInTitleBar;
    /**
     * Created on the first non-empty page and handed dataList itself, so later pages only need
     * notifyDataSetChanged.
     */
    private PersonMoreCheckInExpandableAdapter adapter;
    /**
     * Only grows: each non-empty page is appended and nothing here ever clears it.
     */
    private List<MoreHistoryCheckInRecordModel.DataBean> dataList;
    private String token;
    /**
     * 1-based page sent with the next request. It only advances on a 200 response, so a failed
     * request is retried with the same page number.
     */
    private int pageNo = 1;
    /**
     * Also the end-of-data test: a page with fewer than 16 rows is taken as the last one.
     */
    private final int pageSize = 16;
    /**
     * Set to false once a page comes back short or empty; after that, scrolling starts no more
     * requests.
     */
    private boolean isGetMoreData = true;
    /**
     * True while a request is in flight, so scroll events cannot start a second request for the
     * same page.
     */
    private boolean isLoading = false;
    /**
     * The logged-in user's id card type and number from loginInfo; only the class-member request
     * sends them.
     */
    private String idCardType;
    private String idCardNumber;
    /**
     * Fixed from the "isClass" extra: true sends every page through the GET class-member request,
     * false through the JSON POST.
     */
    private boolean isClass;
    /**
     * Id card type and number of the person whose records are listed; both request paths send
     * them.
     */
    private String teamMemeberIdCardType;
    private String teamMemeberIdCardNumber;
    /**
     * Updated on every onScroll. mLastVisibleItem is first visible position plus visible count,
     * which is one past the last visible row.
     */
    private int mLastVisibleItem, mTotalItemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_person_more_checking_in);
        ButterKnife.bind(this);
        dataList = new ArrayList<>();

        LinearLayout emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        // The empty layout shows while the list has no rows, which includes the time before the
        // first page arrives.
        listView.setEmptyView(emptyLayout);

        Intent intent = getIntent();
        String name_str = intent.getStringExtra("name");
        String isAuth_str = intent.getStringExtra("isAuth");
        String image_str = intent.getStringExtra("image");
        String mobile_str = intent.getStringExtra("mobile");
        isClass = intent.getBooleanExtra("isClass", false);
        teamMemeberIdCardType = intent.getStringExtra("idCardType");
        teamMemeberIdCardNumber = intent.getStringExtra("idCardNumber");

        name.setText(name_str);
        // Only the exact strings "1" or "2" show the verified badge; null or any other value shows
        // unverified.
        if("1".equals(isAuth_str) || "2".equals(isAuth_str))
        {
            vImage.setImageResource(R.mipmap.verified);
        }else {
            vImage.setImageResource(R.mipmap.unverified);
        }
        // The photo URL is the photoHead string resource followed by the "image" extra. A failed
        // load falls back to default_head, and the image is cropped round.
        Glide.with(this).load(getResources().getString(R.string.photoHead) + image_str).
                error(R.mipmap.default_head).
                transform(new GlideCircleTransform(this)).
                into(headImage);

        // The view bound as idCard shows the "mobile" extra, not an id number.
        idCard.setText(mobile_str);
        // Missing keys give empty strings, which are then sent as-is in the headers and
        // parameters.
        SharedPreferences sp = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        idCardType = sp.getString("idCardType", "");
        idCardNumber = sp.getString("idCardNumber", "");

        // Only page 1 is loaded here; later pages come from the scroll listener in initEvents.
        if(isClass)
        {
            requestClassHistoryCheckInRecord();
        }else {
            requestHistoryCheckInRecord();
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        personMoreCheckInTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Returning true consumes group clicks, so the groups expanded by refreshListView cannot
        // be collapsed by tapping.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads only when scrolling stops within two rows of the end. Example: 20 rows,
                // first visible 10, 8 visible gives 18; 18 + 2 >= 20, so the next page is
                // requested.
                if ((mLastVisibleItem + 2) >= mTotalItemCount && scrollState == SCROLL_STATE_IDLE) {
                    // No request after the last page, or while one is still pending.
                    if (isGetMoreData && !isLoading)
                        if(isClass)
                        {
                            requestClassHistoryCheckInRecord();
                        }else {
                            requestHistoryCheckInRecord();
                        }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 4, 6 visible gives mLastVisibleItem 10, the position just
                // past the last visible row.
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
    }


    /**
     * POSTs a JSON body with the team member's id card fields and pageNo and pageSize as strings,
     * with the Bearer token. The loading dialog opens here and each callback closes it.
     */
    private void requestHistoryCheckInRecord() {

        Gson gson = new Gson();
        HistoryCheckInRecordParamModel paramModel = new HistoryCheckInRecordParamModel(teamMemeberIdCardType, teamMemeberIdCardNumber,String.valueOf(pageNo),String.valueOf(pageSize));
        String param = gson.toJson(paramModel);
        isLoading = true;
        showDialog();
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", ("Bearer " + token))
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getRecordsByAll))
                .content(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // pageNo and isGetMoreData are left unchanged, so the next idle scroll
                        // near the end retries the same page.
                        isLoading = false;
                        closeDialog();
                        LogUtils.e(TAG, "request failed: " + e);
                        ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        isLoading = false;
                        closeDialog();
                        MoreHistoryCheckInRecordModel model = new Gson().fromJson(response,MoreHistoryCheckInRecordModel.class);
                        // On any other code, pageNo stays the same, nothing is added, and only the
                        // server message is logged.
                        if(200 == model.getCode())
                        {
                            List<MoreHistoryCheckInRecordModel.DataBean> data = model.getData();
                            // Advanced before the rows are checked, so an empty page still moves
                            // the counter on.
                            pageNo++;
                            if(data != null && data.size() > 0)
                            {
                                // Example: 16 rows keeps loading on; 9 rows adds the 9 and stops
                                // further requests.
                                if(data.size() < pageSize)
                                {
                                    isGetMoreData = false;
                                }
                                dataList.addAll(data);
                                refreshListView();
                            }else {
                                isGetMoreData = false;
                            }

                        }else {
                            LogUtils.e(TAG,"message:" + model.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds the adapter the first time; after that, the shared dataList has already grown, so a
     * refresh is enough.
     */
    private void refreshListView() {
        if(adapter == null)
        {
            adapter = new PersonMoreCheckInExpandableAdapter(this, dataList);
            listView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
        // Expands one group per entry in dataList on every call, so groups from earlier pages stay
        // open after notifyDataSetChanged.
        for(int i = 0;i < dataList.size();i++)
        {
            listView.expandGroup(i);
        }

    }


    /**
     * 班组成员的历史打卡记录
     */
    private void requestClassHistoryCheckInRecord() {
        // A GET whose query carries both the logged-in user's and the team member's id card fields
        // plus paging. The response handling matches requestHistoryCheckInRecord step for step.
        isLoading = true;
        showDialog();

        OkHttpUtils
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getByClassMemeber))
                .addParams("idCardType", idCardType)
                .addParams("idCardNumber", idCardNumber)
                .addParams("teamMemeberIdCardType", teamMemeberIdCardType)
                .addParams("teamMemeberIdCardNumber", teamMemeberIdCardNumber)
                .addParams("pageNo", String.valueOf(pageNo))
                .addParams("pageSize", String.valueOf(pageSize))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isLoading = false;
                        closeDialog();
                        LogUtils.e(TAG, "request failed: " + e);
                        ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        isLoading = false;
                        closeDialog();
                        MoreHistoryCheckInRecordModel model = new Gson().fromJson(response,MoreHistoryCheckInRecordModel.class);
                        if(200 == model.getCode())
                        {
                            List<MoreHistoryCheckInRecordModel.DataBean> data = model.getData();
                            pageNo++;
                            if(data != null && data.size() > 0)
                            {
                                if(data.size() < pageSize)
                                {
                                    isGetMoreData = false;
                                }
                                dataList.addAll(data);
                                refreshListView();
                            }else {
                                isGetMoreData = false;
                            }

                        }else {
                            LogUtils.e(TAG,"message:" + model.getMessage());
                        }
                    }
                });
    }

}
