/*
 * Shows a team leader's work orders as a paged list that can be filtered by project and by
 * confirmation state. onCreate reads the login values from the loginInfo preferences and fetches
 * the leader's projects, and a successful fetch arms the project selector. onResume, each filter
 * pick and each scroll to the end of the list call the paged work-order request, which appends
 * each page to workSheets and redraws through refreshListView. The filters teamId and isSign, the
 * page counter pageNo and the isGetMoreData flag are shared state, and every filter change resets
 * them to page 1 before requesting again. A request sequence number lets only the newest
 * work-order request close the dialog or change the list.
 */
package com.mivator.labor.client.labor.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.model.ClassProjectListModel;
import com.mivator.labor.client.common.model.ClassProjectListParamModel;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.group.WorkSheetAdapter;
import com.mivator.labor.client.labor.model.personManagement.WorkSheetResultModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * <p>
 * 班组长 - 工单界面
 */

public class WorkSheetActivity extends NormalBaseActivity {


    /**
     * These views are assigned by ButterKnife.bind in onCreate through the generated binding
     * class, so they are null before that call and after unbind.
     */
    @BindView(R.id.work_sheet_titleBar)
    TitleBarView workSheetTitleBar;
    @BindView(R.id.ll_work_sheet_project)
    LinearLayout llWorkSheetProject;
    @BindView(R.id.ll_work_sheet_sheet)
    LinearLayout llWorkSheetSheet;
    @BindView(R.id.work_sheet_listView)
    ListView workSheetListView;
    @BindView(R.id.tv_work_sheet_project)
    TextView tvWorkSheetProject;
    @BindView(R.id.tv_work_sheet_sheet)
    TextView tvWorkSheetSheet;

    /**
     * Holds the last parsed project response, whose data becomes projectList; picker position
     * minus one indexes into projectList.
     */
    private ClassProjectListModel classProjectListModel;
    private List<ClassProjectListModel.DataBean> projectList;
    /**
     * Backing list shared with the adapter; filter changes clear it in place, and each successful
     * page is appended to it.
     */
    private ArrayList<WorkSheetResultModel.DataBean> workSheets;
    private WorkSheetAdapter adapter;
    /**
     * Login values are read once in onCreate and fall back to an empty string when a key is
     * missing.
     */
    private String token;
    private String userId;
    private String idCardNumber;
    private String idCardType;
    /**
     * Both pickers are created on first open and then reused.
     */
    private OptionPicker projectPicker;
    private OptionPicker sheetTypePicker;
    /**
     * Picker position of the chosen project, where 0 means all projects.
     */
    private int projectSelectedIndex = 0;

    // 0表示未确认，1表示已确认，-1表示全部
    private int isSign = -1;
    // 项目的TeamSysNo
    private String teamId = "";
    /**
     * Next page to request, counted from 1; it only advances after a successful response.
     */
    private int pageNo = 1;
    /**
     * A page shorter than this size ends paging.
     */
    private final int pageSize = 8;
    /**
     * mLastVisibleItem is one past the last visible row position and mTotalItemCount is the row
     * count; onScroll writes both and onScrollStateChanged compares them.
     */
    private int mLastVisibleItem;
    private int mTotalItemCount;
    /**
     * Becomes false once a short or empty page arrives, which stops scroll loading until a filter
     * change or onResume sets it back to true.
     */
    private boolean isGetMoreData = true;
    // 当前工单请求序号，用于忽略过期请求的结果
    private int sheetRequestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sheet);
        ButterKnife.bind(this);

        // The ListView shows this layout whenever the adapter has no rows.
        LinearLayout emptyLayout = (LinearLayout) findViewById(R.id.work_sheet_empty_layout);
        workSheetListView.setEmptyView(emptyLayout);

        SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        userId = sharedPreferences.getString("userId", "");
        idCardNumber = sharedPreferences.getString("idCardNumber", "");
        idCardType = sharedPreferences.getString("idCardType", "");

        // The list must exist before onResume, which clears it.
        workSheets = new ArrayList<>();
        // Projects are fetched once per creation; until the fetch succeeds the project row has no
        // click listener.
        getProjectListByTeamer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on each return from the add or detail screen, so
        // the list reloads from page 1 with the current filters. On first start teamId is "" and
        // isSign is -1, so all work orders are requested.
        pageNo = 1;
        workSheets.clear();
        refreshListView();
        isGetMoreData = true;
        getAccountListByProjectCodeAndIsSign(teamId, isSign, userId);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

        llWorkSheetSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option order matches isSign + 1: index 0 is all (-1), index 1 is unconfirmed
                // (0) and index 2 is confirmed (1).
                final ArrayList<String> sheetTypeList = new ArrayList<String>();
                sheetTypeList.add("全部工单");
                sheetTypeList.add("未确认");
                sheetTypeList.add("已确认");

                // The picker is created once, but its selection and listener are set again on
                // every open.
                if (sheetTypePicker == null) {
                    sheetTypePicker = new OptionPicker(WorkSheetActivity.this, sheetTypeList);
                }

                // 选项下标 = isSign + 1
                sheetTypePicker.setSelectedIndex(isSign + 1);
                sheetTypePicker.setTextSize(18);
                sheetTypePicker.setTextColor(getResources().getColor(R.color.black_01));
                sheetTypePicker.setCycleDisable(true);
                sheetTypePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        sheetTypePicker.dismiss();
                        tvWorkSheetSheet.setText(sheetTypeList.get(index));
                        // For example, picking 已确认 at index 2 gives isSign 1.
                        isSign = index - 1;
                        // Paging is reset and the list cleared before requesting, so pages for the
                        // new filter are not mixed with the old rows.
                        pageNo = 1;
                        workSheets.clear();
                        refreshListView();
                        isGetMoreData = true;
                        getAccountListByProjectCodeAndIsSign(teamId, isSign, userId);
                    }
                });
                sheetTypePicker.show();

            }
        });

        // 增加工单
        workSheetTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WorkSheetActivity.this, IncreaseWorkSheetActivity.class));
            }
        });

        workSheetTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        workSheetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WorkSheetActivity.this, WorkSheetDetailActivity.class);
                // The cast requires the list element to implement Parcelable; otherwise it throws
                // ClassCastException.
                intent.putExtra("workSheet", (Parcelable) workSheets.get(position));
                startActivity(intent);
            }
        });

        workSheetListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Example: first visible row 3 with 5 rows visible gives mLastVisibleItem 8, and
                // with 10 rows loaded 8 + 2 >= 10 holds, so the next page loads once scrolling
                // stops.
                if (mLastVisibleItem + 2 >= mTotalItemCount && scrollState == SCROLL_STATE_IDLE) {

                    // The flag does not track a request in flight, so a second idle event sends
                    // the same pageNo again and the newer call supersedes the older one through
                    // the sequence check.
                    if (isGetMoreData) {
                        getAccountListByProjectCodeAndIsSign(teamId, isSign, userId);
                    }

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });

    }

    /**
     * 获取用户下的项目列表
     */
    private void getProjectListByTeamer() {
        // idCardTypeId stays 0 when idCardType is empty or not a number.
        int idCardTypeId = 0;
        try {
            idCardTypeId = Integer.parseInt(idCardType);
        } catch (Exception e) {
        }
        // Sends the ID card type and number as a JSON body with the bearer token, to a URL joined
        // from two string resources.
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectListByTeamer))
                .content(new Gson().toJson(new ClassProjectListParamModel(idCardTypeId, idCardNumber)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(TAG, "getProjectListByTeamer: " + e.getMessage());
                        ToastUtils.showShort(getApplicationContext(), "获取项目列表失败");
                        // After a failure, the project row becomes a retry button that repeats
                        // this request.
                        llWorkSheetProject.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getProjectListByTeamer();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only code 200 counts as success; any other code is just logged, and the
                        // project row gets no picker.
                        classProjectListModel = new Gson().fromJson(response, ClassProjectListModel.class);
                        if (200 == classProjectListModel.getCode()) {
                            projectList = classProjectListModel.getData();

                            // A missing or empty project list attaches no listener, so the project
                            // filter stays unavailable.
                            if (projectList != null && projectList.size() > 0) {

                                llWorkSheetProject.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The names are rebuilt on every tap with "全部项目" at
                                        // position 0, so picker index i maps to projectList entry
                                        // i - 1.
                                        final ArrayList<String> projectNameList = new ArrayList<String>();
                                        projectNameList.add("全部项目");
                                        for (int i = 0; i < projectList.size(); i++) {
                                            projectNameList.add(projectList.get(i).getProjectName());
                                        }

                                        // The picker keeps the name list from the first tap.
                                        if (projectPicker == null) {
                                            projectPicker = new OptionPicker(WorkSheetActivity.this, projectNameList);
                                        }

                                        projectPicker.setSelectedIndex(projectSelectedIndex);
                                        projectPicker.setTextSize(18);
                                        projectPicker.setTextColor(getResources().getColor(R.color.black_01));
                                        projectPicker.setCycleDisable(true);
                                        projectPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                            @Override
                                            public void onOptionPicked(int index, String item) {
                                                projectPicker.dismiss();
                                                projectSelectedIndex = index;
                                                tvWorkSheetProject.setText(projectNameList.get(index));
                                                // For example, index 2 selects projectList entry 1
                                                // and its TeamSysNo, while index 0 clears teamId so
                                                // no teamSysNo parameter is sent.
                                                if (index > 0) {
                                                    teamId = String.valueOf(projectList.get(index - 1).getTeamSysNo());
                                                } else {
                                                    teamId = "";
                                                }
                                                pageNo = 1;
                                                workSheets.clear();
                                                refreshListView();
                                                isGetMoreData = true;
                                                getAccountListByProjectCodeAndIsSign(teamId, isSign, userId);
                                            }
                                        });
                                        projectPicker.show();
                                    }
                                });

                            }

                        } else {
                            LogUtils.e(TAG, "code:" + classProjectListModel.getCode());
                        }

                    }
                });
    }

    /**
     * 获取用户下的工单列表
     */
    private void getAccountListByProjectCodeAndIsSign(String teamSysNo, int isSign, String id) {
        // Each call takes a new sequence number. A callback whose number is no longer the latest
        // returns at once, so the newest request alone closes the dialog and updates the list.
        final int seq = ++sheetRequestSeq;
        showDialog();

        GetBuilder builder = OkHttpUtils.get()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getAccountListByProjectCodeAndIsSign));

        // An empty teamSysNo, meaning all projects, leaves the parameter out.
        if (!TextUtils.isEmpty(teamSysNo)) {
            builder.addParams("teamSysNo", teamSysNo);
        }
        // 全部状态时不传isSign
        if (isSign >= 0) {
            builder.addParams("isSign", String.valueOf(isSign));
        }

        builder.addParams("id", id);
        // Sends pageNo as it is now; it is only incremented in onResponse.
        builder.addParams("pageNo", String.valueOf(pageNo));
        builder.addParams("pageSize", String.valueOf(pageSize));

        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A superseded request is ignored. For the current request, an error only
                        // closes the dialog and pageNo is unchanged, so the next scroll asks for
                        // the same page again.
                        if (seq != sheetRequestSeq) {
                            return;
                        }
                        closeDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != sheetRequestSeq) {
                            return;
                        }
                        closeDialog();

                        WorkSheetResultModel workSheetResultModel = new Gson().fromJson(response, WorkSheetResultModel.class);

                        if (200 == workSheetResultModel.getCode()) {
                            List<WorkSheetResultModel.DataBean> list = workSheetResultModel.getData();
                            // pageNo advances on every 200 response, even an empty one. Example: 8
                            // rows append and paging continues, 5 rows append and paging stops, 0
                            // rows stop paging.
                            pageNo += 1;
                            if (list != null && list.size() > 0) {
                                if (list.size() < pageSize) {
                                    isGetMoreData = false;
                                }
                                workSheets.addAll(list);
                            } else {
                                isGetMoreData = false;
                            }

                            refreshListView();
                        } else {
                            // On a non-200 code the server message is logged and shown as a toast,
                            // and the list and pageNo stay unchanged.
                            LogUtils.e(TAG, workSheetResultModel.getMessage());
                            ToastUtils.showShort(getApplicationContext(), workSheetResultModel.getMessage());
                        }

                    }
                });
    }

    /**
     * 刷新列表
     */
    private void refreshListView() {
        // The first call creates the adapter around workSheets; later calls hand it the same list
        // again and notify it to redraw.
        if (adapter == null) {
            adapter = new WorkSheetAdapter(WorkSheetActivity.this, workSheets);
            workSheetListView.setAdapter(adapter);
        } else {
            adapter.setWorkSheetList(workSheets);
            adapter.notifyDataSetChanged();
        }
    }
}
