/*
 * Shows the members of one team, fetched from the server, as a checkable list and sends a
 * join-status change for the checked ones. onCreate reads the team id from the intent and the
 * token, id card fields and project code from shared preferences, then picks the mode from the
 * state extra and loads the list. Two parallel lists, dataList and isCheckedList, hold the rows
 * and their check marks by position and are cleared before every reload. The in button posts
 * status 2, while the out button first asks for a comment in a popup and posts status 3; after a
 * successful post the list is fetched again with the mode's own status. A select-all checkbox and
 * the adapters' all-checked callbacks keep header and rows in step, using isTouch to tell a user's
 * uncheck from one made by code.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.model.ChangeStatusParamModel;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.group.PersonIntoOutAdapter;
import com.mivator.labor.client.labor.adapter.group.PersonIntoOutExpandableAdapter;
import com.mivator.labor.client.labor.model.group.ChangePersonJoinStatusModel;
import com.mivator.labor.client.labor.model.group.ClassMemberListModel;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Implements both adapter callbacks with the same body. Whichever adapter reports a change in its
 * all-checked state therefore drives the select-all checkbox the same way.
 */
public class PersonIntoOutActivity extends BaseActivity implements PersonIntoOutExpandableAdapter.IsAllChecked, PersonIntoOutAdapter.ClassIsAllCheckedListener {

    @BindView(R.id.person_into_out_listView)
    ListView listView;
    @BindView(R.id.empty_layout)
    LinearLayout emptyView;
    @BindView(R.id.person_into_out_checkbox)
    CheckBox checkbox;
    @BindView(R.id.person_into_out_out)
    Button outBtn;
    @BindView(R.id.person_into_out_in)
    Button inBtn;
    @BindView(R.id.person_into_out_titleBar)
    TitleBarView personIntoOutTitleBar;

    /**
     * Holds the last parsed list response and is replaced on every load.
     */
    private ClassMemberListModel classMemberListModel;
    /**
     * Rows shown in the list: only members whose worker type is nonzero. Index i here matches
     * index i of isCheckedList.
     */
    private ArrayList<ClassMemberListModel.DataBean> dataList;
    private PersonIntoOutAdapter personIntoOutAdapter;
    /**
     * One flag per row of dataList, added as false with each row. The two lists must always grow
     * and clear together, or row i and flag i stop matching.
     */
    private ArrayList<Boolean> isCheckedList;
    /**
     * The status used to load the list: 3 when opened with state 1, 2 with state 2, and unchanged
     * otherwise. It is reused after each successful change to fetch the same view again.
     */
    private int joinStatus;
    private String token;
    private String teamId;
    /**
     * True once the user has touched the checkbox. When the checkbox turns off while this is
     * false, the row flags are left alone.
     */
    private boolean isTouch = false;
    /**
     * idCardType, idCardNumber and projectCode come from shared preferences. They go into every
     * change request alongside the team id.
     */
    private String idCardType;
    private String idCardNumber;
    private String projectCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_into_out);
        ButterKnife.bind(this);
        // teamId is sent as the id parameter of the list request and inside every change request.
        // A missing extra leaves it null.
        teamId = getIntent().getStringExtra("teamId");
        SharedPreferences preferences = getSharedPreferences("loginInfo",MODE_PRIVATE);
        // Missing preference keys fall back to empty strings rather than null.
        token = preferences.getString("token", "");
        idCardType = preferences.getString("idCardType", "");
        idCardNumber = preferences.getString("idCardNumber","");
        SharedPreferences preferences1 = getSharedPreferences("projectInfo",MODE_PRIVATE);
        projectCode = preferences1.getString("projectCode", "");
        // The value is -1 when the extra is absent, and then neither branch below runs: no title
        // is set, no list is loaded, and the buttons keep the visibility the layout gives them.
        int state = getIntent().getIntExtra("state",-1);

        outBtn.setBackgroundColor(getResources().getColor(R.color.blue));
        inBtn.setBackgroundColor(getResources().getColor(R.color.blue));
        // Both lists are created here, before any request, so the callbacks can add to them. The
        // clears just below are no-ops on fresh lists.
        dataList = new ArrayList<>();
        isCheckedList = new ArrayList<>();

        listView.setVisibility(View.VISIBLE);
        dataList.clear();
        isCheckedList.clear();
        // Worked example: state 1 sets joinStatus to 3, hides outBtn and loads members with status
        // 3, which inBtn can then post with status 2. State 2 loads status 2 and offers only
        // outBtn, which posts 3.
        if (state==1) {
            joinStatus=3;
            outBtn.setVisibility(View.GONE);
            inBtn.setVisibility(View.VISIBLE);
            personIntoOutTitleBar.setTitleText("人员进场");
            requestClassPersonList(joinStatus);
        }else if (state==2) {
            joinStatus = 2;
            outBtn.setVisibility(View.VISIBLE);
            inBtn.setVisibility(View.GONE);
            personIntoOutTitleBar.setTitleText("人员退场");
            requestClassPersonList(joinStatus);
        }
    }

    /**
     * Appends to dataList and isCheckedList without clearing them, so every caller clears both
     * first. Calling it twice without that would list each member twice.
     */
    private void requestClassPersonList(int joinStatus) {
        OkHttpUtils.get().addHeader("Authorization","Bearer "+token)
                .url(getResources().getString(R.string.requestURL)+getResources().getString(R.string.appPersonnelByClass))
                .addParams("id",teamId)
                .addParams("joinStatus",String.valueOf(joinStatus))
                .build().execute(new StringCallback() {
            // A network failure leaves the list and the empty view as they were.
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort(getApplicationContext(),"获取人员列表失败");
                refreshListView();
            }

            @Override
            public void onResponse(String response, int id) {
                // The response must parse to a model, because getCode is called on it directly.
                classMemberListModel = new Gson().fromJson(response, ClassMemberListModel.class);
                if (200 == classMemberListModel.getCode()) {
                    List<ClassMemberListModel.DataBean> temp = classMemberListModel.getData();
                    // A null or empty data list adds no rows; the adapter is still created or
                    // refreshed, so the buttons find it on an empty list too.
                    if (temp != null && temp.size()>0) {
                        for (int i = 0; i < temp.size(); i++) {
                            // Worked example: three entries with worker types 0, 1 and 2 give
                            // dataList two rows and isCheckedList [false, false]. The type 0 entry
                            // is never shown or sent.
                            if (temp.get(i).getWorkerType() != 0) {
                                dataList.add(temp.get(i));
                                isCheckedList.add(false);
                            }
                        }
                    }
                    refreshListView();
                    // Checked outside the null test so that a reload returning nothing still swaps
                    // in the empty view.
                    if (dataList.size()>0) {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    LogUtils.e(TAG,"code:"+classMemberListModel.getCode());
                }
            }
        });
    }

    /**
     * The first time data arrives, creates the adapter, registers this activity as its listener
     * and attaches it, passing both lists. Later calls only ask it to redraw after the lists have
     * changed.
     */
    private void refreshListView() {
        if (personIntoOutAdapter == null) {
            personIntoOutAdapter = new PersonIntoOutAdapter(this, dataList, isCheckedList);
            personIntoOutAdapter.setClassIsAllCheckedListener(this);
            listView.setAdapter(personIntoOutAdapter);
        } else {
            personIntoOutAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        // Tapping a row flips that row's flag in the adapter's list and redraws. Row position maps
        // straight to the flag index.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // personIntoOutAdapter is assigned once the first list has loaded, so these
                // handlers assume it is present.
                ArrayList<Boolean> isCheckedList1 = personIntoOutAdapter.getIsCheckedList();
                isCheckedList1.set(position, !isCheckedList1.get(position));
                personIntoOutAdapter.notifyDataSetChanged();
            }
        });
        personIntoOutTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the id card type and number of every checked row, pairing flag i with
                // dataList entry i.
                ArrayList<Boolean> isCheckedList1 = personIntoOutAdapter == null ? isCheckedList : personIntoOutAdapter.getIsCheckedList();
                ArrayList<ChangeStatusParamModel.Worker> workers = new ArrayList<ChangeStatusParamModel.Worker>();
                for (int i=0;i<isCheckedList1.size();i++) {
                    if (isCheckedList1.get(i)) {
                        workers.add(new ChangeStatusParamModel.Worker(dataList.get(i).getIdCardType(), dataList.get(i).getIdCardNumber()));
                    }
                }
                if (workers.size()>0) {
                    // Sends status 2 with an empty comment; only the out flow fills in a comment.
                    requestChangeStatus(2, workers, "");
                } else {
                    ToastUtils.showShort(getApplicationContext(),"无选中人员");
                }
            }
        });
        outBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Boolean> isCheckedList1 = personIntoOutAdapter == null ? isCheckedList : personIntoOutAdapter.getIsCheckedList();
                // Declared final because the save click inside the popup uses it after this
                // handler returns.
                final ArrayList<ChangeStatusParamModel.Worker> workers = new ArrayList<ChangeStatusParamModel.Worker>();
                for (int i=0;i<isCheckedList1.size();i++) {
                    if (isCheckedList1.get(i)) {
                        workers.add(new ChangeStatusParamModel.Worker(dataList.get(i).getIdCardType(), dataList.get(i).getIdCardNumber()));
                    }
                }
                if (workers.size()>0) {
                    /*退场pop
                    */
                    View contentView = LayoutInflater.from(PersonIntoOutActivity.this).inflate(R.layout.assess_popwindow_layout, null);
                    // The popup is focusable, ignores outside touches and dims the background, so
                    // the save button is the only way shown here to leave it.
                    final CustomPopWindow assessPopWindow = new CustomPopWindow.PopupWindowBuilder(PersonIntoOutActivity.this)
                            .setView(contentView)
                            .setFocusable(true)
                            .setOutsideTouchable(false)
                            .enableBackgroundDark(true)
                            .create()
                            .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    final EditText content = (EditText) contentView.findViewById(R.id.et_assess_pop_content);
                    final TextView stringLength = (TextView) contentView.findViewById(R.id.edit_text_length);
                    // Only onTextChanged does anything: it shows the current length over 200, so
                    // typing 12 characters shows 12/200. The length is displayed here, not
                    // enforced.
                    content.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            int length = s.length();
                            stringLength.setText(length + "/200");
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                    View saveText = contentView.findViewById(R.id.tv_assess_pop_save);
                    saveText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Surrounding whitespace is trimmed, and an empty comment is still
                            // sent.
                            String comment = content.getText().toString().trim();
                            // Sends status 3 and closes the popup straight away, without waiting
                            // for the response.
                            requestChangeStatus(3, workers, comment);
                            assessPopWindow.dissmiss();
                        }
                    });
                } else {
                    ToastUtils.showShort(getApplicationContext(),"无选中人员");
                }
            }
        });
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (personIntoOutAdapter == null) {
                    return;
                }
                // Checking the box sets every flag to true. isAllChecked(true) also calls
                // setChecked(true), so this branch also runs when an adapter reports every row
                // checked, and then it leaves the flags unchanged.
                if (isChecked) {
                    for (int i=0; i<personIntoOutAdapter.getIsCheckedList().size(); i++) {
                        personIntoOutAdapter.getIsCheckedList().set(i, true);
                    }
                    personIntoOutAdapter.notifyDataSetChanged();//刷新listview
                } else {
                    // An uncheck clears every flag only when it came from a touch. When an adapter
                    // reports that not all rows are checked, isTouch is reset first, so the box
                    // turns off but the rows the user still has checked stay checked.
                    if (isTouch) {
                        for (int i=0; i<personIntoOutAdapter.getIsCheckedList().size(); i++) {
                            personIntoOutAdapter.getIsCheckedList().set(i, false);
                        }
                        personIntoOutAdapter.notifyDataSetChanged();//刷新listview
                    }
                }
            }
        });
        checkbox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouch = true;
                // Returning false lets the checkbox still handle the touch and toggle itself,
                // which then reaches the change listener with isTouch already true.
                return false;
            }
        });
    }

    /*变更人员进退场状态*/
    private void requestChangeStatus(int joinStatus, ArrayList<ChangeStatusParamModel.Worker> workers, String comment) {
        // Sends every field as one JSON body. joinStatus here is the target status passed in, not
        // the field used for reloads.
        ChangeStatusParamModel changeStatusParamModel = new ChangeStatusParamModel(workers, projectCode, joinStatus, comment, idCardType, idCardNumber, teamId);
        String json = new Gson().toJson(changeStatusParamModel);
        // The dialog opened here is closed on both the error path and the response path.
        showDialog();
        OkHttpUtils.postString().addHeader("Authorization","Bearer "+token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(getResources().getString(R.string.requestURL)+getResources().getString(R.string.changePersonJoinStatus))
                .content(json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(getApplicationContext(),"操作失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        ChangePersonJoinStatusModel changePersonJoinStatusModel = new Gson().fromJson(response, ChangePersonJoinStatusModel.class);
                        // On success both lists are cleared before the reload, since
                        // requestClassPersonList only appends. The reload uses the activity's
                        // field, so the list is fetched again with the status this screen was
                        // opened for.
                        if (200 == changePersonJoinStatusModel.getCode()) {
                            ToastUtils.showShort(getApplicationContext(),"操作成功");
                            dataList.clear();
                            isCheckedList.clear();
                            requestClassPersonList(PersonIntoOutActivity.this.joinStatus);
                        } else {
                            // On failure the lists and flags stay as they were, so the user can
                            // retry with the same selection.
                            ToastUtils.showShort(getApplicationContext(),"操作失败,"+changePersonJoinStatusModel.getMessage());
                            LogUtils.e(TAG,"code:"+changePersonJoinStatusModel.getCode());
                        }

                    }
                });
    }

    /**
     * Callback from PersonIntoOutExpandableAdapter.IsAllChecked. Setting the checkbox here fires
     * its change listener, so the rows follow that listener's rules.
     */
    @Override
    public void isAllChecked(boolean isAllChecked) {
        if (isAllChecked) {
            checkbox.setChecked(isAllChecked);
        } else {
            // Resetting isTouch before unchecking stops the listener from clearing every row when
            // only one row was unchecked.
            isTouch = false;
            checkbox.setChecked(isAllChecked);
        }
    }

    /**
     * Same handling as isAllChecked, for the plain list adapter that refreshListView registers
     * this activity with.
     */
    @Override
    public void classIsAllChecked(boolean isAllChecked) {
        if (isAllChecked) {
            checkbox.setChecked(isAllChecked);
        } else {
            isTouch = false;
            checkbox.setChecked(isAllChecked);
        }
    }
}
