/*
 * Lets the signed-in team leader pick one of their projects (worksites) and hands the choice back
 * to the screen that opened this one. initData reads the token and ID card fields from the
 * "loginInfo" preferences and then calls getProjectListByTeamer. That method posts them as JSON
 * and fills the list when the reply code is 200. Tapping a row puts projectCode, projectName and
 * teamId into a result intent and closes the screen. projectList is shared by the response
 * callback and the item click handler, so a click reads the rows stored by the most recent
 * successful reply.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.model.ClassProjectListModel;
import com.mivator.labor.client.common.model.ClassProjectListParamModel;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.group.WorkSheetProjectListAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 功能：工时选择工地列表
 */
public class WorkSheetProjectListActivity extends NormalBaseActivity {

    @BindView(R.id.work_sheet_project_titleBar)
    TitleBarView titleBar;
    @BindView(R.id.work_sheet_project_contentList)
    ListView contentList;

    /**
     * Read once in initData. Each of these three fields is an empty string when the key is missing
     * from preferences.
     */
    private String token;
    private String idCardNumber;
    private String idCardType;

    private WorkSheetProjectListAdapter adapter;

    /**
     * Holds the rows of the last reply with code 200. Row positions in the ListView are used
     * directly as indexes into this list.
     */
    private List<ClassProjectListModel.DataBean> projectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sheet_project_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Mode 0 is MODE_PRIVATE. Every read below defaults to "", so a user who has not logged in
        // still sends a request, with empty credentials.
        SharedPreferences sp = getSharedPreferences("loginInfo", 0);
        token = sp.getString("token", "");
        idCardNumber = sp.getString("idCardNumber", "");
        idCardType = sp.getString("idCardType", "");
        getProjectListByTeamer();
    }

    private void getProjectListByTeamer() {
        // The ID card type is stored as text but sent as an int. Any parse failure, including the
        // empty default, is swallowed and leaves type at 0. For example, "" throws
        // NumberFormatException and 0 is sent.
        int type = 0;
        try {
            type = Integer.parseInt(idCardType);
        } catch (Exception e) {
        }

        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization","Bearer "+token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectListByTeamer))
                .content(new Gson().toJson(new ClassProjectListParamModel(type, idCardNumber, 3)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(TAG, "error:" + e.getMessage());
                        ToastUtils.showShort(getApplicationContext(), "工地列表获取失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ClassProjectListModel model = new Gson().fromJson(response, ClassProjectListModel.class);
                        // Any other code is only logged. The list and adapter stay as they were,
                        // and the user sees no message.
                        if (200 == model.getCode()) {
                            projectList = model.getData();
                            // The adapter is built once, on the first successful reply, and is
                            // only notified on later replies.
                            if (adapter == null) {
                                adapter = new WorkSheetProjectListAdapter(WorkSheetProjectListActivity.this, projectList);
                                contentList.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            LogUtils.e(TAG, "code:" + model.getCode());
                        }
                    }
                });
    }

    @Override
    protected void initEvents() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Each of the three extras is read from the same row, so the returned code, name
                // and team ID always belong to one project.
                intent.putExtra("projectCode", projectList.get(position).getProjectCode());
                intent.putExtra("projectName", projectList.get(position).getProjectName());
                intent.putExtra("teamId", projectList.get(position).getTeamId());
                // RESULT_OK together with the intent delivers these extras to the caller's
                // onActivityResult. finish() then returns control to that caller.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }
}
