/*
 * Shows a paged list of salary rows for one project at a time, chosen from a project list passed
 * in the launching intent. onCreate reads the project list and login values, selects the first
 * project and requests page one. getSalaryList appends each returned page to salaryDataList, and
 * refreshListView pushes it to the adapter. A scroll listener requests the next page near the
 * bottom, and a drop-down opened from the title switches project by resetting the paging state and
 * reloading. A request counter lets only the newest request's callback change state, so replies
 * still pending for a previously selected project are dropped.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.model.ClassProjectListModel;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.labor.adapter.group.ChooseProjectAdapter;
import com.mivator.labor.client.labor.adapter.group.SalaryListAdapter;
import com.mivator.labor.client.labor.model.group.SalaryListModel;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SalaryListActivity extends NormalBaseActivity {

    @BindView(R.id.salary_list_top_view)
    View salaryListTopView;
    @BindView(R.id.salary_list_title)
    TextView salaryListTitle;
    @BindView(R.id.salary_list_back)
    LinearLayout salaryListBack;
    @BindView(R.id.salary_list_title_bg)
    RelativeLayout salaryListTitleBg;
    @BindView(R.id.salary_list_listView)
    ListView salaryListListView;
    @BindView(R.id.ll_empty_view)
    LinearLayout mEmptyView;

    /**
     * Screen height in pixels, read once in onCreate and used to cap the project drop-down at half
     * the screen.
     */
    private int windowHeight;
    private ClassProjectListModel projectList;
    /**
     * Projects from the intent; index 0 is the initial selection, and chooseHook and
     * choosePosition index into this same list.
     */
    private List<ClassProjectListModel.DataBean> projectListData;
    /**
     * Rows gathered across all loaded pages of the current project; cleared when the project
     * changes and handed to SalaryListAdapter on the first refresh.
     */
    private ArrayList<SalaryListModel.DataBean> salaryDataList;

    private CustomPopWindow chooseProjectPopWindow;
    /**
     * One flag per project, true only at choosePosition, rebuilt by initChooseHook and given to
     * ChooseProjectAdapter to mark the current choice.
     */
    private List<Boolean> chooseHook;
    private int choosePosition;

    private String token;
    private String userId;
    private String projectCode;

    /**
     * Next page to request, starting at 1; it advances after every reply with code 200, even an
     * empty one.
     */
    private int pageNo = 1;
    /**
     * Rows requested per page; a page shorter than this means the server has no more rows.
     */
    private final int pageSize = 8;
    private int mTotalItemCount;
    /**
     * Index one past the last visible row, as computed in onScroll.
     */
    private int mLastVisibleItem;
    /**
     * Cleared once a short or empty page arrives, which stops the scroll listener from asking for
     * more.
     */
    private boolean isGetMoreData = true;
    /**
     * True while a request is in flight, so a second scroll stop near the bottom does not request
     * the same page twice.
     */
    private boolean isLoading = false;
    /**
     * Incremented by each getSalaryList call; callbacks compare their captured value with it to
     * tell whether a newer request has replaced theirs.
     */
    private int requestSeq = 0;

    private SalaryListAdapter salaryListAdapter;

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {


        salaryListBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Position i indexes salaryDataList directly. The tapped worker's identity fields and the
        // current projectCode are passed to the detail screen.
        salaryListListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent salaryDetailListIntent = new Intent(SalaryListActivity.this, SalaryListDetailActivity.class);
                salaryDetailListIntent.putExtra("projectCode", projectCode);
                // The detail screen reads idCardType with getStringExtra, so the value is turned
                // into a String here by concatenating it with an empty string.
                salaryDetailListIntent.putExtra("idCardType", "" + (salaryDataList.get(i)).getIdCardType());
                salaryDetailListIntent.putExtra("idCardNumber", (salaryDataList.get(i)).getIdCardNumber());
                salaryDetailListIntent.putExtra("workerName", (salaryDataList.get(i)).getWorkerName());
                salaryDetailListIntent.putExtra("headImage", (salaryDataList.get(i)).getHeadImage());
                salaryDetailListIntent.putExtra("isAuth", (salaryDataList.get(i)).getIsAuth());
                startActivity(salaryDetailListIntent);
            }
        });

        // Each tap on the title builds a new project drop-down, anchored under the title bar.
        salaryListTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View chooseProjectView = LayoutInflater.from(SalaryListActivity.this).inflate(R.layout.choose_work_type_popwindow_layout, null);
                ListView chooseProjectListView;

                CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(SalaryListActivity.this)
                        .setView(chooseProjectView)
                        // 创建PopupWindow
                        .setFocusable(true)                 // 设置PopupWindow可获得焦点
                        .setAnimationStyle(R.style.PopupAnimation)
                        .setOutsideTouchable(false)
                        .enableBackgroundDark(true);

                chooseProjectListView = (ListView) chooseProjectView.findViewById(R.id.choose_workType_list);
                chooseProjectListView.setAdapter(new ChooseProjectAdapter(SalaryListActivity.this, chooseHook, projectListData));
                // The content is measured at the title bar's exact width and at most the screen
                // height, so its natural height is known before the popup size is chosen.
                chooseProjectView.measure(View.MeasureSpec.makeMeasureSpec(salaryListTitleBg.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(windowHeight, View.MeasureSpec.AT_MOST));

                chooseProjectPopWindow = null;
                // Content taller than half the screen is capped at half: with windowHeight 1920, a
                // list measuring 1200 is shown 960 tall, while one measuring 700 keeps its wrapped
                // height.
                if (chooseProjectView.getMeasuredHeight() > windowHeight / 2) {
                    chooseProjectPopWindow = builder.size(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight / 2).create().showAsDropDown(salaryListTitleBg, Gravity.BOTTOM, 0, 0);
                } else {
                    chooseProjectPopWindow = builder.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).create().showAsDropDown(salaryListTitleBg, Gravity.BOTTOM, 0, 0);
                }

                chooseProjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Switching project resets the paging state and empties the loaded rows
                        // before page 1 of the new project is fetched. getSalaryList's new
                        // sequence number makes any reply still pending for the old project be
                        // ignored.
                        choosePosition = i;
                        initChooseHook();
                        projectCode = (projectListData.get(i)).getProjectCode();
                        salaryListTitle.setText((projectListData.get(i)).getProjectName());

                        pageNo = 1;
                        isGetMoreData = true;
                        salaryDataList.clear();
                        // refreshListView runs right after the clear, so the view is updated for
                        // the emptied list before the new request returns.
                        refreshListView();
                        getSalaryList(projectCode);
                        if (null != chooseProjectPopWindow && chooseProjectPopWindow.getPopupWindow().isShowing()) {
                            chooseProjectPopWindow.dissmiss();
                        }
                    }
                });
            }
        });

        salaryListListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Loads the next page only when scrolling stops and the last visible row is within two
            // of the end. With 16 rows, first visible 12 and 3 visible, 15 + 2 >= 16 fires; first
            // visible 10 gives 13 + 2 = 15 and does not.
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 停止滚动且接近底部时
                if (mLastVisibleItem + 2 >= mTotalItemCount && scrollState == SCROLL_STATE_IDLE) {
                    // 还有更多数据时加载下一页
                    if (isGetMoreData && !isLoading) {
                        getSalaryList(projectCode);
                    }
                }
            }

            // Only records positions; the load decision is taken when scrolling stops.
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_list);
        ButterKnife.bind(this);

        salaryListTopView.setBackgroundColor(getResources().getColor(R.color.blue));
        salaryListTitleBg.setBackgroundColor(getResources().getColor(R.color.blue));

        Intent intent = getIntent();
        // The intent must carry a project list with at least one project, since the first entry is
        // read without a check and get(0) throws on an empty list.
        projectList = intent.getParcelableExtra("projectList");

        projectListData = projectList.getData();

        salaryDataList = new ArrayList<>();
        projectCode = projectListData.get(0).getProjectCode();

        salaryListTitle.setText(projectListData.get(0).getProjectName());

        chooseHook = new ArrayList<>();
        choosePosition = 0;

        // Missing login values become empty strings, so the request then sends a bare "Bearer "
        // header and an empty id.
        SharedPreferences loginInfo = getSharedPreferences("loginInfo", MODE_PRIVATE);
        token = loginInfo.getString("token", "");
        userId = loginInfo.getString("userId", "");

        windowHeight = getWindowManager().getDefaultDisplay().getHeight();

        // The first page is requested before initChooseHook fills chooseHook; the flags are only
        // read once the title is tapped.
        pageNo = 1;
        salaryDataList.clear();
        isGetMoreData = true;
        getSalaryList(projectCode);

        initChooseHook();
    }

    /**
     * Rebuilds chooseHook in place with one entry per project; for three projects with
     * choosePosition 1 it holds false, true, false.
     */
    private void initChooseHook() {
        chooseHook.clear();
        for (int i = 0; i < projectListData.size(); i++) {
            if (i == choosePosition) {
                chooseHook.add(true);
            } else {
                chooseHook.add(false);
            }
        }
    }

    /**
     * Requests page pageNo of the given project for the stored user id; callers pass the
     * projectCode field, which this parameter shadows.
     */
    private void getSalaryList(String projectCode) {
        isLoading = true;
        // Captured per request so the callbacks below can tell whether they still belong to the
        // latest call.
        final int seq = ++requestSeq;
        OkHttpUtils
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getPayRollFlowDetailListByProjectCodeAndTeamSysNo))
                .addParams("projectCode", projectCode)
                .addParams("id", userId)
                .addParams("pageNo", String.valueOf(pageNo))
                .addParams("pageSize", String.valueOf(pageSize))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A stale failure leaves isLoading alone, because the newer request that
                        // replaced it is still running.
                        if (seq == requestSeq) {
                            isLoading = false;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != requestSeq) {
                            return;
                        }
                        isLoading = false;
                        Gson gson = new Gson();
                        // If the body does not parse as the model, Gson throws here, after
                        // isLoading has already been cleared.
                        SalaryListModel salaryListModel = gson.fromJson(response, SalaryListModel.class);
                        if (200 == salaryListModel.getCode()) {
                            List<SalaryListModel.DataBean> dataBeanList = salaryListModel.getData();
                            // pageNo moves on for every successful reply, and the size check below
                            // ends paging: 8 rows keep it on, while 5 rows or none switch it off.
                            pageNo += 1;
                            if (null != dataBeanList && dataBeanList.size() > 0) {
                                if (dataBeanList.size() < pageSize) {
                                    isGetMoreData = false;
                                }
                                salaryDataList.addAll(dataBeanList);
                                refreshListView();
                            } else {
                                isGetMoreData = false;
                            }

                            // The empty view is shown only when no rows at all have been loaded
                            // for the current project.
                            if (salaryDataList.size() > 0) {
                                mEmptyView.setVisibility(View.GONE);
                                salaryListListView.setVisibility(View.VISIBLE);
                            } else {
                                salaryListListView.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-200 code is only logged. Rows, pageNo and isGetMoreData stay
                            // as they were, so the same page is asked for again on the next scroll
                            // stop near the bottom.
                            LogUtils.e(TAG, "code:" + salaryListModel.getCode());
                        }
                    }
                });
    }

    /**
     * Creates the adapter on the first call with the shared row list and afterwards only notifies
     * it, so the list view keeps one adapter across pages.
     */
    private void refreshListView() {
        if (null == salaryListAdapter) {
            salaryListAdapter = new SalaryListAdapter(SalaryListActivity.this, salaryDataList);
            salaryListListView.setAdapter(salaryListAdapter);
        } else {
            salaryListAdapter.notifyDataSetChanged();
        }
    }
}
