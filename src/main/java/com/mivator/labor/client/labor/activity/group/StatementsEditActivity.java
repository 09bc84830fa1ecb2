/*
 * Builds a settlement statement from a list of balance entries passed in the launching intent. It
 * lets the user set reward, punishment and actual-pay amounts for every entry at once, then
 * submits the result to the server. initData copies each incoming entry into a detail row of a
 * StatementsEditParamModel and hands the rows to a list adapter. initEvents wires three nearly
 * identical batch-edit popups, each of which overwrites one field on every row and refreshes the
 * list. The shared statementsEditParamModel is filled in initData, changed by the popups and
 * serialised whole by increaseStatements when the confirm button is tapped.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.group.StatementsListEditAdapter;
import com.mivator.labor.client.labor.model.group.BalanceListModel;
import com.mivator.labor.client.labor.model.group.IncreaseStatementsModel;
import com.mivator.labor.client.labor.model.group.StatementsEditParamModel;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;

public class StatementsEditActivity extends NormalBaseActivity {
    @BindView(R.id.statements_edit_titleBar)
    TitleBarView editTitleBar;
    @BindView(R.id.statements_edit_award)
    LinearLayout editAward;
    @BindView(R.id.statements_edit_punish)
    LinearLayout editPunish;
    @BindView(R.id.statements_edit_totalPayAmount)
    LinearLayout editTotalPayAmount;
    @BindView(R.id.statements_edit_finalPayingAmount)
    LinearLayout editFinalPayingAmount;
    @BindView(R.id.statements_edit_contentList)
    ListView editContentList;
    @BindView(R.id.statements_edit_confirm)
    TextView editConfirm;

    /**
     * Request body for the submission. It holds the project code, the team number, the creator
     * name and one detail row per incoming balance entry, and it is the object the batch edits
     * change.
     */
    private StatementsEditParamModel statementsEditParamModel;
    /**
     * Read once in initData from the loginInfo preferences and sent as a Bearer Authorization
     * header by increaseStatements.
     */
    private String token;
    /**
     * Renders the detail rows; each batch edit calls notifyDataSetChanged on it so the list
     * redraws with the new amounts.
     */
    private StatementsListEditAdapter statementsListEditAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statements_edit);
        // Fills the @BindView fields. initData and initEvents dereference those fields, so they
        // can only work after this call.
        ButterKnife.bind(this);
        editConfirm.setBackgroundColor(getResources().getColor(R.color.blue));
    }

    @Override
    protected void initData() {
        SharedPreferences loginInfoPreferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        // Falls back to the empty string when no token is stored.
        token = loginInfoPreferences.getString("token", "");

        Intent intent = getIntent();
        // Parcelable entries from the caller. They serve as the source of the detail rows and are
        // also passed to the adapter as its third argument.
        ArrayList<BalanceListModel.DataBean> settleDataList = intent.getParcelableArrayListExtra("balanceList");
        String projectCode = intent.getStringExtra("projectCode");
        String teamId = intent.getStringExtra("teamId");
        intent.getStringExtra("createUser");
        statementsEditParamModel = new StatementsEditParamModel();
        statementsEditParamModel.setProjectCode(projectCode);
        statementsEditParamModel.setTeamSysNo(teamId);
        SharedPreferences loginSP = getSharedPreferences("loginInfo", MODE_PRIVATE);
        // The creator is taken from the stored workerName in the loginInfo preferences, not from
        // the intent.
        statementsEditParamModel.setCreateUser(loginSP.getString("workerName", ""));
        ArrayList<StatementsEditParamModel.StatementsData> statementsEditDataArrayList = new ArrayList<>();
        // Builds exactly one row per entry in the same order, so row i is built from entry i.
        // Reward, punishment and actual-pay amounts are not copied here and are set only by the
        // batch popups.
        for (int i = 0; i < settleDataList.size(); i++) {
            StatementsEditParamModel.StatementsData statementsData = new StatementsEditParamModel.StatementsData();
            statementsData.setIdCardType(settleDataList.get(i).getIdCardType());
            statementsData.setIdCardNumber(settleDataList.get(i).getIdCardNumber());
            statementsData.setAddPayAmount(settleDataList.get(i).getAddPayAmount());
            statementsData.setAddActualAmount(settleDataList.get(i).getAddActualAmount());
            statementsData.setAddBalanceAmount(settleDataList.get(i).getAddBalanceAmount());
            statementsData.setSettlePayAmount(settleDataList.get(i).getAddBalanceAmount());
            statementsData.setPayrollDetailIds(settleDataList.get(i).getPayrollDetailIds());
            statementsEditDataArrayList.add(statementsData);
        }
        statementsEditParamModel.setDetailList(statementsEditDataArrayList);
        // The adapter receives the list returned by getDetailList together with the original
        // entries, which lets it show both the editable values and the source data.
        statementsListEditAdapter = new StatementsListEditAdapter(StatementsEditActivity.this, statementsEditParamModel.getDetailList(), settleDataList);
        editContentList.setAdapter(statementsListEditAdapter);
        statementsListEditAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvents() {
        // Batch popup for the actual-pay amount: one number typed here is written as
        // settleActualAmount on every detail row.
        editFinalPayingAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View popView = LayoutInflater.from(StatementsEditActivity.this).inflate(R.layout.batch_pop_layout, null);
                // Focusable so the EditText inside can take keyboard input. Outside touches do not
                // close it, and the background is dimmed while it is open.
                final CustomPopWindow photoPopWindow = new CustomPopWindow.PopupWindowBuilder(StatementsEditActivity.this)
                        .setView(popView)
                        .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)
                        .setOutsideTouchable(false)
                        .enableBackgroundDark(true)
                        .create();
                // Centred over the whole window by anchoring to the decor view with zero offsets.
                photoPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                TextView popTitle = (TextView) popView.findViewById(R.id.popwindow_title);
                final EditText edit = (EditText) popView.findViewById(R.id.popwindow_edit);
                TextView confirmTv = (TextView) popView.findViewById(R.id.clear_confirm);
                TextView cancelTv = (TextView) popView.findViewById(R.id.clear_cancel);
                popTitle.setText("批量写实发");
                edit.setHint("元");
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses only while the popup is still showing.
                        if (photoPopWindow != null && photoPopWindow.getPopupWindow().isShowing()) {
                            photoPopWindow.dissmiss();
                        }
                    }
                });
                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup closes before the input is parsed, so after invalid input the
                        // user must open it again to retry.
                        if (photoPopWindow != null && photoPopWindow.getPopupWindow().isShowing()) {
                            photoPopWindow.dissmiss();
                        }
                        // The same text is parsed on every pass. Parsing therefore fails at index
                        // 0 before any row changes, or succeeds for all rows: for example, "150"
                        // sets 150.0 on each row, while "" or "abc" shows a toast and leaves every
                        // row unchanged. With an empty list nothing is parsed and only the refresh
                        // runs.
                        for (int i = 0; i < statementsEditParamModel.getDetailList().size(); i++) {
                            try {
                                statementsEditParamModel.getDetailList().get(i).setSettleActualAmount(Double.valueOf(edit.getText().toString().trim()));
                            } catch (NumberFormatException exception) {
                                ToastUtils.showShort(activity, "请输入正确的实发工资");
                                return;
                            }
                        }
                        // The rows were changed in place, so the adapter must be told to redraw
                        // them.
                        statementsListEditAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // Same popup pattern as the actual-pay button, but it writes punishAmount on every row.
        editPunish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View popView = LayoutInflater.from(StatementsEditActivity.this).inflate(R.layout.batch_pop_layout, null);
                final CustomPopWindow photoPopWindow = new CustomPopWindow.PopupWindowBuilder(StatementsEditActivity.this)
                        .setView(popView)
                        .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)
                        .setOutsideTouchable(false)
                        .enableBackgroundDark(true)
                        .create();
                photoPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                TextView popTitle = (TextView) popView.findViewById(R.id.popwindow_title);
                final EditText edit = (EditText) popView.findViewById(R.id.popwindow_edit);
                TextView confirmTv = (TextView) popView.findViewById(R.id.clear_confirm);
                TextView cancelTv = (TextView) popView.findViewById(R.id.clear_cancel);
                popTitle.setText("批量写惩罚");
                edit.setHint("元");
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (photoPopWindow != null && photoPopWindow.getPopupWindow().isShowing()) {
                            photoPopWindow.dissmiss();
                        }
                    }
                });
                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (photoPopWindow != null && photoPopWindow.getPopupWindow().isShowing()) {
                            photoPopWindow.dissmiss();
                        }
                        // Fails at the first row or succeeds for all, exactly as in the actual-pay
                        // loop.
                        for (int i = 0; i < statementsEditParamModel.getDetailList().size(); i++) {
                            try {
                                statementsEditParamModel.getDetailList().get(i).setPunishAmount(Double.valueOf(edit.getText().toString().trim()));
                            } catch (NumberFormatException exception) {
                                ToastUtils.showShort(activity, "请输入正确的惩罚金额");
                                return;
                            }
                        }
                        statementsListEditAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // Same popup pattern again, writing rewardAmount on every row.
        editAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View popView = LayoutInflater.from(StatementsEditActivity.this).inflate(R.layout.batch_pop_layout, null);
                final CustomPopWindow photoPopWindow = new CustomPopWindow.PopupWindowBuilder(StatementsEditActivity.this)
                        .setView(popView)
                        .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)
                        .setOutsideTouchable(false)
                        .enableBackgroundDark(true)
                        .create();
                photoPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                TextView popTitle = (TextView) popView.findViewById(R.id.popwindow_title);
                final EditText edit = (EditText) popView.findViewById(R.id.popwindow_edit);
                TextView confirmTv = (TextView) popView.findViewById(R.id.clear_confirm);
                TextView cancelTv = (TextView) popView.findViewById(R.id.clear_cancel);
                popTitle.setText("批量写奖励");
                edit.setHint("元");
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (photoPopWindow != null && photoPopWindow.getPopupWindow().isShowing()) {
                            photoPopWindow.dissmiss();
                        }
                    }
                });
                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (photoPopWindow != null && photoPopWindow.getPopupWindow().isShowing()) {
                            photoPopWindow.dissmiss();
                        }
                        // Parsing fails at index 0 or succeeds for all rows, so a partial update
                        // cannot happen.
                        for (int i = 0; i < statementsEditParamModel.getDetailList().size(); i++) {
                            try {
                                statementsEditParamModel.getDetailList().get(i).setRewardAmount(Double.valueOf(edit.getText().toString().trim()));
                            } catch (NumberFormatException exception) {
                                ToastUtils.showShort(activity, "请输入正确的奖励金额");
                                return;
                            }
                        }
                        statementsListEditAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        editTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without submitting; the batch edits exist only in memory and are lost.
                finish();
            }
        });
        editConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits whatever the model holds at this moment. Rows never touched by a popup
                // keep the values copied in initData.
                increaseStatements();
            }
        });
    }

    /**
     * 添加结算单
     */
    private void increaseStatements() {
        // Serialises the whole model, header fields and every detail row, as the JSON request
        // body.
        String json = new Gson().toJson(statementsEditParamModel);
        // The loading dialog is closed in both callbacks, so it clears whether the request fails
        // or gets a response.
        showDialog();
        // POSTs the JSON with a UTF-8 content type. The URL is the concatenation of the requestURL
        // and addSettlementDto string resources.
        OkHttpUtils.postString()
                .addHeader("Authorization", "Bearer " + token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.addSettlementDto))
                .content(json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        // Transport failures show a generic error toast and keep the screen open
                        // with its edits, so the user can tap confirm again.
                        ToastUtils.show(StatementsEditActivity.this, R.string.request_error, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        // The response body is parsed into IncreaseStatementsModel, and its code
                        // field decides the outcome.
                        IncreaseStatementsModel increaseStatementsModel = new Gson().fromJson(response, IncreaseStatementsModel.class);
                        // Only code 200 counts as success. The screen then closes, and it is the
                        // only path that finishes the activity after a submit.
                        if (200 == increaseStatementsModel.getCode()) {
                            ToastUtils.show(StatementsEditActivity.this, "结算单已生成", Toast.LENGTH_SHORT);
                            finish();
                        } else {
                            // Any other code appends the server message to the failure toast and
                            // keeps the screen open for another attempt.
                            ToastUtils.show(StatementsEditActivity.this, "结算单生成失败，"+increaseStatementsModel.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

}
