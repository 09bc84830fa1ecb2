/*
 * Shows one salary sheet: a header built from the PayRollInfo passed in the intent and a list of
 * the sheet's entries loaded eight per page. onResume resets paging and loads page 1. The scroll
 * listener asks for the next page when the list comes to rest near its end. getPayRollDetailById
 * appends each page and refreshListView creates or refreshes the adapter. A sheet with save status
 * 1 gets a submit button that closes the screen on success. Entries open a confirmation screen
 * only when the sheet status is 3 or 50.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.group.SalarySheetDetailAdapter;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.PayRollInfo;
import com.velravex.labor.net.bean.PayRollListBean;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.PayrollListListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 分包商工资单详情Activity
 **/

public class SalarySheetDetailActivity extends NormalBaseActivity {

    /**
     * Holds every page loaded since the last onResume; the adapter is built over this same list.
     */
    private List<PayRollInfo> mData;
    /**
     * Next page to request; starts at 1 and advances after each successful reply.
     */
    private int pageNo = 1;
    /**
     * Also the full-page size: a page returning fewer rows than this is taken as the last one.
     */
    private final int pageSize = 8;
    private int mLastVisibleItem;//最后一个显示在屏幕上的item
    private int mTotalItemCount;//总共的item
    private SalarySheetDetailAdapter adapter;
    /**
     * Cleared when a page comes back short or empty, which stops scroll-triggered loading;
     * onResume sets it again.
     */
    private boolean isGetMoreData = true;//是否有更多数据
    /**
     * False while a submit request is in flight, so repeated taps on the right button send
     * nothing.
     */
    private boolean getNetData_submit = true;//是否可以提交
    /**
     * True from the start of a page request until any callback, so scroll events cannot start
     * overlapping requests.
     */
    private boolean isLoading = false;//是否正在加载

    /**
     * The "id" extra is used both for the page queries and for submit.
     */
    private String id;//工资单id
    private String type;//工时或点工
    private PayRollInfo info;
    private ListView mListView;

    private TitleBarView titleBar;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_sheet_detail);
        mData = new ArrayList<>();

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        info = intent.getParcelableExtra("info");

        TextView workType = findViewById(R.id.salary_sheet_project_item_work_type);//工作类型
        titleBar = findViewById(R.id.increase_project_titleBar);

        // The "info" extra is read here without a check, so the intent must carry it. Only save
        // status 1 shows the submit label, and the right-button handler checks the same condition.
        if (1 == info.getSaveStatus()){
            titleBar.setRightText("提交");
        }else {
            titleBar.setRightText("");
        }

        //头部
        if ("1".equals(type)) {
            workType.setVisibility(View.GONE);
        } else {
            workType.setVisibility(View.GONE);
        }
        TextView tvProjectName = findViewById(R.id.salary_sheet_project_item_projectName);//项目名
        TextView tvTotalPayAmount = findViewById(R.id.salary_sheet_project_item_totalPayAmount);//应发金额
        TextView tvFinalPayAmount = findViewById(R.id.salary_sheet_project_item_finalPayingAmount);//实发金额
        TextView tvBalance = findViewById(R.id.salary_sheet_project_item_balance);//剩余金额
        TextView status = findViewById(R.id.salary_sheet_project_item_status);//状态
        TextView tvTime = findViewById(R.id.salary_sheet_project_item_time);//时间

        if (null != info) {
            tvProjectName.setText(info.getProjectName());
            // Example: "#0.00" turns 1234.5 into 1234.50 and 0.5 into 0.50, always with two
            // decimals and at least one integer digit.
            DecimalFormat df = new DecimalFormat("#0.00");
            tvTotalPayAmount.setText("应发金额    ￥" + df.format(info.getPayAmount()));
            tvFinalPayAmount.setText("实发金额    ￥" + df.format(info.getActualAmount()));
            tvBalance.setText("剩余金额    ￥" + df.format(info.getBalanceAmount()));
            // Save status is checked first, so a saved draft shows as such whatever its status
            // code; otherwise only 2, 3 and 50 get their own labels, and every other status, 1
            // included, shows as waiting for subcontractor review.
            if (1 == info.getSaveStatus()){
                status.setText("暂存");
            }
            else if(2 == info.getStatus()){
                status.setText("分包已审核");
            }else if (3 == info.getStatus()) {
                status.setText("总包已复核");
            } else if (50 == info.getStatus()) {
                status.setText("已发放");
            } else {
                status.setText("等待分包审核");
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            // The creation date is passed to Date(long), so it is read as milliseconds since the
            // epoch.
            tvTime.setText(sdf.format(new Date(info.getCreateDate())));
        }

        //内容
        mListView = findViewById(R.id.salary_sheet_list_view);
    }

    @Override
    protected void initEvents() {
        //返回
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right button does nothing unless the sheet is still in save status 1.
                if (1 == info.getSaveStatus()){
                    submit();
                }
            }
        });

        //滚动监听
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 16 rows loaded, a resting list whose mLastVisibleItem is 14 or
                // more asks for the next page, so loading starts two rows before the very end.
                if ((mLastVisibleItem + 2 >= mTotalItemCount) && (scrollState == SCROLL_STATE_IDLE)) {//判断是否滑到底部
                    if (isGetMoreData && !isLoading) {//判断是否有更多的数据
                        //获取网络数据
                        getPayRollDetailById();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int first, int visibleItemCount, int totalItemCount) {
                // first plus visibleItemCount is one past the last visible index, so a list shown
                // in full gives mLastVisibleItem equal to mTotalItemCount.
                mLastVisibleItem = first + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first start, so the list is rebuilt
        // from page 1 each time; pageNo, the rows and isGetMoreData are reset together.
        pageNo = 1;
        mData.clear();
        // The adapter is still null before the first page has arrived.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isGetMoreData = true;
        getPayRollDetailById();
    }

    /**
     * 根据分页查询出来工资单详情
     */
    private void getPayRollDetailById() {
        // Set before the request so that scroll events during it do not start a second one.
        isLoading = true;
        mNetWorkerManager.getPayRollDetailById(id, String.valueOf(pageNo), String.valueOf(pageSize), new PayrollListListener() {
            @Override
            public void onPrepare(String msg) {

            }

            @Override
            public void onSuccess(PayRollListBean object) {
                isLoading = false;
                List<PayRollInfo> data = object.getData();
                // pageNo advances even after an empty page; isGetMoreData is then false, so no
                // further request follows until onResume resets both.
                pageNo++;
                if ((data != null) && (data.size() > 0)) {
                    // Example with pageSize 8: pages of 8, 8 and 3 rows give 19 rows in all, and
                    // the 3-row page clears isGetMoreData.
                    if (data.size() < pageSize) {
                        isGetMoreData = false;
                    }
                    mData.addAll(data);
                    refreshListView();
                } else {
                    isGetMoreData = false;
                }
            }

            @Override
            public void onFail(String errMessage) {
                // pageNo is not advanced on failure, so the next scroll to the end requests the
                // same page again.
                isLoading = false;
                ToastUtils.showShort(getApplicationContext(), errMessage);
            }

            @Override
            public void onException(Exception e) {
                // Clears the loading flag without a message; the same page is asked for again on
                // the next scroll to the end.
                isLoading = false;
            }
        });
    }

    /**
     * 更新listview
     */
    private void refreshListView() {
        if (adapter == null) {
            // The sheet status is read once here, when the first page arrives; later pages only
            // notify the existing adapter.
            adapter = new SalarySheetDetailAdapter(this, info.getStatus(), mData);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    int status = info.getStatus();
                    // Rows open only for status 3 or 50, the states labelled above as rechecked by
                    // the main contractor and as paid out; other statuses ignore row taps.
                    if ((3 == status) || (50 == status)) {
                        // Copies the sheet's creation date onto the entry before it is passed on
                        // as a Parcelable.
                        mData.get(position).setCreateDate(info.getCreateDate());
                        // An isSign of "1" opens the signed screen; any other value, null
                        // included, opens the unsigned screen, which also receives the entry id.
                        if ("1".equals(mData.get(position).getIsSign())) {
                            Intent intent = new Intent(SalarySheetDetailActivity.this, SalaryConfirmHaveSignActivity.class);
                            intent.putExtra("payrollInfo", (Parcelable) mData.get(position));
                            intent.putExtra("projectName", info.getProjectName());//设置项目名称
                            intent.putExtra("type", type);//设置工作类型（点工或工时）
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SalarySheetDetailActivity.this, SalaryConfirmNoSignActivity.class);
                            intent.putExtra("payrollInfo", (Parcelable) mData.get(position));
                            intent.putExtra("projectName", info.getProjectName());//设置项目名称
                            intent.putExtra("id", mData.get(position).getId());//设置工资单id
                            intent.putExtra("type", type);//设置工作类型（点工或工时）
                            startActivity(intent);
                        }
                    }
                }
            });
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // onPrepare clears this flag and every outcome sets it back, so the button sends nothing
        // while a submit is pending.
        if (getNetData_submit) {
            mNetWorkerManager.submit(id, BaseManager.conTimeout, BaseManager.soTimeout, new CommonBooleanListener() {
                @Override
                public void onPrepare(String msg) {
                    getNetData_submit = false;
                }

                @Override
                public void onSuccess() {
                    getNetData_submit = true;
                    // A successful submit closes the screen; the previous screen is left to show
                    // the new state.
                    finish();
                }

                @Override
                public void onFail(String errMessage) {
                    getNetData_submit = true;
                    Toast.makeText(SalarySheetDetailActivity.this, "提交出错，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Exception e) {
                    getNetData_submit = true;
                    Toast.makeText(SalarySheetDetailActivity.this, "提交出错，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
