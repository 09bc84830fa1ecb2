/*
 * Shows the logged-in worker's attendance on one project: name and avatar, total attendance days,
 * a horizontal list of today's check-in photos loaded eight at a time, and a calendar marking the
 * days checked in during a chosen month. onCreate reads identity values from the "loginInfo"
 * preferences and the project code from the intent. It then fires three independent JSON POST
 * requests, each showing a dialog and closing it in both callbacks. Picking a month updates
 * chooseTime, paramTime and calendar and re-requests only the month record. Tapping a calendar day
 * opens CheckInInfoActivity for that date.
 */
package com.mivator.labor.client.labor.activity.project;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.model.personManagement.CheckInDayModel;
import com.mivator.labor.client.labor.model.project.AllCheckInDayParamModel;
import com.mivator.labor.client.labor.model.project.CheckInDayRecordModel;
import com.mivator.labor.client.labor.model.project.CheckInRecordParamModel;
import com.mivator.labor.client.labor.model.project.MonthCheckInRecordParamModel;
import com.mivator.labor.client.labor.model.project.ProjectMonthCheckInModel;
import com.mivator.labor.client.labor.view.project.NewCalendar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 我的考勤记录界面
 */

public class MyCheckInActivity extends BaseActivity implements NewCalendar.NewCalendarListener {
    @BindView(R.id.my_checkIn_photo_recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.my_checkIn_choose_month)
    TextView chooseMonth;  //选择月份

    @BindView(R.id.my_checkIn_record_calendarView)
    NewCalendar calendarView;

    @BindView(R.id.my_checkIn_day)
    TextView day;  //出勤天数

    @BindView(R.id.my_checkIn_titleBar)
    TitleBarView myCheckInTitleBar;

    @BindView(R.id.my_checkIn_head)
    ImageView myCheckInHead;   //头像

    @BindView(R.id.my_checkIn_name)
    TextView myCheckInName;  //姓名

    /**
     * The pattern is fixed-width: characters 0–3 hold the year and 5–6 the month, which the month
     * callbacks read back from chooseTime.
     */
    private SimpleDateFormat format;  //年月格式化
    private SimpleDateFormat paramFormat;
    private SimpleDateFormat commonformat;

    /**
     * Holds the selected month: the current time at start, then the picked date, and it preselects
     * the picker.
     */
    private Calendar calendar;
    /**
     * Zero-based index of the last visible photo, updated on every scroll.
     */
    private int lastVisibleItem;
    private String userId;
    private String projectCode;  //项目编码

    /**
     * Display string of the selected month, in the format pattern.
     */
    private String chooseTime;

    /**
     * The selected month in yyyy-MM form, sent as the month parameter.
     */
    private String paramTime;

    private ArrayList<CheckInDayRecordModel.DataBean> dataList; //照片数据

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Page of today's photos; it advances on every response with code 200.
     */
    private int pageNo = 1;

    private final int pageSize = 8;

    private CommonAdapter adapter;

    private boolean isGetMoreData = true;

    private boolean isLoading = false;

    private String token;

    /**
     * Day-of-month numbers to mark on the calendar, rebuilt from each month response and emptied
     * on failure.
     */
    private ArrayList<Integer> checks;  //须要标识的日期列表

    private String idCardType;
    private String idCardNumber;
    private String userName;
    private String image;
    /**
     * Device date in yyyy-MM-dd form, taken once at creation; today's photos are always requested
     * for this date, whatever month is selected.
     */
    private String today;

    private int deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_check_in);
        ButterKnife.bind(this);

        // Lets calendar taps reach onItemPress and onItemLongPress.
        calendarView.listener = this;

        Intent intent = getIntent();
        projectCode = intent.getStringExtra("projectCode");
        deviceType = intent.getIntExtra("deviceType", 0);

        SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "");
        token = sharedPreferences.getString("token", "");
        idCardType = sharedPreferences.getString("idCardType", "");
        idCardNumber = sharedPreferences.getString("idCardNumber", "");
        userName = sharedPreferences.getString("workerName", "");

        checks = new ArrayList<>();
        dataList = new ArrayList<>();
        format = new SimpleDateFormat("yyyy年MM月");
        commonformat = new SimpleDateFormat("yyyy-MM-dd");
        today = commonformat.format(new Date(System.currentTimeMillis()));

        //头像和名字
        myCheckInName.setText(userName);
        image = sharedPreferences.getString("headImage", "");
        // The avatar URL is the photoHead resource plus the stored headImage path; it is cropped
        // to a circle and falls back to default_head on error.
        Glide.with(this)
                .load(getResources().getString(R.string.photoHead) + image)
                .error(R.mipmap.default_head)
                .transform(new GlideCircleTransform(this))
                .into(myCheckInHead);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);  //设置水平滚动
        recyclerView.setLayoutManager(mLinearLayoutManager);

        calendar = Calendar.getInstance();   //获取当前日期
        paramFormat = new SimpleDateFormat("yyyy-MM");   //用于请求参数的日期格式

        // Both strings come from the same instant, so the label and the request parameter name the
        // same month.
        chooseTime = format.format(calendar.getTime());
        paramTime = paramFormat.format(calendar.getTime());
        chooseMonth.setText(chooseTime);

        // Resets paging before the first photo request. The three requests run at the same time
        // and their order of completion is not fixed.
        pageNo = 1;
        dataList.clear();
        requestToDayCheckInRecord();
        requestAllCheckInDays();
        requestMonthCheckInRecord();

        //标题栏左点击事件
        myCheckInTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //选择月份
        chooseMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags show only year and month. Selection updates the label, both month
                // strings and calendar, then reloads the month's marked days. The total days and
                // today's photos are not reloaded.
                TimePickerView pickerView = new TimePickerView.Builder(MyCheckInActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        chooseMonth.setText(format.format(date));
                        chooseTime = format.format(date);
                        paramTime = paramFormat.format(date);
                        calendar.setTime(date);
                        requestMonthCheckInRecord();
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年和月
                        .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                        .setCancelColor(Color.BLACK)//取消按钮文字颜色
                        .setContentSize(14)//滚轮文字大小
                        .build();
                // Opens the picker on the month currently selected.
                pickerView.setDate(calendar);
                pickerView.show();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Example: with 8 photos loaded and last visible index 6, 6 + 2 >= 8, so the next
                // page is requested once scrolling stops, provided more may exist and no load is
                // running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount() && isGetMoreData && !isLoading) {
                    requestToDayCheckInRecord();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    /**
     * 总出勤天数
     */
    private void requestAllCheckInDays() {
        // Posts the project code and ID card type and number. On code 200 the day label shows the
        // total; otherwise only the message is logged, and a failure only closes the dialog.
        showDialog();
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getAllRecordByProject))
                .content(new Gson().toJson(new AllCheckInDayParamModel(projectCode, idCardType, idCardNumber)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        CheckInDayModel model = new Gson().fromJson(response, CheckInDayModel.class);
                        if (200 == model.getCode()) {
                            day.setText("总出勤天数  " + model.getData() + "天");
                        } else {
                            LogUtils.e(TAG, "code:" + model.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取人员当日考勤记录
     */
    private void requestToDayCheckInRecord() {
        // Keeps the scroll listener from overlapping requests; both callbacks clear it.
        isLoading = true;
        showDialog();
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.deviceRestGetDayRecord))
                .content(new Gson().toJson(new CheckInRecordParamModel(Integer.parseInt(idCardType), idCardNumber, projectCode, today, String.valueOf(pageNo), String.valueOf(pageSize))))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isLoading = false;
                        closeDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        isLoading = false;
                        closeDialog();
                        CheckInDayRecordModel checkInDayRecordModel = new Gson().fromJson(response, CheckInDayRecordModel.class);
                        if (200 == checkInDayRecordModel.getCode()) {
                            List<CheckInDayRecordModel.DataBean> data = checkInDayRecordModel.getData();
                            // pageNo advances on any 200. A page shorter than 8 or an empty one
                            // stops further loads.
                            pageNo++;
                            if (data != null && data.size() > 0) {
                                if (data.size() < pageSize) {
                                    isGetMoreData = false;
                                }
                                dataList.addAll(data);
                                refreshRecyclerView();
                            } else {
                                isGetMoreData = false;
                            }

                            // The list is hidden while no photo has been loaded, for example when
                            // the first page comes back empty.
                            if (dataList.size() <= 0) {
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            LogUtils.e(TAG, "code:" + checkInDayRecordModel.getMessage());
                        }
                    }
                });
    }

    private void refreshRecyclerView() {
        // The adapter is created once over dataList, so later pages only need
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new CommonAdapter<CheckInDayRecordModel.DataBean>(this, R.layout.my_check_in_item_photo_item, dataList) {
                @Override
                protected void convert(ViewHolder holder, CheckInDayRecordModel.DataBean dataBean, int position) {
                    String time = dataBean.getTime();
                    // Reads fixed positions: characters 0–3, 5–6 and 8–9 are joined with dots,
                    // then a space and everything from index 11. A value shaped like yyyy-MM-dd
                    // HH:mm:ss therefore shows as yyyy.MM.dd HH:mm:ss.
                    holder.setText(R.id.my_checkIn_item_time,
                            time.substring(0, 4) + "." + time.substring(5, 7) + "." + time.substring(8, 10) + " " + time.substring(11, time.length()));
                    ImageView myCheckInItemPhoto = holder.getView(R.id.my_checkIn_item_photo);
                    Glide.with(MyCheckInActivity.this)
                            .load(getResources().getString(R.string.photoHead) + dataBean.getPhoto())
                            .error(R.mipmap.default_head)
                            .into(myCheckInItemPhoto);
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取所选月份的考勤日期
     */
    private void requestMonthCheckInRecord() {
        // Posts the project, ID card type and number, and paramTime to get the dates checked in
        // during the selected month.
        showDialog();
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getMonthRecords))
                .content(new Gson().toJson(new MonthCheckInRecordParamModel(projectCode, Integer.parseInt(idCardType), idCardNumber, paramTime)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        // On failure the calendar is still redrawn for the selected month but with
                        // no marks, so marks from an earlier month do not remain.
                        checks.clear();
                        // Year comes from chooseTime characters 0–3, and the month from characters
                        // 5–6 minus one, to fit Calendar's zero-based months; the day is always 1.
                        calendarView.setCalendar(Integer.parseInt(chooseTime.substring(0, 4)), Integer.parseInt(chooseTime.substring(5, 7)) - 1, 1, checks);
                        ToastUtils.showShort(getApplicationContext(), "获取考勤日期失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        ProjectMonthCheckInModel projectMonthCheckInModel = new Gson().fromJson(response, ProjectMonthCheckInModel.class);
                        if (200 == projectMonthCheckInModel.getCode()) {
                            checks.clear();
                            for (int i = 0; i < projectMonthCheckInModel.getData().size(); i++) {
                                // Characters 8–9 of each returned date give the day, so a value
                                // ending in "-07" adds 7.
                                String substring = projectMonthCheckInModel.getData().get(i).substring(8, 10);
                                int i1 = Integer.parseInt(substring);
                                checks.add(i1);
                            }
                            calendarView.setCalendar(Integer.parseInt(chooseTime.substring(0, 4)), Integer.parseInt(chooseTime.substring(5, 7)) - 1, 1, checks);
                        } else {
                            // A non-200 code leaves the calendar as it was and only logs the code.
                            LogUtils.e(TAG, "code:" + projectMonthCheckInModel.getCode());
                        }
                    }
                });
    }

    @Override
    public void onItemLongPress(Date date) {

    }

    @Override
    public void onItemPress(Date date) {
        Intent intent = new Intent(this, CheckInInfoActivity.class);
        // The tapped date travels as epoch milliseconds, and idCardType is passed as an int.
        intent.putExtra("date", date.getTime());
        intent.putExtra("id", userId);
        intent.putExtra("projectCode", projectCode);
        intent.putExtra("idCardType", Integer.parseInt(idCardType));
        intent.putExtra("idCardNumber", idCardNumber);
        intent.putExtra("deviceType", deviceType);
        startActivity(intent);
    }
}
