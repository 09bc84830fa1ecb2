/*
 * Builds a new pay statement in steps: choose a project, choose workers, fetch their pay details
 * from the server, then pass the rows on for editing. The project picker returns projectCode,
 * teamId and a display name. The worker picker receives teamId, and its result is turned into a
 * JSON request that is posted with the stored bearer token. A successful response refills
 * balanceList, which the adapter displays. Next hands the list, projectCode and teamId to
 * StatementsEditActivity and closes this screen.
 */
package com.mivator.labor.client.labor.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.group.BalanceListAdapter;
import com.mivator.labor.client.labor.model.group.BalanceListModel;
import com.mivator.labor.client.labor.model.group.BalanceListParamModel;
import com.velravex.labor.net.bean.WorkerInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;

@SuppressWarnings("ALL")
public class IncreaseStatementsActivity extends NormalBaseActivity {

    /**
     * Request codes that onActivityResult uses to tell the worker picker result from the project
     * picker result.
     */
    private static final int REQUEST_WORKMATE = 101;
    private static final int REQUEST_PROJECT = 102;
    @BindView(R.id.increase_statements_titleBar)
    TitleBarView statementsTitleBar;
    @BindView(R.id.increase_statements_projectName_text)
    TextView statementsProjectNameText;
    @BindView(R.id.increase_statements_projectName)
    TextView statementsProjectName;
    @BindView(R.id.increase_statements_chooseProject_rl)
    RelativeLayout statementsChooseProjectRl;
    @BindView(R.id.increase_statements_chooseWorker)
    TextView statementsChooseWorker;
    @BindView(R.id.increase_statements_chooseWorker_rl)
    RelativeLayout statementsChooseWorkerRl;
    @BindView(R.id.increase_statements_listView)
    ListView statementsListView;
    @BindView(R.id.increase_statements_next)
    TextView statementsNext;

    // 数据集合listView适配器
    private BalanceListAdapter balanceListAdapter;

    /**
     * Read from the loginInfo preferences in initData, or an empty string if none is stored. It is
     * sent as "Bearer " plus the token.
     */
    private String token;

    /**
     * The adapter is built on this same list instance. Clearing or refilling it and then calling
     * notifyDataSetChanged updates the screen, but assigning a new list would leave the adapter
     * showing the old one.
     */
    private ArrayList<BalanceListModel.DataBean> balanceList; // listView使用的数据集合
    /**
     * These are set only by a project picker result and remain null until then.
     */
    private String teamId; // 班组id
    private String projectCode; // 项目编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_increase_statements);
        ButterKnife.bind(this);
        statementsNext.setBackgroundColor(getResources().getColor(R.color.blue));
        // Created here so the click handlers and response callbacks always find a list.
        balanceList = new ArrayList<>();
    }

    @Override
    protected void initEvents() {

        statementsNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving on requires at least one row returned by the server.
                if (balanceListAdapter != null && balanceListAdapter.getCount() > 0) {
                    Intent intent = new Intent(IncreaseStatementsActivity.this, StatementsEditActivity.class);
                    intent.putParcelableArrayListExtra("balanceList", balanceList);
                    intent.putExtra("projectCode", projectCode);
                    intent.putExtra("teamId", teamId);
                    startActivity(intent);
                    // Closing this screen means pressing back from the edit screen does not return
                    // here.
                    finish();
                } else {
                    Toast.makeText(IncreaseStatementsActivity.this, "数据不足", Toast.LENGTH_SHORT).show();
                }
            }
        });

        statementsChooseWorkerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The project name label is filled only by a project result, so a non-empty label
                // means teamId came from that result.
                if (TextUtils.isEmpty(statementsProjectName.getText().toString().trim())) {
                    ToastUtils.showShort(getApplicationContext(), "请先选择项目");
                    return;
                }
                if (TextUtils.isEmpty(statementsProjectName.getText().toString().trim())) {
                    ToastUtils.showShort(getApplicationContext(), "请先选择截止时间");
                    return;
                }

                Intent workmate = new Intent(IncreaseStatementsActivity.this, ChooseWorkmateActivity.class);
                workmate.putExtra("teamId", teamId);

                startActivityForResult(workmate, REQUEST_WORKMATE);
            }
        });

        statementsChooseProjectRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IncreaseStatementsActivity.this, WorkSheetProjectListActivity.class);
                // The old rows belong to the previous project, so they are cleared right after the
                // picker starts, even if the user later cancels it.
                startActivityForResult(intent, REQUEST_PROJECT);

                if (balanceListAdapter != null) {
                    balanceList.clear();
                    balanceListAdapter.notifyDataSetChanged();
                }

            }
        });

        statementsTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sp = getSharedPreferences("loginInfo", 0);
        token = sp.getString("token", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_WORKMATE: // 选择工友
                if (resultCode == Activity.RESULT_OK) {
                    // Only an OK result is handled here. Any other result code from either picker
                    // is ignored.
                    ArrayList<WorkerInfo> arrayList = data.getParcelableArrayListExtra("workers");

                    // 给对象赋值
                    BalanceListParamModel user = new BalanceListParamModel(teamId);
                    ArrayList<BalanceListParamModel.WorkerData> workerDatas = new ArrayList<>();
                    BalanceListParamModel.WorkerData workerData;
                    for (int i = 0; i < arrayList.size(); i++) {
                        workerData = new BalanceListParamModel.WorkerData();
                        WorkerInfo workerInfo = arrayList.get(i);

                        workerData.setIdCardType(workerInfo.getIdCardType());
                        workerData.setIdCardNumber(workerInfo.getIdCardNumber());
                        workerDatas.add(workerData);
                    }
                    user.setWorkerList(workerDatas);

                    // An empty selection shows a toast and sends no request.
                    if (user.getWorkerList().size() > 0) {
                        getBalanceList(user);
                    } else {
                        ToastUtils.showShort(getApplicationContext(), "您未选择工友");
                    }
                }
                break;
            case REQUEST_PROJECT: // 选择项目
                if (resultCode == Activity.RESULT_OK) {

                    // All three values are set together. The name shown in the label is what
                    // unlocks worker picking.
                    projectCode = data.getStringExtra("projectCode");
                    String projectName = data.getStringExtra("projectName");
                    teamId = data.getStringExtra("teamId");
                    statementsProjectName.setText(projectName);
                }
                break;
        }

    }

    /**
     * 根据工友证件信息和班组获取工资表详情
     *
     * @param param 请求参数对象
     */
    private void getBalanceList(BalanceListParamModel param) {
        Gson gson = new Gson();
        // The parameter object becomes the JSON body of the POST.
        String data = gson.toJson(param);

        // Both callbacks close this dialog, so it is dismissed whether the request succeeds or
        // fails.
        showDialog();

        OkHttpUtils.postString()
                .addHeader("Authorization", "Bearer " + token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getPayRollDetailListByWorkerListAndTeamSysNo))
                .content(data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the dialog closes and the list keeps its previous
                        // rows.
                        closeDialog();
                        ToastUtils.showShort(getApplicationContext(), "加载失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();

                        BalanceListModel balanceListModel = new Gson().fromJson(response, BalanceListModel.class);
                        // 200 here is the code field in the response body, not the HTTP status.
                        if (200 == balanceListModel.getCode()) {

                            // The rows are replaced, not appended, so a new worker pick shows only
                            // the latest results.
                            balanceList.clear();
                            balanceList.addAll(balanceListModel.getData());

                            // 创建列表适配器
                            if (balanceListAdapter == null) {
                                balanceListAdapter = new BalanceListAdapter(IncreaseStatementsActivity.this, balanceList);
                                statementsListView.setAdapter(balanceListAdapter);
                            } else {
                                balanceListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On any other code the server's message is shown and the current rows
                            // stay as they are.
                            ToastUtils.show(IncreaseStatementsActivity.this, balanceListModel.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


}
