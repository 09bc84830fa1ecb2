/*
 * Shows a paged list of the members of one team in a project, fetched from the server eight at a
 * time and appended as the user scrolls to the bottom. onCreate reads the team id, project code
 * and device type from the launching intent and the login token from shared preferences, then
 * loads the first page. initEvents wires the back button, item taps that open a person's details,
 * and the scroll listener. The paging state (pageNo, isGetMoreData, isLoading) is shared by the
 * scroll listener, the response callback and the ContractSignMessageEvent subscriber, which resets
 * it and reloads from page one.
 */
package com.mivator.labor.client.labor.activity.project;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.project.GroupInformationAdapter;
import com.mivator.labor.client.labor.model.group.PersonByTeamIdModel;
import com.mivator.labor.client.labor.model.personManagement.ContractSignMessageEvent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 班组信息个界面列表界面
 */

public class GroupInformationActivity extends BaseActivity {
    @BindView(R.id.group_information_listView)
    ListView listView;

    @BindView(R.id.group_information_titleBar)
    TitleBarView groupInformationTitleBar;

    private static final int REQ_CODE = 1;
    private static final int REQUEST_DETAIL = 2;

    private String teamId;  //班组ID
    private String projectCode;

    private String token;

    private ArrayList<PersonByTeamIdModel.DataBean> dataList;

    private GroupInformationAdapter adapter;

    /**
     * Page sent to the server; starts at 1, advances after every response with code 200, even an
     * empty one, and goes back to 1 when a ContractSignMessageEvent arrives.
     */
    private int pageNo = 1;
    private final int pageSize = 8;
    /**
     * One past the last visible position, and the total row count, both recorded by onScroll and
     * compared when scrolling stops.
     */
    private int mLastVisibleItem;
    private int mTotalItemCount;
    /**
     * Cleared once a page comes back shorter than pageSize or empty, which stops scroll-triggered
     * loads until the state is reset.
     */
    private boolean isGetMoreData = true;
    /**
     * True while a request is in flight, so the scroll listener does not start a second request
     * for the same page.
     */
    private boolean isLoading = false;
    private int deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_information);
        ButterKnife.bind(this);
        // Registration lets onMessageEvent receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        LinearLayout emptyView = (LinearLayout) findViewById(R.id.empty_layout);
        // The ListView shows this layout while it has no adapter or the adapter is empty.
        listView.setEmptyView(emptyView);

        Intent intent = getIntent();
        teamId = intent.getStringExtra("teamId");
        projectCode = intent.getStringExtra("projectCode");
        deviceType = intent.getIntExtra("deviceType", 0);

        String projectName = intent.getStringExtra("projectName");
        String subProjectName;
        // Long names are cut to eight characters plus "...", so a ten-character name shows its
        // first eight followed by the ellipsis.
        if (projectName.length() > 8) {
            subProjectName = projectName.substring(0, 8) + "...";
        } else {
            subProjectName = projectName;
        }
        groupInformationTitleBar.setTitleText(subProjectName);

        dataList = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        // Empty string when no login is stored; it is sent as the Bearer token on each request.
        token = sharedPreferences.getString("token", "");

        // Same reset as onMessageEvent, so the first load always starts from page 1 with an empty
        // list.
        pageNo = 1;
        dataList.clear();
        isGetMoreData = true;
        requestClassPersonList();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        //标题栏左点击事件
        groupInformationTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes dataList directly, which matches the rows because the
                // adapter is built over this same list.
                Intent projectPersonIntent = new Intent(GroupInformationActivity.this, ProjectPersonalInformationActivity.class);
                projectPersonIntent.putExtra("projectCode", projectCode);
                projectPersonIntent.putExtra("idCardType", dataList.get(position).getIdCardType());
                projectPersonIntent.putExtra("idCardNumber", dataList.get(position).getIdCardNumber());
                projectPersonIntent.putExtra("deviceType", deviceType);
                projectPersonIntent.putExtra("workKindName", dataList.get(position).getWorkKindName());
                startActivity(projectPersonIntent);
            }
        });

        //监听列表滑动底部重新刷新数据 mLastVisibleItem + 2(预加载) >= mTotalItemCount
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: firstVisibleItem 3 and visibleItemCount 4 give mLastVisibleItem 7; with
                // 8 rows loaded, 7 + 2 >= 8. The next page is therefore requested once scrolling
                // stops, provided more data may exist and no load is running.
                if (mLastVisibleItem + 2 >= mTotalItemCount && scrollState == SCROLL_STATE_IDLE && isGetMoreData && !isLoading) {
                    requestClassPersonList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mLastVisibleItem = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
    }

    private void requestClassPersonList() {
        // Set before the request starts and cleared in both callbacks.
        isLoading = true;
        OkHttpUtils.get()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getPersonByTeamId))
                .addParams("teamId", teamId)
                .addParams("projectCode", projectCode)
                .addParams("pageNo", String.valueOf(pageNo))
                .addParams("pageSize", String.valueOf(pageSize))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure leaves pageNo unchanged, so the next idle scroll at the bottom
                        // asks for the same page again.
                        isLoading = false;

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        isLoading = false;
                        PersonByTeamIdModel model = new Gson().fromJson(response, PersonByTeamIdModel.class);
                        if (200 == model.getCode()) {
                            List<PersonByTeamIdModel.DataBean> data = model.getData();
                            pageNo++;
                            if (data != null && data.size() > 0) {
                                // A short page, for example 5 rows when pageSize is 8, marks the
                                // last page.
                                if (data.size() < pageSize) {
                                    isGetMoreData = false;
                                }
                                dataList.addAll(data);
                                refreshListView();
                            } else {
                                isGetMoreData = false;
                            }
                        } else {
                            // A non-200 code appends nothing and does not advance pageNo; it is
                            // only logged.
                            LogUtils.e(TAG, "code:" + model.getCode());
                        }
                    }
                });
    }

    /**
     * The adapter is created once over dataList itself, so later additions or clears only need
     * notifyDataSetChanged.
     */
    private void refreshListView() {
        if (adapter == null) {
            adapter = new GroupInformationAdapter(projectCode, teamId, this, dataList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * A contract-sign event empties the list and reloads the team from page 1 with paging
     * re-enabled.
     */
    @Subscribe
    public void onMessageEvent(ContractSignMessageEvent event) {
        pageNo = 1;
        dataList.clear();
        isGetMoreData = true;
        requestClassPersonList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bus no longer delivers events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
