/*
 * Drives the team-leader home screen. Each time the fragment starts, it reads the saved login
 * details and sends two project-list requests for the logged-in ID card: one unfiltered and one
 * for status 3. It then wires up the menu tiles. Responses fill projectList and
 * buildingProjectList, and the click handlers read those fields to decide whether to block the
 * user with a toast, open a project picker or go straight to a screen. Requests are tagged with
 * the fragment, so onPause can cancel any that are still in flight.
 */
package com.mivator.labor.client.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.ClassProjectListActivity;
import com.mivator.labor.client.common.model.ClassProjectListModel;
import com.mivator.labor.client.common.model.ClassProjectListParamModel;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.activity.group.AddPersonListActivity;
import com.mivator.labor.client.labor.activity.group.ClassPersonCheckingInActivity;
import com.mivator.labor.client.labor.activity.group.PersonIntoOutActivity;
import com.mivator.labor.client.labor.activity.group.SalaryListActivity;
import com.mivator.labor.client.labor.activity.group.SalarySheetActivity;
import com.mivator.labor.client.labor.activity.group.StatementsActivity;
import com.mivator.labor.client.labor.activity.group.WorkSheetActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 班组首页
 */
public class ClassFragment extends BaseFragment {
    @BindView(R.id.class_top_bg)
    ImageView classTopBg;
    @BindView(R.id.class_statements)
    LinearLayout classStatements;
    @BindView(R.id.class_pay_salary)
    LinearLayout classPaySalary;
    @BindView(R.id.class_work_sheet_record)
    LinearLayout classWorkSheetRecord;
    @BindView(R.id.class_menu)
    LinearLayout classMenu;
    @BindView(R.id.class_manager)
    TextView classManager;
    @BindView(R.id.class_increase)
    LinearLayout classIncrease;
    @BindView(R.id.class_in)
    LinearLayout classInto;
    @BindView(R.id.class_out)
    LinearLayout classOut;
    @BindView(R.id.class_check_in_record)
    LinearLayout classCheckInRecord;
    @BindView(R.id.class_salary_list)
    LinearLayout classSalaryList;

    /**
     * The root view is cached across onCreateView calls, so the layout is inflated once per
     * fragment instance.
     */
    private View view;
    private String token;//登陆的凭证
    private String idCardNumber, idCardType, id;//身份证号，身份证类型，用户id
    private Intent projectListIntent;//跳转到项目列表的intent
    /**
     * Scratch holder that every response overwrites before it is copied to the field for its own
     * status.
     */
    private ClassProjectListModel classProjectListModel;//班组下的项目列表
    /**
     * Filled by copying the unfiltered response. Its size gates most tiles, and it starts empty,
     * so clicks made before the response arrives show the toast.
     */
    private List<ClassProjectListModel.DataBean> projectList;//班组所参与的项目列表
    /**
     * The whole unfiltered response, passed on to the statements, salary, work-sheet and
     * salary-list screens.
     */
    private ClassProjectListModel projectListModel;
    private ClassProjectListModel buildingListModel;
    /**
     * Stays null until the status-3 response succeeds, and the personnel tiles treat null the same
     * as an empty list.
     */
    private List<ClassProjectListModel.DataBean> buildingProjectList;//班组所参与的在建项目列表

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still be attached to an earlier container, so it is detached below
        // before being returned. A view can have only one parent, and adding it again would
        // otherwise throw.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_class, container, false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // A fresh empty list is created on each view creation, so projects are not counted until
        // the next response refills it.
        projectList = new ArrayList<>();
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen refetches both lists and reattaches the
        // listeners.
        initData();
        initEvent();
    }

    private void initData() {
        // Each login value defaults to an empty string when absent.
        SharedPreferences loginInfo = mActivity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        token = loginInfo.getString("token", "");
        idCardNumber = loginInfo.getString("idCardNumber", "");
        idCardType = loginInfo.getString("idCardType", "");
        id = loginInfo.getString("userId", "");

        classTopBg.setBackgroundColor(getResources().getColor(R.color.blue));

        // Both requests run at the same time, and their responses may arrive in either order. Each
        // response updates only the fields for its own status.
        getProjectListByTeamer(-1);
        getProjectListByTeamer(3);

    }

    private void getProjectListByTeamer(final int status) {
        // A missing or non-numeric ID card type leaves the value at 0, and the request is still
        // sent.
        int idCardTypeInt = 0;
        try {
            idCardTypeInt = Integer.parseInt(idCardType);
        } catch (Exception e) {

        }
        String param = "";
        // -1 means no status filter, and 3 adds the status argument so only projects under
        // construction come back. Any other value falls back to the unfiltered form.
        if (status == -1) {
            param = new Gson().toJson(new ClassProjectListParamModel(idCardTypeInt, idCardNumber));
        } else if (status == 3) { // 查询在建项目
            param = new Gson().toJson(new ClassProjectListParamModel(idCardTypeInt, idCardNumber, 3));
        } else {
            param = new Gson().toJson(new ClassProjectListParamModel(idCardTypeInt, idCardNumber));
        }

        // Posts the JSON body with a bearer-token header to the project-list endpoint. The tag
        // lets onPause cancel the request.
        OkHttpUtils.postString()
                .tag(this)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectListByTeamer))
                .content(param)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(TAG, "getProjectListByTeamer error:" + e);
                // A cancelled call, or one made after the activity is gone, only logs and shows no
                // toast.
                if (!call.isCanceled() && mActivity != null) {
                    ToastUtils.showShort(mActivity.getApplicationContext(), "获取项目列表失败，请检查网络后重试！");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The code field decides success: only 200 updates state, and any other code is
                // just logged.
                classProjectListModel = new Gson().fromJson(response, ClassProjectListModel.class);
                if (200 == classProjectListModel.getCode()) {
                    if (status == -1) {
                        // Cleared and refilled rather than replaced, so the list created in
                        // onCreateView stays the one the click handlers read.
                        projectListModel = classProjectListModel;
                        projectList.clear();
                        projectList.addAll(classProjectListModel.getData());
                    } else if (status == 3) {//在建项目
                        buildingListModel = classProjectListModel;
                        // Takes the response's data list by reference.
                        buildingProjectList = classProjectListModel.getData();
                    }
                } else {
                    LogUtils.e(TAG, "code:" + classProjectListModel.getCode());
                }
            }
        });
    }

    private void initEvent() {
        // One intent is shared by the three personnel tiles. Each tile puts its own menu label and
        // model before starting it, overwriting the previous extras.
        projectListIntent = new Intent(mActivity, ClassProjectListActivity.class);

        classStatements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty unfiltered list means the user leads no team, so the screen is blocked
                // with a toast.
                if (projectList.size() < 1) {
                    ToastUtils.showShort(mActivity.getApplicationContext(), "你不是班组长，请联系管理员！");
                } else {
                    Intent intent = new Intent(mActivity, StatementsActivity.class);
                    intent.putExtra("classProjectListModel", projectListModel);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });

        classPaySalary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (projectList.size() < 1) {
                    ToastUtils.showShort(mActivity.getApplicationContext(), "你不是班组长，请联系管理员！");
                } else {
                    Intent intent = new Intent(mActivity, SalarySheetActivity.class);
                    intent.putExtra("classProjectListModel", projectListModel);
                    startActivity(intent);
                }
            }
        });

        classWorkSheetRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (projectList.size() < 1) {
                    ToastUtils.showShort(mActivity.getApplicationContext(), "你不是班组长，请联系管理员！");
                } else {
                    Intent intent = new Intent(mActivity, WorkSheetActivity.class);
                    intent.putExtra("classProjectListModel", projectListModel);
                    startActivity(intent);
                }
            }
        });

        classIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch depends on the number of building projects. More than one opens the
                // project picker with a menu label. Zero, or not yet loaded, shows the toast.
                // Exactly one skips the picker and passes that project's teamId, so with a single
                // building project the tap opens the add-person list for
                // buildingProjectList.get(0).
                if (buildingProjectList != null && buildingProjectList.size() > 1) {
                    projectListIntent.putExtra("menu", "人员新增");
                    projectListIntent.putExtra("classProjectListModel", buildingListModel);
                    startActivity(projectListIntent);
                } else if (buildingProjectList == null || buildingProjectList.size() < 1) {
                    ToastUtils.showShort(mActivity.getApplicationContext(), "你不是班组长，请联系管理员！");
                } else {
                    Intent intent = new Intent(mActivity, AddPersonListActivity.class);
                    intent.putExtra("teamId", buildingProjectList.get(0).getTeamId());
                    startActivity(intent);
                }
            }
        });

        classInto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buildingProjectList != null && buildingProjectList.size() > 1) {
                    projectListIntent.putExtra("menu", "人员进场");
                    projectListIntent.putExtra("classProjectListModel", buildingListModel);
                    startActivity(projectListIntent);
                } else if (buildingProjectList == null || buildingProjectList.size() < 1) {
                    ToastUtils.showShort(mActivity.getApplicationContext(), "你不是班组长，请联系管理员！");
                } else {
                    Intent intent = new Intent(mActivity, PersonIntoOutActivity.class);
                    // State 1 marks entry, and the exit tile below sends 2 to the same screen.
                    intent.putExtra("state", 1);
                    intent.putExtra("teamId", buildingProjectList.get(0).getTeamId());
                    startActivity(intent);
                }
            }
        });

        classOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buildingProjectList != null && buildingProjectList.size() > 1) {
                    projectListIntent.putExtra("menu", "人员退场");
                    projectListIntent.putExtra("classProjectListModel", buildingListModel);
                    startActivity(projectListIntent);
                } else if (buildingProjectList == null || buildingProjectList.size() < 1) {
                    ToastUtils.showShort(mActivity.getApplicationContext(), "你不是班组长，请联系管理员！");
                } else {
                    Intent intent = new Intent(mActivity, PersonIntoOutActivity.class);
                    intent.putExtra("state", 2);
                    intent.putExtra("teamId", buildingProjectList.get(0).getTeamId());
                    startActivity(intent);
                }
            }
        });

        classCheckInRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checks that a project exists, and the attendance screen receives no extras.
                if (projectList.size() < 1) {
                    ToastUtils.showShort(mActivity.getApplicationContext(), "你不是班组长，请联系管理员！");
                } else {
                    Intent intent = new Intent(mActivity, ClassPersonCheckingInActivity.class);
                    startActivity(intent);
                }
            }
        });

        classSalaryList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (projectList.size() < 1) {
                    ToastUtils.showShort(mActivity.getApplicationContext(), "你不是班组长，请联系管理员！");
                } else {
                    Intent intent = new Intent(mActivity, SalaryListActivity.class);
                    // Passed under the key projectList, unlike the other screens, which use
                    // classProjectListModel.
                    intent.putExtra("projectList", projectListModel);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending responses are dropped when the user leaves, and onStart issues fresh requests on
        // return.
        OkHttpUtils.getInstance().cancelTag(this);//取消网络请求
    }

    public static ClassFragment newInstance() {
        // Takes no arguments, because all data comes from saved preferences and the network.
        return new ClassFragment();
    }
}
