/*
 * Shows the signed-in person's projects in a list and routes a tap to either a team screen or a
 * check-in screen. onCreateView inflates or reuses one root view, binds its fields, wires an
 * empty-state layout, reads the stored auth flag and starts a list request; pull-to-refresh
 * repeats that request. The request reads identity and token from the loginInfo preferences. On a
 * 200 code it replaces dataList in place, creates or refreshes the adapter, and caches the raw
 * JSON in the projectInfo preferences. dataList, adapter and view outlive a rebuilt view, and
 * requests tagged with the fragment are cancelled in onPause.
 */
package com.mivator.labor.client.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.adapter.FragmentProjectAdapter;
import com.mivator.labor.client.common.model.ProjectListModel;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.activity.personManagement.ChooseClassActivity;
import com.mivator.labor.client.labor.activity.project.GroupInformationActivity;
import com.mivator.labor.client.labor.activity.project.MyCheckInActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class ProjectFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind together with refreshLayout and joinClass below. All three are null
     * until onCreateView binds them, so initEvent must run after binding.
     */
    ListView listView;
    SmartRefreshLayout refreshLayout;
    TextView joinClass;
    /**
     * Root view kept across onCreateView calls, so the list and its adapter survive when the
     * fragment's view is rebuilt.
     */
    private View view;
    private TextView chooseClass;
    /**
     * Auth flag from preferences. Only the values 1 and 2 let the join-team buttons open
     * ChooseClassActivity; an empty or absent value counts as not authenticated.
     */
    private String isAuth;
    /**
     * Created once and changed in place. The adapter is handed this same list, so the clear and
     * addAll in the response change what it shows.
     */
    private ArrayList<ProjectListModel.DataBean> dataList;
    /**
     * Built on the first successful response. Until then the list view has no adapter and shows
     * its empty view.
     */
    private FragmentProjectAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_project, container, false);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        // Every use of listView, refreshLayout and joinClass below depends on this call having run
        // first.
        ButterKnife.bind(this, view);

        // The empty-state layout sits inside the fragment view. ListView shows it instead of rows
        // whenever there is no adapter or the adapter has zero items. Its choose-team control gets
        // the same handler as joinClass.
        RelativeLayout empty = view.findViewById(R.id.empty_project);
        chooseClass = empty.findViewById(R.id.empty_project_chooseGroup);
        listView.setEmptyView(empty);

        //获取是否已实名制认证
        SharedPreferences sp = mActivity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        isAuth = sp.getString("isAuth", "");

        // The guard keeps the existing list when the view is rebuilt, so an adapter built earlier
        // still points at it.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Fetches on every view creation, including when the cached root is reused.
        requestProjectsInfo();

        initEvent();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Re-reads the flag each time the fragment is shown, so authenticating on another
            // screen takes effect here without rebuilding the view. Hiding changes nothing.
            isAuth = mActivity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("isAuth", "");
        }
    }

    //获取项目列表信息
    private void requestProjectsInfo() {
        SharedPreferences sp = mActivity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        //证件类型
        String idCardType = sp.getString("idCardType", "");
        //身份证号
        String idCardNumber = sp.getString("idCardNumber", "");
        //账号令牌
        String token = sp.getString("token", "");

        // A GET with a Bearer token and the stored id card type and number as query parameters;
        // missing preferences are sent as empty strings. The URL is the requestURL string followed
        // by the endpoint string. Tagging with this fragment lets onPause cancel it.
        OkHttpUtils
                .get()
                .tag(this)
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectListByPersonId))
                .addParams("idCardType", idCardType)
                .addParams("idCardNumber", idCardNumber)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure only stops the refresh spinner; the list keeps whatever it
                        // showed before.
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The spinner is stopped before parsing, so it ends whatever code the
                        // server returns.
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        ProjectListModel projectListModel = new Gson().fromJson(response, ProjectListModel.class);
                        // Only code 200 updates the list, adapter and cache. Any other code just
                        // logs the server message and leaves all three as they were.
                        if (200 == projectListModel.getCode()) {
                            dataList.clear();
                            dataList.addAll(projectListModel.getData());
                            // On the first success, e.g. two projects arriving, dataList holds
                            // those two, a new adapter is attached and the empty view hides. Later
                            // successes hand the same list back and notify instead of creating
                            // another adapter.
                            if (adapter == null) {
                                adapter = new FragmentProjectAdapter(mActivity, dataList);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setDataList(dataList);
                                adapter.notifyDataSetChanged();
                            }
                            //保存项目列表json串
                            SharedPreferences sharedPreferences = mActivity.getSharedPreferences("projectInfo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Stores the unparsed response body; commit writes it synchronously
                            // before returning.
                            editor.putString("projectListJson", response);
                            editor.commit();

                        } else {
                            LogUtils.e(TAG, "获取项目列表失败：" + projectListModel.getMessage());
                        }
                    }
                });
    }

    private void initEvent() {
        //设置刷新监听事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reruns the same request. The response or error callback then ends the refresh.
                requestProjectsInfo();

            }
        });

        //加入班组
        joinClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same auth check guards both join buttons. Any value other than 1 or 2 shows
                // a toast asking the user to complete real-name authentication first.
                if ("1".equals(isAuth) || "2".equals(isAuth)) {
                    Intent intent = new Intent(mActivity, ChooseClassActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(mActivity.getApplicationContext(), "您暂未实名认证，请先完成实名认证");
                }
            }
        });

        chooseClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(isAuth) || "2".equals(isAuth)) {
                    Intent intent = new Intent(mActivity, ChooseClassActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(mActivity.getApplicationContext(), "您暂未实名认证，请先完成实名认证");
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //有班组时进入班组信息，否则进入我的签到
                if (dataList.get(position).getTeamId() != null && !TextUtils.isEmpty(dataList.get(position).getTeamId())) {
                    // A non-empty teamId, e.g. "12", opens team information with project code,
                    // name, team id and device type. A null or empty teamId falls to the check-in
                    // screen, which receives only project code and device type.
                    Intent gpIntent = new Intent(mActivity, GroupInformationActivity.class);
                    gpIntent.putExtra("projectCode", dataList.get(position).getProjectCode());
                    gpIntent.putExtra("projectName", dataList.get(position).getProjectName());
                    gpIntent.putExtra("teamId", dataList.get(position).getTeamId());
                    gpIntent.putExtra("deviceType", dataList.get(position).getDeviceType());
                    startActivity(gpIntent);
                } else {
                    Intent checkIntent = new Intent(mActivity, MyCheckInActivity.class);
                    checkIntent.putExtra("projectCode", dataList.get(position).getProjectCode());
                    checkIntent.putExtra("deviceType", dataList.get(position).getDeviceType());
                    startActivity(checkIntent);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Because this cancels on every pause, a request still pending when the user leaves is
        // dropped. The list is fetched again only on the next onCreateView or pull-to-refresh.
        super.onPause();
        //取消okHttpUtils请求队列中标记为当前标签的请求
        OkHttpUtils.getInstance().cancelTag(this);
    }



    /**
     * Takes no arguments; all inputs come from shared preferences when the view is created.
     */
    public static ProjectFragment newInstance() {
        ProjectFragment fragment = new ProjectFragment();
        return fragment;
    }
}
