/*
 * Lets a team leader pick one project from the list passed in as the classProjectListModel extra.
 * A tap saves the project's code and name into the projectInfo preferences, then the menu extra
 * picks the next screen: the add-person list, or the in/out screen with a state flag. The picker
 * closes itself after starting that screen.
 */
package com.mivator.labor.client.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.adapter.ClassProjectListAdapter;
import com.mivator.labor.client.common.model.ClassProjectListModel;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.activity.group.AddPersonListActivity;
import com.mivator.labor.client.labor.activity.group.PersonIntoOutActivity;

/*
 * 班组长有多个在建项目时先选项目：选中的项目记入projectInfo，再按menu进入人员新增/进场/退场
 * */
public class ClassProjectListActivity extends BaseActivity {

    private TitleBarView titleBar;
    private ListView listView;
    private ClassProjectListModel classProjectListModel;
    private String menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list);
        titleBar = (TitleBarView) findViewById(R.id.project_choose_titleBar);
        listView = (ListView) findViewById(R.id.project_list_listView);
        menu = getIntent().getStringExtra("menu");
        classProjectListModel = getIntent().getParcelableExtra("classProjectListModel");
        titleBar.setTitleText("选择项目");
        // The adapter and the click handler both use the same data list, so a tapped position
        // indexes it directly.
        listView.setAdapter(new ClassProjectListAdapter(this, classProjectListModel.getData()));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassProjectListModel.DataBean project = classProjectListModel.getData().get(position);
                // apply writes to disk in the background, but the in-memory preferences already
                // hold the new values when the next screen starts.
                getSharedPreferences("projectInfo", MODE_PRIVATE).edit()
                        .putString("projectCode", project.getProjectCode())
                        .putString("projectName", project.getProjectName())
                        .apply();
                Intent intent;
                // Only the exact text "人员新增" opens the add-person list with the project code; any
                // other menu, null included, opens the in/out screen, with state 1 for "人员进场" and
                // 2 for everything else.
                if ("人员新增".equals(menu)) {
                    intent = new Intent(ClassProjectListActivity.this, AddPersonListActivity.class);
                    intent.putExtra("projectCode", project.getProjectCode());
                } else {
                    intent = new Intent(ClassProjectListActivity.this, PersonIntoOutActivity.class);
                    intent.putExtra("state", "人员进场".equals(menu) ? 1 : 2);
                }
                intent.putExtra("teamId", project.getTeamId());
                startActivity(intent);
                // Finishing here keeps the picker out of the back stack once a choice is made.
                finish();
            }
        });
    }
}
