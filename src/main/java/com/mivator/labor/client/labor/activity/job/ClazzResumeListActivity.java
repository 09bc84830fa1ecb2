/*
 * Lists the team resumes belonging to the identity stored in the loginInfo preferences, so one can
 * be chosen for the job id given in the launching intent. The list is fetched again on every
 * onResume, so returning from the add-resume screen shows new entries. Tapping a row opens
 * ClazzResumeDetailActivity in apply mode, while a row's child view sends the same apply request
 * directly. Both the layout button and a list footer open the add-resume screen. A null or empty
 * result swaps the RecyclerView for an empty view.
 */
package com.mivator.labor.client.labor.activity.job;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.utils.ArabicToChineseUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.job.ApplyClazzResumeAdapter;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.ClazzResumeInfo;
import com.velravex.labor.net.bean.ClazzResumeListBean;
import com.velravex.labor.net.callback.ClazzResumeListListener;
import com.velravex.labor.net.callback.CommonBooleanListener;

import java.util.List;

public class ClazzResumeListActivity extends BaseActivity {

    private TitleBarView titleBarView;

    private RelativeLayout emptyView;
    private RecyclerView mRecyclerView;
    private TextView addButton;

    /**
     * Read from the loginInfo preferences, defaulting to empty strings when absent, and used both
     * to query the list and to apply.
     */
    private String idCardType;
    private String idCardNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_item_and_button_page);

        titleBarView = (TitleBarView) findViewById(R.id.add_clazz_resume_project_exception_titleBar);
        titleBarView.setTitleText("选择申请的简历");
        titleBarView.setRightText("");

        emptyView = (RelativeLayout) findViewById(R.id.rl_empty_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.project_exception_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        addButton = (TextView) findViewById(R.id.add_clazz_resume_button);
    }

    @Override
    protected void initData() {
        SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
        idCardType = sharedPreferences.getString("idCardType", "");
        idCardNumber = sharedPreferences.getString("idCardNumber", "");
    }

    /**
     * Reloads each time the screen becomes visible, including the first time, so resumes added
     * elsewhere appear without a manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getResumeClassList();
    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddClazzResumeBaseInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a new adapter per load. Row positions index directly into data, because the only
     * extra view is the footer placed after the rows.
     */
    private void refreshRecyclerView(List<ClazzResumeInfo> data) {
        ApplyClazzResumeAdapter adapter = new ApplyClazzResumeAdapter(R.layout.apply_clazz_resume_list_item, data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail in apply mode and forwards this screen's jobId extra. The title
                // is a fixed prefix plus the 1-based position formatted by
                // ArabicToChineseUtils.formatInteger, so the first row passes 1.
                Intent intent = new Intent(activity, ClazzResumeDetailActivity.class);
                intent.putExtra("resumeId", data.get(position).getId());
                intent.putExtra("isShowApplyButton", true);
                intent.putExtra("jobId", getIntent().getStringExtra("jobId"));
                intent.putExtra("resumeName", "简历" + ArabicToChineseUtils.formatInteger(position + 1));
                startActivity(intent);
            }
        });
        // Applies without opening the detail, reading jobId again from this screen's intent.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String jobId = getIntent().getStringExtra("jobId");
                apply(jobId, data.get(position).getId());
            }
        });
        // Adds a footer button that leads to the same add screen as addButton.
        adapter.addFooterView(getFooterView());

        mRecyclerView.setAdapter(adapter);
    }

    private View getFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.common_list_item_add_button, null);
        TextView textView = (TextView) view.findViewById(R.id.footer_button);
        textView.setText("添加新的简历");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddClazzResumeBaseInfoActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Queries with the stored identity and the fixed arguments "1" and "18" as given. No dialog is
     * shown while this load runs.
     */
    private void getResumeClassList() {
        mNetWorkerManager.getResumeClassList(idCardType, idCardNumber, "1", "18", BaseManager.conTimeout, BaseManager.soTimeout, new ClazzResumeListListener() {
            @Override
            public void onPrepare(String message) {
            }

            @Override
            public void onSuccess(ClazzResumeListBean listResult) {
                List<ClazzResumeInfo> data = listResult.getData();
                // Null and empty results are handled alike: the empty view replaces the list, and
                // any earlier adapter stays attached but hidden.
                if (data != null && data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    refreshRecyclerView(data);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            // Failures only show a toast; the previous list and its visibility stay as they were.
            @Override
            public void onException(Exception e) {
                ToastUtils.showShort(activity, "网络异常,请稍后重试");
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(activity, message);
            }
        });
    }

    /**
     * Works like applyRecruit in the detail screen: a progress dialog spans the request, every
     * outcome closes it, and the list stays open after success.
     */
    private void apply(String jobId, String resumeId) {
        mNetWorkerManager.applyRecruit(jobId,idCardType,idCardNumber ,resumeId,BaseManager.conTimeout, BaseManager.soTimeout, new CommonBooleanListener() {
            @Override
            public void onPrepare(String message) {
                showDialog();
            }

            @Override
            public void onSuccess() {
                closeDialog();
                ToastUtils.showMyToast(activity, "申请成功");
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showShort(activity, "网络异常,请稍后重试");
            }

            @Override
            public void onFail(String message) {
                closeDialog();
                ToastUtils.showShort(activity, message);
            }
        });
    }


}
