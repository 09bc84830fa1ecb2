/*
 * Shows a paged list of payroll entries for the logged-in user, requested with type "1", and opens
 * SalarySheetDetailActivity with the tapped entry. onCreateView sets up the cached root view, the
 * request parameters and the scroll listener. onResume and setProjectCode restart paging at page
 * 1, and stopping the scroll near the end fetches the next page. All fetches go through
 * getPayRollListByProjectCodeAndType. Each fetch takes a new requestId, so only the newest
 * request's callback may change the list or the paging state in pageNo, isLoading and
 * isGetMoreData.
 */
package com.mivator.labor.client.labor.fragment.group;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.fragment.BaseFragment;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.activity.group.SalarySheetDetailActivity;
import com.mivator.labor.client.labor.adapter.group.SalarySheetProjectAdapter;
import com.velravex.labor.net.bean.PayRollInfo;
import com.velravex.labor.net.bean.PayRollListBean;
import com.velravex.labor.net.callback.PayrollListListener;

import java.util.ArrayList;
import java.util.List;

public class SalarySheetWorkHourFragment extends BaseFragment {

    ListView salarySheetWorkHourListView;
    LinearLayout emptyLayout;
    Unbinder unbinder;
    private List<PayRollInfo> mData;
    private SalarySheetProjectAdapter adapter;
    /**
     * Next page number to request, starting at 1. It is advanced only by an accepted successful
     * response.
     */
    private int pageNo = 1;
    /**
     * Both the requested page size and the end test: a page with fewer than 8 rows stops further
     * paging.
     */
    private final int pageSize = 8;
    private boolean isGetMoreData = true;
    /**
     * True from sending a request until its callback is accepted, which blocks further
     * scroll-triggered requests.
     */
    private boolean isLoading = false;
    /**
     * Number of the latest request sent. Each callback compares its captured number with this
     * value, and one that differs has been superseded and is ignored.
     */
    private int requestId = 0;
    /**
     * Updated by onScroll for use in onScrollStateChanged. mLastVisibleItem is one past the last
     * visible position.
     */
    private int mLastVisibleItem, mTotalItemCount;
    private String id;
    private String projectCode;
    private String type;
    /**
     * Root view reused across view recreation instead of being inflated again.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null){
            view = inflater.inflate(R.layout.fragment_salary_sheet_work_hour_layout, container, false);
        }
//缓存的rootView需要判断是否已经被加过parent，// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // mData survives view recreation and is shared with the adapter, so it is cleared and
        // refilled, never replaced.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // Fills salarySheetWorkHourListView and emptyLayout through
        // SalarySheetWorkHourFragment_ViewBinding. These must be set before the scroll listener is
        // attached below.
        unbinder = ButterKnife.bind(this, view);
        // The user id is read from the loginInfo preferences and defaults to empty. projectCode
        // goes back to empty whenever the view is created.
        SharedPreferences sp = mActivity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        id = sp.getString("userId", "");
        type = "1";
        projectCode = "";
        salarySheetWorkHourListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Example: first visible 2, six visible and 10 items give 8 + 2 >= 10, so an idle
                // scroll within two rows of the end fetches the next page.
                if (mLastVisibleItem + 2 >= mTotalItemCount && i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isGetMoreData && !isLoading) {
                        //加载更多功能的代码
                        getPayRollListByProjectCodeAndType();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts again from page 1. The adapter is notified right away so that the
        // cleared rows disappear before new data arrives.
        pageNo = 1;
        mData.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isGetMoreData = true;
        getPayRollListByProjectCodeAndType();
    }


    public void setProjectCode(String code) {
        this.projectCode = code;
        // A null code is stored without a reload. Otherwise the list is cleared and page 1 is
        // requested, and that new request makes any older one stale.
        if (projectCode != null) {
            pageNo = 1;
            if (mData != null) {
                mData.clear();
            }
            isGetMoreData = true;
            getPayRollListByProjectCodeAndType();
        }
    }

    public SalarySheetWorkHourFragment() {
    }

    public static SalarySheetWorkHourFragment newInstance() {
        SalarySheetWorkHourFragment fragment = new SalarySheetWorkHourFragment();
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Creates the adapter and click listener on the first call only. After that a notify is
     * enough, because the adapter reads mData itself.
     */
    private void refreshRecyclerView() {
        if (adapter == null) {
            adapter = new SalarySheetProjectAdapter(mActivity, mData);
            salarySheetWorkHourListView.setAdapter(adapter);

            salarySheetWorkHourListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mActivity, SalarySheetDetailActivity.class);
                    // position maps straight into mData, since the adapter shows that same list.
                    // The entry is passed cast to Parcelable, together with type "1".
                    intent.putExtra("id", mData.get(position).getId());
                    intent.putExtra("type", "1");
                    intent.putExtra("info", (Parcelable) mData.get(position));
                    startActivity(intent);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据项目编码和工资单类型返回项目工资单信息
     */
    private void getPayRollListByProjectCodeAndType() {
        // Example: a scroll fetch takes number 3, then setProjectCode clears mData and sends
        // number 4. When response 3 arrives, 3 != 4 and it returns early, so rows of the earlier
        // project are not appended and pageNo is not advanced twice.
        final int currentRequest = ++requestId;
        isLoading = true;
        mNetWorkerManager.getPayRollListByProjectCodeAndType(id, type, "", projectCode, String.valueOf(pageNo), String.valueOf(pageSize), new PayrollListListener() {
            @Override
            public void onPrepare(String requestCode) {

            }

            @Override
            public void onSuccess(PayRollListBean bean) {
                // A stale response also leaves isLoading set, because the newer request is still
                // in flight and will clear it.
                if (currentRequest != requestId) {
                    return;
                }
                isLoading = false;
                List<PayRollInfo> list = bean.getData();
                // pageNo grows even for an empty page. Paging then stops through isGetMoreData
                // until a reset.
                pageNo += 1;
                if (list != null && list.size() > 0) {
                    // Example: a full page of 8 keeps paging on, 3 rows mark the last page, and 0
                    // rows stop paging without refreshing the adapter.
                    if (list.size() < pageSize) {
                        isGetMoreData = false;
                    }
                    mData.addAll(list);
                    refreshRecyclerView();
                } else {
                    isGetMoreData = false;
                }
                //判断是否显示空视图
                if (mData.size() > 0) {
                    // The empty view reflects the whole of mData, so it appears only when no page
                    // has returned any rows.
                    emptyLayout.setVisibility(View.GONE);
                    salarySheetWorkHourListView.setVisibility(View.VISIBLE);
                } else {
                    salarySheetWorkHourListView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg) {
                // An accepted failure clears isLoading but keeps pageNo, so the same page is
                // requested again at the next scroll stop near the end.
                if (currentRequest != requestId) {
                    return;
                }
                isLoading = false;
                ToastUtils.showShort(mActivity, msg);
            }

            @Override
            public void onException(Exception error) {
                if (currentRequest != requestId) {
                    return;
                }
                isLoading = false;
                ToastUtils.showShort(mActivity, "网络异常，请稍后重试");
            }
        });
    }
}
