/*
 * Lets a user add a reward record (status 1) or a punishment record (status 2) for the worker
 * whose ID card type, number and name arrive as intent extras. On creation it fills one
 * GoodOrBadRecordInfo with the worker data and, in parallel, loads the team's projects and two
 * dictionaries (category and level) into lists. Tapping a row opens a single-choice popup built
 * from those lists, or a date picker. Each choice comes back through onClickOk or the picker
 * callback, which updates the row's text and the shared info object. Save checks that every row is
 * filled, then posts info to the reward or punishment endpoint and closes the screen on success.
 */
package com.mivator.labor.client.labor.activity.customize;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.model.WageBean;
import com.mivator.labor.client.common.utils.PopWindowUtil;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.GoodOrBadRecordInfo;
import com.velravex.labor.net.bean.ProjectInfo;
import com.velravex.labor.net.bean.ProjectListBean;
import com.velravex.labor.net.bean.UnitListBean;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.ProjectListInfoListener;
import com.velravex.labor.net.callback.UnitListListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the selectable rows and as the popup's result listener, so one
 * instance links popup requests to their results.
 */
public class AddRewardOrPunishmentActivity extends BaseActivity implements View.OnClickListener,
        PopWindowUtil.OnPopClickListener{

    private ImageView backImage;
    private TextView saveButton;
    private TextView addTextView;
    private RelativeLayout selectProject;
    private TextView selectedProjectName;
    private RelativeLayout selectClass;
    private TextView selectedClassName;
    private RelativeLayout selectTypeLayout;
    private TextView selectTypeTitle;
    private TextView selectedTypeName;
    private RelativeLayout selectLevelLayout;
    private TextView selectLevelTitle;
    private TextView selectedLevelName;
    private RelativeLayout selectTimeLayout;
    private TextView selectTimeTitle;
    private TextView selectedTimeName;
    private TextView selectReasonTitle;
    private EditText reasonContent;
    private RelativeLayout resultLayout;
    private EditText resultContent;

    /**
     * Shared popup helper whose result listener is set to this activity in initEvent; the request
     * code passed when showing a popup tells onClickOk which list the chosen index refers to.
     */
    private PopWindowUtil popWindowUtil;

    /**
     * These three lists start empty and are filled asynchronously by network callbacks, so a popup
     * opened before a response arrives shows fewer options, or none.
     */
    private List<ProjectInfo> projectList;
    private List<UnitListBean.DataBean> typeData;
    private List<UnitListBean.DataBean> levelData;

    /**
     * Index of the current choice in each list, passed back to the popup so it opens on that
     * entry; each starts at 0 before any choice is made.
     */
    private int projectPosition;
    private int typePosition;
    private int levelPosition;

    /**
     * 1 means reward, 2 means punishment; any other value behaves like a punishment for loading
     * and saving, but hides the result field and does not require it.
     */
    private int status;
    private String idCardType;
    private String idCardNumber;
    /**
     * Request body built up field by field as the user chooses values, then sent as-is by
     * addGoodRecord or addBadRecords.
     */
    private GoodOrBadRecordInfo info;

    /**
     * Initial date shown by the picker; it is set once here and is not changed by later choices.
     */
    private Calendar cal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reward_or_punishment);

        info = new GoodOrBadRecordInfo();
        findView();

        Intent intent = getIntent();
        // Defaults to -1 when the extra is missing, which gives an empty title below.
        status = intent.getIntExtra("status", -1);
        idCardType = intent.getStringExtra("idCardType");
        idCardNumber = intent.getStringExtra("idCardNumber");
        String workerName = intent.getStringExtra("workerName");
        info.setIdCardType(idCardType);
        info.setIdCardNumber(idCardNumber);
        info.setWorkerName(workerName);

        String title = "";
        // The title word is put in front of each label, so status 1 gives "添加奖励" and "奖励类别"; with
        // an empty title the labels keep only their fixed parts.
        if (1 == status) {
            title = "奖励";
            resultLayout.setVisibility(View.GONE);
        } else if (2 == status) {
            title = "惩罚";
            resultLayout.setVisibility(View.VISIBLE);
        } else {
            title = "";
            resultLayout.setVisibility(View.GONE);
        }

        addTextView.setText(String.format("添加%s", title));
        selectTypeTitle.setText(String.format("%s类别", title));
        selectLevelTitle.setText(String.format("%s级别", title));
        selectTimeTitle.setText(String.format("%s时间", title));
        selectReasonTitle.setText(String.format("%s原因", title));

        cal = Calendar.getInstance();

        // Must be set before initEvent, which registers this activity as the popup's listener.
        popWindowUtil = PopWindowUtil.getSingleton(activity);

        projectList = new ArrayList<>();
        typeData = new ArrayList<>();
        levelData = new ArrayList<>();

        // Runs after the three lists are created, because the network callbacks call addAll on
        // them.
        initMyData();

        initEvent();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    /**
     * Fires three requests at once: the project list and two dictionary lookups whose labels
     * depend on status; getUnit routes each response by its label.
     */
    private void initMyData() {

        getProjectListByTeamer();

        if (status == 1) {
            getUnit("工人奖励类别");
            getUnit("奖励级别");
        } else {
            getUnit("不良记录类别");
            getUnit("事件级别");
        }
    }

    private void findView() {

        backImage = (ImageView) findViewById(R.id.back_image);
        saveButton = (TextView) findViewById(R.id.save_reward_or_punishment);

        addTextView = (TextView) findViewById(R.id.add_reward_and_punishment);

        selectProject = (RelativeLayout) findViewById(R.id.select_project_title_layout);
        selectedProjectName = (TextView) findViewById(R.id.select_project_content);

        selectClass = (RelativeLayout) findViewById(R.id.select_class_layout);
        selectedClassName = (TextView) findViewById(R.id.select_class_content);

        selectTypeLayout = (RelativeLayout) findViewById(R.id.type_layout);
        selectTypeTitle = (TextView) findViewById(R.id.type_title);
        selectedTypeName = (TextView) findViewById(R.id.type_content);

        selectLevelLayout = (RelativeLayout) findViewById(R.id.level_layout);
        selectLevelTitle = (TextView) findViewById(R.id.level_title);
        selectedLevelName = (TextView) findViewById(R.id.level_content);

        selectTimeLayout = (RelativeLayout) findViewById(R.id.time_layout);
        selectTimeTitle = (TextView) findViewById(R.id.time_title);
        selectedTimeName = (TextView) findViewById(R.id.time_content);

        selectReasonTitle = (TextView) findViewById(R.id.reason_title);
        reasonContent = (EditText) findViewById(R.id.reason_content);

        resultLayout = (RelativeLayout) findViewById(R.id.process_result_layout);
        resultContent = (EditText) findViewById(R.id.process_result_content);
    }

    private void initEvent() {

        // The save handler copies the free-text fields into info at the moment of saving; the
        // other fields were already set as each choice was made.
        backImage.setOnClickListener(view -> finish());

        saveButton.setOnClickListener(view -> {
            if (check()) {
                // Type is set to "1" for both reward and punishment saves.
                info.setType("1");
                // The creator name is read from the "loginInfo" preferences and is empty if no
                // login name was stored.
                String username = getSharedPreferences("loginInfo", Context
                        .MODE_PRIVATE).getString("commonLoginName", "");
                info.setCreateUser(username);
                info.setDetails(reasonContent.getText().toString().trim());
                info.setProcessResult(resultContent.getText().toString().trim());
                // Any status other than 1 takes the punishment path.
                if (status == 1) {
                    addGoodRecord();
                } else {
                    addBadRecords();
                }
            }
        });

        selectProject.setOnClickListener(this);

        // The class row has no case in onClick, so tapping it does nothing; its text is filled
        // from the chosen project's team name.
        selectClass.setOnClickListener(this);

        selectTypeLayout.setOnClickListener(this);

        selectLevelLayout.setOnClickListener(this);

        selectTimeLayout.setOnClickListener(this);

        popWindowUtil.setOnPopClickListener(this);
    }

    /**
     * Checks the fields in screen order and stops at the first empty one, showing a single toast;
     * emptiness is tested on the displayed text, without trimming.
     */
    private boolean check() {

        if ("".equals(selectedProjectName.getText().toString())) {
            Toast.makeText(activity, "请选择项目名称", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The class text is set together with the project text in onClickOk case 17, so this check
        // only fails when no project has been chosen yet.
        if ("".equals(selectedClassName.getText().toString())) {
            Toast.makeText(activity, "请选择项目名称", Toast.LENGTH_SHORT).show();
            return false;
        }

        if ("".equals(selectedTypeName.getText().toString())) {
            Toast.makeText(activity, "请选择事件类型", Toast.LENGTH_SHORT).show();
            return false;
        }

        if ("".equals(selectedLevelName.getText().toString())) {
            Toast.makeText(activity, "请选择事件级别", Toast.LENGTH_SHORT).show();
            return false;
        }

        if ("".equals(selectedTimeName.getText().toString())) {
            Toast.makeText(activity, "请选择发生时间", Toast.LENGTH_SHORT).show();
            return false;
        }

        if ("".equals(reasonContent.getText().toString())) {
            Toast.makeText(activity, "请输入发生缘由", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The processing result is required only for punishments, matching the visibility set in
        // onCreate.
        if (status == 2 && "".equals(resultContent.getText().toString())) {
            Toast.makeText(activity, "请输入处理结果", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // The option names are rebuilt on every tap from the list's current contents, so options
        // that arrived late still appear.
        List<String> data = new ArrayList<>();
        switch (v.getId()) {
            case R.id.select_project_title_layout:
                for (int i = 0; i < projectList.size(); i++) {
                    data.add(projectList.get(i).getProjectName());
                }

                // Request codes 17, 9 and 16 must match the cases in onClickOk, which read the
                // chosen index back against the same list.
                popWindowUtil.showSingleSelectionPopWindow(v, data, 17, projectPosition);
                break;
            case R.id.type_layout:
                for (int i = 0; i < typeData.size(); i++) {
                    data.add(typeData.get(i).getName());
                }
                popWindowUtil.showSingleSelectionPopWindow(v, data, 9, typePosition);
                break;
            case R.id.level_layout:
                for (int i = 0; i < levelData.size(); i++) {
                    data.add(levelData.get(i).getName());
                }
                popWindowUtil.showSingleSelectionPopWindow(v, data, 16, levelPosition);
                break;

            case R.id.time_layout:
                selectDate();
                break;
        }
    }

    /**
     * 时间选择
     */
    private void selectDate() {
        // Lets the user pick a day from 1970-01-01 up to the current moment; only year, month and
        // day are shown.
        Calendar startCal = Calendar.getInstance();
        // Calendar months count from zero, so 0 is January; the time of day stays as it was when
        // getInstance ran.
        startCal.set(1970, 0, 1);

        Calendar endCal = Calendar.getInstance();

        TimePickerView pvCustomLunar = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats as four-digit year and two-digit month and day; the same string is shown
                // on screen and stored as the occurrence date.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                selectedTimeName.setText(simpleDateFormat.format(date));
                changeTextColor(selectedTimeName);
                info.setOccurrenceDate(simpleDateFormat.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentSize(14)
                .setRangDate(startCal, endCal)
                .build();
        // Opens on the time captured in onCreate, not on an earlier pick.
        pvCustomLunar.setDate(cal);
        pvCustomLunar.show();
    }

    /**
     * Receives single-choice popup results, so only the first selected position is used; the
     * position indexes the list that onClick used to build the options.
     */
    @Override
    public void onClickOk(int requestType, List<Integer> selectedPositions, WageBean selectionBean) {
        switch (requestType) {
            case 9:
                typePosition = selectedPositions.get(0);
                selectedTypeName.setText(typeData.get(typePosition).getName());
                changeTextColor(selectedTypeName);
                // The type code and the level field are set through the same setters whether the
                // record is a reward or a punishment.
                info.setGoodRecordTypeCode(typeData.get(typePosition).getNum());
                break;
            case 16:
                levelPosition = selectedPositions.get(0);
                selectedLevelName.setText(levelData.get(levelPosition).getName());
                changeTextColor(selectedLevelName);
                info.setGoodRecordLevelType(levelData.get(levelPosition).getNum());
                break;
            // One project choice also sets the team name, team number and project code, because
            // each project entry carries its team.
            case 17:
                projectPosition = selectedPositions.get(0);
                selectedProjectName.setText(projectList.get(projectPosition).getProjectName());
                selectedClassName.setText(projectList.get(projectPosition).getTeamName());
                changeTextColor(selectedProjectName);
                changeTextColor(selectedClassName);
                info.setProjectCode(projectList.get(projectPosition).getProjectCode());
                info.setTeamSysNo(projectList.get(projectPosition).getTeamSysNo());
                break;
            default:
                break;
        }
    }

    private void changeTextColor(TextView textView) {
        // Applied after a value is chosen, switching the row's text to the black_01 color.
        textView.setTextColor(ContextCompat.getColor(activity, R.color.black_01));
    }

    /**
     * Asks for the projects linked to this worker's ID card; an empty or missing list leaves
     * projectList unchanged.
     */
    private void getProjectListByTeamer() {

        mNetWorkerManager.getProjectListByTeamer(idCardType, idCardNumber,
                "", BaseManager.conTimeout, BaseManager.soTimeout, new ProjectListInfoListener() {
                    @Override
                    public void onSuccess(ProjectListBean projectListBean) {
                        List<ProjectInfo> projectInfos = projectListBean.getData();
                        if (projectInfos != null && projectInfos.size() > 0) {
                            projectList.addAll(projectInfos);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Shows the server's failure message; an exception shows a generic network
                        // message instead.
                        ToastUtils.showShort(getApplicationContext(), msg);
                    }

                    @Override
                    public void onException(Exception e) {
                        ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试");
                    }

                    @Override
                    public void onPrepare(String disposable) {

                    }
                });
    }

    /**
     * Both dictionary requests share this callback shape, and the label captured by the lambda
     * decides which list receives the entries; a label matching none of the four is dropped.
     */
    private void getUnit(String label) {

        mNetCommonManager.getUnit(label, BaseManager.conTimeout, BaseManager.soTimeout, new UnitListListener() {
            @Override
            public void onSuccess(UnitListBean unit) {
                if ("不良记录类别".equals(label)) {
                    // Category labels fill typeData and level labels fill levelData; each is
                    // requested once per screen, so each list is filled only once.
                    typeData.addAll(unit.getData());
                } else if ("事件级别".equals(label)) {
                    levelData.addAll(unit.getData());
                } else if ("奖励级别".equals(label)) {
                    levelData.addAll(unit.getData());
                } else if ("工人奖励类别".equals(label)) {
                    typeData.addAll(unit.getData());
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(activity, msg);
            }

            @Override
            public void onException(Exception e) {
                ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试");
            }

            @Override
            public void onPrepare(String disposable) {

            }
        });

    }

    /**
     * 添加奖励
     */
    private void addGoodRecord() {
        // Sends the accumulated info as a reward; the dialog shown in onPrepare is closed on
        // success, failure and exception.
        mNetWorkerManager.addGoodRecord(info, new CommonBooleanListener() {
            @Override
            public void onSuccess() {
                closeDialog();
                ToastUtils.showShort(activity, "保存成功");
                // Closing the screen on success means the user returns to the previous screen.
                finish();
            }

            @Override
            public void onPrepare(String disposable) {
                showDialog();
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showShort(activity, "网络异常，请稍后重试");
            }

            @Override
            public void onFail(String msg) {
                closeDialog();
                // A server failure gets the same generic network message as an exception; the
                // server message is not shown.
                ToastUtils.showShort(activity, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * 添加惩罚
     */
    private void addBadRecords() {
        // Same flow as addGoodRecord, but posts to the punishment endpoint and is also used when
        // status is neither 1 nor 2.
        mNetWorkerManager.addBadRecords(info, new CommonBooleanListener() {
            @Override
            public void onSuccess() {
                closeDialog();
                ToastUtils.showShort(activity, "保存成功");
                finish();
            }

            @Override
            public void onPrepare(String disposable) {
                showDialog();
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showShort(activity, "网络异常，请稍后重试");
            }

            @Override
            public void onFail(String msg) {
                closeDialog();
                ToastUtils.showShort(activity, "网络异常，请稍后重试");
            }
        });
    }

}
