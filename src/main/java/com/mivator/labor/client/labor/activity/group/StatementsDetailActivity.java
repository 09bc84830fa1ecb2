/*
 * Shows the details of one pay statement and the list of per-worker pay entries in it. onCreate
 * reads the statement id, the uid and the PayRollInfo passed by the list screen. initData finds
 * the views, fills the header from that PayRollInfo, and fetches the entries with
 * getSettlementDetailById. Once a statement reaches status 3 or 50, tapping an entry opens the
 * signed or the unsigned worker screen, according to the entry's isSign flag.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.group.StatementsDetailAdapter;
import com.velravex.labor.net.bean.PayRollInfo;
import com.velravex.labor.net.bean.PayRollListBean;
import com.velravex.labor.net.callback.PayrollListListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 工资结算单
 */

public class StatementsDetailActivity extends NormalBaseActivity {

    private TextView projectName;//项目名称

    /**
     * The id and uid arrive as the "id" and "uid" extras. They are sent together to fetch the
     * entries.
     */
    private String id;//结算单id
    private TextView payAmount;//应发金额
    private TextView actualAmount;//实发金额
    private TextView balanceAmount;//剩余金额
    private TextView status;//结算单状态
    private String uid;
    /**
     * The statement row that was tapped on the list screen. It supplies the header values and the
     * status that decides whether entries can be opened.
     */
    private PayRollInfo info;
    private TextView createDate;
    private ListView mListView;
    private TitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statements_detail);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        uid = intent.getStringExtra("uid");
        info = intent.getParcelableExtra("info");

    }

    @Override
    protected void initEvents() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        titleBar = (TitleBarView) findViewById(R.id.increase_project_titleBar);
        projectName = (TextView) findViewById(R.id.salary_sheet_project_item_projectName);
        payAmount = (TextView) findViewById(R.id.salary_sheet_project_item_totalPayAmount);
        actualAmount = (TextView) findViewById(R.id.salary_sheet_project_item_finalPayingAmount);
        balanceAmount = (TextView) findViewById(R.id.salary_sheet_project_item_balance);
        status = (TextView) findViewById(R.id.salary_sheet_project_item_status);
        createDate = (TextView) findViewById(R.id.salary_sheet_project_item_time);
        // Must come after the findViewById calls above, because showView writes into those views.
        showView();

        mListView = (ListView) findViewById(R.id.salary_sheet_list_view);
        getSettlementDetailById();
    }

    /**
     * Shows nothing when info is absent. Amounts use two fixed decimals, so 1234.5 shows as
     * "1234.50" and 0.5 as "0.50".
     */
    private void showView() {
        if (info != null) {
            projectName.setText(info.getProjectName());
            DecimalFormat df = new DecimalFormat("#0.00");
            payAmount.setText("应发金额    ￥" + df.format(info.getPayAmount()));
            actualAmount.setText("实发金额    ￥" + df.format(info.getActualAmount()));
            balanceAmount.setText("剩余金额    ￥" + df.format(info.getBalanceAmount()));
            // The save-status check comes first, so a saveStatus of 1 shows "暂存" whatever the
            // status value is. Statuses other than 2, 3 and 50 fall through to "等待分包审核".
            if (1 == info.getSaveStatus()) {
                status.setText("暂存");
            } else if (2 == info.getStatus()) {
                status.setText("分包已审核");
            } else if (3 == info.getStatus()) {
                status.setText("总包已复核");
            } else if (50 == info.getStatus()) {
                status.setText("已发放");
            } else {
                status.setText("等待分包审核");
            }

            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            // The create date is passed to Date(long), so it is read as milliseconds since the
            // epoch. It is then shown as year.month.day.
            Date date = new Date(info.getCreateDate());
            createDate.setText(format.format(date));
        }
    }


    /**
     * 获取每个人的工资流水
     */
    private void getSettlementDetailById() {
        mNetWorkerManager.getSettlementDetailById(id, uid, new PayrollListListener() {
            @Override
            public void onSuccess(PayRollListBean result) {
                final List<PayRollInfo> data = result.getData();
                // The adapter gets the statement's status along with the entries, so it can show
                // them according to that status.
                StatementsDetailAdapter mAdapter = new StatementsDetailAdapter(StatementsDetailActivity.this, info.getStatus(), data);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int status = info.getStatus();
                        // For any status other than 3 or 50, tapping an entry does nothing.
                        if (3 == status || 50 == status) {
                            // Copies the statement's create date onto the tapped entry before
                            // passing it on. The next screen shows that date as the payment time.
                            data.get(position).setCreateDate(info.getCreateDate());
                            // Only the string "1" counts as signed. Any other value, including
                            // null, opens the unsigned screen, which also gets the entry id.
                            if ("1".equals(data.get(position).getIsSign())) {
                                Intent intent = new Intent(StatementsDetailActivity.this, StatementsDetailHaveSignActivity.class);
                                intent.putExtra("payrollInfo", (Parcelable) data.get(position));
                                intent.putExtra("projectName", info.getProjectName());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(StatementsDetailActivity.this, StatementsDetailNoSignActivity.class);
                                intent.putExtra("payrollInfo", (Parcelable) data.get(position));
                                intent.putExtra("id", data.get(position).getId());
                                intent.putExtra("projectName", info.getProjectName());
                                startActivity(intent);
                            }
                        }
                    }
                });
                mListView.setAdapter(mAdapter);
            }

            @Override
            public void onPrepare(String url) {

            }

            @Override
            public void onException(Exception e) {
                ToastUtils.showShort(getApplicationContext(), "加载失败");
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(getApplicationContext(), msg);
            }
        });
    }

}
