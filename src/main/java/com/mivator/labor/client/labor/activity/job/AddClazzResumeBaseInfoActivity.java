/*
 * Collects the first step of a team resume form and hands it to the next screen. onCreate starts a
 * background thread that parses the bundled area JSON into codeCityInfo, and initView asks the
 * server for the project-type and work-kind lists. Taps on the four selector rows open popups from
 * the shared PopWindowUtil. Each popup answers through onClickOk with an enterType code: 1 for
 * work kind, 3 for project type, 4 for own region and 5 for expected region. That answer fills a
 * label and the matching ids on info. The next-step button checks the fields, copies the typed
 * text into info and starts AddClazzResumeProjectExceptionActivity with it, then closes this
 * screen.
 */
package com.mivator.labor.client.labor.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.velravex.labor.net.callback.UnitListListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddClazzResumeBaseInfoActivity extends BaseActivity implements View.OnClickListener, PopWindowUtil.OnPopClickListener{

    private TitleBarView titleBarView;
    private EditText editClazzName, editPhoneNumber, editWorkerAge, editWorkerNumber, editTeamIntroduce;
    private TextView projectTypeText, workKindText, myRegionText, expectRegionText, editTeamIntroduceLength;
    private RelativeLayout projectTypeLayout, workKindLayout, myRegionLayout, expectRegionLayout;
    private TextView nextStep;
    private List<UnitListBean.DataBean> projectTypeData;
    private List<UnitListBean.DataBean> workKindData;
    private List<Integer> workKindPositionList; //保存已选工种
    /**
     * Each list holds three popup indices: province, city and county in that order. All three are
     * -1 until the first confirmed choice.
     */
    private List<Integer> myRegionPositionList, expectRegionPositionList;
    /**
     * Passed to the location popup and set to false once that row's region has been confirmed.
     */
    private boolean myRegionIsFirstOpen = true, expectRegionIsFirstOpen = true;
    /**
     * Written by LoadingThread off the main thread; stays null until parsing finishes, and also
     * stays null if reading the asset throws.
     */
    private CodeCityInfo codeCityInfo;
    private PopWindowUtil popWindowUtil;
    /**
     * Filled piece by piece by the popup callbacks and the next-step handler, then sent whole as
     * the Intent extra.
     */
    private ClazzResumeDetail info;
    /**
     * Stays -1 until a project type is confirmed; it is handed to the single-choice popup as the
     * current choice.
     */
    private int selectProjectTypePosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clazz_resume_first_step);

        // Shared popup helper; this activity registers itself as its click listener in initEvents.
        popWindowUtil = PopWindowUtil.getSingleton(activity);
        //开启异步解析任务
        new LoadingThread().start();

        initView();
    }

    private void initView(){
        titleBarView = findViewById(R.id.add_clazz_resume_base_info_titleBar);
        editClazzName = findViewById(R.id.edit_base_info_clazz_name);
        editPhoneNumber = findViewById(R.id.edit_base_info_phone_number);
        editWorkerAge = findViewById(R.id.edit_base_info_worker_age);
        editWorkerNumber = findViewById(R.id.edit_base_info_worker_number);
        editTeamIntroduce = findViewById(R.id.edit_base_info_introduce_team);
        editTeamIntroduceLength = findViewById(R.id.edit_base_info_introduce_team_length);
        projectTypeText = findViewById(R.id.base_info_project_type_text);
        workKindText = findViewById(R.id.base_info_work_kind_text);
        myRegionText = findViewById(R.id.base_info_my_region_text);
        expectRegionText = findViewById(R.id.base_info_expect_region_text);
        projectTypeLayout = findViewById(R.id.base_info_project_type_layout);
        workKindLayout = findViewById(R.id.base_info_work_kind_layout);
        myRegionLayout = findViewById(R.id.base_info_my_region_layout);
        expectRegionLayout = findViewById(R.id.base_info_expect_region_layout);
        nextStep = findViewById(R.id.clazz_resume_next_step);

        // Created before any popup can answer, because every onClickOk branch writes ids into it.
        info = new ClazzResumeDetail();

        //获取单元map
        getUnit("项目分类");
        // Both requests are asynchronous, so the lists stay null until onSuccess runs. Tapping a
        // row before then sends the request again instead of opening a popup.
        getUnit("工种字典数据");

        //记录选择的工种
        workKindPositionList = new ArrayList<>();
        //记录我的区域
        myRegionPositionList = new ArrayList<>();
        // Three slots, one each for province, city and county.
        myRegionPositionList.add(-1);
        myRegionPositionList.add(-1);
        myRegionPositionList.add(-1);
        //记录期望区域
        expectRegionPositionList = new ArrayList<>();
        expectRegionPositionList.add(-1);
        expectRegionPositionList.add(-1);
        expectRegionPositionList.add(-1);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {

        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        projectTypeLayout.setOnClickListener(this);
        workKindLayout.setOnClickListener(this);
        myRegionLayout.setOnClickListener(this);
        expectRegionLayout.setOnClickListener(this);
        // Confirmed popup choices come back to onClickOk.
        popWindowUtil.setOnPopClickListener(this);

        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(judgeCanGoNextStep()){
                    // Id and the salary fields are blanked here. Project type, work kinds and
                    // regions were already set by onClickOk.
                    info.setId("");
                    info.setComUsername(editClazzName.getText().toString().trim());
                    info.setComPhone(editPhoneNumber.getText().toString().trim());
                    info.setWorkYears(editWorkerAge.getText().toString().trim());
                    info.setWorkerTotal(editWorkerNumber.getText().toString().trim());
                    info.setTeamBrief(editTeamIntroduce.getText().toString().trim());
                    info.setSalaryType("");
                    info.setSalaryText("");
                    info.setSalaryContent("");
                    Intent intent = new Intent(activity, AddClazzResumeProjectExceptionActivity.class);
                    intent.putExtra("clazzResumeInfo", info);
                    startActivity(intent);
                    // Finishing after the start means pressing back on the next screen does not
                    // return to this form.
                    finish();
                }
            }
        });

        editTeamIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the running count against 255; for example, 40 characters displays
                // "40/255". The count is only displayed here.
                int length = s.length();
                editTeamIntroduceLength.setText(length+"/255");
            }
        });
    }

    //判断是否可以进行下一步的填写
    private boolean judgeCanGoNextStep(){
        // Checks run in screen order and stop at the first failure, so only one toast shows. Name
        // and team introduction are compared after trimming; phone, work years and worker count
        // are compared as typed.
        if("".equals(editClazzName.getText().toString().trim())){
            ToastUtils.showShort(activity, "请输入联系人姓名");
            return false;
        }

        if("".equals(editPhoneNumber.getText().toString()) || !isMobileNO(editPhoneNumber.getText().toString())){
            ToastUtils.showShort(activity, "请输入正确的联系电话");
            return false;
        }

        // A label that is empty or still shows the "请选择" placeholder means nothing has been
        // picked.
        if("".equals(projectTypeText.getText().toString()) || "请选择".equals(projectTypeText.getText().toString())){
            ToastUtils.showShort(activity, "请选择工程类型");
            return false;
        }

        if("".equals(workKindText.getText().toString()) || "请选择".equals(workKindText.getText().toString())){
            ToastUtils.showShort(activity, "请选择工种");
            return false;
        }

        if("".equals(editWorkerAge.getText().toString())){
            ToastUtils.showShort(activity, "请输入工龄");
            return false;
        }

        if("".equals(editWorkerNumber.getText().toString())){
            ToastUtils.showShort(activity, "请输入工人数量");
            return false;
        }

        if("".equals(myRegionText.getText().toString()) || "请选择".equals(myRegionText.getText().toString())){
            ToastUtils.showShort(activity, "请选择所在区域");
            return false;
        }

        if("".equals(expectRegionText.getText().toString()) || "请选择".equals(expectRegionText.getText().toString())){
            ToastUtils.showShort(activity, "请选择期望区域");
            return false;
        }

        if("".equals(editTeamIntroduce.getText().toString().trim())){
            ToastUtils.showShort(activity, "请输入团队简介");
            return false;
        }

        return true;
    }

    //判断手机格式是否正确
    private boolean isMobileNO(String mobiles) {
        // Needs exactly 11 digits: one of the listed three-digit prefixes, then \d{8}. For
        // example, "13812345678" matches 13[0-9] and has eight digits after it, so it passes.
        // "12012345678" fails because no prefix starts with 12, and "14012345678" fails because 14
        // only allows 5, 7 or 9 next.
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches("^((13[0-9])|(14[579])|(15[0-35-9])|(16[0-9])|(18[0-9])|(17[0135678])|(19[0-9]))\\d{8}$");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_info_project_type_layout:
                // With no list yet, the tap only sends the request again; the user has to tap once
                // more after it arrives.
                if(projectTypeData == null || projectTypeData.size() <= 0){
                    getUnit("项目分类");
                } else {
                    List<String> unitNameList = new ArrayList<>();
                    for(int i = 0; i < projectTypeData.size(); i++){
                        unitNameList.add(projectTypeData.get(i).getName());
                    }
                    //单选弹窗
                    popWindowUtil.showSingleSelectionPopWindow(v, unitNameList, 3, selectProjectTypePosition);
                }
                break;

            case R.id.base_info_work_kind_layout:
                if(workKindData == null || workKindData.size() <= 0){
                    getUnit("工种字典数据");
                } else {
                    List<String> unitList = new ArrayList<>();
                    for(int i = 0; i < workKindData.size(); i++){
                        unitList.add(workKindData.get(i).getName());
                    }
                    //多选弹窗
                    popWindowUtil.showMultipleSelectionPopWindow(v, unitList, 1, workKindPositionList);
                }
                break;

            case R.id.base_info_my_region_layout:
                // Passes the parsed area tree and the last chosen indices; enterType 4 routes the
                // answer to the own-region branch.
                popWindowUtil.showLocationPopWindow(v, 4, codeCityInfo, myRegionIsFirstOpen, myRegionPositionList);
                break;

            case R.id.base_info_expect_region_layout:
                popWindowUtil.showLocationPopWindow(v, 5, codeCityInfo, expectRegionIsFirstOpen, expectRegionPositionList);
                break;
        }
    }

    @Override
    public void onClickOk(int enterType, List<Integer> positionList, WageBean wageBean) {
        switch (enterType){
            //工种进入
            case 1:
                // A null or empty selection leaves the earlier picks, label and ids unchanged.
                if(positionList != null && positionList.size() > 0){
                    workKindPositionList.clear();
                    workKindPositionList.addAll(positionList);

                    StringBuilder sb = new StringBuilder();
                    StringBuilder idSb = new StringBuilder();
                    // Names and nums are joined in the same order. For example, positions [2,0]
                    // give "name2,name0" for the label and "num2,num0" for the ids.
                    for(int i = 0; i < positionList.size(); i++){
                        sb.append(workKindData.get(positionList.get(i)).getName());
                        idSb.append(workKindData.get(positionList.get(i)).getNum());
                        if(i<positionList.size()-1){
                            sb.append(",");
                            idSb.append(",");
                        }
                    }
                    workKindText.setText(sb.toString());
                    info.setWorkIdSets(idSb.toString());
                }
                break;

            //项目类型进入
            case 3:
                // Single choice, so only the first index is read; it is kept so the next popup
                // shows it as selected.
                selectProjectTypePosition = positionList.get(0);
                projectTypeText.setText(projectTypeData.get(selectProjectTypePosition).getName());
                info.setProjectType(projectTypeData.get(selectProjectTypePosition).getNum());
                break;

            //我的区域进入
            case 4:
                myRegionIsFirstOpen = false;
                myRegionPositionList.clear();
                myRegionPositionList.addAll(positionList);
                // The indices walk the tree one level at a time. Index 0 picks the province in the
                // top area list, index 1 picks a city in that province's list, and index 2 picks a
                // county in that city's list. For [0,1,2] the label is the three names joined with
                // no separator.
                String myRegionProviceName = codeCityInfo.getAreaList().get(myRegionPositionList.get(0)).getAreaName();
                String myRegionCityName = codeCityInfo.getAreaList().get(myRegionPositionList.get(0)).getAreaList().get(myRegionPositionList.get(1)).getAreaName();
                String myRegionCountName = codeCityInfo.getAreaList().get(myRegionPositionList.get(0)).getAreaList().get(myRegionPositionList.get(1)).getAreaList().get(myRegionPositionList.get(2)).getAreaName();
                myRegionText.setText(String.format("%s%s%s", myRegionProviceName, myRegionCityName, myRegionCountName));

                //获取id
                int myRegionProviceId = codeCityInfo.getAreaList().get(myRegionPositionList.get(0)).getId();
                int myRegionCityId = codeCityInfo.getAreaList().get(myRegionPositionList.get(0)).getAreaList().get(myRegionPositionList.get(1)).getId();
                int myRegionCountId = codeCityInfo.getAreaList().get(myRegionPositionList.get(0)).getAreaList().get(myRegionPositionList.get(1)).getAreaList().get(myRegionPositionList.get(2)).getId();

                // The ids are stored on info as strings.
                info.setProvincesId(String.valueOf(myRegionProviceId));
                info.setCitiesId(String.valueOf(myRegionCityId));
                info.setAreasId(String.valueOf(myRegionCountId));
                break;

            //期望区域进入
            case 5:
                // Same walk as case 4, but it writes the wish ids and the expected-region label.
                expectRegionIsFirstOpen = false;
                expectRegionPositionList.clear();
                expectRegionPositionList.addAll(positionList);
                String expectRegionProviceName = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0)).getAreaName();
                String expectRegionCityName = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0)).getAreaList().get(expectRegionPositionList.get(1)).getAreaName();
                String expectRegionCountName = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0)).getAreaList().get(expectRegionPositionList.get(1)).getAreaList().get(expectRegionPositionList.get(2)).getAreaName();
                expectRegionText.setText(String.format("%s%s%s", expectRegionProviceName, expectRegionCityName, expectRegionCountName));

                //获取id
                int expectRegionProviceId = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0)).getId();
                int expectRegionCityId = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0)).getAreaList().get(expectRegionPositionList.get(1)).getId();
                int expectRegionCountId = codeCityInfo.getAreaList().get(expectRegionPositionList.get(0)).getAreaList().get(expectRegionPositionList.get(1)).getAreaList().get(expectRegionPositionList.get(2)).getId();

                info.setWishProvincesId(String.valueOf(expectRegionProviceId));
                info.setWishCitiesId(String.valueOf(expectRegionCityId));
                info.setWishAreasId(String.valueOf(expectRegionCountId));
                break;
        }
    }

    //异步解析地址json
    private class LoadingThread extends Thread{
        @Override
        public void run() {
            // try-with-resources closes the asset stream. The bytes are decoded as UTF-8 and
            // mapped to CodeCityInfo with Gson.
            try (InputStream is = getAssets().open("code_city.json")) {
                int size = is.available();
                byte[] bytes = new byte[size];
                is.read(bytes);
                String result = new String(bytes, "utf-8");
                Gson gson = new Gson();
                codeCityInfo = gson.fromJson(result, CodeCityInfo.class);
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    //获取字典数据（工种或项目分类）
    private void getUnit(final String name){
        // The name picks which list onSuccess fills: the work-kind name fills workKindData, and
        // any other name fills projectTypeData.
        mNetCommonManager.getUnit(name, BaseManager.conTimeout, BaseManager.soTimeout, new UnitListListener() {
            @Override
            public void onPrepare(String success) {}

            @Override
            public void onSuccess(UnitListBean data) {
                if("工种字典数据".equals(name)){
                    workKindData = data.getData();
                } else {
                    projectTypeData = data.getData();
                }
            }

            @Override
            public void onFail(String error) {
                // Failures only show a toast; whatever lists were already loaded stay as they
                // were.
                ToastUtils.showShort(activity, error);
            }

            @Override
            public void onException(Exception e) {
                ToastUtils.showShort(activity, "网络异常，请稍后重试");
            }
        });
    }

}
