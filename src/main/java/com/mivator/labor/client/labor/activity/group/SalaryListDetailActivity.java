/*
 * Shows one worker's header and a paged list of that worker's pay records for one project.
 * onCreate fills the header from intent extras, reads the login token and requests page one.
 * getSalaryListDetail appends each page to salaryDetailList, and refreshListView pushes it to the
 * adapter. A scroll listener asks for the next page when scrolling stops near the bottom, guarded
 * by isLoading and isGetMoreData. The project code, ID type and ID number from the intent are the
 * query keys for every request.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.mivator.labor.client.common.utils.IdCardNumberHideUtils;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.group.SalaryListDetailAdapter;
import com.mivator.labor.client.labor.model.group.SalaryListDetailModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SalaryListDetailActivity extends NormalBaseActivity {

    @BindView(R.id.salary_list_detail_titleBar)
    TitleBarView salaryListDetailTitleBar;
    @BindView(R.id.salary_list_detail_headImage)
    ImageView salaryListDetailHeadImage;
    @BindView(R.id.salary_list_detail_name)
    TextView salaryListDetailName;
    @BindView(R.id.salary_list_detail_idCard)
    TextView salaryListDetailIdCard;
    @BindView(R.id.salary_list_detail_isAuth)
    ImageView salaryListDetailIsAuth;
    @BindView(R.id.salary_list_detail_contentList)
    ListView salaryListDetailContentList;
    @BindView(R.id.ll_empty_view)
    LinearLayout mEmptyView;

    /**
     * Query keys for every page request, taken from the launching intent and fixed for the life of
     * the screen.
     */
    private String projectCode;
    private String idCardType;
    private String idCardNumber;

    private String token;

    private ArrayList<SalaryListDetailModel.DataBean> salaryDetailList;
    private SalaryListDetailAdapter salaryListDetailAdapter;

    /**
     * Next page to request; it advances after each reply with code 200, including an empty one.
     */
    private int pageNo = 1;
    /**
     * Rows per page; a shorter page ends paging.
     */
    private final int pageSize = 8;
    private int mTotalItemCount;
    private int mLastVisibleItem;
    private boolean isGetMoreData = true;
    /**
     * Set for the duration of a request so repeated scroll stops near the bottom do not fire
     * duplicate requests.
     */
    private boolean isLoading = false;

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

        salaryListDetailTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        salaryListDetailContentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Fires when scrolling stops with the last visible row within two of the end: with 8
            // rows loaded, first visible 3 and 4 visible give 7 + 2 >= 8.
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 停止滚动且接近底部时
                if (mLastVisibleItem + 2 >= mTotalItemCount && scrollState == SCROLL_STATE_IDLE) {
                    // 还有更多数据时加载下一页
                    if (isGetMoreData && !isLoading) {
                        getSalaryListDetail();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_list_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        projectCode = intent.getStringExtra("projectCode");
        idCardType = intent.getStringExtra("idCardType");
        idCardNumber = intent.getStringExtra("idCardNumber");
        String workerName = intent.getStringExtra("workerName");
        String headImage = intent.getStringExtra("headImage");
        // A missing extra defaults to -1, which shows the unverified icon below; only values 1 and
        // 2 show the verified icon.
        int isAuth = intent.getIntExtra("isAuth", -1);

        // 加载头像
        Glide.with(SalaryListDetailActivity.this).load(getResources().getString(R.string.photoHead) + headImage).error(R.mipmap.default_head).transform(new GlideCircleTransform(this)).into(salaryListDetailHeadImage);

        // 设置姓名
        salaryListDetailName.setText(workerName);

        // 设置身份证号
        salaryListDetailIdCard.setText(IdCardNumberHideUtils.hideIdCardNumber(idCardNumber));

        // 设置是否认证
        if (1 == isAuth || 2 == isAuth) {
            salaryListDetailIsAuth.setImageResource(R.mipmap.verified);
        } else {
            salaryListDetailIsAuth.setImageResource(R.mipmap.unverified);
        }

        // An absent token is read as an empty string and still sent in the Authorization header.
        SharedPreferences loginInfo = getSharedPreferences("loginInfo", MODE_PRIVATE);
        token = loginInfo.getString("token", "");

        salaryDetailList = new ArrayList<>();

        // Only the first page is requested here; later pages come from the scroll listener.
        getSalaryListDetail();

    }

    /**
     * Requests page pageNo for the worker identified by projectCode, idCardType and idCardNumber,
     * then updates the shared paging fields from the reply.
     */
    private void getSalaryListDetail() {
        isLoading = true;
        OkHttpUtils
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getPayrollAndSettlementDetailListByWorkerAndProjectCode))
                .addParams("projectCode", projectCode)
                .addParams("idCardType", idCardType)
                .addParams("idCardNumber", idCardNumber)
                .addParams("pageNo", String.valueOf(pageNo))
                .addParams("pageSize", String.valueOf(pageSize))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isLoading = false;
                        LogUtils.e(TAG, "error:" + e.getMessage());
                        ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试！");
                        // The empty view replaces the list only if nothing has loaded yet, so a
                        // failed later page keeps the rows already shown. Since pageNo and
                        // isGetMoreData are untouched, the same page is retried on the next scroll
                        // stop near the bottom.
                        if (salaryDetailList.isEmpty()) {
                            salaryListDetailContentList.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        isLoading = false;
                        Gson gson = new Gson();
                        // If the body does not parse as the model, Gson throws here, after
                        // isLoading was already cleared.
                        SalaryListDetailModel salaryListDetailModel = gson.fromJson(response, SalaryListDetailModel.class);
                        if (200 == salaryListDetailModel.getCode()) {
                            List<SalaryListDetailModel.DataBean> salaryDatas = salaryListDetailModel.getData();
                            pageNo += 1;
                            if (null != salaryDatas && !salaryDatas.isEmpty()) {
                                // Eight rows keep paging on; five rows, or an empty or null list,
                                // switch it off.
                                if (salaryDatas.size() < pageSize) {
                                    isGetMoreData = false;
                                }
                                salaryDetailList.addAll(salaryDatas);
                                refreshListView();
                            } else {
                                isGetMoreData = false;
                            }

                            if (!salaryDetailList.isEmpty()) {
                                mEmptyView.setVisibility(View.GONE);
                                salaryListDetailContentList.setVisibility(View.VISIBLE);
                            } else {
                                salaryListDetailContentList.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-200 reply shows the server's message and leaves the list and
                            // paging untouched.
                            LogUtils.e(TAG, "error:" + salaryListDetailModel.getMessage());
                            ToastUtils.showShort(getApplicationContext(), salaryListDetailModel.getMessage());
                        }
                    }
                });
    }

    /**
     * Creates the adapter once with the shared list, then only notifies it on later pages.
     */
    private void refreshListView() {
        if (null == salaryListDetailAdapter) {
            salaryListDetailAdapter = new SalaryListDetailAdapter(SalaryListDetailActivity.this, salaryDetailList);
            salaryListDetailContentList.setAdapter(salaryListDetailAdapter);
        } else {
            salaryListDetailAdapter.notifyDataSetChanged();
        }
    }
}
