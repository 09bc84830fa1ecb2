/*
 * Lists the projects passed in the intent. When one is tapped, its code and name go into the
 * projectInfo preferences, and then the menu extra decides what happens next. The salary detail
 * screen may open, face check-in may open for supported device types, or the project code may be
 * returned to the caller. initData reads the worker's details from loginInfo and builds the
 * adapter. initEvents wires the title bar and item clicks, and the clicks read the same
 * projectList by position.
 */
package com.mivator.labor.client.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.adapter.ProjectListAdapter;
import com.mivator.labor.client.common.model.ProjectListModel;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.activity.group.SalaryListDetailActivity;
import com.mivator.labor.client.labor.activity.personManagement.FaceCheckInScanActivity;

public class ProjectListActivity extends BaseActivity {

    @BindView(R.id.project_list_listView)
    ListView listView;

    @BindView(R.id.project_choose_titleBar)
    TitleBarView projectChooseTitleBar;

    /**
     * The adapter is built from this list's data, so a tapped position indexes the same entry
     * here.
     */
    private ProjectListModel projectList;

    private String menu;
    private String isAuth;
    private String idCardType;
    private String idCardNumber;
    private String workerName;
    private String image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvents() {
        projectChooseTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is saved before branching, so it is stored even when no case
                // matches or the device type is rejected.
                SharedPreferences.Editor editor= getSharedPreferences("projectInfo", Context.MODE_PRIVATE).edit();
                editor.putString("projectCode",projectList.getData().get(position).getProjectCode());
                editor.putString("projectName",projectList.getData().get(position).getProjectName());
                editor.apply();
                // A switch on a null String throws NullPointerException, and a menu matching none
                // of the three labels only saves the selection.
                switch (menu){
                    case "工资记录":
                        Intent intent = new Intent(ProjectListActivity.this,SalaryListDetailActivity.class);
                        intent.putExtra("projectCode",projectList.getData().get(position).getProjectCode());
                        intent.putExtra("idCardType",idCardType);
                        intent.putExtra("idCardNumber",idCardNumber);
                        intent.putExtra("workerName",workerName);
                        intent.putExtra("headImage",image);
                        // isAuth must hold an integer string; the empty default read in initData
                        // would make parseInt throw NumberFormatException.
                        intent.putExtra("isAuth",Integer.parseInt(isAuth));
                        startActivity(intent);
                        break;
                    case "人脸考勤":
                        int deviceType = projectList.getData().get(position).getDeviceType();
                        // Only device types 1, 2, 5 and 6 open check-in; for example, type 3 shows
                        // a toast and the list stays open.
                        if(deviceType == 1||deviceType ==2||deviceType ==5||deviceType ==6){
                            Intent intent1 = new Intent(ProjectListActivity.this,FaceCheckInScanActivity.class);
                            intent1.putExtra("deviceType", deviceType);
                            intent1.putExtra("projectId", projectList.getData().get(position).getProjectId());
                            intent1.putParcelableArrayListExtra("positionList",
                                    projectList.getData().get(position).getPositionList());
                            startActivity(intent1);
                            // The list closes after check-in starts, so going back from check-in
                            // skips this screen.
                            finish();
                        }else{
                            Toast.makeText(ProjectListActivity.this,"您所选的项目不支持手机端考勤！",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "绑定安全帽":
                        Intent intent1 = new Intent();
                        intent1.putExtra("projectCode",projectList.getData().get(position).getProjectCode());
                        // For a caller waiting on a result: it receives RESULT_OK with the
                        // projectCode extra.
                        setResult(RESULT_OK, intent1);
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        SharedPreferences pref= getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        isAuth =pref.getString("isAuth","");
        idCardNumber = pref.getString("idCardNumber","");
        idCardType = pref.getString("idCardType","");
        workerName =pref.getString("workerName","");
        image = pref.getString("headImage","");
        Intent intent = getIntent();
        // projectList must be present, since getData is called on it below to build the adapter.
        projectList = intent.getParcelableExtra("projectList");
        menu = intent.getStringExtra("menu");
        LinearLayout  emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        // empty_layout takes the list's place whenever the adapter has no rows.
        listView.setEmptyView(emptyLayout);
        ProjectListAdapter projectListAdapter = new ProjectListAdapter(ProjectListActivity.this,projectList.getData());
        listView.setAdapter(projectListAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that is still showing when the screen is destroyed.
        closeDialog();
    }
}
