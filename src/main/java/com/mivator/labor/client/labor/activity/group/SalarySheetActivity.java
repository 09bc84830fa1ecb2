/*
 * Shows a subcontractor's salary sheets under two tabs, point work and work hours, each held by
 * its own fragment in one FrameLayout. Switching tabs hides one fragment and shows the other.
 * onCreate adds both fragments, reusing the tagged ones after recreation, then reads the ID card
 * type and number saved under "loginInfo" and requests the project list. The reply puts an "all
 * projects" entry with an empty code in front of the list. Tapping the title opens a drop-down of
 * those projects; picking one stores its code, hands it to the visible fragment through showView
 * and renames the title.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.model.ClassProjectListModel;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.adapter.group.ChooseProjectAdapter;
import com.mivator.labor.client.labor.fragment.group.SalarySheetWorkFragment;
import com.mivator.labor.client.labor.fragment.group.SalarySheetWorkHourFragment;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.ProjectInfo;
import com.velravex.labor.net.bean.ProjectListBean;
import com.velravex.labor.net.callback.ProjectListInfoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分包商工资单Activity
 **/

public class SalarySheetActivity extends NormalBaseActivity {

    /**
     * These view fields are package-visible so the binding class can assign them directly; they
     * stay null until ButterKnife.bind runs in onCreate.
     */
    TextView salarySheetTitle;//工资单项目名
    LinearLayout salarySheetBack;//返回
    TextView salarySheetIncrease;//增减工资单
    TextView salarySheetWork;//点工
    View salarySheetWorkView;
    TextView salarySheetWorkHour;//工时
    View salarySheetWorkHourView;
    FrameLayout flSalarySheetContent;//内容
    View salarySheetTopView;
    RelativeLayout salarySheetTitleBg;
    /**
     * Overlay made visible while the project drop-down is open; the drop-down's dismiss listener
     * hides it again.
     */
    View view;

    private FragmentManager fragmentManager;
    /**
     * showView acts only on "1" and "2"; any other value, including the initial null, leaves the
     * tabs as they are.
     */
    private String type;//1是工时，2是点工
    private Context mContext;
    private String projectCode;//项目编号
    private String idCardType;//身份证类型
    private String idCardNumber;//身份证号
    /**
     * Null until a project request returns at least one item; after that, index 0 is always the
     * added all-projects entry with an empty code.
     */
    private List<ProjectInfo> data;
    private CustomPopWindow chooseProjectPopWindow;
    /**
     * One flag per entry in data, true only at choosePosition; it is handed to the drop-down
     * adapter to mark the chosen project.
     */
    private List<Boolean> chooseHook;
    private int choosePosition;//选择项目
    /**
     * The drop-down is capped at half of this height.
     */
    private int windowHeight;//屏幕高度
    private SalarySheetWorkFragment salarySheetWorkFragment;//点工
    private SalarySheetWorkHourFragment salarySheetWorkHourFragment;//工时

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView because the bound views are looked up in
        // the inflated layout; every view access below depends on it.
        setContentView(R.layout.activity_salary_sheet);
        ButterKnife.bind(this);

        //获取上下文
        mContext = this;
        //头部背景
        salarySheetTopView.setBackgroundColor(getResources().getColor(R.color.blue));
        salarySheetTitleBg.setBackgroundColor(getResources().getColor(R.color.blue));
        //点工、工时
        salarySheetWork.setTextColor(getResources().getColor(R.color.blue));
        salarySheetWorkHour.setTextColor(getResources().getColor(R.color.gray_66));
        salarySheetWorkView.setBackgroundColor(getResources().getColor(R.color.blue));
        salarySheetWorkView.setVisibility(View.VISIBLE);
        salarySheetWorkHourView.setBackgroundColor(getResources().getColor(R.color.blue));
        salarySheetWorkHourView.setVisibility(View.INVISIBLE);

        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored both fragments under these
        // tags, so they are looked up instead of created again, which would stack duplicates in
        // the container.
        if (savedInstanceState != null) {
            salarySheetWorkFragment = (SalarySheetWorkFragment) fragmentManager.findFragmentByTag("salarySheetWork");
            salarySheetWorkHourFragment = (SalarySheetWorkHourFragment) fragmentManager.findFragmentByTag("salarySheetWorkHour");
        }
        if (salarySheetWorkFragment == null) {
            salarySheetWorkFragment = SalarySheetWorkFragment.newInstance();
        }
        if (salarySheetWorkHourFragment == null) {
            salarySheetWorkHourFragment = SalarySheetWorkHourFragment.newInstance();
        }
        //添加两个fragment
        fragmentManager = getSupportFragmentManager();
        // projectCode has not been assigned yet at this point, so each fragment receives null
        // until a project is picked from the drop-down.
        salarySheetWorkFragment.setProjectCode(projectCode);
        // The isAdded check keeps a restored fragment from being added a second time.
        if (!salarySheetWorkFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(R.id.fl_salary_sheet_content, salarySheetWorkFragment, "salarySheetWork")
                    .commit();
        }
        salarySheetWorkHourFragment.setProjectCode(projectCode);
        if (!salarySheetWorkHourFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(R.id.fl_salary_sheet_content, salarySheetWorkHourFragment, "salarySheetWorkHour")
                    .commit();
        }
        // "2" makes point work the tab that the showView call at the end of onCreate opens first.
        type = "2";

        // Empty strings are the fallback when no login data was saved; they are sent unchanged
        // with the project request.
        SharedPreferences sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
        idCardType = sp.getString("idCardType", "");
        idCardNumber = sp.getString("idCardNumber", "");

        //获取项目列表
        getProjectListByTeamer();
        // Display.getHeight gives the screen height in pixels, used later to measure and size the
        // drop-down.
        windowHeight = getWindowManager().getDefaultDisplay().getHeight();

        // Both fragments now sit in the same container; with type "2" this hides the work-hour
        // fragment so only point work is visible.
        showView();
    }

    /**
     * 初始化选中状态
     */
    private void initChooseHook() {
        // Rebuilds the flags from scratch: with three entries and choosePosition 1 the list
        // becomes false, true, false. Both data and chooseHook must be non-null, which holds only
        // after a successful project request.
        chooseHook.clear();
        for (int i = 0; i < data.size(); i++) {
            if (i == choosePosition) {
                chooseHook.add(true);
            } else {
                chooseHook.add(false);
            }
        }
    }

    @Override
    protected void initEvents() {
        //跳转到增减工资单界面
        salarySheetIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add/remove salary sheet screen with no extras.
                Intent intent = new Intent(mContext, IncreaseSalarySheetActivity.class);
                startActivity(intent);
            }
        });

        //显示工时的工资单
        salarySheetWorkHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab handler changes type only when it differs, so tapping the tab that is
                // already active does not rerun showView.
                if (!"1".equals(type)) {
                    type = "1";
                    showView();
                }
            }
        });

        //显示点工的工资单
        salarySheetWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"2".equals(type)) {
                    type = "2";
                    showView();
                }
            }
        });

        //返回
        salarySheetBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //选择项目
        salarySheetTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fewer than two entries means at most the all-projects entry, so there is nothing
                // else to pick; a failed or empty request leaves data null and also ends here.
                if (data == null || data.size() < 2) {
                    ToastUtils.showShort(getApplicationContext(), "您没有加入任何其他项目");
                    return;
                }
                View contentView = LayoutInflater.from(SalarySheetActivity.this).inflate(R.layout.choose_work_type_popwindow_layout, null);
                ListView chooseList = contentView.findViewById(R.id.choose_workType_list);
                // Only the project name is copied into each DataBean, the item type
                // ChooseProjectAdapter takes; the rows line up by index with data, so a clicked
                // row position is also an index into data.
                List<ClassProjectListModel.DataBean> mList = new ArrayList<>();

                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        ClassProjectListModel.DataBean dataBean = new ClassProjectListModel.DataBean();
                        dataBean.setProjectName(data.get(i).getProjectName());
                        mList.add(dataBean);
                    }
                }

                chooseList.setAdapter(new ChooseProjectAdapter(SalarySheetActivity.this, chooseHook, mList));
                // Measures the content with its height limited to the screen height, so its
                // natural height can be compared with half the screen below.
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.makeMeasureSpec(windowHeight, View.MeasureSpec.AT_MOST));
                CustomPopWindow.PopupWindowBuilder popupWindowBuilder = new CustomPopWindow.PopupWindowBuilder(SalarySheetActivity.this)
                        .setView(contentView)
                        .setFocusable(true)
                        .setAnimationStyle(R.style.PopupAnimation)//设置动画
                        .setOutsideTouchable(false)
                        .enableBackgroundDark(false);
                // A new pop-up is built on every title tap; the field then refers to the one
                // currently shown.
                chooseProjectPopWindow = null;
                // Example: with windowHeight 1920, content measured at 1200 exceeds 960, so the
                // pop-up is fixed at 960 and the list scrolls inside it; content of 600 keeps its
                // wrapped height.
                if (contentView.getMeasuredHeight() > windowHeight / 2) {
                    chooseProjectPopWindow = popupWindowBuilder.size(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight / 2)
                            .create()
                            .showAsDropDown(salarySheetTitleBg, Gravity.BOTTOM, 0, 0);
                } else {
                    chooseProjectPopWindow = popupWindowBuilder.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .create()
                            .showAsDropDown(salarySheetTitleBg, Gravity.BOTTOM, 0, 0);
                }
                SalarySheetActivity.this.view.setVisibility(View.VISIBLE);

                chooseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // choosePosition and projectCode are set before showView so the visible
                        // fragment receives the new code; row 0 yields the empty code of the
                        // all-projects entry.
                        choosePosition = position;
                        initChooseHook();

                        projectCode = data.get(position).getProjectCode();
                        Log.i("showView", "type == 0");
                        showView();

                        salarySheetTitle.setText(data.get(position).getProjectName());

                        // Dismissing here also fires the dismiss listener below, which hides the
                        // overlay.
                        if (chooseProjectPopWindow != null && chooseProjectPopWindow.getPopupWindow().isShowing()) {
                            chooseProjectPopWindow.dissmiss();
                        }
                    }
                });

                // Registered on each new pop-up so the overlay is hidden however the pop-up
                // closes, whether by a row click or otherwise.
                chooseProjectPopWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        SalarySheetActivity.this.view.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * 根据所点击的按钮切换界面
     */
    private void showView() {
        // Sets the tab colours and underline visibility, passes projectCode to the chosen tab's
        // fragment, then shows that fragment and hides the other. Both fragments stay attached, so
        // switching tabs keeps their state.
        if ("1".equals(type)) {
            salarySheetWork.setTextColor(getResources().getColor(R.color.gray_66));
            salarySheetWorkHour.setTextColor(getResources().getColor(R.color.blue));
            salarySheetWorkView.setVisibility(View.INVISIBLE);
            salarySheetWorkHourView.setVisibility(View.VISIBLE);

            salarySheetWorkHourFragment.setProjectCode(projectCode);
            // One transaction and one commit swap the two fragments together; the other fragment
            // is hidden, not removed.
            fragmentManager.beginTransaction()
                    .hide(salarySheetWorkHourFragment)
                    .show(salarySheetWorkHourFragment)
                    .hide(salarySheetWorkFragment)
                    .commit();
        } else if ("2".equals(type)) {
            salarySheetWork.setTextColor(getResources().getColor(R.color.blue));
            salarySheetWorkHour.setTextColor(getResources().getColor(R.color.gray_66));
            salarySheetWorkView.setVisibility(View.VISIBLE);
            salarySheetWorkHourView.setVisibility(View.INVISIBLE);

            salarySheetWorkFragment.setProjectCode(projectCode);
            fragmentManager.beginTransaction()
                    .hide(salarySheetWorkFragment)
                    .show(salarySheetWorkFragment)
                    .hide(salarySheetWorkHourFragment)
                    .commit();
        }
    }

    /**
     * 查询分包商/劳务公司项目列表
     */
    private void getProjectListByTeamer() {
        // Sends the saved ID card type and number; the reply is handled only in the listener
        // callbacks below.
        mNetWorkerManager.getProjectListByTeamer(idCardType, idCardNumber, "", BaseManager.conTimeout, BaseManager.soTimeout, new ProjectListInfoListener() {
            @Override
            public void onPrepare(String msg) {

            }

            @Override
            public void onSuccess(ProjectListBean object) {
                List<ProjectInfo> allData = object.getData();
                // An empty or missing list leaves data as it was, so the title tap keeps reporting
                // that there are no other projects.
                if ((allData != null) && (allData.size() > 0)) {
                    // The added first entry stands for all projects with an empty code; because
                    // choosePosition is reset to 0 below, it starts as the marked one.
                    ProjectInfo projectInfo = new ProjectInfo();
                    projectInfo.setProjectName("全部项目");
                    projectInfo.setProjectCode("");
                    allData.add(0, projectInfo);
                    data = allData;
                    // A fresh flag list on each successful reply, filled by initChooseHook to
                    // match the new data.
                    chooseHook = new ArrayList<>();//初始化选中状态

                    choosePosition = 0;
                    initChooseHook();
                }
            }

            @Override
            public void onFail(String errMessage) {
                // Shows the server's failure message; data and the title stay unchanged.
                ToastUtils.showShort(getApplicationContext(), errMessage);
            }

            @Override
            public void onException(Exception e) {
                // Logs the exception and shows a fixed failure message instead of its text.
                Log.e("SalarySheetActivity", "getProjectListByTeamer", e);
                ToastUtils.showShort(getApplicationContext(), "获取项目列表失败");
            }
        });
    }
}
