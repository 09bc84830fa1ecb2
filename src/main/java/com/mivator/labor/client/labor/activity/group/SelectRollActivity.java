/*
 * Lets the user pick several pay roll entries for the team named by the "teamSysNo" extra and
 * returns them as a parcelable list with result code 1. initData finds the views and requests page
 * 1, and each successful page is appended to mData, which the SelectRollAdapter displays. Row taps
 * flip one flag in the adapter's selection list, the select-all text flips every entry at once,
 * and confirm collects the mData items whose flag is true. When the list settles near its end, the
 * scroll listener requests the next 8-item page, while isLoading and isGetMoreData block
 * overlapping or further requests.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.group.SelectRollAdapter;
import com.mivator.labor.client.labor.fragment.group.IncreaseSalarySheetWorkSheetFragment;
import com.velravex.labor.net.bean.PayRollInfo;
import com.velravex.labor.net.bean.PayRollListBean;
import com.velravex.labor.net.callback.PayrollListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择计工单
 */

public class SelectRollActivity extends NormalBaseActivity {
    private Context mContext;
    private ListView mListView;
    private LinearLayout mEmptyView;
    /**
     * Position just past the last visible row (firstVisibleItem + visibleItemCount), not the index
     * of that row.
     */
    private int mLastVisibleItem;
    private int mTotalItemCount;
    private List<PayRollInfo> mData;
    private TitleBarView titleBar;
    private SelectRollAdapter adapter;
    private TextView selectAllText;
    private TextView confirm;
    /**
     * Flipped on each tap of the select-all text, so taps alternate between selecting and clearing
     * everything.
     */
    private boolean isAllCheck = false;
    private int pageNo = 1;
    /**
     * A page shorter than 8 marks the end of the data.
     */
    private final int pageSize = 8;
    private boolean isGetMoreData = true;
    private boolean isLoading = false;
    private String teamSysNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_roll);
        mContext = this;
        mData = new ArrayList<>();
        teamSysNo = getIntent().getStringExtra("teamSysNo");

    }

    @Override
    protected void initData() {
        mListView = findViewById(R.id.my_recycler_view);
        mEmptyView = findViewById(R.id.ll_empty_view);
        titleBar = findViewById(R.id.add_bad_record_titleBar);
        selectAllText = findViewById(R.id.choose_workmate_all_txt);
        confirm = findViewById(R.id.choose_workmate_confirm);
        confirm.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleBar.setTitleText("选择计工单");
        getAccountSelectList();

    }

    @Override
    protected void initEvents() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first non-empty page arrives there is no adapter, so taps do nothing.
                if (adapter != null) {
                    isAllCheck = !isAllCheck;
                    adapter.setSelectAll(isAllCheck);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming before any data has loaded neither sets a result nor closes the
                // screen.
                if (adapter != null) {
                    List<Boolean> selectedWorkers = adapter.getSelectedWorkers();
                    ArrayList<PayRollInfo> lists = new ArrayList<>();
                    // Flags are matched to mData by index; for example flags [true, false, true]
                    // return entries 0 and 2.
                    for (int i = 0; i < selectedWorkers.size(); i++) {
                        if (selectedWorkers.get(i)){
                            lists.add(mData.get(i));
                        }
                    }
                    Intent intent = new Intent(mContext, IncreaseSalarySheetWorkSheetFragment.class);
                    intent.putParcelableArrayListExtra("selectData",lists);
                    setResult(1,intent);
                    finish();
                }
            }
        });

        // 点击选择
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's selection list is read, the flag at the tapped position is
                // flipped, and the list is handed back before the redraw.
                List<Boolean> selectedWorkers = adapter.getSelectedWorkers();
                selectedWorkers.set(position,!selectedWorkers.get(position));
                adapter.setSelectedWorkers(selectedWorkers);
                adapter.notifyDataSetChanged();
            }
        });

        // 加载更多
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Example: rows 0 to 7 visible out of 8 gives mLastVisibleItem 8, and 8 + 2 >= 8
                // triggers a load; the in-flight check is made here, before the call.
                if (mLastVisibleItem + 2 >= mTotalItemCount && scrollState == SCROLL_STATE_IDLE && isGetMoreData && !isLoading) {
                    getAccountSelectList();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Saved for onScrollStateChanged, which has no position arguments of its own.
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
    }

    private void refreshRecyclerView() {
        // Created once and bound to mData; later pages append to that list and only notify.
        if (adapter == null) {
            adapter = new SelectRollAdapter(mContext, mData);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    private void getAccountSelectList() {
        // Cleared again by whichever callback runs.
        isLoading = true;
        mNetWorkerManager.getAccountSelectList(teamSysNo, String.valueOf(pageNo), String.valueOf(pageSize), new PayrollListListener() {
            @Override
            public void onSuccess(PayRollListBean payRollListBean) {
                isLoading = false;
                List<PayRollInfo> data = payRollListBean.getData();
                // Advances on every success, including an empty page.
                pageNo++;
                if (data != null && data.size() > 0) {
                    if (data.size() < pageSize) {
                        isGetMoreData = false;
                    }
                    mData.addAll(data);
                    refreshRecyclerView();
                } else {
                    isGetMoreData = false;
                }
                // The empty view is shown only when no entries have been loaded at all.
                if (mData.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPrepare(String msg) {

            }

            @Override
            public void onFail(String errMsg) {
                isLoading = false;
                // A failure keeps pageNo, so the same page is retried on the next idle scroll near
                // the end.
                ToastUtils.showShort(getApplicationContext(), errMsg);
            }

            @Override
            public void onException(Exception e) {
                isLoading = false;
                // An exception shows a fixed message and leaves the list and empty view as they
                // were.
                ToastUtils.showShort(getApplicationContext(), "加载失败");
            }
        });

    }
}
