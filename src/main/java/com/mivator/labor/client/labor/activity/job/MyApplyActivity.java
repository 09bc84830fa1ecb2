/*
 * Shows the signed-in person's job applications as a paged list, requesting eight records per page
 * and adding the next page when scrolling stops near the bottom. Identity comes from the
 * "loginInfo" shared preferences and is sent with both the list request and a résumé request. For
 * type "1" recruitments, the résumé result decides what "apply again" does. onResume sets
 * isRefreshData so the list restarts at page 1, and the scroll listener clears it so the next page
 * is appended instead. The isLoading and isGetMoreData flags stop scrolling from starting a second
 * request while one is pending or after the last page has arrived.
 */
package com.mivator.labor.client.labor.activity.job;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.job.MyApplyAdapter;
import com.mivator.labor.client.labor.view.job.SpacesItemDecoration;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.ApplyInfo;
import com.velravex.labor.net.bean.ApplyInfoListBean;
import com.velravex.labor.net.bean.PersonResumeBean;
import com.velravex.labor.net.bean.PersonResumeInfo;
import com.velravex.labor.net.callback.ApplyInfoListListener;
import com.velravex.labor.net.callback.PersonResumeListener;

import java.util.ArrayList;
import java.util.List;

// 我的报名
public class MyApplyActivity extends BaseActivity {

    private TitleBarView titleBarView;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyView;
    private MyApplyAdapter adapter;
    private List<ApplyInfo> mData;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Updated on every scroll event and read when the scroll becomes idle, so it holds the last
     * position seen during that scroll.
     */
    private int lastVisibleItem;

    /**
     * Null until a résumé request succeeds with data; a later response with null data keeps the
     * old value.
     */
    private PersonResumeInfo myPersonResumeInfo;            // 我保存在服务器上的个人简历
    /**
     * Set only when the résumé request throws, and cleared on success; onFail leaves it unchanged,
     * so a server-reported failure does not lead to the retry branch in "apply again".
     */
    private boolean resumeRequestFailed;
    private String idCardType;
    private String idCardNumber;
    /**
     * Next page to request: 1 after a refresh, then increased after every successful response,
     * including an empty one.
     */
    private int pageNo = 1;
    /**
     * Also the last-page test: a response shorter than this means the server has no further pages.
     */
    private final int pageSize = 8;
    /**
     * Cleared by a short or empty page; only a refresh in getApplyListByPerson sets it back to
     * true.
     */
    private boolean isGetMoreData = true;
    /**
     * When true, the next getApplyListByPerson call throws away the current list and starts again
     * at page 1.
     */
    private boolean isRefreshData = true;
    /**
     * Set before each list request and cleared in every callback except onPrepare, so the scroll
     * listener cannot start overlapping requests.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_apply);
        titleBarView = (TitleBarView) findViewById(R.id.my_apply_titleBar);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_apply_recycler_view);
        mEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);

        mLinearLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
        // The adapter keeps this same list instance, so refreshes clear and refill it in place
        // instead of replacing it.
        mData = new ArrayList<>();
    }

    @Override
    protected void initData() {
        SharedPreferences shared = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        // Missing values become empty strings and are sent to the server as they are.
        idCardType = shared.getString("idCardType", "");
        idCardNumber = shared.getString("idCardNumber", "");
        // The résumé is fetched here and fetched again only from "apply again" after an exception.
        getPersonRecruitResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 1, so changes made in screens opened from
        // here are shown.
        isRefreshData = true;
        getApplyListByPerson();
    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 下拉滑动到最后
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount()) {
                    // Reached when scrolling stops within two rows of the end. For example, with 8
                    // rows and last visible position 6, 6 + 2 >= 8 asks for the next page.
                    if (isGetMoreData && !isLoading) {
                        // Clearing the flag makes the request append page pageNo rather than
                        // restart the list.
                        isRefreshData = false;
                        getApplyListByPerson();
                    }
                }
            }
        });
    }

    /**
     * The adapter and its click callbacks are created only on the first page that has data, so the
     * adapter stays null while the list is empty. Later calls only notify the adapter.
     */
    private void refreshRecyclerView() {
        if (adapter == null) {
            adapter = new MyApplyAdapter(activity, mData);
            adapter.setOnClickItemListener(new MyApplyAdapter.OnClickItemListener() {
                @Override
                public void onClickItem(int position) {
                }

                @Override
                public void onClickApplyAgain(int position) {
                    Intent intent = null;
                    // 点击再次报名，1：表示个人发布
                    if ("1".equals(mData.get(position).getRecruitType())) {
                        if (myPersonResumeInfo != null) {
                            intent = new Intent(activity, MyPersonalResumeActivity.class);
                            intent.putExtra("idCardType", idCardType);
                            intent.putExtra("idCardNumber", idCardNumber);
                            intent.putExtra("personResumeInfo", myPersonResumeInfo);
                            intent.putExtra("jobId", mData.get(position).getId());
                            intent.putExtra("isShowApply", true);
                        } else if (resumeRequestFailed) {
                            ToastUtils.showShort(activity, "网络异常,请稍后重试");
                            getPersonRecruitResume();
                        } else {
                            ToastUtils.showShort(activity, "请先添加个人简历");
                        }
                    } else {
                        intent = new Intent(activity, ClazzResumeListActivity.class);
                        intent.putExtra("jobId", mData.get(position).getId());
                    }
                    // The intent is still null after either toast branch, so nothing is started.
                    if (intent != null) {
                        startActivity(intent);
                    }
                }

                @Override
                public void onClickEvaluation(int position) {
                    Intent intent = new Intent(MyApplyActivity.this, EvaluationActivity.class);
                    intent.putExtra("id", mData.get(position).getId());
                    // The item's recruit station is passed under the "theme" key.
                    intent.putExtra("theme", mData.get(position).getRecruitStation());
                    startActivity(intent);
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    // 获取我的报名列表
    private void getApplyListByPerson() {
        // A refresh resets paging and empties the list, notifying the adapter at once so old rows
        // disappear before the response arrives.
        if (isRefreshData) {
            pageNo = 1;
            isGetMoreData = true;
            mData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        isLoading = true;
        mNetWorkerManager.getApplyListByPerson("", idCardType, idCardNumber, String.valueOf(pageNo),
                String.valueOf(pageSize), BaseManager.conTimeout, BaseManager.soTimeout, new ApplyInfoListListener() {
            @Override
            public void onPrepare(String url) {
            }

            @Override
            public void onException(Exception error) {
                isLoading = false;
                ToastUtils.showShort(activity, "网络异常,请稍后重试");
            }

            @Override
            public void onSuccess(ApplyInfoListBean response) {
                isLoading = false;
                List<ApplyInfo> dataInfoList = response.getData();
                // The page number moves on even when the page is empty. isGetMoreData then blocks
                // further scroll loads.
                pageNo++;
                if (dataInfoList != null && dataInfoList.size() > 0) {
                    // For example, 5 items (fewer than 8) mark the last page. Exactly 8 keeps
                    // loading enabled, so one more empty response is needed before loading stops.
                    if (dataInfoList.size() < pageSize) {
                        isGetMoreData = false;
                    }
                    mData.addAll(dataInfoList);
                    refreshRecyclerView();
                } else {
                    isGetMoreData = false;
                }
                // The empty view and list visibility change only after a success; an exception or
                // failure leaves them as they were.
                if (mData.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {
                isLoading = false;
                ToastUtils.showShort(activity, msg);
            }
        });
    }

    private void getPersonRecruitResume() {
        // The result is stored in myPersonResumeInfo and resumeRequestFailed, which the "apply
        // again" handler reads later.
        mNetCommonManager.getPersonRecruitResume(idCardType, idCardNumber, BaseManager.conTimeout, BaseManager.soTimeout, new PersonResumeListener() {
            @Override
            public void onPrepare(String url) {
            }

            @Override
            public void onException(Exception error) {
                resumeRequestFailed = true;
            }

            @Override
            public void onSuccess(PersonResumeBean response) {
                resumeRequestFailed = false;
                PersonResumeInfo info = response.getData();
                if (info != null) {
                    myPersonResumeInfo = info;
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }
}
