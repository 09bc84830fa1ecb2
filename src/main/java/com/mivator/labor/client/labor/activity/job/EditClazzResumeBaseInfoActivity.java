/*
 * Lets a team edit the base part of its résumé. It takes a ClazzResumeDetail from the launching
 * intent, fills the form from it, and sends the edited object back as the "newBaseInfo" result.
 * Project types and work kinds come from two dictionary lookups made through getUnit, and regions
 * come from a province/city/area tree that a background thread parses from an asset. Each picker
 * row opens a PopWindowUtil popup with a type number (1 work kind, 3 project type, 4 own region, 5
 * expected region). onClickOk uses that number to route the confirmed positions back and writes
 * both labels and ids into info; the title bar's right button returns the result only after
 * judgeCanGoNextStep passes.
 */
package com.mivator.labor.client.labor.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.model.CityBean;
import com.mivator.labor.client.common.model.CodeCityInfo;
import com.mivator.labor.client.common.model.CountyBean;
import com.mivator.labor.client.common.model.ProvinceBean;
import com.mivator.labor.client.common.model.WageBean;
import com.mivator.labor.client.common.utils.PopWindowUtil;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.ClazzResumeDetail;
import com.velravex.labor.net.bean.UnitListBean;
import com.velravex.labor.net.bean.WorkKind;
import com.velravex.labor.net.callback.UnitListListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @ Description: 编辑班组简历基本信息页面
 **/
public class EditClazzResumeBaseInfoActivity extends BaseActivity implements View.OnClickListener, PopWindowUtil.OnPopClickListener {

    private EditText editClazzName;
    private EditText editPhoneNumber;
    private EditText editWorkerAge;
    private EditText editWorkerNumber;
    private EditText editTeamIntroduce;
    private TextView editTeamIntroduceLength;
    private RelativeLayout projectTypeLayout;
    private TextView projectTypeText;
    private RelativeLayout workKindLayout;
    private TextView workKindText;
    private RelativeLayout myRegionLayout;
    private TextView myRegionText;
    private RelativeLayout expectRegionLayout;
    private TextView expectRegionText;
    private PopWindowUtil popWindowUtil;

    /**
     * Region tree with three levels (province, city, area). LoadingThread fills it, and both
     * region popups and cases 4 and 5 of onClickOk read it.
     */
    private CodeCityInfo codeCityInfo;
    /**
     * Each flag is handed to its region popup. It stays true until that popup's first confirmed
     * selection, and onClickOk then sets it to false.
     */
    private boolean myRegionIsFirstOpen = true;
    private boolean expectRegionIsFirstOpen = true;
    /**
     * Indexes into workKindData from the last confirmed multi-select. It starts empty, so the
     * popup opens with nothing checked even when info already lists work kinds.
     */
    private List<Integer> workKindPositionList;
    /**
     * Always three slots: province index, city index within that province, area index within that
     * city. Each slot is -1 until a region is confirmed.
     */
    private List<Integer> myRegionPositionList;
    private List<Integer> expectRegionPositionList;
    /**
     * Index into projectTypeData of the confirmed project type. -1 means none has been picked on
     * this screen yet.
     */
    private int selectProjectTypePosition = -1;
    private TitleBarView titleBarView;
    /**
     * The résumé object that is edited in place and returned by the right title button. Picker
     * results are written into it as soon as they are confirmed.
     */
    private ClazzResumeDetail info;
    /**
     * Both lists stay null until their getUnit lookup succeeds. onClick checks for null and for an
     * empty list before it builds a popup from them.
     */
    private List<UnitListBean.DataBean> projectTypeData;
    private List<UnitListBean.DataBean> workKindData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_base_info);
        popWindowUtil = PopWindowUtil.getSingleton(activity);

        // Starts parsing the region asset right away so it runs while the views are found and the
        // form is filled.
        new LoadingThread().start();
        titleBarView = (TitleBarView) findViewById(R.id.edit_base_info_titleBar);
        editClazzName = (EditText) findViewById(R.id.edit_base_info_clazz_name);
        editPhoneNumber = (EditText) findViewById(R.id.edit_base_info_phone_number);
        editWorkerAge = (EditText) findViewById(R.id.edit_base_info_worker_age);
        editWorkerNumber = (EditText) findViewById(R.id.edit_base_info_worker_number);
        editTeamIntroduce = (EditText) findViewById(R.id.edit_base_info_introduce_team);
        editTeamIntroduceLength = (TextView) findViewById(R.id.edit_base_info_introduce_team_length);
        projectTypeText = (TextView) findViewById(R.id.base_info_project_type_text);
        workKindText = (TextView) findViewById(R.id.base_info_work_kind_text);
        myRegionText = (TextView) findViewById(R.id.base_info_my_region_text);
        expectRegionText = (TextView) findViewById(R.id.base_info_expect_region_text);
        projectTypeLayout = (RelativeLayout) findViewById(R.id.base_info_project_type_layout);
        workKindLayout = (RelativeLayout) findViewById(R.id.base_info_work_kind_layout);
        myRegionLayout = (RelativeLayout) findViewById(R.id.base_info_my_region_layout);
        expectRegionLayout = (RelativeLayout) findViewById(R.id.base_info_expect_region_layout);

    }

    @Override
    protected void initData() {
        // showView dereferences info straight away, so the launching intent must carry a
        // "clazzResumeDetail" parcelable.
        info = getIntent().getParcelableExtra("clazzResumeDetail");

        showView();

        // Both requests are asynchronous, and their callbacks fill projectTypeData and
        // workKindData later. A tap before they arrive makes onClick request again.
        getUnit("项目分类");
        getUnit("工种字典数据");

        workKindPositionList = new ArrayList<>();

        myRegionPositionList = new ArrayList<>();
        // Seeds the three province/city/area slots with -1 so the popup gets a full-length list
        // before any pick.
        myRegionPositionList.add(-1);
        myRegionPositionList.add(-1);
        myRegionPositionList.add(-1);

        expectRegionPositionList = new ArrayList<>();
        expectRegionPositionList.add(-1);
        expectRegionPositionList.add(-1);
        expectRegionPositionList.add(-1);
    }

    /**
     * Copies info's current values into the form. The picker labels show the stored names, while
     * the position lists stay unset until the user confirms a new choice.
     */
    private void showView() {
        editClazzName.setText(info.getComUsername());
        editPhoneNumber.setText(info.getComPhone());
        editWorkerAge.setText(info.getWorkYears());
        editWorkerNumber.setText(info.getWorkerTotal());
        editTeamIntroduce.setText(info.getTeamBrief());
        // Counter reads the brief's length against the 255 cap. For example, a 12-character brief
        // shows "12/255".
        editTeamIntroduceLength.setText(info.getTeamBrief().length() + "/255");

        projectTypeText.setText(info.getProjectTypeName());
        List<WorkKind> workKindSet = info.getWorkSets();
        StringBuilder work = new StringBuilder();
        // A comma goes only between items, never after the last. For example, work kinds A, B, C
        // give "A,B,C"; an empty list gives "".
        for (int i = 0; i < workKindSet.size(); i++) {
            work.append(workKindSet.get(i).getWork());
            if (i < workKindSet.size() - 1) {
                work.append(",");
            }
        }
        workKindText.setText(work.toString());
        // Province, city and area names are joined with no separator, the same format that
        // onClickOk uses for new picks.
        myRegionText.setText(String.format("%s%s%s", info.getProvinces(), info.getCities(), info.getAreas()));

        expectRegionText.setText(String.format("%s%s%s", info.getWishProvinces(), info.getWishCities(), info.getWishAreas()));
    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button closes without setting a result.
                finish();
            }
        });
        titleBarView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector fields were already written into info by onClickOk, so only the
                // typed text fields are copied here. The id and the three salary fields are
                // blanked before info goes back with RESULT_OK.
                if (judgeCanGoNextStep()) {
                    //校验成功，可跳转，
                    info.setId("");
                    info.setComUsername(editClazzName.getText().toString().trim());
                    info.setComPhone(editPhoneNumber.getText().toString().trim());
                    info.setWorkYears(editWorkerAge.getText().toString().trim());
                    info.setWorkerTotal(editWorkerNumber.getText().toString().trim());
                    info.setTeamBrief(editTeamIntroduce.getText().toString().trim());
                    info.setSalaryType("");
                    info.setSalaryText("");
                    info.setSalaryContent("");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("newBaseInfo",info);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        projectTypeLayout.setOnClickListener(this);
        workKindLayout.setOnClickListener(this);
        myRegionLayout.setOnClickListener(this);
        expectRegionLayout.setOnClickListener(this);
        popWindowUtil.setOnPopClickListener(this);
        // Updates the length counter after every edit, including edits made by setText.
        editTeamIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                editTeamIntroduceLength.setText(len + "/255");
            }
        });
    }

    /**
     * Checks the fields in a fixed order and toasts only the first one that fails. Name and team
     * brief are compared after trimming; phone, work years and worker count are compared as typed.
     * A picker label fails when it is blank or still shows the placeholder "请选择".
     */
    private boolean judgeCanGoNextStep() {
        if ("".equals(editClazzName.getText().toString().trim())) {
            ToastUtils.showShort(activity, "请输入联系人姓名");
            return false;
        } else if ("".equals(editPhoneNumber.getText().toString())) {
            ToastUtils.showShort(activity, "请输入联系电话");
            return false;
        } else if ("".equals(projectTypeText.getText().toString()) || "请选择".equals(projectTypeText.getText().toString())) {
            ToastUtils.showShort(activity, "请选择工程类型");
            return false;
        } else if ("".equals(workKindText.getText().toString()) || "请选择".equals(workKindText.getText().toString())) {
            ToastUtils.showShort(activity, "请选择工种");
            return false;
        } else if ("".equals(editWorkerAge.getText().toString())) {
            ToastUtils.showShort(activity, "请输入工龄");
            return false;
        } else if ("".equals(editWorkerNumber.getText().toString())) {
            ToastUtils.showShort(activity, "请输入工人数量");
            return false;
        } else if ("".equals(myRegionText.getText().toString()) || "请选择".equals(myRegionText.getText().toString())) {
            ToastUtils.showShort(activity, "请选择所在区域");
            return false;
        } else if ("".equals(expectRegionText.getText().toString()) || "请选择".equals(expectRegionText.getText().toString())) {
            ToastUtils.showShort(activity, "请选择期望区域");
            return false;
        } else if ("".equals(editTeamIntroduce.getText().toString().trim())) {
            ToastUtils.showShort(activity, "请输入团队简介");
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        // Each row passes a different type number to its popup, and onClickOk switches on that
        // same number to know which selection came back.
        switch (v.getId()) {
            case R.id.base_info_project_type_layout:
                // Opens the picker only once the dictionary has loaded; otherwise it asks for the
                // dictionary again, and a later tap shows it. The previous position is passed so
                // it appears selected.
                if (projectTypeData != null && projectTypeData.size() > 0) {
                    List<String> projectTypeList = new ArrayList<>();
                    for (int i = 0; i < projectTypeData.size(); i++) {
                        projectTypeList.add(projectTypeData.get(i).getName());
                    }
                    popWindowUtil.showSingleSelectionPopWindow(v, projectTypeList, 3, selectProjectTypePosition);
                } else {
                    getUnit("项目分类");
                }

                break;
            case R.id.base_info_work_kind_layout:
                if (workKindData != null && workKindData.size() > 0) {
                    List<String> workKindList = new ArrayList<>();
                    for (int i = 0; i < workKindData.size(); i++) {
                        workKindList.add(workKindData.get(i).getName());
                    }
                    // Passes the stored positions so the popup can show earlier picks; onClickOk
                    // replaces the list's contents on confirm.
                    popWindowUtil.showMultipleSelectionPopWindow(v, workKindList, 1, workKindPositionList);
                } else {
                    getUnit("工种字典数据");
                }

                break;
            case R.id.base_info_my_region_layout:
                // Passes codeCityInfo as it is at tap time, along with the first-open flag and the
                // saved three positions for this row.
                popWindowUtil.showLocationPopWindow(v, 4, codeCityInfo, myRegionIsFirstOpen, myRegionPositionList);
                break;
            case R.id.base_info_expect_region_layout:
                popWindowUtil.showLocationPopWindow(v, 5, codeCityInfo, expectRegionIsFirstOpen, expectRegionPositionList);
                break;
        }
    }

    /**
     * Turns confirmed positions into labels and ids in info. wageBean is not read in any case
     * here.
     */
    @Override
    public void onClickOk(int type, List<Integer> selectPositionList, WageBean wageBean) {
        switch (type) {
            case 1:
                // A null or empty selection leaves the previous work kinds untouched. For example,
                // positions [0,2] over entries (A,5), (B,6), (C,7) give the label "A,C",
                // workIdSets "5,7" and two WorkKind objects.
                if (selectPositionList != null && selectPositionList.size() > 0) {
                    workKindPositionList.clear();
                    workKindPositionList.addAll(selectPositionList);
                    StringBuilder workKindName = new StringBuilder();
                    StringBuilder workKindNum = new StringBuilder();
                    List<WorkKind> workKindList = new ArrayList<>();
                    for (int i = 0; i < selectPositionList.size(); i++) {
                        workKindName.append(workKindData.get(selectPositionList.get(i)).getName());
                        workKindNum.append(workKindData.get(selectPositionList.get(i)).getNum());
                        if (i < selectPositionList.size() - 1) {
                            workKindName.append(",");
                            workKindNum.append(",");
                        }
                        WorkKind workKind = new WorkKind();
                        workKind.setWork(workKindData.get(selectPositionList.get(i)).getName());
                        // Each entry's num must be numeric text, because Integer.valueOf throws on
                        // anything else.
                        workKind.setWorkId(Integer.valueOf(workKindData.get(selectPositionList.get(i)).getNum()));
                        workKindList.add(workKind);
                    }
                    workKindText.setText(workKindName.toString());
                    info.setWorkIdSets(workKindNum.toString());
                    info.setWorkSets(workKindList);
                }

                break;
            case 3:
                // Only the first position counts. The entry's num becomes the project type id and
                // its name is stored for display.
                selectProjectTypePosition = selectPositionList.get(0);
                projectTypeText.setText(projectTypeData.get(selectProjectTypePosition).getName());
                info.setProjectType(projectTypeData.get(selectProjectTypePosition).getNum());
                info.setProjectTypeName(projectTypeData.get(selectProjectTypePosition).getName());
                break;
            case 4:
                myRegionIsFirstOpen = false;
                myRegionPositionList.clear();
                myRegionPositionList.addAll(selectPositionList);

                // Walks the tree by position. For example, [1,0,2] means the second province, its
                // first city, then that city's third area.
                String location4Province = codeCityInfo.getAreaList().get(myRegionPositionList.get(0)).getAreaName();
                String location4City = codeCityInfo.getAreaList().get(myRegionPositionList.get(0)).getAreaList().get(myRegionPositionList.get(1)).getAreaName();
                String location4Area = codeCityInfo.getAreaList().get(myRegionPositionList.get(0)).getAreaList().get(myRegionPositionList.get(1)).getAreaList().get(myRegionPositionList.get(2)).getAreaName();
                myRegionText.setText(String.format("%s%s%s", location4Province, location4City, location4Area));
                // The same walk yields numeric ids, which info stores as strings next to the
                // names.
                int myProvinceId = codeCityInfo.getAreaList().get(myRegionPositionList.get(0)).getId();
                int myCityId = codeCityInfo.getAreaList().get(myRegionPositionList.get(0)).getAreaList().get(myRegionPositionList.get(1)).getId();
                int myAreaId = codeCityInfo.getAreaList().get(myRegionPositionList.get(0)).getAreaList().get(myRegionPositionList.get(1)).getAreaList().get(myRegionPositionList.get(2)).getId();
                info.setProvincesId(String.valueOf(myProvinceId));
                info.setCitiesId(String.valueOf(myCityId));
                info.setAreasId(String.valueOf(myAreaId));
                info.setProvinces(location4Province);
                info.setCities(location4City);
                info.setAreas(location4Area);
                break;
            case 5:
                // Mirrors case 4 but writes the wish* fields and the expected-region state, so the
                // two region pickers keep separate selections.
                expectRegionIsFirstOpen = false;
                expectRegionPositionList.clear();
                expectRegionPositionList.addAll(selectPositionList);

                String location5Province = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0)).getAreaName();
                String location5City = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0)).getAreaList().get(expectRegionPositionList.get(1)).getAreaName();
                String location5Area = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0)).getAreaList().get(expectRegionPositionList.get(1)).getAreaList().get(expectRegionPositionList.get(2)).getAreaName();
                expectRegionText.setText(String.format("%s%s%s", location5Province, location5City, location5Area));
                int expectProvinceId = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0)).getId();
                int expectCityId = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0)).getAreaList().get(expectRegionPositionList.get(1)).getId();
                int expectAreaId = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0)).getAreaList().get(expectRegionPositionList.get(1)).getAreaList().get(expectRegionPositionList.get(2)).getId();
                info.setWishProvincesId(String.valueOf(expectProvinceId));
                info.setWishCitiesId(String.valueOf(expectCityId));
                info.setWishAreasId(String.valueOf(expectAreaId));
                info.setWishProvinces(location5Province);
                info.setWishCities(location5City);
                info.setWishAreas(location5Area);

                break;

        }
    }

    /**
     * Fetches a named dictionary. Only the exact name "工种字典数据" fills workKindData; any other name
     * fills projectTypeData.
     */
    private void getUnit(final String name) {
        mNetCommonManager.getUnit(name, BaseManager.conTimeout, BaseManager.soTimeout, new UnitListListener() {
            @Override
            public void onPrepare(String msgFlag) {

            }

            @Override
            public void onSuccess(UnitListBean result) {
                if ("工种字典数据".equals(name)) {
                    workKindData = result.getData();
                } else {
                    projectTypeData = result.getData();
                }
            }

            @Override
            public void onFail(String msg) {
                // Failures only show a toast, and the target list keeps its previous value;
                // retrying happens through onClick.
                ToastUtils.showShort(activity, msg);
            }

            @Override
            public void onException(Exception e) {
                ToastUtils.showShort(activity, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Reads code_city.json from the assets, decodes it as UTF-8 and parses it with Gson into
     * CodeCityInfo.
     */
    private class LoadingThread extends Thread {
        @Override
        public void run() {
            try (InputStream is = getAssets().open("code_city.json")) {
                // Sizes the buffer from available() and fills it with a single read call before
                // decoding.
                int lenght = is.available();
                byte[] buffer = new byte[lenght];
                is.read(buffer);
                String result = new String(buffer, "utf-8");
                Gson gson = new Gson();
                codeCityInfo = gson.fromJson(result, CodeCityInfo.class);
            } catch (IOException e) {
                // On IOException the trace is printed and codeCityInfo keeps its earlier value,
                // which is null unless a parse already succeeded.
                e.printStackTrace();
            }
        }
    }
}
