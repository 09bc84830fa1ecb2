/*
 * Shows one worker's profile and check-in attendance within a project, with a month calendar that
 * marks the days checked in. onCreate reads the project and ID-card extras and the saved token,
 * then fires three independent authorized HTTP requests: the total check-in day count, the
 * worker's detail record, and the checked-in days of the selected month. Picking another month in
 * the picker updates the shared Calendar, the display and parameter strings, and re-requests only
 * the month record. Tapping a calendar day opens CheckInInfoActivity, but only after the detail
 * record has loaded, since its extras come from that record.
 */
package com.mivator.labor.client.labor.activity.project;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.mivator.labor.client.common.utils.IdCardNumberHideUtils;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.model.mine.PersonalDetailModel;
import com.mivator.labor.client.labor.model.personManagement.CheckInDayModel;
import com.mivator.labor.client.labor.model.project.AllCheckInDayParamModel;
import com.mivator.labor.client.labor.model.project.MonthCheckInRecordParamModel;
import com.mivator.labor.client.labor.model.project.ProjectMonthCheckInModel;
import com.mivator.labor.client.labor.view.project.NewCalendar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class ProjectPersonalInformationActivity extends BaseActivity implements NewCalendar.NewCalendarListener{

    @BindView(R.id.project_person_info_headImage) ImageView headImage;
    @BindView(R.id.project_person_info_name) TextView name;
    @BindView(R.id.project_person_info_v_Image) ImageView vImage;
    @BindView(R.id.project_person_info_idCard) TextView idCard;
    @BindView(R.id.project_person_info_workType) TextView workType;
    @BindView(R.id.checkIn_record_calendarView) NewCalendar calendarView;
    @BindView(R.id.project_person_info_idCardNo) TextView idCardNo;
    @BindView(R.id.checkIn_choose_month) TextView chooseMonth;
    @BindView(R.id.checkIn_choose_day) TextView allCheckInDay;
    @BindView(R.id.project_person_info_titleBar)TitleBarView projectPersonInfoTitleBar;

    private String token;
    private String projectCode;
    /**
     * Null until the detail request succeeds; onItemPress relies on this to ignore taps that
     * arrive before the data is loaded.
     */
    private PersonalDetailModel personalDetailModel;
    /**
     * Display pattern: a four-digit year, one separator character, a two-digit month, then one
     * more character, so the year sits at indexes 0-3 and the month at 5-6 of chooseTime.
     */
    private SimpleDateFormat format;
    private SimpleDateFormat paramFormat;
    /**
     * Month picker selection, kept in the display format and parsed back by index when the
     * calendar is redrawn.
     */
    private String chooseTime;//月选择控件选中时间
    /**
     * Month parameter for the request, for example "2024-03".
     */
    private String paramTime;//接口需要的时间参数
    /**
     * Holds the selected month and seeds the picker's starting date each time it opens.
     */
    private Calendar calendar;
    /**
     * Days of the month that have check-ins, for example 15 for the 15th. The same list is cleared
     * and refilled on each month response and handed to the calendar view.
     */
    private ArrayList<Integer> checks;// 某月已打卡信息

    private String workKindName;//工种
    /**
     * Kept as a string, so a missing extra becomes "-1". requestMonthCheckInRecord parses it back
     * to an int, while requestAllCheckInDays sends it as a string.
     */
    private String idCardType;//身份证类型
    private String idCardNumber;//身份证证件号
    private int deviceType;//设备类型



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_personal_information);
        ButterKnife.bind(this);
        // Registers this activity for day taps before any data arrives.
        calendarView.listener = this;
        Intent intent = getIntent();
        projectCode = intent.getStringExtra("projectCode");
        deviceType = intent.getIntExtra("deviceType",0);
        idCardType = String.valueOf(intent.getIntExtra("idCardType",-1));
        idCardNumber = intent.getStringExtra("idCardNumber");
        workKindName = intent.getStringExtra("workKindName");
        SharedPreferences sharePref = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        // A missing login token leaves an empty string, so the header is sent as just "Bearer ".
        token = sharePref.getString("token","");
        checks = new ArrayList<>();
        // Starts at the current month, so the first month request and the label both use today's
        // month.
        calendar = Calendar.getInstance();//获取Calendar 实例，设置其时区为默认时区
        format = new SimpleDateFormat("yyyy\u5e74MM\u6708");
        paramFormat = new SimpleDateFormat("yyyy-MM");
        chooseTime = format.format(calendar.getTime());
        paramTime = paramFormat.format(calendar.getTime());
        chooseMonth.setText(chooseTime);
        // The three requests run in parallel and each opens and closes the loading dialog on its
        // own. No ordering between their callbacks is assumed.
        requestAllCheckInDays();
        requestPersonDetailInfo();
        requestMonthCheckInRecord();
        projectPersonInfoTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        chooseMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置年月日  时分秒的显示与否
                final TimePickerView timePickerView = new TimePickerView.Builder(ProjectPersonalInformationActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) { //选中事件回调
                        // All three month values and the Calendar are updated together before the
                        // re-request, because the request reads paramTime and the redraw reads
                        // chooseTime.
                        chooseMonth.setText(format.format(date));
                        chooseTime = format.format(date);
                        paramTime = paramFormat.format(date);
                        calendar.setTime(date);
                        requestMonthCheckInRecord();
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                        .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                        .setCancelColor(Color.BLACK)//取消按钮文字颜色
                        .setContentSize(14)
                        .build();
                // Opens the picker on the month currently shown rather than on today.
                timePickerView.setDate(calendar);//弹出选择器时设置初始时间
                timePickerView.show();
            }
        });
    }

    private void requestMonthCheckInRecord() {
        Gson gson = new Gson();
        // Sends the project, ID type as an int, ID number and the "yyyy-MM" month as JSON.
        String json = gson.toJson(new MonthCheckInRecordParamModel(projectCode,Integer.parseInt(idCardType),idCardNumber,paramTime));
        showDialog();
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization","Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getMonthRecords))
                .content(json)
                .build()
                .execute(new StringCallback(){

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        // On failure the calendar is still redrawn for the chosen month, but with
                        // no marked days, so marks from the previous month don't linger.
                        checks.clear();
                        // Year from indexes 0-3 and month from 5-6 of the display string, minus
                        // one. For example, month "03" is passed as 2.
                        calendarView.setCalendar(Integer.parseInt(chooseTime.substring(0, 4)), Integer.parseInt(chooseTime.substring(5, 7)) - 1, 1,checks);
                        ToastUtils.showShort(getApplicationContext(), "获取考勤日期失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        ProjectMonthCheckInModel model = new Gson().fromJson(response, ProjectMonthCheckInModel.class);
                        // Any code other than 200 is only logged, and the calendar keeps whatever
                        // it showed before.
                        if(200 == model.getCode()){
                            checks.clear();
                            for (int i =0 ; i<model.getData().size();i++){
                                // Takes characters 8-9 of each returned date as the day number,
                                // for example 15 from an entry shaped like "2024-03-15".
                                int s1 = Integer.parseInt((model.getData().get(i)).substring(8,10));
                                checks.add(s1);
                            }
                            calendarView.setCalendar(Integer.parseInt(chooseTime.substring(0, 4)), Integer.parseInt(chooseTime.substring(5, 7)) - 1, 1,checks);
                        }else {
                            LogUtils.e(TAG,"code:"+model.getCode());
                        }
                    }
                });
    }

    private void requestPersonDetailInfo() {
        showDialog();
        // The ID type and number go as query parameters; idCardType is already a string here.
        OkHttpUtils.get()
                .addHeader("Authorization","Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getById))
                .addParams("idCardType", String.valueOf(idCardType))
                .addParams("idCardNumber", String.valueOf(idCardNumber))
                .build()
                .execute(new StringCallback(){

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(getApplicationContext(), "获取人员信息失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        personalDetailModel = new Gson().fromJson(response, PersonalDetailModel.class);
                        if(200 == personalDetailModel.getCode()){
                            name.setText(personalDetailModel.getData().getWorkerName());
                            // The ID number is masked by IdCardNumberHideUtils before display.
                            idCardNo.setText(IdCardNumberHideUtils.hideIdCardNumber(personalDetailModel.getData().getIdCardNumber()));
                            idCard.setText(personalDetailModel.getData().getCellPhone());
                            workType.setText(workKindName);
                            int isAuth = personalDetailModel.getData().getIsAuth();
                            // Auth status 1 or 2 shows the verified badge; every other value shows
                            // the unverified one.
                            if(isAuth == 1 || isAuth == 2){
                                vImage.setImageResource(R.mipmap.verified);
                            }else {
                                vImage.setImageResource(R.mipmap.unverified);
                            }
                            // The head image URL is the photoHead resource prefix plus the
                            // returned path, drawn as a circle. The default head image appears if
                            // loading fails.
                            Glide.with(getApplicationContext())
                                    .load(getResources().getString(R.string.photoHead) + personalDetailModel.getData().getHeadImage())
                                    .error(R.mipmap.default_head)
                                    .transform(new GlideCircleTransform(ProjectPersonalInformationActivity.this))
                                    .into(headImage);
                        }else {
                            LogUtils.e(TAG,"code:"+personalDetailModel.getCode());
                        }
                    }
                });
    }

    private void requestAllCheckInDays() {
        showDialog();
        Gson gson = new Gson();
        // Unlike the month request, this passes idCardType as its string form.
        String json = gson.toJson(new AllCheckInDayParamModel(projectCode,idCardType,idCardNumber));
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization","Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getAllRecordByProject))
                .content(json)
                .build()
                .execute(new StringCallback(){

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure leaves the total day label unchanged and shows no message.
                        closeDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        CheckInDayModel model = new Gson().fromJson(response,CheckInDayModel.class);
                        if(200 == model.getCode()){
                            // Shows the returned count followed by a unit character.
                            allCheckInDay.setText(model.getData() + "\u5929");
                        }else {
                            LogUtils.e(TAG,"code:"+model.getMessage());
                        }
                    }
                });
    }



    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }


    /**
     * 日历日期点击
     * @param date 点击日期
     */
    @Override
    public void onItemPress(Date date) {
        // Ignores taps until the detail request has succeeded, since every extra below except
        // projectCode and deviceType comes from that record.
        if (personalDetailModel == null || personalDetailModel.getData() == null) {
            return;
        }
        Intent intent = new Intent(this,CheckInInfoActivity.class);
        // The date travels as epoch milliseconds.
        intent.putExtra("date",date.getTime());
        // The ID type and number come from the server record here, not from the incoming intent.
        intent.putExtra("id",personalDetailModel.getData().getId());
        intent.putExtra("idCardType",personalDetailModel.getData().getIdCardType());
        intent.putExtra("idCardNumber",personalDetailModel.getData().getIdCardNumber());
        intent.putExtra("projectCode",projectCode);
        intent.putExtra("deviceType",deviceType);
        // Sends a fixed flag of 1 under "isClass".
        intent.putExtra("isClass",1);
        startActivity(intent);

    }

    @Override
    public void onItemLongPress(Date date) {

    }
}
