/*
 * Shows a paged list of project names fetched for the logged-in user and returns the tapped
 * project to the caller as an activity result. onCreate reads the user's ID card type and number
 * from the "loginInfo" preferences and the "type" extra, then requests the first page. Each
 * successful page is appended to mData and, for types 2 and 3, its names are appended to the names
 * list that the adapter displays. A scroll listener asks for the next page once scrolling stops
 * near the end, and isLoading and isGetMoreData keep requests one at a time and end paging after a
 * short or empty page. Tapping a row packs that project's fields into a result intent with code 2
 * and finishes.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.group.StringItemAdapter;
import com.mivator.labor.client.labor.fragment.group.IncreaseSalarySheetWorkHourFragment;
import com.mivator.labor.client.labor.fragment.group.IncreaseSalarySheetWorkSheetFragment;
import com.velravex.labor.net.bean.ProjectInfo;
import com.velravex.labor.net.bean.ProjectListBean;
import com.velravex.labor.net.callback.ProjectListInfoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择列表
 */

public class SelectListActivity extends NormalBaseActivity {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayout mEmptyView;
    private TitleBarView titleBar;
    private String idCardNumber;
    private String idCardType;
    /**
     * The next page to request; it starts at 1 and goes up after every successful response, even
     * an empty one.
     */
    private int pageNo = 1;
    /**
     * A page holding fewer than 16 items is treated as the last one.
     */
    private int pageSize = 16;
    private List<ProjectInfo> mData;
    /**
     * Holds only the displayed project names; for type 2 or 3 it stays index-aligned with mData,
     * so a tapped position also indexes the matching ProjectInfo.
     */
    private List<String> names;
    /**
     * Updated on every scroll event and read only when scrolling settles.
     */
    private int lastVisibleItem;
    /**
     * Cleared once a page comes back short or empty, after which idle scrolls no longer fetch.
     */
    private boolean isGetMoreData = true;
    /**
     * Set before each request and cleared in the success, failure and exception callbacks, so at
     * most one request is in flight.
     */
    private boolean isLoading = false;
    private StringItemAdapter adapter;
    /**
     * Read from the "type" extra, -1 when absent; only 2 and 3 fill the names list and set a
     * result.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_string_list);

        mContext = this;
        mData = new ArrayList<>();
        names = new ArrayList<>();
        // Both ID card values fall back to an empty string when nothing has been stored.
        SharedPreferences loginInfo = getSharedPreferences("loginInfo", MODE_PRIVATE);
        idCardType = loginInfo.getString("idCardType", "");
        idCardNumber = loginInfo.getString("idCardNumber", "");
        type = getIntent().getIntExtra("type", -1);
        mRecyclerView = findViewById(R.id.my_recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mEmptyView = findViewById(R.id.ll_empty_view);
        titleBar = findViewById(R.id.add_bad_record_titleBar);
        getProjectListByTeamer();
        titleBar.setTitleText("选择项目");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 上拉加载
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Example: with 32 rows loaded, a fetch starts when the last visible position is
                // 30 or more (30 + 2 >= 32) and the list has come to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount() && isGetMoreData) {
                    getProjectListByTeamer();
                }
            }
        });
    }


    private void refreshRecyclerView() {
        // The adapter is built on the first non-empty page and bound to the names list; later
        // pages only notify it because they append to that same list object.
        if (adapter == null) {
            adapter = new StringItemAdapter(mContext, names);
            adapter.setOnItemClickListener(new StringItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Type 2 returns project code, team number and project name, while type 3 also
                    // adds the team name; both use result code 2, and any other type finishes
                    // without setting a result.
                    if (type == 2) {
                        Intent intent = new Intent(mContext, IncreaseSalarySheetWorkSheetFragment.class);
                        intent.putExtra("projectCode", mData.get(position).getProjectCode());
                        intent.putExtra("teamSysNo", mData.get(position).getTeamSysNo());
                        intent.putExtra("projectName", mData.get(position).getProjectName());
                        setResult(2, intent);
                    } else if (type == 3) {
                        Intent intent = new Intent(mContext, IncreaseSalarySheetWorkHourFragment.class);
                        intent.putExtra("projectCode", mData.get(position).getProjectCode());
                        intent.putExtra("projectName", mData.get(position).getProjectName());
                        intent.putExtra("teamSysNo", mData.get(position).getTeamSysNo());
                        intent.putExtra("teamName", mData.get(position).getTeamName());
                        setResult(2, intent);
                    }


                    finish();
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    private void getProjectListByTeamer() {
        // A settle that happens while a request is running is dropped, not queued.
        if (isLoading) {
            return;
        }
        isLoading = true;

        mNetWorkerManager.getProjectListByTeamer(idCardType, idCardNumber, "3", String.valueOf(pageNo), String.valueOf(pageSize), new ProjectListInfoListener() {
            @Override
            public void onSuccess(ProjectListBean projectListBean) {
                isLoading = false;
                List<ProjectInfo> data = projectListBean.getData();
                // The page counter advances before the data is checked, so an empty page still
                // moves it forward.
                pageNo++;
                if (data != null && data.size() > 0) {
                    // Example: 16 items returned keeps paging on, while 10 returned ends it.
                    if (data.size() < pageSize) {
                        isGetMoreData = false;
                    }
                    for (int i = 0; i < data.size(); i++) {
                        if (type == 3 || type == 2){
                            names.add(data.get(i).getProjectName());
                        }
                    }
                    mData.addAll(data);
                    refreshRecyclerView();
                } else {
                    isGetMoreData = false;
                }
                // The empty view appears only when nothing at all has been loaded, so an empty
                // later page leaves the existing rows visible.
                if (mData.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPrepare(String msg) {

            }

            @Override
            public void onFail(String errMsg) {
                isLoading = false;
                // pageNo and isGetMoreData are left unchanged, so the same page is asked for again
                // on the next idle scroll near the end.
                ToastUtils.showShort(getApplicationContext(), errMsg);

            }

            @Override
            public void onException(Exception e) {
                isLoading = false;
                // No toast is shown here; the empty view replaces the list only when no rows were
                // loaded before.
                if (mData.size() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }

            }
        });
    }
}
