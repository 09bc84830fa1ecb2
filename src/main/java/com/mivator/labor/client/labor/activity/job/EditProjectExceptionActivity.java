/*
 * Lets the user fill in a team's base resume info, then returns the edited ClazzResumeDetail to
 * the caller. On create, a background thread parses the bundled area JSON, and initData asks the
 * server for the project-type and work-kind dictionaries. Tapping a selector row opens a
 * PopWindowUtil popup with a type code: 3 for project type, 1 for work kind, 4 for own region, 5
 * for wished region. onClickOk receives the same code back, writes the chosen names into the row
 * text and the matching ids into info. The right title button validates every field, copies the
 * typed text into info and returns it with RESULT_OK.
 */
package com.mivator.labor.client.labor.activity.job;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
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
import com.velravex.labor.net.callback.UnitListListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EditProjectExceptionActivity extends BaseActivity implements View.OnClickListener,PopWindowUtil.OnPopClickListener{
    private TitleBarView titleBarView;
    private EditText editClazzName;
    private EditText editPhoneNumber;
    private EditText editWorkerAge;
    private EditText editWorkerNumber;
    private EditText editTeamIntroduce;
    private TextView projectTypeText;
    private TextView workKindText;
    private TextView myRegionText;
    private TextView expectRegionText;
    private RelativeLayout projectTypeLayout;
    private RelativeLayout workKindLayout;
    private RelativeLayout myRegionLayout;
    private RelativeLayout expectRegionLayout;
    /**
     * Record taken from the "clazzResumeDetail" intent extra; onClickOk writes selection ids into
     * it as each popup is confirmed, and the save button adds the typed fields before returning
     * it.
     */
    private ClazzResumeDetail info;
    //地域信息
    private CodeCityInfo codeCityInfo;
    private PopWindowUtil popWindowUtil;

    /**
     * Dictionary lists filled by getUnit callbacks; they stay null until a reply arrives, and
     * popup positions are indices into them.
     */
    private List<UnitListBean.DataBean> workKindData;
    private List<UnitListBean.DataBean> projectTypeData;

    /**
     * Indices into workKindData confirmed last time, handed back to the multi-select popup so
     * earlier choices are shown again.
     */
    private List<Integer> workKindPositionList;
    /**
     * Each holds exactly three indices (province, city, county) into the nested area lists of
     * codeCityInfo; initData fills them with -1 for nothing chosen.
     */
    private List<Integer> myRegionPositionList;
    private List<Integer> expectRegionPositionList;
    /**
     * Passed to the region popup and cleared after the first confirmation, so the popup can tell a
     * fresh open from one with saved positions.
     */
    private boolean myRegionIsFirstOpen = true;
    private boolean expectRegionIsFirstOpen = true;
    /**
     * Index of the chosen project type in projectTypeData; -1 means none chosen yet.
     */
    private int selectProjectTypePosition = -1;
    /**
     * Loads the area tree off the main thread so onCreate does not block on reading and parsing
     * the asset.
     */
    private class LoadingThread extends Thread {
        @Override
        public void run() {
            AssetManager am = getAssets();
            try (InputStream is = am.open("code_city.json")) {
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                String json = new String(buffer, "utf-8");
                // Assigned from the background thread; if the read throws, it stays null, and it
                // is also null until parsing finishes, yet the region popups receive it as is.
                codeCityInfo = new Gson().fromJson(json, CodeCityInfo.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_base_info);
        // Shared popup helper; its confirm listener is set to this activity in initEvents.
        popWindowUtil = PopWindowUtil.getSingleton(activity);
        // Parsing starts here and finishes later, so codeCityInfo is not ready when onCreate
        // returns.
        new LoadingThread().start();

        titleBarView = (TitleBarView) findViewById(R.id.edit_base_info_titleBar);
        editClazzName = (EditText) findViewById(R.id.edit_base_info_clazz_name);
        editPhoneNumber = (EditText) findViewById(R.id.edit_base_info_phone_number);
        editWorkerAge = (EditText) findViewById(R.id.edit_base_info_worker_age);
        editWorkerNumber = (EditText) findViewById(R.id.edit_base_info_worker_number);
        editTeamIntroduce = (EditText) findViewById(R.id.edit_base_info_introduce_team);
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
        // Must run before any confirmation, since onClickOk and the save button write straight
        // into this object.
        info = getIntent().getParcelableExtra("clazzResumeDetail");
        // Both requests run asynchronously; until each succeeds, tapping its row asks again
        // instead of opening a popup.
        getUnit("项目分类");
        getUnit("工种字典数据");
        workKindPositionList = new ArrayList<>();
        myRegionPositionList = new ArrayList<>();
        // Three -1 slots, one per area level, before the user has picked anything.
        myRegionPositionList.add(-1);
        myRegionPositionList.add(-1);
        myRegionPositionList.add(-1);
        expectRegionPositionList = new ArrayList<>();
        expectRegionPositionList.add(-1);
        expectRegionPositionList.add(-1);
        expectRegionPositionList.add(-1);
    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditProjectExceptionActivity.this.finish();
            }
        });

        titleBarView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeCanGoNextStep()) {
                    // Before returning, the id and the three salary fields are reset to empty
                    // strings, so the caller gets them blank.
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
                    // The caller reads the edited record under the "newBaseInfo" key.
                    bundle.putParcelable("newBaseInfo", info);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        projectTypeLayout.setOnClickListener(this);
        workKindLayout.setOnClickListener(this);
        myRegionLayout.setOnClickListener(this);
        expectRegionLayout.setOnClickListener(this);
        // All four rows share onClick, and every popup confirmation comes back through onClickOk.
        popWindowUtil.setOnPopClickListener(this);
    }

    /**
     * Checks fields in screen order and stops at the first gap, showing one toast for it. Name and
     * team intro are trimmed first; selector texts count as unset when empty or still showing the
     * "请选择" placeholder.
     */
    private boolean judgeCanGoNextStep() {
        if ("".equals(editClazzName.getText().toString().trim())) {
            ToastUtils.showShort(activity, "请输入联系人姓名");
            return false;
        }
        if ("".equals(editPhoneNumber.getText().toString())) {
            ToastUtils.showShort(activity, "请输入联系电话");
            return false;
        }
        if ("".equals(projectTypeText.getText().toString()) || "请选择".equals(projectTypeText.getText().toString())) {
            ToastUtils.showShort(activity, "请选择工程类型");
            return false;
        }
        if ("".equals(workKindText.getText().toString()) || "请选择".equals(workKindText.getText().toString())) {
            ToastUtils.showShort(activity, "请选择工种");
            return false;
        }
        if ("".equals(editWorkerAge.getText().toString())) {
            ToastUtils.showShort(activity, "请输入工龄");
            return false;
        }
        if ("".equals(editWorkerNumber.getText().toString())) {
            ToastUtils.showShort(activity, "请输入工人数量");
            return false;
        }
        if ("".equals(myRegionText.getText().toString()) || "请选择".equals(myRegionText.getText().toString())) {
            ToastUtils.showShort(activity, "请选择所在区域");
            return false;
        }
        if ("".equals(expectRegionText.getText().toString()) || "请选择".equals(expectRegionText.getText().toString())) {
            ToastUtils.showShort(activity, "请选择期望区域");
            return false;
        }
        if ("".equals(editTeamIntroduce.getText().toString().trim())) {
            ToastUtils.showShort(activity, "请输入团队简介");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_info_expect_region_layout:
                // Codes 5 and 4 pick which position list and flag onClickOk updates when the popup
                // is confirmed.
                popWindowUtil.showLocationPopWindow(view, 5, codeCityInfo, expectRegionIsFirstOpen,
                        expectRegionPositionList);
                break;
            case R.id.base_info_my_region_layout:
                popWindowUtil.showLocationPopWindow(view, 4, codeCityInfo, myRegionIsFirstOpen,
                        myRegionPositionList);
                break;
            case R.id.base_info_project_type_layout:
                // Builds the popup labels from the dictionary names in list order, so a returned
                // position maps straight back to projectTypeData.
                if (projectTypeData != null && projectTypeData.size() > 0) {
                    List<String> info = new ArrayList<>();
                    for (int i = 0; i < projectTypeData.size(); i++) {
                        info.add(projectTypeData.get(i).getName());
                    }
                    // Single selection with code 3; the current index preselects the earlier
                    // choice.
                    popWindowUtil.showSingleSelectionPopWindow(view, info, 3, selectProjectTypePosition);
                } else {
                    getUnit("项目分类");
                }
                break;
            case R.id.base_info_work_kind_layout:
                if (workKindData != null && workKindData.size() > 0) {
                    List<String> info = new ArrayList<>();
                    for (int i = 0; i < workKindData.size(); i++) {
                        info.add(workKindData.get(i).getName());
                    }
                    // Multi-select with code 1; workKindPositionList carries the earlier picks
                    // into the popup.
                    popWindowUtil.showMultipleSelectionPopWindow(view, info, 1, workKindPositionList);
                } else {
                    getUnit("工种字典数据");
                }
                break;
        }
    }

    //弹窗选择确认后的回调
    @Override
    public void onClickOk(int type, List<Integer> positions, WageBean bean) {
        // Dispatches on the code given when the popup was opened; positions are indices into the
        // list that popup showed.
        switch (type) {
            case 1:       //工种多选数据回调
                if (positions == null) {
                    break;
                }
                // An empty confirmation keeps the previous work-kind choice unchanged.
                if (positions.size() > 0) {
                    workKindPositionList.clear();
                    workKindPositionList.addAll(positions);
                    StringBuilder kindText = new StringBuilder();
                    StringBuilder kindId = new StringBuilder();
                    for (int i = 0; i < positions.size(); i++) {
                        // Joins names and numbers in the order returned, e.g. positions [0,3] give
                        // text "A,D" and ids "numA,numD", with no comma after the last item.
                        kindText.append(workKindData.get(positions.get(i)).getName());
                        kindId.append(workKindData.get(positions.get(i)).getNum());
                        if (i < positions.size() - 1) {
                            kindText.append(",");
                            kindId.append(",");
                        }
                    }
                    workKindText.setText(kindText.toString());
                    info.setWorkIdSets(kindId.toString());
                }
                break;
            case 3:     //工程类型数据回调
                // Only the first position is used for this single-select popup.
                selectProjectTypePosition = positions.get(0);
                projectTypeText.setText(projectTypeData.get(selectProjectTypePosition).getName());
                info.setProjectType(projectTypeData.get(selectProjectTypePosition).getNum());
                break;
            case 4:      //选择所在区域
                myRegionIsFirstOpen = false;
                myRegionPositionList.clear();
                myRegionPositionList.addAll(positions);
                // Walks province, city, county by the three indices; e.g. [2,0,5] takes area 2,
                // its city 0, then that city's county 5, and the names are joined with no
                // separator.
                String resultProvince = codeCityInfo.getAreaList().get(myRegionPositionList.get(0)).getAreaName();
                String resultCity = codeCityInfo.getAreaList().get(myRegionPositionList.get(0))
                        .getAreaList().get(myRegionPositionList.get(1)).getAreaName();
                String resultCountry = codeCityInfo.getAreaList().get(myRegionPositionList.get(0))
                        .getAreaList().get(myRegionPositionList.get(1)).getAreaList().get
                                (myRegionPositionList.get(2)).getAreaName();
                myRegionText.setText(String.format("%s%s%s", resultProvince, resultCity,
                        resultCountry));
                int provinceId = codeCityInfo.getAreaList().get(myRegionPositionList.get(0)).getId();
                int cityId = codeCityInfo.getAreaList().get(myRegionPositionList.get(0)).
                        getAreaList().get(myRegionPositionList.get(1)).getId();
                int countryId = codeCityInfo.getAreaList().get(myRegionPositionList.get(0))
                        .getAreaList().get(myRegionPositionList.get(1)).getAreaList().get
                                (myRegionPositionList.get(2)).getId();
                // Ids are stored as strings in info, one per level.
                info.setProvincesId(String.valueOf(provinceId));
                info.setCitiesId(String.valueOf(cityId));
                info.setAreasId(String.valueOf(countryId));
                break;
            case 5:      //期望区域选择
                // Same walk as case 4, writing to the wish region fields instead.
                expectRegionIsFirstOpen = false;
                expectRegionPositionList.clear();
                expectRegionPositionList.addAll(positions);
                String resultProvince1 = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0)).getAreaName();
                String resultCity1 = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0))
                        .getAreaList().get(expectRegionPositionList.get(1)).getAreaName();
                String resultCountry1 = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0))
                        .getAreaList().get(expectRegionPositionList.get(1)).getAreaList().get
                                (expectRegionPositionList.get(2)).getAreaName();
                expectRegionText.setText(String.format("%s%s%s", resultProvince1, resultCity1,
                        resultCountry1));
                int provinceId1 = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0)).getId();
                int cityId1 = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0)).
                        getAreaList().get(expectRegionPositionList.get(1)).getId();
                int countryId1 = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0))
                        .getAreaList().get(expectRegionPositionList.get(1)).getAreaList().get
                                (expectRegionPositionList.get(2)).getId();
                info.setWishProvincesId(String.valueOf(provinceId1));
                info.setWishCitiesId(String.valueOf(cityId1));
                info.setWishAreasId(String.valueOf(countryId1));
                break;
        }
    }

    /**
     * Fetches a dictionary by name; a reply for the work-kind name fills workKindData, and any
     * other name fills projectTypeData.
     */
    private void getUnit(final String name) {
        mNetCommonManager.getUnit(name, BaseManager.conTimeout, BaseManager.soTimeout, new UnitListListener() {
            @Override
            public void onSuccess(UnitListBean info) {
                if ("工种字典数据".equals(name)) {
                    workKindData = info.getData();
                } else {
                    projectTypeData = info.getData();
                }
            }

            @Override
            public void onPrepare(String json) {
            }

            @Override
            public void onException(Exception e) {
                // On failure the list stays as it was, so the next tap on its row requests it
                // again.
                ToastUtils.showShort(activity, "网络异常，请稍后重试");
            }

            @Override
            public void onFail(String info) {
                ToastUtils.showShort(activity, info);
            }
        });
    }
}
