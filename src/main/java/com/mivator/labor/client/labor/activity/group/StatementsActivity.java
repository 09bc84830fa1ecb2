/*
 * Shows a paged list of pay statements for a team, filtered by a project that the user picks from
 * a drop-down popup. onCreate reads the project list and the "id" extra and prepends an "all
 * projects" entry. initData then loads page 1 through getSettlementListByProjectCodeAndSysTeamNo.
 * Each response is appended to dataList, which StatementsAdapter shows. Scrolling near the bottom
 * requests the next page, and picking a project resets the paging state and reloads. requestSeq
 * lets only the newest request's reply change the list.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.model.ClassProjectListModel;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.adapter.group.ChooseProjectAdapter;
import com.mivator.labor.client.labor.adapter.group.StatementsAdapter;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;
import com.velravex.labor.net.bean.PayRollInfo;
import com.velravex.labor.net.bean.PayRollListBean;
import com.velravex.labor.net.callback.PayrollListListener;

import java.util.ArrayList;
import java.util.List;

public class StatementsActivity extends NormalBaseActivity {
    View statementsTopView;
    TextView statementsTitle;
    LinearLayout statementsBack;
    TextView statementsIncrease;
    RelativeLayout statementsTitleBg;
    ListView statementsListView;
    /**
     * Dimming overlay: it is made visible when the project popup opens and hidden again by the
     * popup's dismiss listener.
     */
    View view;
    /**
     * Index 0 is always the "全部项目" entry inserted in onCreate, with an empty project code. Real
     * projects therefore start at index 1.
     */
    private List<ClassProjectListModel.DataBean> projectList;
    private CustomPopWindow chooseProjectPopWindow;//项目切换弹窗
    private int choosePosition;
    /**
     * Holds one flag per entry of projectList, and only the flag at choosePosition is true.
     */
    private List<Boolean> chooseHook;//勾选框展示
    /**
     * Screen height in pixels, read in initData. The popup's measure limit and height cap are
     * derived from it.
     */
    private int windowHeight;
    /**
     * Project code sent with every page request. It is the empty string while entry 0 is selected.
     */
    private String projectCode;
    /**
     * Taken from the "id" intent extra. It is sent as the second request parameter and passed on
     * to the detail screen as "uid".
     */
    private String id;
    private List<PayRollInfo> dataList;
    private StatementsAdapter statementsAdapter;
    LinearLayout emptyLayout;
    /**
     * One past the index of the last visible row, updated on every scroll callback.
     */
    private int mLastVisibleItem;
    private int mTotalItemCount;
    /**
     * The 1-based page to request next. It advances after every successful reply, including an
     * empty one.
     */
    private int pageNo = 1;
    private final int pageSize = 8;
    /**
     * Cleared once a page comes back with fewer than pageSize rows, or with none, which stops
     * further scroll-triggered loads.
     */
    private boolean isGetMoreData = true;
    private boolean isLoading = false;
    /**
     * Incremented for each request, so a reply whose captured seq no longer matches belongs to an
     * older request and is dropped.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statements);
        ButterKnife.bind(this);

        statementsTopView.setBackgroundColor(getResources().getColor(R.color.blue));
        statementsTitleBg.setBackgroundColor(getResources().getColor(R.color.blue));
        //接收项目数据
        dataList = new ArrayList<>();
        // The model may be absent, and then an empty list is used. The "all projects" entry is
        // always added to whichever list results.
        ClassProjectListModel parcelableExtra = getIntent().getParcelableExtra("classProjectListModel");
        if (parcelableExtra != null) {
            projectList = parcelableExtra.getData();
        } else {
            projectList = new ArrayList<>();
        }
        // Inserted at position 0, so "all projects" is the default title and filter when the
        // screen opens.
        projectList.add(0, new ClassProjectListModel.DataBean("全部项目", ""));


        statementsTitle.setText(projectList.get(0).getProjectName());
        projectCode = projectList.get(0).getProjectCode();

        id = getIntent().getStringExtra("id");

        chooseHook = new ArrayList<>();
        choosePosition = 0;
        initChooseHook();

    }

    /**
     * Clears and refills the list in place rather than creating a new one. The same list object
     * that was handed to ChooseProjectAdapter therefore sees the new selection.
     */
    private void initChooseHook() {
        chooseHook.clear();
        for (int i = 0; i < projectList.size(); i++) {
            if (i == choosePosition) {
                chooseHook.add(true);
            } else {
                chooseHook.add(false);
            }
        }
    }

    @Override
    protected void initEvents() {
        statementsIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StatementsActivity.this, IncreaseStatementsActivity.class);
                startActivity(intent);
            }
        });

        statementsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A size below 2 means only the inserted "all projects" entry exists, so there is
                // nothing to switch to.
                if (projectList.size() < 2) {
                    ToastUtils.showShort(getApplicationContext(), "您没有加入任何其他项目");
                } else {
                    View inflate = LayoutInflater.from(StatementsActivity.this).inflate(R.layout.choose_work_type_popwindow_layout, null);

                    CustomPopWindow.PopupWindowBuilder popupWindowBuilder = new CustomPopWindow.PopupWindowBuilder(StatementsActivity.this)
                            .setView(inflate)
                            .setFocusable(true)
                            .setAnimationStyle(R.style.PopupAnimation)
                            .setOutsideTouchable(false)
                            .enableBackgroundDark(false);

                    ListView listView = (ListView) inflate.findViewById(R.id.choose_workType_list);
                    listView.setAdapter(new ChooseProjectAdapter(StatementsActivity.this, chooseHook, projectList));
                    // Measures the popup with its height limited to the screen height, so the
                    // content's natural height can be compared with half the screen.
                    inflate.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(windowHeight, View.MeasureSpec.AT_MOST));

                    chooseProjectPopWindow = null;
                    // The popup is capped at half the screen: with windowHeight 1920, content
                    // taller than 960 px gets a 960 px window, and shorter content wraps.
                    if (inflate.getMeasuredHeight() > windowHeight / 2) {
                        CustomPopWindow popWindow = popupWindowBuilder.size(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight / 2).create();
                        chooseProjectPopWindow = popWindow.showAsDropDown(statementsTitleBg, Gravity.BOTTOM, 0, 0);
                    } else {
                        CustomPopWindow popWindow = popupWindowBuilder.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).create();
                        chooseProjectPopWindow = popWindow.showAsDropDown(statementsTitleBg, Gravity.BOTTOM, 0, 0);
                    }

                    view.setVisibility(View.VISIBLE);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Switching projects resets paging to page 1 and clears the rows, and
                            // refreshListView shows the empty list at once. A new request is then
                            // issued, and its seq makes any older reply still in flight be
                            // ignored.
                            choosePosition = position;
                            initChooseHook();

                            projectCode = projectList.get(position).getProjectCode();

                            statementsTitle.setText(projectList.get(position).getProjectName());

                            pageNo=1;
                            isGetMoreData = true;
                            dataList.clear();
                            refreshListView();
                            getSettlementListByProjectCodeAndSysTeamNo();
                            if (chooseProjectPopWindow != null) {
                                if (chooseProjectPopWindow.getPopupWindow().isShowing()) {
                                    chooseProjectPopWindow.dissmiss();
                                }
                            }
                        }
                    });

                    chooseProjectPopWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            view.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        statementsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Infinite scroll. When scrolling stops with the last visible row within 2 of the end, the
        // next page is requested, unless loading is in progress or no more data exists.
        statementsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mLastVisibleItem + 2 >= mTotalItemCount && scrollState == SCROLL_STATE_IDLE) {
                    if (isGetMoreData && !isLoading) {
                        getSettlementListByProjectCodeAndSysTeamNo();
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with first row 3 and 5 rows visible this gives 8. With 10 rows in
                // total, 8 + 2 >= 10 triggers a load when scrolling goes idle.
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;

            }
        });

    }

    @Override
    protected void initData() {
        // Must run before the title popup is opened, because the popup's size is derived from
        // windowHeight.
        windowHeight = getWindowManager().getDefaultDisplay().getHeight();

        // Depends on dataList having been created in onCreate.
        pageNo=1;
        dataList.clear();
        refreshListView();
        getSettlementListByProjectCodeAndSysTeamNo();
    }

    /**
     * The adapter is built only once, around the dataList object itself. Later calls just notify
     * it, so dataList must be changed in place with clear and addAll, never reassigned.
     */
    private void refreshListView() {
        if (statementsAdapter == null) {
            statementsAdapter = new StatementsAdapter(this, dataList);
            statementsListView.setAdapter(statementsAdapter);
            statementsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(StatementsActivity.this, StatementsDetailActivity.class);
                    intent.putExtra("id", dataList.get(position).getId());
                    intent.putExtra("uid", StatementsActivity.this.id);
                    // The row is cast to Parcelable, so each PayRollInfo must be Parcelable at
                    // runtime for this extra.
                    intent.putExtra("info", (Parcelable) dataList.get(position));
                    startActivity(intent);
                }
            });
        } else {
            statementsAdapter.notifyDataSetChanged();
        }

    }


    /**
     * 根据项目id获取结算单
     */
    private void getSettlementListByProjectCodeAndSysTeamNo() {
        // The flag is set before the call, so scroll events ignore the bottom until this request
        // settles.
        isLoading = true;
        final int seq = ++requestSeq;

        mNetWorkerManager.getSettlementListByProjectCodeAndSysTeamNo(projectCode, id, String.valueOf(pageNo), String.valueOf(pageSize), new PayrollListListener() {
            @Override
            public void onSuccess(PayRollListBean result) {
                // A reply from a superseded request, for example one made before a project switch,
                // is discarded without touching the list or isLoading.
                if (seq != requestSeq) {
                    return;
                }
                isLoading = false;
                List<PayRollInfo> temp = result.getData();
                pageNo++;
                if (temp != null && temp.size() > 0) {
                    // A short page means the server has nothing beyond it. With pageSize 8, a page
                    // of 5 rows stops paging, while 8 rows lets the next scroll ask for more.
                    if (temp.size() < pageSize) {
                        isGetMoreData=false;
                    }
                    dataList.addAll(temp);
                    refreshListView();
                } else {
                    isGetMoreData = false;
                }
                // Switches between the list and the empty-state layout, depending on whether any
                // rows have been collected so far.
                if (dataList != null) {
                    if (dataList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        statementsListView.setVisibility(View.VISIBLE);

                    } else if (dataList.size() == 0) {
                        statementsListView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        statementsListView.removeAllViewsInLayout();
                    }
                }

            }

            @Override
            public void onPrepare(String url) {

            }

            @Override
            public void onException(Exception e) {
                // Only the current request clears isLoading, but every failure is still logged. In
                // onFail, every failure is also shown as a toast, even one from a stale request.
                if (seq == requestSeq) {
                    isLoading = false;
                }
                Log.e(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onFail(String msg) {
                if (seq == requestSeq) {
                    isLoading = false;
                }
                LogUtils.e(TAG, "code:" + msg);
                ToastUtils.showShort(getApplicationContext(), msg);
            }
        });
    }
}
