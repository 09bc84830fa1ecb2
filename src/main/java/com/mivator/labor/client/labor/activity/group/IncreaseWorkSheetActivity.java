/*
 * Collects the data for a new work sheet covering a group of workers, then hands it to a
 * confirmation screen. The user picks a project and a deadline, and both must be set before the
 * workmate picker opens. The returned workers become IncreaseWorkSheetModel rows in one shared
 * list, which backs whichever of three adapters matches the chosen billing mode: hourly, measured
 * or monthly. Batch pop-ups write hours, counts, prices or units into every row, and per-row edits
 * report back through calcTotal and showPopWindow. Unit choices come from an asynchronous request
 * started in initData, and Next validates the rows and forwards everything before closing this
 * screen.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.group.IncreaseWorkSheetHourAdapter;
import com.mivator.labor.client.labor.adapter.group.IncreaseWorkSheetMeasureAdapter;
import com.mivator.labor.client.labor.adapter.group.IncreaseWorkSheetMonthAdapter;
import com.mivator.labor.client.labor.adapter.group.UnitAdapter;
import com.mivator.labor.client.labor.model.group.IncreaseWorkSheetModel;
import com.mivator.labor.client.labor.model.group.UnitModel;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;
import com.velravex.labor.net.bean.WorkerInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Serves as the measured adapter's listener for opening a per-row unit picker and as the hourly
 * adapter's listener for recomputing the grand total. The same activity instance is passed into
 * the adapter constructors for both roles.
 */
public class IncreaseWorkSheetActivity extends NormalBaseActivity implements IncreaseWorkSheetMeasureAdapter.ShowUnitPopWindowListener, IncreaseWorkSheetHourAdapter.CalcTotalPriceListener {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.tv_work_sheet_deadline_text)
    TextView tvWorkSheetDeadlineText;
    @BindView(R.id.rl_work_sheet_deadline)
    RelativeLayout rlWorkSheetDeadline;
    @BindView(R.id.tv_work_sheet_project_text)
    TextView tvWorkSheetProjectText;
    @BindView(R.id.rl_work_sheet_project)
    RelativeLayout rlWorkSheetProject;
    @BindView(R.id.tv_work_sheet_chooseWorkmate)
    TextView tvWorkSheetChooseWorkmate;
    @BindView(R.id.rl_work_sheet_chooseWorkmate)
    RelativeLayout rlWorkSheetChooseWorkmate;
    @BindView(R.id.tv_work_sheet_input_time)
    TextView tvWorkSheetInputTime;
    @BindView(R.id.tv_work_sheet_input_price)
    TextView tvWorkSheetInputPrice;
    @BindView(R.id.tv_work_measure_input_count)
    TextView tvWorkMeasureInputCount;
    @BindView(R.id.tv_work_measure_input_price)
    TextView tvWorkMeasureInputPrice;
    @BindView(R.id.tv_work_measure_input_unit)
    TextView tvWorkMeasureInputUnit;
    @BindView(R.id.tv_work_sheet_month_input_price)
    TextView tvWorkSheetMonthInputPrice;
    /**
     * Hosts the rows of the current billing mode; its adapter is replaced whenever a mode tab is
     * tapped.
     */
    @BindView(R.id.tv_work_sheet_listView)
    ListView tvWorkSheetListView;
    /**
     * Receives the HTML-formatted grand total written by calcTotal.
     */
    @BindView(R.id.tv_work_sheet_total)
    TextView tvWorkSheetTotal;
    @BindView(R.id.tv_work_sheet_next)
    TextView tvWorkSheetNext;
    @BindView(R.id.tv_work_sheet_deadline)
    TextView tvWorkSheetDeadline;
    @BindView(R.id.tv_work_sheet_project)
    TextView tvWorkSheetProject;
    @BindView(R.id.tv_work_sheet_time)
    TextView tvWorkSheetTime;
    @BindView(R.id.tv_work_sheet_time_view)
    TextView tvWorkSheetTimeView;
    @BindView(R.id.tv_work_sheet_measure)
    TextView tvWorkSheetMeasure;
    @BindView(R.id.tv_work_sheet_measure_view)
    TextView tvWorkSheetMeasureView;
    @BindView(R.id.tv_work_sheet_month)
    TextView tvWorkSheetMonth;
    /**
     * Column-header rows for the three modes; exactly one of them is VISIBLE at a time, matching
     * workSheetType.
     */
    @BindView(R.id.ll_work_sheet_time_title)
    LinearLayout llWorkSheetTimeTitle;
    @BindView(R.id.ll_work_sheet_measure_title)
    LinearLayout llWorkSheetMeasureTitle;
    @BindView(R.id.ll_work_sheet_month_title)
    LinearLayout llWorkSheetMonthTitle;
    @BindView(R.id.tv_work_sheet_month_view)
    TextView tvWorkSheetMonthView;

    /**
     * Besides choosing the adapter, this value picks the branch in calcTotal. It turns on the unit
     * check in the Next handler only when it is 2, and it is forwarded as the workSheetType extra.
     */
    private int workSheetType = 1;//1.代表计时2.代表计量3.代表包月，默认计时
    private String projectCode;//项目编号
    /**
     * Filled from the project-picker result (request code 102) and passed both to the workmate
     * picker and to the confirmation screen; null until a project is chosen.
     */
    private String teamId;
    /**
     * Read from the loginInfo preferences in initData and sent as a Bearer header; becomes an
     * empty string when nothing is stored.
     */
    private String token;
    /**
     * Set once in initData to the current time and used only as the starting position of the
     * deadline picker.
     */
    private Calendar calendar;
    /**
     * Held in yyyy-MM-dd form; copied into every row's sheet time when workers arrive and sent to
     * the workmate picker as closingTime.
     */
    private String deadline;//截至日期
    /**
     * Unit choices from getUnit; stays null until a response with code 200 arrives, and both unit
     * pop-ups read it directly.
     */
    private List<UnitModel.DataBean> unitData;

    /**
     * The single list shared by reference with every adapter. It is cleared and refilled in place
     * when workers are chosen, so adapters keep seeing the same object. Its ArrayList type is what
     * putParcelableArrayListExtra requires.
     */
    private ArrayList<IncreaseWorkSheetModel> workSheetModels;
    /**
     * Each adapter is created on demand, either when its mode tab is tapped or when workers come
     * back while that mode is active, so any of them may still be null.
     */
    private IncreaseWorkSheetHourAdapter increaseWorkSheetHourAdapter;
    private IncreaseWorkSheetMeasureAdapter increaseWorkSheetMeasureAdapter;
    private IncreaseWorkSheetMonthAdapter increaseWorkSheetMonthAdapter;

    /**
     * Binds the views and colours the Next button and tab underlines. It sizes the list to the
     * hourly header and shows the hourly tab as selected, matching the default workSheetType of 1.
     * No adapter is attached yet, so the list stays empty until workers are chosen or a tab is
     * tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_increase_work_sheet);
        // Must follow setContentView, because ButterKnife resolves the @BindView fields from the
        // inflated layout; every view access below depends on it.
        ButterKnife.bind(this);
        tvWorkSheetNext.setBackgroundColor(getResources().getColor(R.color.blue));
        tvWorkSheetMeasureView.setBackgroundColor(getResources().getColor(R.color.blue));
        tvWorkSheetTimeView.setBackgroundColor(getResources().getColor(R.color.blue));
        tvWorkSheetMonthView.setBackgroundColor(getResources().getColor(R.color.blue));
        //获取计时标题长度
        ViewGroup.LayoutParams layoutParams = llWorkSheetTimeTitle.getLayoutParams();
        // The cast requires the ListView's parent to be a LinearLayout. Copying the hourly
        // header's width lines the rows up under that header's columns. The raw width value is
        // copied, so a match_parent or wrap_content header passes that same constant on.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tvWorkSheetListView.getLayoutParams();
        linearParams.width = layoutParams.width;
        tvWorkSheetListView.setLayoutParams(linearParams);

        // Created here, before any click handler can run, so the batch handlers' null checks never
        // see null after onCreate.
        workSheetModels = new ArrayList<>();
        tvWorkSheetTime.setTextColor(getResources().getColor(R.color.blue));
        tvWorkSheetMonth.setTextColor(getResources().getColor(R.color.gray_66));
        tvWorkSheetMeasure.setTextColor(getResources().getColor(R.color.gray_66));
        // The same three tab states are set again by the tab click handlers, so a change to the
        // selected look has to be made in all four places to stay consistent.
        tvWorkSheetMeasureView.setVisibility(View.INVISIBLE);
        tvWorkSheetTimeView.setVisibility(View.VISIBLE);
        tvWorkSheetMonthView.setVisibility(View.INVISIBLE);
        llWorkSheetMonthTitle.setVisibility(View.GONE);
        llWorkSheetMeasureTitle.setVisibility(View.GONE);
        llWorkSheetTimeTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the unit list asynchronously. It sends a GET to the base URL plus the getUnit path,
     * with the query parameter name=单位 and the stored token as a Bearer header. Because it reads
     * token, it has to run after token is loaded, as initData does.
     */
    private void getUnit() {
        String requestPost = getResources().getString(R.string.requestURL);
        OkHttpUtils.get().addHeader("Authorization", "Bearer " + token).url(requestPost + getResources().getString(R.string.getUnit))
                .addParams("name", "单位")
                .build().execute(new StringCallback() {
            // Failures show a toast: unitData keeps its previous value, which is null on
            // first load, and the unit pop-ups then show nothing.
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                // Only the code field of the parsed body decides whether the data is kept.
                UnitModel unitModel = gson.fromJson(response, UnitModel.class);
                // Only a code of 200 replaces unitData; any other code is just logged, so a later
                // failed response does not clear an earlier list.
                if (200 == unitModel.getCode()) {
                    unitData = unitModel.getData();
                } else {
                    LogUtils.e(TAG, "code:" + unitModel.getCode());
                }
            }
        });

    }


    /**
     * Wires every click handler on the screen: Next, the five batch-input buttons, the batch unit
     * picker, back, the deadline picker, the project and workmate pickers, and the three mode
     * tabs.
     */
    @Override
    protected void initEvents() {
        tvWorkSheetNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row counts as unpriced only when its total is null. The batch hour and count
                // handlers leave the total null for rows without a
                // price.
                boolean isHint = false;
                for (int i = 0; i < workSheetModels.size(); i++) {
                    if (workSheetModels.get(i).getTotal() == null) {
                        isHint = true;
                    }
                }

                // Units are demanded only in measured mode; in hourly and monthly modes the unit
                // fields are not checked.
                boolean isUnitHint = false;
                if (workSheetType == 2) {
                    for (int i = 0; i < workSheetModels.size(); i++) {
                        if (TextUtils.isEmpty(workSheetModels.get(i).getNuit())) {
                            isUnitHint = true;
                        }
                    }
                }

                // Checks run in a fixed order and only the first problem is reported: no workers,
                // then a missing total, then a missing unit. With an empty list both loops above
                // are skipped and the first message wins.
                if (workSheetModels.size() <= 0) {
                    ToastUtils.showShort(getApplicationContext(), "请先选择工友");
                } else if (isHint) {
                    ToastUtils.showShort(getApplicationContext(), "请输入价格");
                } else if (isUnitHint) {
                    ToastUtils.showShort(getApplicationContext(), "请输入单位");
                } else {
                    // Hands the rows and all selection state to the confirmation screen; these
                    // extra keys must match what WorkSheetDetailConfirmActivity reads.
                    Intent intent = new Intent(IncreaseWorkSheetActivity.this, WorkSheetDetailConfirmActivity.class);
                    // As a parcelable extra, the list reaches the next screen as parcelled rows
                    // rather than as these objects.
                    intent.putParcelableArrayListExtra("workSheetModels", workSheetModels);
                    intent.putExtra("projectCode", projectCode);
                    intent.putExtra("teamId", teamId);
                    intent.putExtra("deadline", deadline);
                    intent.putExtra("workSheetType", workSheetType);
                    startActivity(intent);
                    // Closing here means coming back from the confirmation screen does not return
                    // to this form with its entered data.
                    finish();
                }
            }
        });

        /**
         * 包月-->批量 输入价格
         */
        tvWorkSheetMonthInputPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Monthly batch price is offered only once workers exist; otherwise a toast asks
                // the user to choose workmates first. The pop-up is built from batch_pop_layout
                // and shown centred over the whole window with a dimmed background. Touches
                // outside it do not close it.
                if (workSheetModels != null && workSheetModels.size() > 0) {
                    // Inflated with a null root, so the pop-up size comes from the builder's
                    // WRAP_CONTENT values rather than from a parent.
                    View contentView = LayoutInflater.from(IncreaseWorkSheetActivity.this).inflate(R.layout.batch_pop_layout, null);
                    final CustomPopWindow photoPopWindow = new CustomPopWindow.PopupWindowBuilder(IncreaseWorkSheetActivity.this).setView(contentView)
                            .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setFocusable(true)
                            .setOutsideTouchable(false)
                            .enableBackgroundDark(true).create().showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                    TextView popwindow_title = (TextView) contentView.findViewById(R.id.popwindow_title);
                    final EditText popwindow_edit = (EditText) contentView.findViewById(R.id.popwindow_edit);
                    TextView clear_confirm = (TextView) contentView.findViewById(R.id.clear_confirm);
                    TextView clear_cancel = (TextView) contentView.findViewById(R.id.clear_cancel);
                    popwindow_title.setText("批量写价格");
                    popwindow_edit.setHint("元");
                    // Installs a filter that caps prices at two decimal places. Returning null
                    // from it keeps the typed text unchanged, and returning a string replaces what
                    // was typed.
                    popwindow_edit.setFilters(new InputFilter[]{new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                            // A dot typed into an empty field becomes 0., so the text never starts
                            // with a bare dot.
                            if (charSequence.equals(".") && spanned.toString().length() == 0) {
                                return "0.";
                            }
                            if (spanned.toString().contains(".")) {
                                int index = spanned.toString().indexOf(".");
                                // substring(index) keeps the dot itself, so a length of 3 means
                                // two digits already follow it, and further input after the dot is dropped.
                                // For example, with 12.34 in the field, typing 5 leaves 12.34.
                                if (spanned.toString().substring(index).length() == 3 && i2 > index) {
                                    return "";

                                }
                            }
                            return null;
                        }
                    }});
                    // Cancel only closes the pop-up; no row is touched.
                    clear_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != photoPopWindow && photoPopWindow.getPopupWindow().isShowing()) {
                                photoPopWindow.dissmiss();
                            }
                        }
                    });
                    clear_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The pop-up closes before parsing, so after bad input the user sees
                            // the toast and has to reopen the dialog.
                            if (null != photoPopWindow && photoPopWindow.getPopupWindow().isShowing()) {
                                photoPopWindow.dissmiss();
                            }

                            // Every row parses the same text, so invalid or empty input throws on
                            // the first row. The handler then returns before any row or the list
                            // is changed.
                            for (int i = 0; i < workSheetModels.size(); i++) {
                                try {
                                    workSheetModels.get(i).setPrice(new BigDecimal(popwindow_edit.getText().toString().trim()));
                                    // In monthly mode the total equals the price: entering 3000
                                    // gives each row price 3000 and total 3000, and calcTotal sums
                                    // these prices.
                                    workSheetModels.get(i).setTotal(new BigDecimal(popwindow_edit.getText().toString().trim()));
                                } catch (NumberFormatException e) {
                                    ToastUtils.showShort(NormalBaseActivity.activity, "请输入正确的价格");
                                    return;
                                }
                            }
                            // Redraws the monthly rows with the new prices.
                            increaseWorkSheetMonthAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    ToastUtils.showShort(getApplicationContext(), "请先选择工友");
                }
            }
        });

        /**
         * 计量-->批量
         * 输入数量
         */
        tvWorkMeasureInputCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Measured-mode batch count uses the same pop-up as the price dialog. The entered
                // count is written to every row, and each row's total is recomputed from its
                // existing price.
                if (workSheetModels != null && workSheetModels.size() > 0) {
                    View contentView = LayoutInflater.from(IncreaseWorkSheetActivity.this).inflate(R.layout.batch_pop_layout, null);
                    final CustomPopWindow photoPopWindow = new CustomPopWindow.PopupWindowBuilder(IncreaseWorkSheetActivity.this).setView(contentView)
                            .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setFocusable(true)
                            .setOutsideTouchable(false)
                            .enableBackgroundDark(true).create().showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                    TextView popwindow_title = (TextView) contentView.findViewById(R.id.popwindow_title);
                    final EditText popwindow_edit = (EditText) contentView.findViewById(R.id.popwindow_edit);
                    TextView clear_confirm = (TextView) contentView.findViewById(R.id.clear_confirm);
                    TextView clear_cancel = (TextView) contentView.findViewById(R.id.clear_cancel);
                    popwindow_title.setText("批量写数量");
                    popwindow_edit.setHint("个");
                    // The count filter keeps the leading-dot rule, but the limit here is a length
                    // of 2 from the dot, so only one decimal digit is accepted. With 3.5 in the
                    // field, typing 7 leaves 3.5.
                    popwindow_edit.setFilters(new InputFilter[]{new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                            if (charSequence.equals(".") && spanned.toString().length() == 0) {
                                return "0.";
                            }
                            if (spanned.toString().contains(".")) {
                                int index = spanned.toString().indexOf(".");
                                if (spanned.toString().substring(index).length() == 2 && i2 > index) {
                                    return "";
                                }
                            }
                            return null;
                        }
                    }});
                    clear_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != photoPopWindow && photoPopWindow.getPopupWindow().isShowing()) {
                                photoPopWindow.dissmiss();
                            }
                        }
                    });
                    clear_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != photoPopWindow && photoPopWindow.getPopupWindow().isShowing()) {
                                photoPopWindow.dissmiss();
                            }

                            for (int i = 0; i < workSheetModels.size(); i++) {
                                try {
                                    // Double.parseDouble throws NumberFormatException for empty or
                                    // non-numeric text, which the catch below turns into a toast.
                                    // A valid count is stored even when the row has no price yet.
                                    workSheetModels.get(i).setCount(Double.parseDouble(popwindow_edit.getText().toString().trim()));
                                    // A row without a price keeps a null total, so Next still asks
                                    // for a price. A row priced 2.50 with count 12
                                    // gets 30.00.
                                    if (workSheetModels.get(i).getPrice() == null) {
                                        workSheetModels.get(i).setTotal(null);
                                    } else {
                                        workSheetModels.get(i).setTotal(workSheetModels.get(i).getPrice().multiply(BigDecimal.valueOf(workSheetModels.get(i).getCount())));
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtils.showShort(NormalBaseActivity.activity, "请输入正确的数量");
                                    return;
                                }
                            }
                            // Totals for this batch are computed directly above, not through
                            // calcTotal.
                            increaseWorkSheetMeasureAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    ToastUtils.showShort(getApplicationContext(), "请先选择工友");
                }
            }
        });

        /**
         * 计量-->批量
         * 输入价格
         */
        tvWorkMeasureInputPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Measured-mode batch price writes one price into every row and recomputes each
                // total as that price times the row's current count.
                if (workSheetModels != null && workSheetModels.size() > 0) {
                    View contentView = LayoutInflater.from(IncreaseWorkSheetActivity.this).inflate(R.layout.batch_pop_layout, null);
                    final CustomPopWindow photoPopWindow = new CustomPopWindow.PopupWindowBuilder(IncreaseWorkSheetActivity.this).setView(contentView)
                            .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setFocusable(true)
                            .setOutsideTouchable(false)
                            .enableBackgroundDark(true).create().showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                    TextView popwindow_title = (TextView) contentView.findViewById(R.id.popwindow_title);
                    final EditText popwindow_edit = (EditText) contentView.findViewById(R.id.popwindow_edit);
                    TextView clear_confirm = (TextView) contentView.findViewById(R.id.clear_confirm);
                    TextView clear_cancel = (TextView) contentView.findViewById(R.id.clear_cancel);
                    popwindow_title.setText("批量写价格");
                    popwindow_edit.setHint("元");
                    popwindow_edit.setFilters(new InputFilter[]{new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                            if (charSequence.equals(".") && spanned.toString().length() == 0) {
                                return "0.";
                            }
                            if (spanned.toString().contains(".")) {
                                int index = spanned.toString().indexOf(".");
                                if (spanned.toString().substring(index).length() == 3 && i2 > index) {
                                    return "";
                                }
                            }
                            return null;
                        }
                    }});
                    clear_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != photoPopWindow && photoPopWindow.getPopupWindow().isShowing()) {
                                photoPopWindow.dissmiss();
                            }
                        }
                    });
                    clear_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != photoPopWindow && photoPopWindow.getPopupWindow().isShowing()) {
                                photoPopWindow.dissmiss();
                            }

                            for (int i = 0; i < workSheetModels.size(); i++) {
                                try {
                                    workSheetModels.get(i).setPrice(new BigDecimal(popwindow_edit.getText().toString().trim()));
                                    // BigDecimal.valueOf takes the count's decimal form, so a
                                    // count such as 0.1 adds no extra digits to the row total.
                                    workSheetModels.get(i).setTotal(workSheetModels.get(i).getPrice().multiply(BigDecimal.valueOf(workSheetModels.get(i).getCount())));
                                } catch (NumberFormatException e) {
                                    ToastUtils.showShort(NormalBaseActivity.activity, "请输入正确的价格");
                                    return;
                                }
                            }
                            // Passes the very list the adapter was built with;
                            // notifyDataSetChanged then redraws the rows with the new prices and
                            // totals.
                            increaseWorkSheetMeasureAdapter.setDataList(workSheetModels);
                            increaseWorkSheetMeasureAdapter.notifyDataSetChanged();
                        }
                    });

                } else {
                    ToastUtils.showShort(getApplicationContext(), "请先选择工友");
                }
            }
        });

        /**
         * 计时-->批量
         * 输入工时
         */
        tvWorkSheetInputTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hourly batch hours writes one hour value into every row and recomputes each
                // total from any existing price.
                if (workSheetModels != null && workSheetModels.size() > 0) {
                    View contentView = LayoutInflater.from(IncreaseWorkSheetActivity.this).inflate(R.layout.batch_pop_layout, null);
                    final CustomPopWindow photoPopWindow = new CustomPopWindow.PopupWindowBuilder(IncreaseWorkSheetActivity.this).setView(contentView)
                            .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setFocusable(true)
                            .setOutsideTouchable(false)
                            .enableBackgroundDark(true).create().showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                    TextView popwindow_title = (TextView) contentView.findViewById(R.id.popwindow_title);
                    final EditText popwindow_edit = (EditText) contentView.findViewById(R.id.popwindow_edit);
                    TextView clear_confirm = (TextView) contentView.findViewById(R.id.clear_confirm);
                    TextView clear_cancel = (TextView) contentView.findViewById(R.id.clear_cancel);
                    popwindow_title.setText("批量写工时");
                    popwindow_edit.setHint("小时");
                    // The hour filter allows one decimal place, like the count filter: 7.5 is
                    // accepted, but a second decimal digit is dropped.
                    popwindow_edit.setFilters(new InputFilter[]{new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                            if (charSequence.equals(".") && spanned.toString().length() == 0) {
                                return "0.";
                            }
                            if (spanned.toString().contains(".")) {
                                int index = spanned.toString().indexOf(".");
                                if (spanned.toString().substring(index).length() == 2 && i2 > index) {
                                    return "";
                                }
                            }
                            return null;
                        }
                    }});
                    clear_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != photoPopWindow && photoPopWindow.getPopupWindow().isShowing()) {
                                photoPopWindow.dissmiss();
                            }
                        }
                    });
                    clear_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != photoPopWindow && photoPopWindow.getPopupWindow().isShowing()) {
                                photoPopWindow.dissmiss();
                            }

                            for (int i = 0; i < workSheetModels.size(); i++) {
                                try {
                                    // Empty or non-numeric input throws here on the first row and
                                    // ends the loop through the catch, leaving all rows unchanged.
                                    workSheetModels.get(i).setHour(Double.parseDouble(popwindow_edit.getText().toString().trim()));
                                    // With price 150 and 8.5 hours the total is 1275.0. Without a
                                    // price it is null, which the Next check treats as a missing
                                    // total.
                                    if (workSheetModels.get(i).getPrice() == null) {
                                        workSheetModels.get(i).setTotal(null);
                                    } else {
                                        workSheetModels.get(i).setTotal(workSheetModels.get(i).getPrice().multiply(BigDecimal.valueOf(workSheetModels.get(i).getHour())));
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtils.showShort(NormalBaseActivity.activity, "请输入正确的工时");
                                    return;
                                }
                            }
                            // Redraws the hourly rows so the new hours and totals appear.
                            increaseWorkSheetHourAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    ToastUtils.showShort(getApplicationContext(), "请先选择工友");
                }
            }
        });

        /**
         * 计时-->批量
         * 输入价格
         */
        tvWorkSheetInputPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hourly batch price writes one price into every row, and each total becomes that
                // price times the row's current hours. Entering the price after the hours
                // therefore gives the same totals as entering them in the reverse order.
                if (workSheetModels != null && workSheetModels.size() > 0) {
                    View contentView = LayoutInflater.from(IncreaseWorkSheetActivity.this).inflate(R.layout.batch_pop_layout, null);
                    final CustomPopWindow photoPopWindow = new CustomPopWindow.PopupWindowBuilder(IncreaseWorkSheetActivity.this).setView(contentView)
                            .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setFocusable(true)
                            .setOutsideTouchable(false)
                            .enableBackgroundDark(true).create().showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                    TextView popwindow_title = (TextView) contentView.findViewById(R.id.popwindow_title);
                    final EditText popwindow_edit = (EditText) contentView.findViewById(R.id.popwindow_edit);
                    TextView clear_confirm = (TextView) contentView.findViewById(R.id.clear_confirm);
                    TextView clear_cancel = (TextView) contentView.findViewById(R.id.clear_cancel);
                    popwindow_title.setText("批量写价格");
                    popwindow_edit.setHint("元");
                    popwindow_edit.setFilters(new InputFilter[]{new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                            if (charSequence.equals(".") && spanned.toString().length() == 0) {
                                return "0.";
                            }
                            if (spanned.toString().contains(".")) {
                                int index = spanned.toString().indexOf(".");
                                if (spanned.toString().substring(index).length() == 3 && i2 > index) {
                                    return "";
                                }
                            }
                            return null;
                        }
                    }});
                    clear_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != photoPopWindow && photoPopWindow.getPopupWindow().isShowing()) {
                                photoPopWindow.dissmiss();
                            }
                        }
                    });
                    clear_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != photoPopWindow && photoPopWindow.getPopupWindow().isShowing()) {
                                photoPopWindow.dissmiss();
                            }

                            for (int i = 0; i < workSheetModels.size(); i++) {
                                try {
                                    workSheetModels.get(i).setPrice(new BigDecimal(popwindow_edit.getText().toString().trim()));
                                    // The multiplication uses whatever hour value the row
                                    // currently holds. For example, price 120 on a row with 7.5
                                    // hours gives 900.0.
                                    workSheetModels.get(i).setTotal(workSheetModels.get(i).getPrice().multiply(BigDecimal.valueOf(workSheetModels.get(i).getHour())));
                                } catch (NumberFormatException e) {
                                    ToastUtils.showShort(NormalBaseActivity.activity, "请输入正确的工时");
                                    return;
                                }
                            }
                            increaseWorkSheetHourAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    ToastUtils.showShort(getApplicationContext(), "请先选择工友");
                }
            }
        });

        /**
         * 批量输入 单位
         */
        tvWorkMeasureInputUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The batch unit picker lists unitData in a centred pop-up. Tapping an entry
                // applies it to every row and closes the pop-up.
                if (workSheetModels != null && workSheetModels.size() > 0) {
                    View contentView = LayoutInflater.from(IncreaseWorkSheetActivity.this).inflate(R.layout.unit_popwindow_layout, null);
                    final CustomPopWindow unitPopWindow = new CustomPopWindow.PopupWindowBuilder(IncreaseWorkSheetActivity.this).setView(contentView)
                            .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setFocusable(true)
                            .setOutsideTouchable(false)
                            .enableBackgroundDark(true).create().showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                    TextView popwindow_title = (TextView) contentView.findViewById(R.id.unit_popwindow_title);
                    popwindow_title.setText("批量写单位");
                    ListView unit_list_view = (ListView) contentView.findViewById(R.id.unit_popwindow_listView);
                    // unitData is handed to the adapter as it is, so if the unit request has not
                    // finished, the adapter receives null.
                    unit_list_view.setAdapter(new UnitAdapter(IncreaseWorkSheetActivity.this, unitData));
                    unit_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position1, long l) {
                            // position1 indexes unitData, the same list the adapter shows, so the
                            // tapped entry maps straight to its name and number.
                            for (int i = 0; i < workSheetModels.size(); i++) {
                                workSheetModels.get(i).setNuit(unitData.get(position1).getName());
                                // The number is turned into text by concatenating it with an empty
                                // string, because the row stores the unit id as a string.
                                workSheetModels.get(i).setNuitId("" + unitData.get(position1).getNum());
                            }
                            // Refreshes the measured rows so the new unit shows. This needs
                            // increaseWorkSheetMeasureAdapter to have been created, either by the
                            // measured tab or by a worker result while in measured mode.
                            increaseWorkSheetMeasureAdapter.setDataList(workSheetModels);
                            increaseWorkSheetMeasureAdapter.notifyDataSetChanged();
                            if (null != unitPopWindow && unitPopWindow.getPopupWindow().isShowing()) {
                                unitPopWindow.dissmiss();
                            }
                        }
                    });
                } else {
                    ToastUtils.showShort(getApplicationContext(), "请先选择工友");
                }
            }
        });
        // The back arrow only closes the screen; entered rows are not kept anywhere.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 选择截止日期
         */
        rlWorkSheetDeadline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pickable range runs from the start of 1970 up to the current moment, so
                // future deadlines cannot be chosen.
                Calendar startDate = Calendar.getInstance();
                // Month 0 here is January, as the note below explains.
                startDate.set(1970, 0, 1);
                /**注意事项：
                 * 月份 calendar.set(year, monthOfYear, dayOfMonth)中的monthOfYear,
                 * 不是实际的月数，而是从0到11代表一年的12个月（即从0-11月，实际中的 12个月）。*/
                Calendar endDate = Calendar.getInstance();
                // On selection the date is shown in dotted form and stored in dashed form; only
                // the stored dashed form is sent to other screens.
                TimePickerView pvTime = new TimePickerView.Builder(IncreaseWorkSheetActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tvWorkSheetDeadline.setText(formatter.format(date));
                        deadline = sdf.format(date);
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                        .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                        .setCancelColor(Color.BLACK)//取消按钮文字颜色
                        .setContentSize(14)
                        .setRangDate(startDate, endDate)
                        .build();

                // calendar is fixed at the time initData ran, so the picker always opens there
                // rather than at the last picked date.
                pvTime.setDate(calendar);//注：如果不设置，则是系统时间；
                pvTime.show();
            }
        });

        /**
         * 选择项目
         */
        rlWorkSheetProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 102 ties this launch to the project branch of onActivityResult.
                Intent intent = new Intent(IncreaseWorkSheetActivity.this, WorkSheetProjectListActivity.class);
                startActivityForResult(intent, 102);
            }
        });

        /**
         * 选择工友
         */
        rlWorkSheetChooseWorkmate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks read the displayed texts, not projectCode or deadline. The project
                // is checked first, then the deadline, and the picker opens only when both show
                // something.
                if (TextUtils.isEmpty(tvWorkSheetProject.getText().toString().trim())) {
                    ToastUtils.showShort(getApplicationContext(), "请先选择项目");
                } else if (TextUtils.isEmpty(tvWorkSheetDeadline.getText().toString().trim())) {
                    ToastUtils.showShort(getApplicationContext(), "请先选择截止时间");
                } else {
                    // Launched with request code 101, whose result replaces the whole row list.
                    // The chooser receives the stored deadline as closingTime and the selected
                    // team.
                    Intent intent = new Intent(IncreaseWorkSheetActivity.this, ChooseWorkmateActivity.class);
                    intent.putExtra("closingTime", deadline);
                    intent.putExtra("teamId", teamId);
                    startActivityForResult(intent, 101);
                }
            }
        });

        /**
         * 计时
         */
        tvWorkSheetTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching modes keeps the same row objects, so values entered in another mode,
                // such as price and total, stay on them. A fresh adapter is built over that shared
                // list on every tap.
                workSheetType = 1;
                llWorkSheetMonthTitle.setVisibility(View.GONE);
                llWorkSheetMeasureTitle.setVisibility(View.GONE);
                llWorkSheetTimeTitle.setVisibility(View.VISIBLE);
                tvWorkSheetTime.setTextColor(getResources().getColor(R.color.blue));
                tvWorkSheetMonth.setTextColor(getResources().getColor(R.color.gray_66));
                tvWorkSheetMeasure.setTextColor(getResources().getColor(R.color.gray_66));
                tvWorkSheetMeasureView.setVisibility(View.INVISIBLE);
                tvWorkSheetTimeView.setVisibility(View.VISIBLE);
                tvWorkSheetMonthView.setVisibility(View.INVISIBLE);
                // The third argument is this activity acting as the CalcTotalPriceListener.
                increaseWorkSheetHourAdapter = new IncreaseWorkSheetHourAdapter(IncreaseWorkSheetActivity.this, workSheetModels, IncreaseWorkSheetActivity.this);
                tvWorkSheetListView.setAdapter(increaseWorkSheetHourAdapter);
            }
        });

        /**
         * 计量
         */
        tvWorkSheetMeasure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Measured mode is the only one in which the Next handler also requires a unit on
                // every row.
                workSheetType = 2;
                llWorkSheetMonthTitle.setVisibility(View.GONE);
                llWorkSheetMeasureTitle.setVisibility(View.VISIBLE);
                llWorkSheetTimeTitle.setVisibility(View.GONE);
                tvWorkSheetTime.setTextColor(getResources().getColor(R.color.gray_66));
                tvWorkSheetMonth.setTextColor(getResources().getColor(R.color.gray_66));
                tvWorkSheetMeasure.setTextColor(getResources().getColor(R.color.blue));
                tvWorkSheetMeasureView.setVisibility(View.VISIBLE);
                tvWorkSheetTimeView.setVisibility(View.INVISIBLE);
                tvWorkSheetMonthView.setVisibility(View.INVISIBLE);
                // This activity is passed twice, once as the unit pop-up listener and once as the
                // total listener.
                increaseWorkSheetMeasureAdapter = new IncreaseWorkSheetMeasureAdapter(IncreaseWorkSheetActivity.this, workSheetModels, IncreaseWorkSheetActivity.this, IncreaseWorkSheetActivity.this);
                tvWorkSheetListView.setAdapter(increaseWorkSheetMeasureAdapter);
            }
        });

        /**
         * 包月
         */
        tvWorkSheetMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In monthly mode calcTotal adds up only the row prices.
                workSheetType = 3;
                llWorkSheetMonthTitle.setVisibility(View.VISIBLE);
                llWorkSheetMeasureTitle.setVisibility(View.GONE);
                llWorkSheetTimeTitle.setVisibility(View.GONE);
                tvWorkSheetTime.setTextColor(getResources().getColor(R.color.gray_66));
                tvWorkSheetMonth.setTextColor(getResources().getColor(R.color.blue));
                tvWorkSheetMeasure.setTextColor(getResources().getColor(R.color.gray_66));
                tvWorkSheetMeasureView.setVisibility(View.INVISIBLE);
                tvWorkSheetTimeView.setVisibility(View.INVISIBLE);
                tvWorkSheetMonthView.setVisibility(View.VISIBLE);
                // Monthly rows reuse the shared list; each tap replaces any earlier monthly
                // adapter.
                increaseWorkSheetMonthAdapter = new IncreaseWorkSheetMonthAdapter(IncreaseWorkSheetActivity.this, workSheetModels, IncreaseWorkSheetActivity.this);
                tvWorkSheetListView.setAdapter(increaseWorkSheetMonthAdapter);

            }
        });
    }

    /**
     * Records the current time for the deadline picker and loads the login token. Only then does
     * it start the unit request, which needs that token.
     */
    @Override
    protected void initData() {
        calendar = Calendar.getInstance();
        SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");

        getUnit();
    }

    /**
     * Handles the two picker results. Any result other than RESULT_OK leaves state untouched, and
     * other request codes fall through the switch without effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    List<WorkerInfo> workers = data.getParcelableArrayListExtra("workers");
                    // Clearing in place keeps every existing adapter pointing at the refreshed
                    // rows. A new selection always replaces the old rows, discarding any entered
                    // hours, counts, prices or units.
                    workSheetModels.clear();
                    for (int i = 0; i < workers.size(); i++) {
                        IncreaseWorkSheetModel model = new IncreaseWorkSheetModel();
                        model.setName(workers.get(i).getWorkerName());
                        // Only identity, attendance and the current deadline are copied from each
                        // worker; price, hours, count and unit are not set here and are entered on
                        // this screen.
                        model.setCheckInDay(Double.valueOf(workers.get(i).getRecordDay()));
                        model.setSheetTime(deadline);
                        model.setIdCardNumber(workers.get(i).getIdCardNumber());
                        model.setIdCardType(Integer.valueOf(workers.get(i).getIdCardType()));
                        workSheetModels.add(model);
                    }

                    // Only the adapter for the active mode is created or refreshed; the others are
                    // built later when their tab is tapped.
                    if (workSheetType == 1) {//计时
                        if (increaseWorkSheetHourAdapter == null) {
                            increaseWorkSheetHourAdapter = new IncreaseWorkSheetHourAdapter(IncreaseWorkSheetActivity.this, workSheetModels, IncreaseWorkSheetActivity.this);
                            tvWorkSheetListView.setAdapter(increaseWorkSheetHourAdapter);
                        } else {
                            increaseWorkSheetHourAdapter.setDataList(workSheetModels);
                            increaseWorkSheetHourAdapter.notifyDataSetChanged();
                        }
                    } else if (workSheetType == 2) {//计量
                        if (increaseWorkSheetMeasureAdapter == null) {
                            increaseWorkSheetMeasureAdapter = new IncreaseWorkSheetMeasureAdapter(IncreaseWorkSheetActivity.this, workSheetModels, IncreaseWorkSheetActivity.this, IncreaseWorkSheetActivity.this);
                            tvWorkSheetListView.setAdapter(increaseWorkSheetMeasureAdapter);
                        } else {
                            increaseWorkSheetMeasureAdapter.setDataList(workSheetModels);
                            increaseWorkSheetMeasureAdapter.notifyDataSetChanged();
                        }
                    } else if (workSheetType == 3) {//包月
                        if (increaseWorkSheetHourAdapter == null) {
                            increaseWorkSheetMonthAdapter = new IncreaseWorkSheetMonthAdapter(IncreaseWorkSheetActivity.this, workSheetModels, IncreaseWorkSheetActivity.this);
                            tvWorkSheetListView.setAdapter(increaseWorkSheetMonthAdapter);
                        } else {
                            increaseWorkSheetMonthAdapter.setDataList(workSheetModels);
                            increaseWorkSheetMonthAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // The project result stores the project code and team id for later screens. It also
            // shows the project name, and that text is what unlocks the workmate picker.
            case 102:
                if (resultCode == RESULT_OK) {
                    // getStringExtra returns null for a missing key, so an absent value leaves the
                    // field null.
                    projectCode = data.getStringExtra("projectCode");
                    String projectName = data.getStringExtra("projectName");
                    teamId = data.getStringExtra("teamId");
                    tvWorkSheetProject.setText(projectName);
                }
                break;
        }
    }

    /**
     * Recomputes the grand total from every row for the current mode and writes it to
     * tvWorkSheetTotal; the adapters call it through the listener interface. The parameter shadows
     * the field of the same name, so it sums whatever list the caller passes.
     */
    @Override
    public void calcTotal(List<IncreaseWorkSheetModel> workSheetModels) {
        // Starts from zero, so an empty list displays 0.00.
        BigDecimal total = new BigDecimal(0);
        // In hourly mode each row adds price × hours. For example, rows of 150 × 8 and 120 × 7.5
        // give 1200 + 900 = 2100.
        if (workSheetType == 1) {
            for (int i = 0; i < workSheetModels.size(); i++) {
                BigDecimal rs;
                if (workSheetModels.get(i).getPrice() != null) {
                    rs = workSheetModels.get(i).getPrice().multiply(new BigDecimal(workSheetModels.get(i).getHour()));
                } else {
                    // A missing price contributes 0 × hours = 0, so unpriced rows leave the sum
                    // unchanged.
                    rs = new BigDecimal("0").multiply(new BigDecimal(workSheetModels.get(i).getHour()));
                }
                if (rs != null) total = total.add(rs);
            }
        } else if (workSheetType == 2) {
            // Measured mode works like hourly mode with the count in place of hours: rows of 2.50
            // × 12 and 3 × 10 give 30 + 30 = 60.
            for (int i = 0; i < workSheetModels.size(); i++) {
                BigDecimal rs;
                if (workSheetModels.get(i).getPrice() != null) {
                    rs = workSheetModels.get(i).getPrice().multiply(new BigDecimal(workSheetModels.get(i).getCount()));
                } else {
                    rs = new BigDecimal("0").multiply(new BigDecimal(workSheetModels.get(i).getCount()));
                }
                if (rs != null) total = total.add(rs);
            }
        } else if (workSheetType == 3) {
            // In monthly mode the price alone is a row's amount, and rows without a price are
            // skipped.
            for (int i = 0; i < workSheetModels.size(); i++) {
                BigDecimal rs = workSheetModels.get(i).getPrice();
                if (rs != null) total = total.add(rs);
            }
        }
        // Rounds half up to two decimals and colours the amount with an HTML font tag. For
        // example, a sum of 1234.565 shows as ￥1234.57.
        tvWorkSheetTotal.setText(Html.fromHtml("合计：<font color='#ff8c31'>￥" + total.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "</font>"));

    }

    /**
     * The measured adapter calls this with a row index to pick that row's unit. The pop-up lists
     * unitData, and the tapped entry sets only the row at pos.
     */
    @Override
    public void showPopWindow(final int pos) {
        // With no rows there is nothing to assign, so only the choose-workmates toast is shown.
        if (workSheetModels != null && workSheetModels.size() > 0) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.unit_popwindow_layout, null);
            final CustomPopWindow unitPopWindow = new CustomPopWindow.PopupWindowBuilder(IncreaseWorkSheetActivity.this).setView(contentView)
                    .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocusable(true)
                    .setOutsideTouchable(false)
                    .enableBackgroundDark(true).create().showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            TextView popwindow_title = (TextView) contentView.findViewById(R.id.unit_popwindow_title);
            popwindow_title.setText("写单位");
            ListView unit_list_view = (ListView) contentView.findViewById(R.id.unit_popwindow_listView);
            unit_list_view.setAdapter(new UnitAdapter(this, unitData));
            unit_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // pos is captured when the pop-up opens and indexes the shared list, so it
                    // must still be a valid row index when the entry is tapped.
                    workSheetModels.get(pos).setNuit(unitData.get(position).getName());
                    workSheetModels.get(pos).setNuitId("" + unitData.get(position).getNum());
                    // Refreshes the measured rows so the chosen unit appears, then closes the
                    // pop-up.
                    increaseWorkSheetMeasureAdapter.setDataList(workSheetModels);
                    increaseWorkSheetMeasureAdapter.notifyDataSetChanged();
                    if (null != unitPopWindow && unitPopWindow.getPopupWindow().isShowing()) {
                        unitPopWindow.dissmiss();
                    }
                }
            });
        } else {
            ToastUtils.showShort(getApplicationContext(), "请先选择工友");
        }
    }
}
