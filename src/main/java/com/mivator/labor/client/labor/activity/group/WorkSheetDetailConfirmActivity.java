/*
 * Shows a confirmation screen for a batch of work-sheet items passed in through the intent, totals
 * their amounts and posts them to the server as one JSON record. onCreate reads the login token
 * and user id from shared preferences. loadNewData then pulls the items and header values from the
 * intent, fills the list and computes the starting total. The adapter can push a new total through
 * changeTotalPrice. The confirm handler in initEvents turns each item into a detail bean according
 * to workSheetType, serializes the model with Gson, and closes the screen when the server answers
 * with code 200.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.group.NewWorkSheetDetailAdapter;
import com.mivator.labor.client.labor.model.group.AddWorkSheetModel;
import com.mivator.labor.client.labor.model.group.IncreaseWorkSheetModel;
import com.mivator.labor.client.labor.model.group.WorkSheetDetailSubmitModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 工单生成页面
 */

public class WorkSheetDetailConfirmActivity extends BaseActivity implements NewWorkSheetDetailAdapter.OnChangeTotalPrice {

    @BindView(R.id.increase_project_titleBar)
    TitleBarView titleBar;
    @BindView(R.id.work_sheet_detail_projectName)
    TextView projectName;
    @BindView(R.id.work_sheet_detail_time)
    TextView time;
    @BindView(R.id.work_sheet_detail_listView)
    ListView listView;
    @BindView(R.id.work_sheet_detail_totalPrice)
    TextView totalPrice;
    @BindView(R.id.work_sheet_detail_confirm)
    TextView confirm;


    /**
     * Items from the previous screen; the same list is handed to the adapter and read again item
     * by item when the user confirms.
     */
    private ArrayList<IncreaseWorkSheetModel> workSheetModels;
    private String deadline;
    private String token;
    private String userId;
    private String projectCode;
    private String teamId;

    /**
     * Read from the intent with -1 as the default; the submit loop treats 1 as hour-based (number
     * from getHour) and 2 as count-based (number from getCount plus a unit), and any other value
     * leaves unit and number unset.
     */
    private int workSheetType;
    /**
     * Total sent as totalAmount; null until loadNewData sums the items, then overwritten whenever
     * the adapter reports a new total.
     */
    private BigDecimal totalPriceDouble = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sheet_detail);
        ButterKnife.bind(this);
        titleBar.setTitleText("计工单确认");
        confirm.setBackgroundColor(getResources().getColor(R.color.blue));
        // Login values are read once here; the token goes into the Authorization header and userId
        // becomes the account person of the submitted record.
        SharedPreferences sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        loadNewData();
    }

    private void loadNewData() {
        Intent intent = getIntent();
        workSheetModels = intent.getParcelableArrayListExtra("workSheetModels");
        projectCode = intent.getStringExtra("projectCode");
        teamId = intent.getStringExtra("teamId");
        deadline = intent.getStringExtra("deadline");
        workSheetType = intent.getIntExtra("workSheetType", -1);
        // The empty view is added to the list's parent before setEmptyView because ListView only
        // toggles its visibility; a view outside the hierarchy would never appear.
        LinearLayout EmptyView = (LinearLayout) View.inflate(this, R.layout.layout_empty, null);
        ((ViewGroup) listView.getParent()).addView(EmptyView);
        listView.setEmptyView(EmptyView);
        NewWorkSheetDetailAdapter adapter = new NewWorkSheetDetailAdapter(this, workSheetModels, this);
        listView.setAdapter(adapter);
        // Items with a null total are skipped, so totals 100.5, null and 20 give 120.5, shown as
        // "￥120.50"; the formatting rounds only the displayed text, not the stored BigDecimal.
        totalPriceDouble = new BigDecimal(0);
        for(int i=0;i<workSheetModels.size();i++){
            if(workSheetModels.get(i).getTotal()!=null){
                totalPriceDouble = totalPriceDouble.add(workSheetModels.get(i).getTotal());
            }
        }
        totalPrice.setText("￥" + String.format("%.2f", totalPriceDouble));

    }

    @Override
    protected void initEvents() {
        titleBar.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every item becomes one DataBean in accountDetailList; the header fields come from the
        // intent and login values, and totalAmount is whatever total was last summed or reported
        // by the adapter.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkSheetDetailSubmitModel model = new WorkSheetDetailSubmitModel();
                model.setProjectCode(projectCode);
                model.setTeamSysNo(teamId);
                model.setClosingTime(deadline);
                model.setAccountPerson(userId);
                model.setTotalAmount(totalPriceDouble);
                ArrayList<WorkSheetDetailSubmitModel.DataBean> list = new ArrayList<>();
                WorkSheetDetailSubmitModel.DataBean bean;
                for (int i = 0; i < workSheetModels.size(); i++) {
                    bean = new WorkSheetDetailSubmitModel.DataBean();
                    bean.setIdCardType(workSheetModels.get(i).getIdCardType());
                    bean.setIdCardNumber(workSheetModels.get(i).getIdCardNumber());
                    // The int casts drop any fractional part of the check-in day, hour or count
                    // values.
                    bean.setRecordDay((int) workSheetModels.get(i).getCheckInDay());
                    if (workSheetType == 2) {
                        bean.setUnit(workSheetModels.get(i).getNuitId());
                    }
                    bean.setPrice(workSheetModels.get(i).getPrice());
                    if (workSheetType == 1) {
                        bean.setNumber((int) workSheetModels.get(i).getHour());
                    }
                    if (workSheetType == 2) {
                        bean.setNumber((int) workSheetModels.get(i).getCount());
                    }
                    bean.setType(workSheetType);
                    bean.setTotalAmount(workSheetModels.get(i).getTotal());
                    // A null item total counts as zero in the reward and punishment sums below,
                    // but the plain branch passes the raw total, null included.
                    BigDecimal itemTotal = workSheetModels.get(i).getTotal() != null ? workSheetModels.get(i).getTotal() : new BigDecimal("0");
                    // Award 1 adds awardPrice as a reward and award 2 subtracts it as a
                    // punishment; e.g. total 300 with award 2 and awardPrice 50 gives payAmuont
                    // 250, while a null awardPrice leaves the pay equal to the total.
                    if (workSheetModels.get(i).getAward() == 1) {
                        bean.setRewardAmount(workSheetModels.get(i).getAwardPrice());
                        if (workSheetModels.get(i).getAwardPrice() != null) {
                            bean.setPayAmuont(itemTotal.add(workSheetModels.get(i).getAwardPrice()));
                        } else {
                            bean.setPayAmuont(itemTotal.add(new BigDecimal("0")));
                        }
                    } else if (workSheetModels.get(i).getAward() == 2) {
                        bean.setPunishAmount(workSheetModels.get(i).getAwardPrice());
                        if (workSheetModels.get(i).getAwardPrice() != null) {
                            bean.setPayAmuont(itemTotal.subtract(workSheetModels.get(i).getAwardPrice()));
                        } else {
                            bean.setPayAmuont(itemTotal.subtract(new BigDecimal("0")));
                        }
                    } else {
                        bean.setPayAmuont(workSheetModels.get(i).getTotal());
                    }
                    // Only the first ten characters of a longer sheetTime are sent as the start
                    // date; shorter values pass through unchanged, and every item's end date is
                    // the shared deadline.
                    if(workSheetModels.get(i).getSheetTime().length()>10){
                        bean.setStartDate(workSheetModels.get(i).getSheetTime().substring(0,10));
                    }else {
                        bean.setStartDate(workSheetModels.get(i).getSheetTime());
                    }
                    bean.setEndDate(deadline);
                    bean.setNote(workSheetModels.get(i).getNote());
                    list.add(bean);
                }
                model.setAccountDetailList(list);
                Gson gson = new Gson();
                String json = gson.toJson(model);
                LogUtils.e(TAG,json);
                // The progress dialog opened here is closed in both callbacks, on network error
                // and on any parsed response.
                showDialog();
                OkHttpUtils.postString()
                        .addHeader("Authorization", "Bearer " + token)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.appAccountDetailsave))
                        .content(json)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                closeDialog();
                                ToastUtils.show(WorkSheetDetailConfirmActivity.this, R.string.request_error, Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                closeDialog();
                                Gson gson = new Gson();
                                AddWorkSheetModel model = gson.fromJson(response, AddWorkSheetModel.class);
                                // Only code 200 counts as success and closes the screen; any other
                                // code keeps the page open and shows the server message.
                                if (200 == model.getCode()) {
                                    ToastUtils.show(WorkSheetDetailConfirmActivity.this, "计工单已生成，记得找工友签字确认", Toast.LENGTH_SHORT);
                                    finish();
                                } else {
                                    ToastUtils.show(WorkSheetDetailConfirmActivity.this, "计工单生成失败，"+model.getMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Called by the adapter with a new total; it replaces the total used on submit and is
     * displayed rounded half-up to two places, e.g. 12.345 shows as "￥12.35".
     */
    @Override
    public void changeTotalPrice(BigDecimal totalPrice) {
        this.totalPriceDouble = totalPrice;
        this.totalPrice.setText("￥" + totalPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
    }

}
