/*
 * Builds a work-hour payroll from a project and team, a pay month and a set of chosen workmates,
 * then saves it as a draft or submits it through the network manager. Each chosen worker gets a
 * detail row whose payable amount is recorded days times price. The user types an actual amount
 * per row in the list adapter, or applies one amount to every row through a batch popup. Three
 * index-aligned lists are kept in step: chooseWorkers, the detail list sent to the server, and the
 * actual-amount list shared with the adapter. Running BigDecimal totals are kept alongside them.
 * The UI expects a project first, then a month, then workmates, and selecting a new project drops
 * every worker row.
 */
package com.mivator.labor.client.labor.fragment.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.fragment.BaseFragment;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.activity.group.ChooseWorkmateActivity;
import com.mivator.labor.client.labor.activity.group.SelectListActivity;
import com.mivator.labor.client.labor.adapter.group.IncreaseSalaryWorkHourAdapter;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.SubmitPayRollInfo;
import com.velravex.labor.net.bean.WorkerInfo;
import com.velravex.labor.net.callback.CommonBooleanListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen fragment whose state lives across view recreation: the lists, totals and payroll info are
 * built only on the first onCreateView and reused afterwards.
 */
public class IncreaseSalarySheetWorkHourFragment extends BaseFragment {
    /**
     * Serves two roles: it is the "type" extra sent to SelectListActivity, and it is the request
     * code that onActivityResult matches for the project result.
     */
    public static final int PROJECT_BY_TIME = 3;
    Unbinder unbinder;
    @BindView(R.id.work_sheet_workmate)
    TextView workSheetWorkmate;
    @BindView(R.id.work_sheet_class)
    TextView workSheetClass;
    @BindView(R.id.work_sheet_month)
    TextView workSheetMonth;
    @BindView(R.id.work_sheet_option_list)
    ListView workSheetContentList;
    @BindView(R.id.work_sheet_option_project_name)
    TextView workHourProjectName;
    @BindView(R.id.work_sheet_class_text)
    TextView workSheetClassText;
    @BindView(R.id.work_sheet_month_text)
    TextView workSheetMonthText;
    @BindView(R.id.work_hour_option_project_name_text)
    TextView workHourProjectNameText;

    @BindView(R.id.work_hour_rl_view)
    RelativeLayout workHourRl;
    @BindView(R.id.work_hour_option_project_name_arrow)
    ImageView workHourArrow;
    @BindView(R.id.work_sheet_pop_view)
    View workSheetPopView;

    @BindView(R.id.project_name_layout)
    RelativeLayout projectNameLayout;
    @BindView(R.id.time_layout)
    RelativeLayout timeLayout;
    @BindView(R.id.worker_friend_layout)
    RelativeLayout workerFriendLayout;
    @BindView(R.id.work_hour_total_layout)
    LinearLayout workHourTotalLayout;
    @BindView(R.id.work_hour_total)
    TextView workHourTotal;
    @BindView(R.id.work_hour_save)
    TextView workHourSave;
    @BindView(R.id.work_hour_submit)
    TextView workHourSubmit;
    @BindView(R.id.batch_actual_amount)
    LinearLayout batchActualAmount;

    private View view;

    /**
     * Blocks duplicate save requests. onPrepare sets it to false, and success, exception and
     * failure each set it back to true.
     */
    private boolean getNetData_sign = true;
    private Calendar calendar;
    /**
     * Produces "yyyy-MM-dd" strings. selectDate shows only the year-month part but stores the full
     * string as the pay month.
     */
    private SimpleDateFormat format;
    private SubmitPayRollInfo info;
    /**
     * Index-aligned with map and actualAmountList. It is replaced by each workmate result and set
     * to null when the project changes.
     */
    private ArrayList<WorkerInfo> chooseWorkers;
    /**
     * 提交的工资明细列表
     */
    private List<SubmitPayRollInfo.DetailList> map;
    // 实发工资
    private List<Double> actualAmountList;
    // 总实发工资
    private BigDecimal allActualAmount;
    // 总结余
    private BigDecimal allBalanceAmount;
    // 应付总额
    private BigDecimal allPayAmount;
    private DecimalFormat df;
    private IncreaseSalaryWorkHourAdapter increaseSalaryWorkHourAdapter;
    /**
     * Ensures the deferred layout check after a batch edit shows at most one error toast.
     */
    private boolean isFirst;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a fragment returning from the back stack keeps its rows
        // and the values already entered.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_increase_salary_sheet_work_hour_layout, container, false);
        }

        // A view can have only one parent, and adding the cached view again while it is still
        // attached would throw IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        // map is null only before the first call, so the lists, info and totals below are created
        // once and kept on later recreations.
        boolean firstCreate = map == null;
        if (firstCreate) {
            map = new ArrayList<>();
            actualAmountList = new ArrayList<>();
        }
        // Two-decimal pattern; for example, 1234.5 is formatted as "1234.50".
        df = new DecimalFormat("#0.00");

        calendar = Calendar.getInstance();
        format = new SimpleDateFormat("yyyy-MM-dd");

        // Binding runs on every call so the @BindView fields point at the cached view again.
        unbinder = ButterKnife.bind(this, view);
        if (firstCreate) {
            info = new SubmitPayRollInfo();
            // Every payroll this fragment creates carries type "1".
            info.setType("1");
        }

        workHourSubmit.setBackgroundColor(mActivity.getResources().getColor(R.color.blue));
        if (firstCreate) {
            // Must run after binding because it writes to workHourTotal. It also sets the three
            // BigDecimal totals to zero, and the popup and listeners read them without a null
            // check.
            clearData();
            workHourTotal.setText(Html.fromHtml("合计:  <font color='#ff8c31'>0" + "</font>"));
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listeners are attached again on each start; setOnClickListener replaces the previous
        // listener, so handlers do not pile up.
        initEvent();
    }

    private void initEvent() {
        //选择项目
        projectNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen project comes back in onActivityResult under request code
                // PROJECT_BY_TIME.
                Intent intent = new Intent(mActivity, SelectListActivity.class);
                intent.putExtra("type", PROJECT_BY_TIME);
                startActivityForResult(intent, PROJECT_BY_TIME);
            }
        });
        //选择时间
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate();
            }
        });
        //选择工友
        workerFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enforces the call order: a project, and with it a team, must be shown before the
                // month, and both before choosing workmates. The month and team id are forwarded
                // so the workmate list matches them.
                if (TextUtils.isEmpty(workHourProjectName.getText().toString().trim())) {
                    ToastUtils.showShort(mActivity, "请先选择项目");
                    return;
                }
                if (TextUtils.isEmpty(workSheetMonth.getText().toString().trim())) {
                    ToastUtils.showShort(mActivity, "请先选择截止时间");
                    return;
                }
                Intent intent = new Intent(mActivity, ChooseWorkmateActivity.class);
                intent.putExtra("payMonth", info.getPayMonth());
                intent.putExtra("teamId", info.getTeamSysNo());
                // Request code 101 is what onActivityResult checks for the workmate result.
                startActivityForResult(intent, 101);
            }
        });

        workHourTotalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows a dimming overlay and flips the arrow while the totals popup is open; the
                // dismiss listener below restores both.
                workSheetPopView.setVisibility(View.VISIBLE);
                workHourArrow.setImageResource(R.mipmap.up_arrow_black);
                int[] location = new int[2];
                workHourRl.getLocationOnScreen(location);
                View contentView = LayoutInflater.from(mActivity).inflate(R.layout.increase_salary_sheet_work_hour_popwindow, null);
                TextView totalPay = contentView.findViewById(R.id.increase_salary_sheet_work_hour_popwindow_totalPayAmount);
                TextView finalPaying = contentView.findViewById(R.id.increase_salary_sheet_work_hour_popwindow_finalPayingAmount);
                TextView balance = contentView.findViewById(R.id.increase_salary_sheet_work_hour_popwindow_balance);
                // Payable and balance totals go through df, so a payable total of 1234.5 is shown
                // as "1234.50".
                totalPay.setText(String.format("应发    ￥%s", df.format(allPayAmount)));
                finalPaying.setText(String.format("实发    ￥%s", allActualAmount));
                balance.setText(String.format("剩余    ￥%s", df.format(allBalanceAmount)));
                // Measuring with 0, which is UNSPECIFIED, gives the content size before it is
                // shown. That size is used to centre the popup horizontally over workHourRl and
                // place it just above: x = left + rowWidth/2 − popWidth/2, y = top − popHeight.
                // For example, a 1080-wide row at x=0 with a 1080-wide popup gives x=0, and a top
                // of 1800 with a popup height of 300 gives y=1500.
                contentView.measure(0, 0);
                int popHeight = contentView.getMeasuredHeight();
                CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                        .setView(contentView)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)//设置能否聚集焦点
                        .setOutsideTouchable(false)//设置能否点击外部消失
                        .enableBackgroundDark(false)
                        .setAnimationStyle(R.style.ani_popWindow)
                        .create()
                        .showAtLocation(workHourRl, Gravity.NO_GRAVITY, location[0] + workHourRl.getWidth() / 2 - contentView.getMeasuredWidth() / 2, location[1] - popHeight);
                popWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        workSheetPopView.setVisibility(View.GONE);
                        workHourArrow.setImageResource(R.mipmap.down_arrow_black);
                    }
                });

            }
        });

        //保存
        workHourSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save and submit run the same validation and differ only in the saveStatus flag:
                // "1" here, "2" for submit.
                if (canSubmit()) {
                    savePayRollAndDetail("1");
                }
            }
        });

        //提交
        workHourSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canSubmit()) {
                    savePayRollAndDetail("2");
                }
            }
        });

        // 批量编辑实发工资
        batchActualAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A batch amount needs at least one worker row to apply to.
                if (chooseWorkers == null || chooseWorkers.size() <= 0) {
                    Toast.makeText(mActivity, "请选择工友", Toast.LENGTH_SHORT).show();
                    return;
                }
                View view1 = LayoutInflater.from(mActivity).inflate(R.layout.batch_pop_layout, null);
                CustomPopWindow photoPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                        .setView(view1)
                        .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)//设置能否聚集焦点
                        .setOutsideTouchable(false)//设置能否点击外部消失
                        .enableBackgroundDark(true)
                        .create()
                        .showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                TextView title = view1.findViewById(R.id.popwindow_title);
                EditText edit = view1.findViewById(R.id.popwindow_edit);
                TextView confirm = view1.findViewById(R.id.clear_confirm);
                TextView cancel = view1.findViewById(R.id.clear_cancel);


                title.setText("批量写实发工资");
                edit.setHint("元");

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (photoPopWindow != null && photoPopWindow.getPopupWindow().isShowing()) {
                            photoPopWindow.dissmiss();
                        }
                    }
                });

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Before applying the entered amount, every row is reset to zero actual
                        // with its balance equal to its payable. The balance total is rebuilt as
                        // the sum of recordDay × price.
                        allActualAmount = new BigDecimal(0);
                        allBalanceAmount = new BigDecimal(0);
                        for (int i = 0; i < actualAmountList.size(); i++) {
                            actualAmountList.set(i, 0.00);
                            map.get(i).setActualAmount(0.00);
                            map.get(i).setBalanceAmount(map.get(i).getPayAmount());
                            allBalanceAmount = allBalanceAmount.add(BigDecimal.valueOf(
                                    (chooseWorkers.get(i).getRecordDay() * chooseWorkers.get(i).getPrice())));
                        }
                        if (photoPopWindow != null && photoPopWindow.getPopupWindow().isShowing()) {
                            photoPopWindow.dissmiss();
                        }
                        // A non-numeric entry throws NumberFormatException at the parse below. The
                        // catch shows a toast, and the rows keep the zeroed state from the reset
                        // above.
                        String str = edit.getText().toString().trim();
                        try {
                            int size = chooseWorkers.size();
                            BigDecimal bigDecimal = BigDecimal.valueOf(Double.valueOf(str));
                            for (int i = 0; i < size; i++) {
                                if (!"".equals(str)) {
                                    actualAmountList.set(i, Double.valueOf(str));
                                } else {
                                    actualAmountList.set(i, 0.00);
                                }
                                // 超过应发工资的工友不计入合计
                                if (!(actualAmountList.get(i) > chooseWorkers.get(i).getRecordDay() * chooseWorkers.get(i).getPrice())) {
                                    allActualAmount = allActualAmount.add(bigDecimal);
                                    allBalanceAmount = allBalanceAmount.subtract(bigDecimal);
                                    map.get(i).setActualAmount(Double.valueOf(str));
                                    map.get(i).setBalanceAmount(map.get(i).getPayAmount() - Double.valueOf(str));
                                }
                            }
                            workHourTotal.setText(Html.fromHtml("合计:  <font color='#ff8c31'>" + String.valueOf(allActualAmount) + "" + "</font>"));

                            // 以下为 屏幕重绘监听
                            if (size > 1) {
                                isFirst = true;
                                workSheetContentList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                    @Override
                                    public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                                        Log.e("onLayoutChange", "onLayoutChange   :   " + isFirst);
                                        Log.e("onLayoutChange", "onLayoutChange   :   " + !actualAmountIsRight());
                                        view.removeOnLayoutChangeListener(this);
                                        if (isFirst && (!actualAmountIsRight())) {
                                            isFirst = false;
                                            Toast.makeText(mActivity, "实发工资有误，请重新输入!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                increaseSalaryWorkHourAdapter.notifyDataSetChanged();
                            } else {
                                // With a single row, the amount is compared directly with that
                                // worker's payable. If it exceeds the payable, the method returns
                                // without refreshing the list.
                                if (chooseWorkers.get(0).getRecordDay() * chooseWorkers.get(0).getPrice()
                                        < ("".equals(str) ? 0.00 : Double.valueOf(str))) {
                                    Toast.makeText(mActivity, "实发工资有误，请重新输入!", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    increaseSalaryWorkHourAdapter.notifyDataSetChanged();
                                }
                            }
                            // 以上为 屏幕重绘监听

                        } catch (NumberFormatException e) {
                            ToastUtils.showShort(mActivity, "请输入正确的实发工资");
                        }
                    }
                });
            }
        });


    }

    /**
     * Returns true when every flag from the adapter is true, which includes an empty list.
     */
    private boolean actualAmountIsRight() {
        List<Boolean> canSubmitList = increaseSalaryWorkHourAdapter.getCanSubmitList();
        for (int i = 0; i < canSubmitList.size(); i++) {
            if (!canSubmitList.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks, in order, the project code, the team, that an adapter exists, that the flag list is
     * non-empty, and that every flag is true. The first check that fails shows a toast and returns
     * false.
     */
    private boolean canSubmit() {
        String projectCode = info.getProjectCode();
        String teamSysNo = info.getTeamSysNo();
        if (projectCode == null || "".equals(projectCode)) {
            Toast.makeText(mActivity, "请先选择项目", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (teamSysNo == null || "".equals(teamSysNo)) {
            Toast.makeText(mActivity, "请选择项目", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The adapter exists only after workmates have been chosen, and it is set back to null
        // when a new project is picked.
        if (increaseSalaryWorkHourAdapter == null) {
            Toast.makeText(mActivity, "请选择工友", Toast.LENGTH_SHORT).show();
            return false;
        }

        List<Boolean> canSubmitList = increaseSalaryWorkHourAdapter.getCanSubmitList();
        if (canSubmitList == null || canSubmitList.size() <= 0) {
            Toast.makeText(mActivity, "请选择工友", Toast.LENGTH_SHORT).show();
            return false;
        }
        for (int i = 0; i < canSubmitList.size(); i++) {
            if (!canSubmitList.get(i)) {
                Toast.makeText(mActivity, "实发工资有误", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static IncreaseSalarySheetWorkHourFragment newInstance() {
        IncreaseSalarySheetWorkHourFragment fragment = new IncreaseSalarySheetWorkHourFragment();
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as backing out of the picker, leaves the form unchanged. The
        // project branch does not check resultCode, only the requestCode.
        if (data != null) {

            if (requestCode == PROJECT_BY_TIME) {
                // The worker rows belong to the previous team, so all rows, totals and the adapter
                // are dropped before the new project is stored.
                info.setTeamSysNo("");
                workSheetClass.setText("");
                clearData();
                map.clear();
                actualAmountList.clear();
                chooseWorkers = null;
                increaseSalaryWorkHourAdapter = null;
                // Detaching the adapter and removing the laid-out children clears the old rows
                // from the screen.
                workSheetContentList.setAdapter(null);
                workSheetContentList.removeAllViewsInLayout();

                info.setProjectCode(data.getStringExtra("projectCode"));
                info.setTeamSysNo(data.getStringExtra("teamSysNo"));
                workSheetClass.setText(data.getStringExtra("teamName"));
                workHourProjectName.setText(data.getStringExtra("projectName"));
            }
            //选择工友
            else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
                // A new workmate selection replaces every row. The totals are zeroed here and
                // summed again in the loop below.
                clearData();

                map.clear();
                actualAmountList.clear();
                chooseWorkers = data.getParcelableArrayListExtra("workers");
                if (chooseWorkers != null && chooseWorkers.size() > 0) {
                    // For each worker, payable = recordDay × price; for example, 22 days × 300 =
                    // 6600. Actual starts at 0, so the balance equals the payable, and both totals
                    // grow by that amount.
                    for (int i = 0; i < chooseWorkers.size(); i++) {
                        SubmitPayRollInfo.DetailList list = new SubmitPayRollInfo.DetailList();
                        list.setIdCardType(chooseWorkers.get(i).getIdCardType());
                        list.setIdCardNumber(chooseWorkers.get(i).getIdCardNumber());
                        list.setDays(chooseWorkers.get(i).getRecordDay());
                        list.setPrice(chooseWorkers.get(i).getPrice());
                        list.setPayAmount(chooseWorkers.get(i).getRecordDay() * chooseWorkers.get(i).getPrice());
                        list.setActualAmount(0.00);
                        list.setBalanceAmount(chooseWorkers.get(i).getRecordDay() * chooseWorkers.get(i).getPrice());

                        allPayAmount = allPayAmount.add(BigDecimal.valueOf(list.getPayAmount()));
                        allBalanceAmount = allBalanceAmount.add(BigDecimal.valueOf(list.getBalanceAmount()));

                        map.add(list);
                        actualAmountList.add(0.00);
                    }

                    // The adapter receives the same actualAmountList instance the batch edit
                    // writes to.
                    increaseSalaryWorkHourAdapter = new IncreaseSalaryWorkHourAdapter(mActivity, chooseWorkers, actualAmountList);
                    increaseSalaryWorkHourAdapter.setOnLoseFocusListener(new IncreaseSalaryWorkHourAdapter.OnLoseFocusListener() {
                        @Override
                        public void OnLoseFocus(int position, BigDecimal value) {
                            BigDecimal subActualAmount = BigDecimal.valueOf(map.get(position).getActualAmount());
                            BigDecimal subBalanceAmount = BigDecimal.valueOf(map.get(position).getBalanceAmount());
                            BigDecimal allPayAmount = BigDecimal.valueOf(map.get(position).getPayAmount());

                            allActualAmount = allActualAmount.subtract(subActualAmount);
                            allBalanceAmount = allBalanceAmount.subtract(subBalanceAmount);

                            map.get(position).setActualAmount(value.doubleValue());
                            map.get(position).setBalanceAmount(allPayAmount.subtract(value).doubleValue());

                            BigDecimal addActualAmount = BigDecimal.valueOf(map.get(position).getActualAmount());
                            BigDecimal addBalanceAmount = BigDecimal.valueOf(map.get(position).getBalanceAmount());
                            allActualAmount = allActualAmount.add(addActualAmount);
                            allBalanceAmount = allBalanceAmount.add(addBalanceAmount);
                            workHourTotal.setText(Html.fromHtml("合计:  <font color='#ff8c31'>" + String.valueOf(allActualAmount) + "" + "</font>"));
                        }
                    });
                    workSheetContentList.setAdapter(increaseSalaryWorkHourAdapter);
                }
            }
        }
    }

    /**
     * Zeroes the three totals and every actual amount while keeping the list size. The detail rows
     * in map are not touched.
     */
    private void clearData() {
        workHourTotal.setText(Html.fromHtml("合计:  <font color='#ff8c31'>0" + "</font>"));
        allActualAmount = new BigDecimal(0);
        allBalanceAmount = new BigDecimal(0);
        allPayAmount = new BigDecimal(0);
        for (int i = 0; i < actualAmountList.size(); i++) {
            actualAmountList.set(i, 0.00);
        }
    }

    /**
     * The flag becomes saveStatus: "1" for save, "2" for submit.
     */
    private void savePayRollAndDetail(String flag) {
        if (getNetData_sign) {
            info.setSaveStatus(flag);
            info.setDetailList(map);
            mNetWorkerManager.savePayRollAndDetail(info, BaseManager.conTimeout, BaseManager.soTimeout, new CommonBooleanListener() {
                @Override
                public void onSuccess() {
                    // On success, the host activity is closed.
                    getNetData_sign = true;
                    closeDialog();
                    mActivity.finish();
                }

                @Override
                public void onPrepare(String msg) {
                    getNetData_sign = false;
                    showDialog();
                }

                @Override
                public void onException(Exception e) {
                    getNetData_sign = true;
                    closeDialog();
                    ToastUtils.showShort(mActivity, "网络异常，请重试！");
                }

                @Override
                public void onFail(String msg) {
                    getNetData_sign = true;
                    closeDialog();
                    ToastUtils.showShort(mActivity, msg);
                }
            });
        }
    }

    //时间选取弹框
    private void selectDate() {
        // Months can be picked from January 1970 up to now; the picker shows only the year and
        // month columns.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The first seven characters of the formatted date, the year and month, are shown,
                // while the full string is stored as payMonth.
                StringBuffer time = new StringBuffer(format.format(date));
                workSheetMonth.setText(time.substring(0, 7));
                info.setPayMonth(time.toString());
            }

        }).setType(new boolean[]{true, true, false, false, false, false})// 默认全部显示   分别是 年 月 日 时 分 秒 选择是否让其显示
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentSize(14)
                .setRangDate(startDate, endDate)//设置日期选择范围
                .build();
        // The picker opens at calendar, which is set to the current time on each onCreateView.
        pvTime.setDate(calendar);
        pvTime.show();
    }
}
