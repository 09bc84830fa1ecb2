/*
 * Lets the user pick workers from a team list and returns the picks to the caller. onCreate reads
 * the teamId, closingTime and payMonth extras and fetches workers through mNetWorkerManager;
 * results are appended to dataList and shown by ChooseWorkmateAdapter, whose getSelectedWorkers
 * list holds one flag per row. Row clicks toggle a flag, the text and checkbox "all" controls set
 * every flag together, and confirm returns the checked WorkerInfo items as the parcelable list
 * "workers" with RESULT_OK.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.group.ChooseWorkmateAdapter;
import com.velravex.labor.net.bean.WorkerInfo;
import com.velravex.labor.net.bean.WorkerListBean;
import com.velravex.labor.net.callback.WorkerListListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseWorkmateActivity extends BaseActivity {

    @BindView(R.id.choose_mate_titleBar)
    TitleBarView titleBar;
    @BindView(R.id.choose_workmate_listView)
    ListView listView;
    @BindView(R.id.choose_workmate_all_checkbox)
    CheckBox allCheck;
    @BindView(R.id.choose_workmate_all_txt)
    TextView txtAllCheck;
    @BindView(R.id.choose_workmate_confirm)
    TextView txtViewConfirm;

    private ChooseWorkmateAdapter adapter;
    private List<WorkerInfo> dataList;
    private String teamId;
    private String closingTime;
    private String payMonth;
    /**
     * Records the last select-all or clear-all action; toggling single rows does not change it.
     */
    private boolean isAllCheck = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_workmate);
        ButterKnife.bind(this);
        dataList = new ArrayList<>();
        titleBar.getTitleTextView().setText("工友选择");
        //无数据时控件显示
        LinearLayout emptyLinearLayout = (LinearLayout) findViewById(R.id.empty_jgd_choose_work_layout);
        listView.setEmptyView(emptyLinearLayout);
        txtViewConfirm.setBackgroundColor(getResources().getColor(R.color.blue));
        loadData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flags are indexed like dataList, so the clicked position toggles that worker's
                // flag in place.
                List<Boolean> listBoolean = adapter.getSelectedWorkers();
                listBoolean.set(position, !listBoolean.get(position));
                adapter.notifyDataSetChanged();
            }
        });
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txtViewConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<WorkerInfo> arrayList = new ArrayList<>();
                // Before any data has loaded there is no adapter, so confirm returns an empty
                // "workers" list.
                List<Boolean> listBoolean = adapter == null ? new ArrayList<Boolean>() : adapter.getSelectedWorkers();
                for (int i = 0; i < listBoolean.size(); i++) {
                    if (listBoolean.get(i)) {
                        // Flag i selects dataList item i.
                        arrayList.add(dataList.get(i));
                    }
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("workers", arrayList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        txtAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) {
                    return;
                }
                // Each click flips between all-on and all-off; after select-all a click clears
                // every flag, even if some rows were already unchecked by hand.
                if (isAllCheck) {
                    List<Boolean> listBoolean = adapter.getSelectedWorkers();
                    for (int i = 0; i < listBoolean.size(); i++) {
                        listBoolean.set(i, false);
                    }
                    adapter.notifyDataSetChanged();
                    isAllCheck = false;
                    allCheck.setChecked(false);
                } else {
                    List<Boolean> listBoolean = adapter.getSelectedWorkers();
                    for (int i = 0; i < listBoolean.size(); i++) {
                        listBoolean.set(i, true);
                    }
                    adapter.notifyDataSetChanged();
                    isAllCheck = true;
                    allCheck.setChecked(true);
                }
            }
        });

        allCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox delegates to the text control so both share one state change; with
                // no adapter it restores its own check state to isAllCheck.
                if (adapter != null) {
                    txtAllCheck.performClick();
                } else {
                    allCheck.setChecked(isAllCheck);
                }
            }
        });
    }

    protected void loadData() {
        teamId = getIntent().getStringExtra("teamId");
        closingTime= getIntent().getStringExtra("closingTime");
        payMonth= getIntent().getStringExtra("payMonth");
        getWorkerMateList();
    }

    private void refreshListView() {
        if (adapter == null) {
            adapter = new ChooseWorkmateAdapter(this, dataList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    private void getWorkerMateList() {
        // onPrepare shows the dialog and each of the three outcomes closes it.
        mNetWorkerManager.getWorkerMateList(teamId,
                closingTime,
                payMonth,
                new WorkerListListener() {
                    @Override
                    public void onSuccess(WorkerListBean bean) {
                        closeDialog();
                        List<WorkerInfo> list = bean.getData();
                        // A null or empty list leaves dataList and the adapter untouched, so the
                        // empty view stays shown.
                        if(null != list && list.size() > 0) {
                            dataList.addAll(list);
                            refreshListView();
                        }
                    }

                    @Override
                    public void onPrepare(String hint) {
                        showDialog();
                    }

                    @Override
                    public void onException(Exception e) {
                        // String.valueOf turns a null message into "null" for the log.
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        closeDialog();
                    }

                    @Override
                    public void onFail(String failMsg) {
                        LogUtils.e(TAG, failMsg);
                        closeDialog();
                        // The server's failure message is logged and shown as a short toast.
                        ToastUtils.showShort(getApplicationContext(), failMsg);
                    }
                });
    }

}
