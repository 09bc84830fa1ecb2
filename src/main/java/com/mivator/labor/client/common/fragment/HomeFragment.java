/*
 * Drives the home screen of the labor client. When the view is created it reads login details from
 * the "loginInfo" preferences and sends separate HTTP requests that fill the banner carousel, the
 * latest salary card, the message preview, the health readings and a server copy of the user's
 * project list. Two project lists exist side by side: one parsed from the "projectInfo" cache by
 * readProjectList, and one fetched into newProjectListModel by getProjectWorkerList. Listeners
 * attached in onStart send taps to other screens, gated by the stored isAuth and isFace flags, and
 * QR scan results come back through onActivityResult. A one-shot Timer re-fetches health data,
 * reschedules itself after each successful fetch and is stopped in onDestroyView.
 */
package com.mivator.labor.client.common.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.ProjectListActivity;
import com.mivator.labor.client.common.logic.CommonCode;
import com.mivator.labor.client.common.logic.GlideImageLoader;
import com.mivator.labor.client.common.model.BannerModel;
import com.mivator.labor.client.common.model.ClassProjectListModel;
import com.mivator.labor.client.common.model.ClassProjectListParamModel;
import com.mivator.labor.client.common.model.LastSalaryRecordModel;
import com.mivator.labor.client.common.model.ProjectListModel;
import com.mivator.labor.client.common.model.UnReadMessage;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.activity.group.ClassPersonMoreCheckingInActivity;
import com.mivator.labor.client.labor.activity.group.SalaryListDetailActivity;
import com.mivator.labor.client.labor.activity.home.HealthInformationActivity;
import com.mivator.labor.client.labor.activity.home.MessageActivity;
import com.mivator.labor.client.labor.activity.mine.CaptureActivity;
import com.mivator.labor.client.labor.activity.mine.ChooseWorkerTypeActivity;
import com.mivator.labor.client.labor.activity.mine.InviteWorkerJoinActivity;
import com.mivator.labor.client.labor.activity.mine.MyQRCodeActivity;
import com.mivator.labor.client.labor.model.personManagement.MessageListModel;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.HealthInfo;
import com.velravex.labor.net.bean.HealthInfoBean;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.HealthInfoListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

import static android.app.Activity.RESULT_OK;
import static android.content.Context.MODE_PRIVATE;

public class HomeFragment extends BaseFragment {


    @BindView(R.id.home_salary_time)
    TextView homeSalaryTime;
    @BindView(R.id.home_check_in_record)
    TextView homeCheckInRecord;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_top_ll)
    LinearLayout homeTopLl;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.home_salary_company)
    TextView homeSalaryCompany;
    @BindView(R.id.home_salary_money)
    TextView homeSalaryMoney;
    @BindView(R.id.home_salary_type)
    TextView homeSalaryType;
    @BindView(R.id.home_salary_record)
    TextView homeSalaryRecord;
    @BindView(R.id.home_salary_ll)
    LinearLayout homeSalaryLl;
    @BindView(R.id.home_salary_btn)
    Button homeSalaryBtn;
    @BindView(R.id.my_qr_code)
    LinearLayout myQrCode;
    @BindView(R.id.scan_qr_code)
    LinearLayout scanQrCode;
    @BindView(R.id.home_check_in_btn)
    Button homeCheckInBtn;
    @BindView(R.id.message_1)
    TextView messageOne;
    @BindView(R.id.message_module)
    LinearLayout messageModule;
    @BindView(R.id.blue_view)
    View blueView;
    @BindView(R.id.temperature)
    TextView temperature;
    @BindView(R.id.blood_oxygen)
    TextView bloodOxygen;
    @BindView(R.id.health_history)
    TextView healthHistory;
    @BindView(R.id.health_module)
    RelativeLayout healthModule;
    private View view;
    /**
     * Project list parsed from the cached JSON. The list is replaced only when parsing yields a
     * model, so it keeps its last value when the cache is empty.
     */
    private List<ProjectListModel.DataBean> data;
    private ProjectListModel projectListModel;
    /**
     * Project list from the latest getProjectWorkerList response with code 200. It stays null
     * until such a response arrives, and until then the check-in button reports that there is no
     * project.
     */
    private ProjectListModel newProjectListModel;
    private SharedPreferences preferences;
    private String token, isAuth, isFace, workerName, headImage;
    private String idCardType, idCardNumber;
    private String accountPhone;
    /**
     * Taken from the "isWorker" argument. It stays false when the fragment has no arguments, which
     * is the case for instances made by newInstance.
     */
    private boolean isWorker;
    @BindView(R.id.message_two)
    TextView messageTwo;
    @BindView(R.id.message_two_layout)
    LinearLayout messageTwoLayout;
    private String userId;
    /**
     * Holds at most one pending health refresh. It is set to null when the view is destroyed, and
     * that also ends the rescheduling in getNowHealth.
     */
    private Timer timer;
    /**
     * Filled from a helmet QR scan and read later in bindSafetyHelmet, after the project picker
     * returns, so these values must outlive the first activity result.
     */
    private String imei;
    private String helmetName;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. If it is still attached to an earlier
        // parent it is detached below, because a view cannot be added to a second parent.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding runs every time so the annotated fields point at this view, even when the view
        // is reused.
        ButterKnife.bind(this, view);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // The banner's height is set to half the screen width, giving a 2:1 box; on a screen 1080
        // pixels wide it becomes 540 pixels.
        ViewGroup.LayoutParams layoutParam = banner.getLayoutParams();
        layoutParam.height = screenWidth / 2;
        banner.setLayoutParams(layoutParam);

        Bundle arguments = getArguments();
        if (arguments != null) {
            isWorker = arguments.getBoolean("isWorker");
        }

        // Missing keys default to empty strings, so the later comparisons with "1" or "2" simply
        // fail for a user with no stored flags.
        preferences = mActivity.getSharedPreferences("loginInfo", MODE_PRIVATE);
        token = preferences.getString("token", "");
        idCardNumber = preferences.getString("idCardNumber", "");
        idCardType = preferences.getString("idCardType", "");
        workerName = preferences.getString("workerName", "");
        headImage = preferences.getString("headImage", "");
        isAuth = preferences.getString("isAuth", "");
        isFace = preferences.getString("isFace", "");
        accountPhone = preferences.getString("accountPhone", "");
        userId = preferences.getString("userId", "");
        requestBanner();
        // Must run before the size check below, which reads the list it fills. When exactly one
        // project is cached, its code is saved as the current project code.
        readProjectList();
        if (data != null) {
            if (data.size() == 1) {
                SharedPreferences projectSP = mActivity.getSharedPreferences("projectInfo", MODE_PRIVATE);
                SharedPreferences.Editor edit = projectSP.edit();
                edit.putString("projectCode", data.get(0).getProjectCode());
                edit.apply();
            }
        }
        // Starts the top bar fully transparent; the scroll listener in initEvent raises the alpha
        // as the page scrolls.
        homeTopLl.getBackground().setAlpha(0);
        getLastSalaryRecord();
        requestMessageList();
        // Passing false fetches once without rescheduling; the periodic refresh comes from the
        // timer started on the next line.
        getNowHealth(false);
        startTaskToUpdateHealthInfo();
        getProjectWorkerList(token);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached again on every start, replacing the earlier ones. This relies on
        // the binding done in onCreateView.
        initEvent();
    }

    /**
     * Blocks repeated taps on the scan button; it is set in the scan listener and cleared in
     * onResume.
     */
    private boolean isClickScanButton = false;

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the scan button, which ignores further taps after a press until the fragment
        // resumes again, for example when the opened screen closes.
        isClickScanButton = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the verification flags are re-read so that values
        // changed in preferences while it was hidden take effect, and the server project list is
        // fetched again.
        if (!hidden) {
            isAuth = preferences.getString("isAuth", "");
            isFace = preferences.getString("isFace", "");
            getProjectWorkerList(token);
        }
    }

    //主页轮播图数据请求
    private void requestBanner() {
        // Tagged with this fragment so that onPause cancels the request if it is still running.
        OkHttpUtils.get()
                .tag(this)
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.appBanner))
                .addParams("type", String.valueOf(1))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        //刷新需要的  关闭
                        if (refreshLayout != null) {
                            // Any of the banner, message or salary requests may answer first.
                            // Whichever does closes the refresh spinner, and the later ones find
                            // it no longer refreshing.
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        //刷新需要的  关闭
                        if (refreshLayout != null) {
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                            }
                        }
                        Gson gson = new Gson();
                        BannerModel bannerModel = gson.fromJson(response, BannerModel.class);
                        // The null check skips filling the carousel when the bound view is absent.
                        if (banner != null) {
                            //设置图片加载器
                            banner.setImageLoader(new GlideImageLoader());
                            //设置图片集合
                            ArrayList<String> images = new ArrayList<>();
                            // Each banner entry's file name is appended to the photoHead resource
                            // prefix to form its image URL.
                            for (int j = 0; j < bannerModel.getData().size(); j++) {
                                images.add(getResources().getString(R.string.photoHead) + bannerModel.getData().get(j).getFileName());
                            }
                            banner.setImages(images);
                            banner.isAutoPlay(true);
                            //设置轮播时间
                            banner.setDelayTime(3000);
                            //设置指示器位置（当banner模式中有指示器时）
                            banner.setIndicatorGravity(BannerConfig.CENTER);
                            //banner设置方法全部调用完毕后最后调用
                            banner.start();
                        }
                    }
                });
    }

    /**
     * Public no-argument constructor, which the framework needs in order to recreate the fragment.
     */
    public HomeFragment() {
    }

    /**
     * Creates the fragment without arguments, so isWorker stays false.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    //获取上期工资记录
    private void getLastSalaryRecord() {
        // Looks up the latest salary entry for the stored ID card. An error, a non-200 code or an
        // empty list each leads to the same empty state.
        OkHttpUtils.get()
                .tag(this)
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getLastedSalaryDetailInfo))
                .addParams("idCardType", idCardType)
                .addParams("idCardNumber", idCardNumber)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        //刷新需要的  关闭
                        if (refreshLayout != null) {
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                            }
                        }
                        // Empty state: the details are hidden, placeholder text and the button are
                        // shown, and the click handler is removed so a listener left from an
                        // earlier success cannot open the records.
                        homeSalaryCompany.setVisibility(View.GONE);
                        homeSalaryMoney.setVisibility(View.GONE);
                        homeSalaryTime.setVisibility(View.GONE);
                        homeSalaryType.setVisibility(View.GONE);
                        homeSalaryRecord.setText("暂无工资记录");
                        homeSalaryBtn.setVisibility(View.VISIBLE);
                        homeSalaryRecord.setOnClickListener(null);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        //刷新需要的  关闭
                        if (refreshLayout != null) {
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                            }
                        }
                        Gson gson = new Gson();
                        LastSalaryRecordModel lastSalaryRecordModel = gson.fromJson(response, LastSalaryRecordModel.class);
                        if (200 == lastSalaryRecordModel.getCode()) {
                            if (lastSalaryRecordModel.getData() != null && lastSalaryRecordModel.getData().size() > 0) {
                                homeSalaryCompany.setVisibility(View.VISIBLE);
                                homeSalaryMoney.setVisibility(View.VISIBLE);
                                homeSalaryTime.setVisibility(View.VISIBLE);
                                homeSalaryType.setVisibility(View.VISIBLE);
                                homeSalaryRecord.setText("查看更多记录");
                                homeSalaryBtn.setVisibility(View.GONE);
                                // Only the first entry of the list is displayed.
                                homeSalaryCompany.setText(lastSalaryRecordModel.getData().get(0).getProjectName());
                                homeSalaryMoney.setText(lastSalaryRecordModel.getData().get(0).getActualAmount() + "元");
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                                // The time field is a millisecond timestamp string. It is parsed
                                // to a long and formatted as year.month.day, so it must be numeric
                                // or Long.parseLong throws.
                                String date = simpleDateFormat.format(Long.parseLong(lastSalaryRecordModel.getData().get(0).getTime()));
                                homeSalaryTime.setText(date);
                                // Types other than 1 and 2 leave the label's previous text
                                // unchanged.
                                if (lastSalaryRecordModel.getData().get(0).getType() == 1) {
                                    homeSalaryType.setText("按工种发放");
                                } else if (lastSalaryRecordModel.getData().get(0).getType() == 2) {
                                    homeSalaryType.setText("按计工单发放");
                                }

                                homeSalaryRecord.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Reloads data and projectListModel so the branch below
                                        // works from the current cache.
                                        readProjectList();
                                        Intent intent = new Intent(mActivity, ProjectListActivity.class);
                                        intent.putExtra("projectList", projectListModel);
                                        // Only the verification states "1" and "2" may view
                                        // salaries. With more than one cached project the user
                                        // picks one in ProjectListActivity, with exactly one its
                                        // salary detail opens directly, and with none a toast is
                                        // shown.
                                        if ("1".equals(isAuth) || "2".equals(isAuth)) {
                                            if (data != null && data.size() > 1) {
                                                intent.putExtra("menu", "工资记录");
                                                startActivity(intent);
                                            } else {
                                                if (data == null || data.size() < 1) {
                                                    ToastUtils.showShort(mActivity.getApplicationContext(), "您还没有加入项目！");
                                                } else {
                                                    Intent i = new Intent(mActivity, SalaryListDetailActivity.class);
                                                    i.putExtra("projectCode", projectListModel.getData().get(0).getProjectCode());
                                                    i.putExtra("idCardType", idCardType);
                                                    i.putExtra("idCardNumber", idCardNumber);
                                                    i.putExtra("workerName", workerName);
                                                    i.putExtra("headImage", headImage);
                                                    // parseInt cannot fail here, because this branch is
                                                    // reached only when isAuth is "1" or "2".
                                                    i.putExtra("isAuth", Integer.parseInt(isAuth));
                                                    startActivity(i);
                                                }

                                            }
                                        } else {
                                            ToastUtils.showShort(mActivity.getApplicationContext(), "您暂未实名认证，请先完成实名认证");
                                        }
                                    }
                                });
                            } else {
                                // A 200 response with no entries shows the same empty state as a
                                // failed request.
                                homeSalaryCompany.setVisibility(View.GONE);
                                homeSalaryMoney.setVisibility(View.GONE);
                                homeSalaryTime.setVisibility(View.GONE);
                                homeSalaryType.setVisibility(View.GONE);
                                homeSalaryRecord.setText("暂无工资记录");
                                homeSalaryBtn.setVisibility(View.VISIBLE);
                                homeSalaryRecord.setOnClickListener(null);
                            }
                        } else {
                            // A non-200 code also falls back to the empty state.
                            homeSalaryCompany.setVisibility(View.GONE);
                            homeSalaryMoney.setVisibility(View.GONE);
                            homeSalaryTime.setVisibility(View.GONE);
                            homeSalaryType.setVisibility(View.GONE);
                            homeSalaryRecord.setText("暂无工资记录");
                            homeSalaryBtn.setVisibility(View.VISIBLE);
                            homeSalaryRecord.setOnClickListener(null);
                        }
                    }
                });
    }

    private void initEvent() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // State kept inside the listener across scroll events; height is the scroll distance
            // in pixels over which the bar fades in.
            int alpha = 0;
            float scale = 0f;
            float height = 150f;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= height) {
                    // Linear fade: at scrollY 75 the scale is 0.5 and the alpha 127 (127.5
                    // truncated), and at 150 the alpha reaches 255.
                    scale = (float) scrollY / height; //算出滑动距离比例
                    alpha = (int) (scale * 255); //得到透明度
                    homeTopLl.getBackground().setAlpha(alpha);
                } else if (alpha < 255) {
                    alpha = 255;
                    homeTopLl.getBackground().setAlpha(alpha);
                }
            }
        });

        homeCheckInRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Face-registration flag "1" opens the attendance records when the cache holds a
                // project. "0" shows a prompt, and any other value, including the empty default,
                // does nothing.
                readProjectList();
                if ("1".equals(isFace)) {
                    if (data == null || data.size() < 1) {
                        ToastUtils.showShort(mActivity.getApplicationContext(), "您还没有加入项目！");
                    } else {
                        Intent intent = new Intent(mActivity, ClassPersonMoreCheckingInActivity.class);
                        intent.putExtra("idCardType", idCardType);
                        intent.putExtra("idCardNumber", idCardNumber);
                        intent.putExtra("image", headImage);
                        intent.putExtra("name", workerName);
                        intent.putExtra("isAuth", isAuth);
                        intent.putExtra("mobile", accountPhone);
                        startActivity(intent);
                    }
                } else if ("0".equals(isFace)) {
                    ToastUtils.showShort(mActivity.getApplicationContext(), "您暂未人脸录入，请先完成人脸录入");
                }
            }
        });

        homeCheckInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ProjectListActivity.class);
                // Unlike the records link, this button uses the server list from
                // getProjectWorkerList, and any isFace value other than "1" gets the face prompt.
                // The extra is added before the check, but the activity starts only when the list
                // has entries.
                intent.putExtra("projectList", newProjectListModel);
                if ("1".equals(isFace)) {
                    if (newProjectListModel != null && newProjectListModel.getData().size() > 0) {
                        intent.putExtra("menu", "人脸考勤");
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(mActivity.getApplicationContext(), "请先加入在建项目！");
                    }
                } else {
                    ToastUtils.showShort(mActivity.getApplicationContext(), "您暂未人脸录入，请先完成人脸录入");
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refreshes the banner, messages, salary and health (without rescheduling the
                // timer) and posts an UnReadMessage event on EventBus. The project list is not
                // fetched again here.
                requestBanner();
                requestMessageList();
                getLastSalaryRecord();
                getNowHealth(false);
                EventBus.getDefault().post(new UnReadMessage());
            }
        });

        myQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(isAuth) || "2".equals(isAuth)) {
                    Intent intent = new Intent(mActivity, MyQRCodeActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(mActivity, "请先进行实名认证");
                }
            }
        });
        scanQrCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The flag stops repeated taps from launching a second screen. It is cleared here
                // only when verification fails; otherwise onResume clears it.
                if (!isClickScanButton) {
                    isClickScanButton = true;
                    if ("1".equals(isAuth) || "2".equals(isAuth)) {
                        // Workers open the scanner with request code 1, handled in
                        // onActivityResult; others go to ChooseWorkerTypeActivity with their ID
                        // card details.
                        if (isWorker) {
                            //打开二维码
                            Intent intent = new Intent(mActivity, CaptureActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            Intent intent = new Intent(mActivity, ChooseWorkerTypeActivity.class);
                            intent.putExtra("idCardNumber", idCardNumber);
                            intent.putExtra("idCardType", idCardType);
                            startActivity(intent);
                        }
                    } else {
                        isClickScanButton = false;
                        ToastUtils.showShort(mActivity, "请先进行实名认证");
                    }
                }
            }
        });
        healthHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, HealthInformationActivity.class);
                startActivity(intent);
            }
        });

        messageModule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, MessageActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog is closed for every result, before any branch is chosen.
        closeDialog();
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries a decoded string; result_type 2 is treated as a code that
                // does not match.
                if (bundle.getInt("result_type") == 1) {
                    String resultString = bundle.getString("result_string");
                    // A comma-separated code whose first field equals the expected marker needs at
                    // least four fields. Field 3 is compared with the user's own ID card number to
                    // block scanning one's own code.
                    String[] split = resultString.split(",");
                    if ("XYLabor".equals(split[0])) {
                        if (split.length < 4) {
                            ToastUtils.showShort(mActivity, "二维码不匹配，请确认！");
                            return;
                        }
                        if (idCardNumber.equals(split[3])) {
                            ToastUtils.showShort(mActivity, "自己不能扫自己的二维码");
                        } else {
                            // A worker looks up projects by the ID type and number in fields 2 and
                            // 3 of the code; anyone else looks up by their own ID card.
                            if (isWorker) {
                                getProjectListByTeamer(split[2], split[3], resultString);
                            } else {
                                getProjectListByTeamer(idCardType, idCardNumber, resultString);
                            }
                        }
                    } else if (resultString.contains("XYWGAQM") && resultString.contains("#")) {
                        // For a helmet code, the IMEI is taken from index 7 up to the first "#";
                        // that index is the same in both strings because the first piece ends
                        // there. The part after the "#" becomes the trimmed helmet name.
                        String[] split1 = resultString.split("#");
                        imei = split1[0].substring(7, resultString.indexOf("#"));
                        helmetName = split1[1].trim();
                        // The project picker returns a projectCode under BINDING_HELMET. The
                        // branch below passes it to bindSafetyHelmet together with the saved IMEI
                        // and helmet name.
                        Intent intent = new Intent(mActivity, ProjectListActivity.class);
                        intent.putExtra("projectList", projectListModel);
                        intent.putExtra("menu", "绑定安全帽");
                        startActivityForResult(intent, CommonCode.BINDING_HELMET);
                    } else {
                        ToastUtils.showShort(mActivity, "二维码不匹配，请确认！");
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtils.showShort(mActivity, "二维码不匹配，请确认！");
                }
            }
        } else if (requestCode == CommonCode.BINDING_HELMET && resultCode == RESULT_OK && null != data) {
            String projectCode = data.getStringExtra("projectCode");
            bindSafetyHelmet(projectCode);
        }
    }

    private void bindSafetyHelmet(String projectCode) {
        // Sends the helmet binding through the shared network manager. Each outcome closes the
        // dialog and shows a toast, with the server's message on failure.
        mNetWorkerManager.bindSafetyHelmet(idCardType, idCardNumber, imei, projectCode, helmetName, new CommonBooleanListener() {
            @Override
            public void onPrepare(String message) {
            }

            @Override
            public void onSuccess() {
                closeDialog();
                ToastUtils.showMyToast(mActivity, "绑定成功");
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showMyToast(mActivity, "网络异常，请稍后重试！");
            }

            @Override
            public void onFail(String message) {
                closeDialog();
                ToastUtils.showMyToast(mActivity, message);
            }
        });
    }

    //根据扫码获取的班组长身份证类型，号码获取项目列表
    private void getProjectListByTeamer(String idCardType, String idCardNumber, String resultString) {
        // Reads the token again from preferences instead of using the field. The parameters shadow
        // the fields of the same names.
        SharedPreferences preferences = mActivity.getSharedPreferences("loginInfo", MODE_PRIVATE);
        String token = preferences.getString("token", "");
        Gson gson = new Gson();
        // idCardType must be a numeric string for Integer.valueOf, and the body is posted as JSON.
        // This request is not tagged, so onPause does not cancel it.
        String bean = gson.toJson(new ClassProjectListParamModel(Integer.valueOf(idCardType), idCardNumber));
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        OkHttpUtils.postString()
                .mediaType(JSON)
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectListByTeamer))
                .content(bean)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        closeDialog();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        closeDialog();
                        Gson gson = new Gson();
                        ClassProjectListModel classProjectListModel = gson.fromJson(response, ClassProjectListModel.class);
                        if (200 == classProjectListModel.getCode()) {
                            ArrayList<ClassProjectListModel.DataBean> data = classProjectListModel.getData();
                            // A non-empty project list opens the invite screen with the raw
                            // scanned string. An empty list shows a toast only to workers and is
                            // silent for everyone else.
                            if (data != null && data.size() > 0) {
                                Intent intent = new Intent(mActivity, InviteWorkerJoinActivity.class);
                                intent.putExtra("isWorker", isWorker);
                                intent.putExtra("resultString", resultString);
                                intent.putParcelableArrayListExtra("data", data);
                                startActivity(intent);
                            } else {
                                if (isWorker) {
                                    ToastUtils.showShort(mActivity, "操作有误，请确认");
                                }
                            }
                        } else {
                            ToastUtils.showShort(mActivity, classProjectListModel.getMessage());
                        }
                    }
                });
    }

    private void requestMessageList() {
        // Fetches the first page of up to six messages for this user; only the first two are
        // shown.
        OkHttpUtils.get()
                .tag(this)
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getMessageList))
                .addParams("receiveId", String.valueOf(userId))
                .addParams("kind", String.valueOf(1))
                .addParams("pageNo", String.valueOf(1))
                .addParams("pageSize", String.valueOf(6))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        //刷新需要的  关闭
                        if (refreshLayout != null) {
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        //刷新需要的  关闭
                        if (refreshLayout != null) {
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                            }
                        }
                        Gson gson = new Gson();
                        MessageListModel messageListModel = gson.fromJson(response, MessageListModel.class);
                        if (200 == messageListModel.getCode()) {
                            List<MessageListModel.DataBean> data = messageListModel.getData();
                            // Zero messages hide the whole module, one hides the second row, and
                            // two or more show the contents of the first two.
                            if (data.size() == 0) {
                                messageModule.setVisibility(View.GONE);
                            } else {
                                messageModule.setVisibility(View.VISIBLE);
                                if (data.size() == 1) {
                                    messageOne.setText(messageListModel.getData().get(0).getContent());
                                    messageTwoLayout.setVisibility(View.GONE);
                                } else {
                                    messageTwoLayout.setVisibility(View.VISIBLE);
                                    messageOne.setText(messageListModel.getData().get(0).getContent());
                                    messageTwo.setText(messageListModel.getData().get(1).getContent());
                                }

                            }
                        } else {
                            // A non-200 code hides the module and logs the server's message.
                            messageModule.setVisibility(View.GONE);
                            LogUtils.e(TAG, "code:" + messageListModel.getMessage());
                        }
                    }
                });
    }

    // the login's project request fills this cache and may answer after onCreateView: read it again on use
    private void readProjectList() {
        // An empty cached string makes Gson return null. The model is then left null, while data
        // keeps whatever it held before.
        SharedPreferences sp = mActivity.getSharedPreferences("projectInfo", MODE_PRIVATE);
        String projectListJson = sp.getString("projectListJson", "");
        Gson gson = new Gson();
        projectListModel = gson.fromJson(projectListJson, ProjectListModel.class);
        if (projectListModel != null) {
            data = projectListModel.getData();
        }
    }

    //获取最新的工人和项目列表
    private void getProjectWorkerList(String token) {
        // ID details are read from preferences here rather than from the fields. A failed request
        // leaves newProjectListModel unchanged.
        SharedPreferences sp = mActivity.getSharedPreferences("loginInfo", MODE_PRIVATE);
        String idCardType = sp.getString("idCardType", "");
        String idCardNumber = sp.getString("idCardNumber", "");
        OkHttpUtils.get()
                .tag(this)
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectWorkerList))
                .addParams("idCardType", idCardType)
                .addParams("idCardNumber", idCardNumber)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        ProjectListModel projectListModel = new Gson().fromJson(response, ProjectListModel.class);
                        if (200 == projectListModel.getCode()) {
                            // Only a 200 response replaces the list.
                            newProjectListModel = projectListModel;
                        }
                    }
                });
    }

    /**
     * isRequestWebData is true only for calls made by the timer. When such a call succeeds with
     * data, it schedules the next one, so the four-minute cycle continues only while readings keep
     * arriving and the timer has not been cleared.
     */
    private void getNowHealth(boolean isRequestWebData) {
        mNetWorkerManager.getNowHealth(idCardType, idCardNumber, BaseManager.conTimeout, BaseManager.soTimeout, new HealthInfoListener() {
            @Override
            public void onPrepare(String message) {
            }

            @Override
            public void onSuccess(HealthInfoBean healthInfoBean) {
                HealthInfo data = healthInfoBean.getData();
                if (data != null) {
                    healthModule.setVisibility(View.VISIBLE);
                    temperature.setText(data.getTemperature() + "°C");
                    bloodOxygen.setText(data.getBloodOxygen() + "%");
                    if (isRequestWebData && timer != null) {
                        startTaskToUpdateHealthInfo();
                    }
                } else {
                    // A response without a reading hides the module; exceptions and failures leave
                    // the module as it was.
                    healthModule.setVisibility(View.GONE);
                }
            }

            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels every still-running request tagged with this fragment: banner, salary, messages
        // and the project worker list.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the timer to null also stops the self-rescheduling, because getNowHealth checks
        // for a non-null timer first.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startTaskToUpdateHealthInfo() {
        // Cancelling an existing timer keeps a single pending task, even if this runs again before
        // the last task fired.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // A one-shot delay of 240000 ms, which is four minutes. The task runs on the Timer's own
        // thread, and repetition comes from getNowHealth calling this method again.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getNowHealth(true);
            }
        }, 240000);
    }

}
