/*
 * Shows a paged list of payroll entries for the logged-in user, requested with type "2", and opens
 * SalarySheetDetailActivity for a tapped entry. onCreateView prepares the cached root view, the
 * request parameters and a scroll listener. onResume and setProjectCode restart from page 1, and
 * the scroll listener fetches the next page when scrolling stops near the end. Every fetch goes
 * through getPayRollListByProjectCodeAndType, whose callback appends rows to mData and shows them
 * through refreshRecyclerView. pageNo, isLoading and isGetMoreData are the paging state that these
 * paths share.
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

public class SalarySheetWorkFragment extends BaseFragment {

    ListView salarySheetWorkListView;
    LinearLayout emptyLayout;
    Unbinder unbinder;
    private List<PayRollInfo> mData;
    private SalarySheetProjectAdapter adapter;
    /**
     * Next page to request, counted from 1. It advances only in onSuccess, so a failed request is
     * retried with the same page.
     */
    private int pageNo = 1;
    /**
     * Sent as the page size with every request, and also used as the end test: any page shorter
     * than 8 rows is treated as the last one.
     */
    private final int pageSize = 8;
    private boolean isGetMoreData = true;
    /**
     * Set while a request is in flight so that the scroll listener does not send a second one.
     */
    private boolean isLoading = false;
    /**
     * Written by onScroll and read by onScrollStateChanged. mLastVisibleItem is one past the last
     * visible position.
     */
    private int mLastVisibleItem, mTotalItemCount;
    private String id;
    private String projectCode;
    private String type;
    /**
     * Root view kept across view recreation, so later onCreateView calls reuse it instead of
     * inflating again.
     */
    private View view;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_salary_sheet_work_layout, container, false);

        }
        //缓存的rootView需要判断是否已经被加过parent，// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // mData is created once and outlives the view, and the adapter wraps this same list, so it
        // must be cleared and refilled rather than replaced.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // ButterKnife.bind locates SalarySheetWorkFragment_ViewBinding, which fills
        // salarySheetWorkListView and emptyLayout. The listener set up below needs both fields.
        unbinder = ButterKnife.bind(this, view);

        // The user id comes from the loginInfo preferences and is empty if absent. projectCode is
        // reset to empty every time the view is created.
        SharedPreferences sp = mActivity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        id = sp.getString("userId", "");
        type = "2";
        projectCode = "";
        salarySheetWorkListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Example: with first visible position 3, five rows visible and 10 items,
                // mLastVisibleItem is 8, and 8 + 2 >= 10. Scrolling that stops within two rows of
                // the end therefore triggers a fetch.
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


    public void setProjectCode(String code) {
        this.projectCode = code;
        // A null code is stored but starts no reload. Any other code restarts paging at page 1
        // with a cleared list, and the list view is updated when the response arrives.
        if (projectCode != null) {
            pageNo = 1;
            if (mData != null) {
                mData.clear();
            }
            isGetMoreData = true;
            getPayRollListByProjectCodeAndType();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume. mData is already set because onCreateView runs
        // before onResume, and the adapter is notified at once so it stops showing the cleared
        // rows.
        pageNo = 1;
        mData.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isGetMoreData = true;
        getPayRollListByProjectCodeAndType();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public SalarySheetWorkFragment() {
        // Required empty public constructor
    }

    public static SalarySheetWorkFragment newInstance() {
        SalarySheetWorkFragment fragment = new SalarySheetWorkFragment();
        return fragment;
    }

    /**
     * The first call creates the adapter over mData and sets the click listener. Later calls only
     * notify the adapter, because it already reads the same list.
     */
    private void refreshRecyclerView() {
        if (adapter == null) {
            adapter = new SalarySheetProjectAdapter(mActivity, mData);
            salarySheetWorkListView.setAdapter(adapter);

            salarySheetWorkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mActivity, SalarySheetDetailActivity.class);
                    // position indexes mData directly, which matches the adapter because both use
                    // one list. The detail screen receives the entry's id, type "2" and the entry
                    // cast to Parcelable.
                    intent.putExtra("id", mData.get(position).getId());
                    intent.putExtra("type", "2");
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
        // isLoading is raised before the call so that a scroll stop during the request cannot send
        // another.
        isLoading = true;
        mNetWorkerManager.getPayRollListByProjectCodeAndType(id, type, "", projectCode, String.valueOf(pageNo), String.valueOf(pageSize), new PayrollListListener() {
            @Override
            public void onPrepare(String requestCode) {

            }

            @Override
            public void onSuccess(PayRollListBean bean) {
                isLoading = false;
                List<PayRollInfo> list = bean.getData();
                // pageNo advances even for an empty page. In that case isGetMoreData becomes
                // false, so no further page is requested until onResume or setProjectCode resets
                // it.
                pageNo += 1;
                if (list != null && list.size() > 0) {
                    // Example: 8 rows keep paging on, 5 rows mark the last page, and 0 rows end
                    // paging without touching the adapter.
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
                    // The choice between the list and the empty view depends on the whole of
                    // mData, not on this page, so an empty later page keeps the list visible.
                    emptyLayout.setVisibility(View.GONE);
                    salarySheetWorkListView.setVisibility(View.VISIBLE);
                } else {
                    salarySheetWorkListView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg) {
                // Failures only clear isLoading and show a toast. pageNo and isGetMoreData are
                // unchanged, so the next scroll stop near the end retries the same page.
                isLoading = false;
                ToastUtils.showShort(mActivity, msg);
            }

            @Override
            public void onException(Exception error) {
                isLoading = false;
                ToastUtils.showShort(mActivity, "网络异常，请稍后重试");
            }
        });
    }
}
