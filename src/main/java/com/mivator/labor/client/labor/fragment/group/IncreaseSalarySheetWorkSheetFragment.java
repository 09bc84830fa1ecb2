/*
 * Builds a payroll sheet from work-record sheets. The user first picks a project, then one or more
 * record sheets for its team. The fetched per-worker rows appear in a list, where an actual-paid
 * amount can be typed per row or applied to all rows at once. Three index-aligned lists (server
 * rows, typed amounts, submit details) and three BigDecimal totals (payable, actual, remaining)
 * are kept in step by the focus callback, the batch dialog and clearData. The project must be
 * chosen before record sheets, because the sheet picker needs the team number. Save and submit
 * send the same request body after canSubmit passes, differing only in the save status.
 */
package com.mivator.labor.client.labor.fragment.group;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.fragment.BaseFragment;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.activity.group.SelectListActivity;
import com.mivator.labor.client.labor.activity.group.SelectRollActivity;
import com.mivator.labor.client.labor.adapter.group.IncreaseSalarySheetAdapter;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.PayRollInfo;
import com.velravex.labor.net.bean.PayRollListBean;
import com.velravex.labor.net.bean.SubmitPayRollInfo;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.PayrollListListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IncreaseSalarySheetWorkSheetFragment extends BaseFragment {

    @BindView(R.id.increase_salary_sheet_add_work_project_name_layout)
    RelativeLayout projectNameLayout;
    @BindView(R.id.increase_salary_sheet_add_work_project_name)
    TextView workSheetProjectName;
    @BindView(R.id.increase_salary_sheet_add_work_text)
    TextView workSheetText;
    @BindView(R.id.increase_salary_sheet_add_work)
    TextView workSheet;
    @BindView(R.id.increase_salary_sheet_add_work_arrow)
    ImageView workSheetArrow;
    @BindView(R.id.account_id_layout)
    RelativeLayout accountIdLayout;
    @BindView(R.id.increase_salary_sheet_add_work_rl)
    RelativeLayout workSheetRl;
    @BindView(R.id.increase_salary_sheet_add_work_content_list)
    ListView workSheetContentList;
    @BindView(R.id.increase_salary_sheet_add_work_total_layout)
    LinearLayout workSheetTotalLayout;
    @BindView(R.id.increase_salary_sheet_add_work_total)
    TextView workSheetTotal;
    @BindView(R.id.increase_salary_sheet_add_work_pop_view)
    View workSheetPopView;
    @BindView(R.id.increase_salary_sheet_add_work_submit)
    TextView workSheetSubmit;
    @BindView(R.id.increase_salary_sheet_add_work_project_name_text)
    TextView workSheetProjectNameText;
    @BindView(R.id.increase_salary_sheet_add_work_save)
    TextView workSheetSave;
    @BindView(R.id.batch_actual_amount)
    LinearLayout batchActualAmount;
    Unbinder unbinder;
    /**
     * Cached so that a later onCreateView call reuses the already inflated layout instead of
     * inflating it again.
     */
    private View view;
    /**
     * ACCOUNT_ID is both the request code for the record-sheet picker and the "type" extra sent to
     * it; PROJECT_BY_ACCOUNT is only a request code, since the project picker is given type 2
     * directly.
     */
    public static final int ACCOUNT_ID = 1;
    public static final int PROJECT_BY_ACCOUNT = 2;
    private IncreaseSalarySheetAdapter increaseSalarySheetAdapter;
    private List<PayRollInfo> payRollData;
    /**
     * One submit detail per fetched row, at the same index as in payRollData and actualAmountList;
     * every handler indexes all three lists by row position, so they must grow and be cleared
     * together.
     */
    private List<SubmitPayRollInfo.DetailList> map;
    private String teamSysNo;
    /**
     * Amounts shown in the list's input fields, passed to the adapter together with payRollData;
     * the batch dialog writes into it and then calls notifyDataSetChanged.
     */
    private List<Double> actualAmountList;
    /**
     * Set to true each time a batch amount is applied and cleared after the first warning, so the
     * layout listener shows at most one toast per batch.
     */
    private boolean isFirst;
    /**
     * Kept so the previous listener can be removed before a new one is added; otherwise each batch
     * would stack another listener on the list.
     */
    private View.OnLayoutChangeListener layoutChangeListener;
    private BigDecimal allPayAmount;//应发金额
    private BigDecimal allActualAmount;//实发金额
    private BigDecimal allBalanceAmount;//剩余金额
    private SubmitPayRollInfo info;
    private boolean getNetData_sign = true;//用于控制当请求网络时，只能点一次

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_increase_salary_sheet_work_layout, container, false);
        }
        // Binding runs on every call, because the fields must point at the views of the layout
        // being returned.
        unbinder = ButterKnife.bind(this, view);
        workSheetSubmit.setBackgroundColor(mActivity.getResources().getColor(R.color.blue));
        // A View can have only one parent, so a cached view still attached to an old container is
        // detached here before it is returned for attaching again.
        ViewGroup vp = (ViewGroup) view.getParent();
        if (vp != null) {
            vp.removeView(view);
        }
        // Lists, totals and the request body are recreated on every call, so a recreated view
        // starts with no rows even though the layout itself is reused.
        map = new ArrayList<>();
        payRollData = new ArrayList<>();
        actualAmountList = new ArrayList<>();
        info = new SubmitPayRollInfo();
        // Type "2" is fixed for this kind of sheet; the save status is set separately when the
        // request is sent.
        info.setType("2");
        // Must run after actualAmountList exists, since it iterates it; it also sets all three
        // totals to zero before any code adds to them.
        clearData();
        workSheetTotal.setText(Html.fromHtml("合计:  <font color='#ff8c31'>" + "0" + "</font>"));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are installed on every start; setOnClickListener replaces the previous
        // listener, so repeated starts do not multiply click handlers.
        initEvent();
    }

    /**
     * 得到选择记工单的明细
     */
    private void getAccountDetail(String accountId) {
        // Requests rows for the comma-joined record-sheet ids; results are appended, so both
        // picker click handlers clear the lists before a new selection arrives.
        mNetWorkerManager.getAccountDetail(accountId, BaseManager.conTimeout, BaseManager.soTimeout, new PayrollListListener() {
            @Override
            public void onPrepare(String flag) {

            }

            @Override
            public void onSuccess(PayRollListBean bean) {
                List<PayRollInfo> data = bean.getData();
                payRollData.addAll(data);
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        // Each row starts with nothing paid: actual 0 and balance equal to the pay
                        // amount, so the remaining total grows by the same amount as the payable
                        // total. Example: rows paying 300 and 200 leave payable 500, actual 0 and
                        // remaining 500.
                        SubmitPayRollInfo.DetailList detailList = new SubmitPayRollInfo.DetailList();
                        detailList.setIdCardType(data.get(i).getIdCardType());
                        detailList.setIdCardNumber(data.get(i).getIdCardNumber());
                        detailList.setDays(data.get(i).getRecordDay());
                        detailList.setPayAmount(data.get(i).getPayAmuont());
                        detailList.setBalanceAmount(data.get(i).getPayAmuont());
                        detailList.setActualAmount(0.0);
                        allPayAmount = allPayAmount.add(BigDecimal.valueOf(data.get(i).getPayAmuont()));
                        allBalanceAmount = allBalanceAmount.add(BigDecimal.valueOf(detailList.getBalanceAmount()));
                        actualAmountList.add(0.0);
                        map.add(detailList);
                    }
                    // The adapter is rebuilt only when rows came back; an empty result leaves the
                    // previous adapter attached to the list.
                    increaseSalarySheetAdapter = new IncreaseSalarySheetAdapter(mActivity, payRollData, actualAmountList);
                    increaseSalarySheetAdapter.setOnLoseFocusListener(new IncreaseSalarySheetAdapter.OnLoseFocusListener() {
                        @Override
                        public void OnLoseFocus(int position, BigDecimal ye) {
                            BigDecimal actualAmount = BigDecimal.valueOf(map.get(position).getActualAmount());
                            BigDecimal balanceAmount = BigDecimal.valueOf(map.get(position).getBalanceAmount());
                            BigDecimal payAmount = BigDecimal.valueOf(map.get(position).getPayAmount());
                            allActualAmount = allActualAmount.subtract(actualAmount);
                            allBalanceAmount = allBalanceAmount.subtract(balanceAmount);
                            map.get(position).setActualAmount(ye.doubleValue());
                            map.get(position).setBalanceAmount(payAmount.subtract(ye).doubleValue());

                            actualAmount = BigDecimal.valueOf(map.get(position).getActualAmount());
                            balanceAmount = BigDecimal.valueOf(map.get(position).getBalanceAmount());
                            allActualAmount = allActualAmount.add(actualAmount);
                            allBalanceAmount = allBalanceAmount.add(balanceAmount);
                            // The HTML font tag colours only the number; the label keeps the
                            // default colour.
                            workSheetTotal.setText(Html.fromHtml("合计:  <font color='#ff8c31'>" + String.valueOf(allActualAmount) + "</font>"));

                        }
                    });
                    workSheetContentList.setAdapter(increaseSalarySheetAdapter);
                }
            }

            @Override
            public void onException(Exception e) {
                ToastUtils.showShort(mActivity, "网络异常，请重试！");
            }

            @Override
            public void onFail(String err) {
                ToastUtils.showShort(mActivity, err);
            }
        });
    }

    private void initEvent() {
        projectNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startActivityForResult returns at once, so the rows are cleared while the picker
                // opens, and the new project arrives later in onActivityResult.
                Intent intent = new Intent(mActivity, SelectListActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, PROJECT_BY_ACCOUNT);
                map.clear();
                payRollData.clear();
                actualAmountList.clear();
                if (increaseSalarySheetAdapter != null) {
                    increaseSalarySheetAdapter.notifyDataSetChanged();
                }
            }
        });

        accountIdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Record sheets are chosen per team, so this picker cannot open until a project
                // result has set teamSysNo.
                if ((teamSysNo == null) || ("".equals(teamSysNo))) {
                    ToastUtils.showShort(mActivity, "请先选择项目");
                } else {
                    Intent intent = new Intent(mActivity, SelectRollActivity.class);
                    intent.putExtra("type", ACCOUNT_ID);
                    intent.putExtra("teamSysNo", teamSysNo);
                    startActivityForResult(intent, ACCOUNT_ID);
                    map.clear();
                    payRollData.clear();
                    actualAmountList.clear();
                    // Unlike the project handler, this also zeros the totals, so getAccountDetail
                    // rebuilds them from zero for the new selection.
                    clearData();
                    if (increaseSalarySheetAdapter != null) {
                        increaseSalarySheetAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        workSheetTotalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay and the up arrow are shown while the breakdown popup is open; the
                // dismiss listener below restores both.
                workSheetPopView.setVisibility(View.VISIBLE);
                workSheetArrow.setImageResource(R.mipmap.up_arrow_black);
                int[] location = new int[2];
                workSheetRl.getLocationOnScreen(location);
                View v = LayoutInflater.from(mActivity).inflate(R.layout.increase_salary_sheet_work_hour_popwindow, null);
                TextView totalPayAmount = (TextView) v.findViewById(R.id.increase_salary_sheet_work_hour_popwindow_totalPayAmount);
                TextView finalPayingAmount = (TextView) v.findViewById(R.id.increase_salary_sheet_work_hour_popwindow_finalPayingAmount);
                TextView balance = (TextView) v.findViewById(R.id.increase_salary_sheet_work_hour_popwindow_balance);
                totalPayAmount.setText("应发    ￥" + String.valueOf(allPayAmount));
                finalPayingAmount.setText("实发    ￥" + String.valueOf(allActualAmount));
                balance.setText("剩余    ￥" + String.valueOf(allBalanceAmount));
                // measure(0, 0) passes unspecified size specs, giving the popup's natural size
                // before it is shown; that size is needed to place it above the row.
                v.measure(0, 0);
                int popupH = v.getMeasuredHeight();
                // Full width (-1 is MATCH_PARENT, -2 WRAP_CONTENT), centred on the row, with its
                // bottom edge on the row's top. Example: row at x 0, width 1080, y 1500 and popup
                // 1080 wide, 300 high gives position (0, 1200).
                CustomPopWindow photoPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                        .setView(v)
                        .size(-1, -2)
                        .setFocusable(true)
                        .setOutsideTouchable(false)
                        .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                        .setAnimationStyle(R.style.ani_popWindow)
                        .create()
                        .showAtLocation(workSheetRl, 0, location[0]+workSheetRl.getWidth()/2-v.getMeasuredWidth()/2, location[1]-popupH);
                photoPopWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        workSheetPopView.setVisibility(View.GONE);
                        workSheetArrow.setImageResource(R.mipmap.down_arrow_black);
                    }
                });

            }
        });

        workSheetSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save and submit run the same checks; only the status passed differs, "1" for
                // save and "2" for submit.
                if (canSubmit()) {
                    //点击的是保存
                    savePayRollAndDetail("1");
                }

            }
        });
        workSheetSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canSubmit()) {
                    //点击的是提交
                    savePayRollAndDetail("2");
                }
            }
        });

        batchActualAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The batch dialog opens only when rows exist; otherwise a toast asks the user to
                // pick workers.
                if ((payRollData != null) && (payRollData.size() > 0)) {
                    View popView = LayoutInflater.from(mActivity).inflate(R.layout.batch_pop_layout, null);
                    final CustomPopWindow photoPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                            .setView(popView)
                            .size(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT)
                            .setFocusable(true)
                            .setOutsideTouchable(false)
                            .enableBackgroundDark(true)
                            .create()
                            .showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    TextView titleView = (TextView) popView.findViewById(R.id.popwindow_title);
                    final EditText edit = (EditText) popView.findViewById(R.id.popwindow_edit);
                    TextView confirmView = (TextView) popView.findViewById(R.id.clear_confirm);
                    TextView cancelView = (TextView) popView.findViewById(R.id.clear_cancel);
                    titleView.setText("批量写实发工资");
                    edit.setHint("元");
                    cancelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (photoPopWindow != null && photoPopWindow.getPopupWindow().isShowing()) {
                                photoPopWindow.dissmiss();
                            }
                        }
                    });
                    confirmView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Before parsing, the actual total is reset to zero, the remaining
                            // total is rebuilt as the sum of pay amounts and every typed amount is
                            // zeroed, so the batch replaces per-row values rather than adding to
                            // them.
                            allActualAmount = new BigDecimal(0);
                            allBalanceAmount = new BigDecimal(0);
                            for (int j = 0; j < actualAmountList.size(); j++) {
                                actualAmountList.set(j, 0.0);
                                allBalanceAmount = allBalanceAmount.add(BigDecimal.valueOf(payRollData.get(j).getPayAmuont()));
                            }

                            // The dialog is dismissed before the text is parsed, so invalid input
                            // only produces a toast.
                            if (photoPopWindow != null && photoPopWindow.getPopupWindow().isShowing()) {
                                photoPopWindow.dissmiss();
                            }
                            String amount = edit.getText().toString().trim();
                            // Empty input counts as zero, which clears the actual amount of every
                            // row.
                            if ("".equals(amount)) {
                                amount = "0";
                            }
                            try {
                                for (int i = 0; i < payRollData.size(); i++) {
                                    if ("".equals(amount)) {
                                        actualAmountList.set(i, 0.0);
                                    } else {
                                        actualAmountList.set(i, Double.valueOf(amount));
                                    }

                                }
                                // Refreshes the list so every field shows the batch amount,
                                // including rows where that amount exceeds the pay amount.
                                increaseSalarySheetAdapter.notifyDataSetChanged();
                                BigDecimal actualAmount = BigDecimal.valueOf(Double.valueOf(amount));
                                // Rows whose pay amount is below the batch amount get actual 0 and
                                // their full balance in the submit details; the others take the
                                // amount. Example: pays 300 and 200 with amount 250 give row one
                                // actual 250, balance 50, row two actual 0, balance 200, actual
                                // total 250 and remaining total 300.
                                for (int i = 0; i < payRollData.size(); i++) {
                                    if (actualAmountList.get(i) > payRollData.get(i).getPayAmuont()) {
                                        map.get(i).setActualAmount(0.0);
                                        map.get(i).setBalanceAmount(map.get(i).getPayAmount());
                                    } else {
                                        allActualAmount = allActualAmount.add(actualAmount);
                                        allBalanceAmount = allBalanceAmount.subtract(actualAmount);
                                        map.get(i).setActualAmount(Double.valueOf(amount));
                                        map.get(i).setBalanceAmount(map.get(i).getPayAmount() - Double.valueOf(amount));
                                    }
                                }
                                workSheetTotal.setText(Html.fromHtml("合计:  <font color='#ff8c31'>" + String.valueOf(allActualAmount) + "</font>"));
                                isFirst = true;
                                // The check waits for the list's next layout, after the adapter
                                // has redrawn its rows, instead of running at once.
                                workSheetContentList.removeOnLayoutChangeListener(layoutChangeListener);
                                layoutChangeListener = new View.OnLayoutChangeListener() {
                                    @Override
                                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                        if (isFirst) {
                                            if (!actualAmountIsRight()) {
                                                isFirst = false;
                                                Toast.makeText(mActivity, "实发工资有误，请重新输入!", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }
                                };
                                workSheetContentList.addOnLayoutChangeListener(layoutChangeListener);
                            } catch (NumberFormatException e) {
                                ToastUtils.showShort(mActivity, "请输入正确的实发工资");
                            }
                        }
                    });
                } else {
                    Toast.makeText(mActivity, "请选择工友", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * True only when every adapter flag is true; an empty flag list also gives true.
     */
    private boolean actualAmountIsRight() {
        List<Boolean> canSubmitList = increaseSalarySheetAdapter.getCanSubmitList();
        for (int i = 0; i < canSubmitList.size(); i++) {
            if (!canSubmitList.get(i).booleanValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the request body's project code, team number and record-sheet ids in that order, then
     * the adapter's per-row flags, and stops at the first failure with a toast. A missing adapter
     * or an empty flag list counts as no record sheet chosen.
     */
    private boolean canSubmit() {
        String projectCode = info.getProjectCode();
        // This local shadows the field and reads the copy stored in the request body.
        String teamSysNo = info.getTeamSysNo();
        String accountId = info.getAccountId();
        if ((projectCode == null) || ("".equals(projectCode))) {
            Toast.makeText(mActivity, "请选择项目", Toast.LENGTH_SHORT).show();
            return false;
        } else if ((teamSysNo == null) || ("".equals(teamSysNo))) {
            Toast.makeText(mActivity, "请选择项目", Toast.LENGTH_SHORT).show();
            return false;
        } else if ((accountId == null) || ("".equals(accountId))) {
            Toast.makeText(mActivity, "请选择计工单", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (increaseSalarySheetAdapter != null) {
            List<Boolean> canSubmitList = increaseSalarySheetAdapter.getCanSubmitList();
            if ((canSubmitList == null) || (canSubmitList.size() <= 0)) {
                Toast.makeText(mActivity, "请选择计工单", Toast.LENGTH_SHORT).show();
                return false;
            }
            for (int i = 0; i < canSubmitList.size(); i++) {
                if (!canSubmitList.get(i).booleanValue()) {
                    Toast.makeText(mActivity, "实发工资有误", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            return true;
        } else {
            Toast.makeText(mActivity, "请选择计工单", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    public IncreaseSalarySheetWorkSheetFragment() {
    }

    /**
     * Takes no arguments; all state is set later by the pickers' results.
     */
    public static IncreaseSalarySheetWorkSheetFragment newInstance() {
        IncreaseSalarySheetWorkSheetFragment fragment = new IncreaseSalarySheetWorkSheetFragment();
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result carrying data is applied; a result without data
        // changes nothing.
        if (data != null) {
            if (requestCode == ACCOUNT_ID) {
                ArrayList<PayRollInfo> selectData = data.getParcelableArrayListExtra("selectData");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                StringBuffer date = new StringBuffer();
                StringBuffer accountId = new StringBuffer();
                // Closing dates and ids are joined with commas in the same order. For example, ids
                // 11 and 12 give "11,12", which is stored in the request body and also used for
                // the detail request.
                for (int i = 0; i < selectData.size(); i++) {
                    date.append(format.format(new Date(selectData.get(i).getClosingTime())));
                    accountId.append(selectData.get(i).getId());
                    if (i != selectData.size() - 1) {
                        date.append(",");
                        accountId.append(",");
                    }
                }
                info.setAccountId(accountId.toString());
                getAccountDetail(accountId.toString());
                workSheet.setText(date.toString());

            } else if (requestCode == PROJECT_BY_ACCOUNT) {
                // A new project invalidates the chosen record sheets, so their ids and label are
                // cleared and the totals zeroed before the new project's codes are stored.
                info.setAccountId("");
                workSheet.setText("");
                clearData();
                workSheetContentList.removeAllViewsInLayout();
                info.setProjectCode(data.getStringExtra("projectCode"));
                info.setTeamSysNo(data.getStringExtra("teamSysNo"));
                // Also kept in the field, because the record-sheet click handler checks the field
                // rather than the request body.
                teamSysNo = data.getStringExtra("teamSysNo");
                workSheetProjectName.setText(data.getStringExtra("projectName"));
            }
        }
    }

    /**
     * Keeps the list sizes and only zeros their entries, so the rows stay aligned with payRollData
     * and map.
     */
    private void clearData() {

        workSheetTotal.setText(Html.fromHtml("合计:  <font color='#ff8c31'>" + "0" + "</font>"));
        allActualAmount = new BigDecimal(0);
        allBalanceAmount = new BigDecimal(0);
        allPayAmount = new BigDecimal(0);
        for (int i = 0; i < actualAmountList.size(); i++) {
            actualAmountList.set(i, 0.0);
        }
    }

    private void savePayRollAndDetail(String hasSubmit) {
        // Cleared in onPrepare and restored on every outcome, so further taps do nothing while a
        // request is in flight.
        if (getNetData_sign) {
            info.setSaveStatus(hasSubmit);
            // Sends map as the detail list, holding whatever amounts the focus and batch handlers
            // last wrote.
            info.setDetailList(map);
            mNetWorkerManager.savePayRollAndDetail(info, BaseManager.conTimeout, BaseManager.soTimeout, new CommonBooleanListener() {
                @Override
                public void onPrepare(String info) {
                    getNetData_sign = false;
                    showDialog();
                }

                @Override
                public void onSuccess() {
                    getNetData_sign = true;
                    closeDialog();
                    // On success the hosting activity is closed.
                    mActivity.finish();
                }

                @Override
                public void onException(Exception e) {
                    getNetData_sign = true;
                    closeDialog();
                    ToastUtils.showShort(mActivity, "网络异常，请重试！");
                }

                @Override
                public void onFail(String err) {
                    getNetData_sign = true;
                    closeDialog();
                    ToastUtils.showShort(mActivity, err);
                }
            });
        }
    }
}
