/*
 * Shows the details of one job posting and lets the user save it, call its contact number or apply
 * for it. The job id comes from the launching intent and the user's identity comes from the
 * "loginInfo" preferences, and both are sent with each request. initData starts two independent
 * network calls: the job detail fills the header, salary, saved state and a three-page ViewPager,
 * and the personal resume is kept for the apply button. Each tab header and each pager page is
 * kept in step through showTabView. Phone and apply actions rely on fields set by those two
 * responses and fall back to toasts until they arrive.
 */
package com.mivator.labor.client.labor.activity.job;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.adapter.ViewPagerAdapter;
import com.mivator.labor.client.common.model.WageBean;
import com.mivator.labor.client.common.utils.PopWindowUtil;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.fragment.job.PostDetailBaseInfoFragment;
import com.mivator.labor.client.labor.fragment.job.PostDetailCompanyInfoFragment;
import com.mivator.labor.client.labor.fragment.job.PostDetailEvaluateInfoFragment;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.PersonResumeBean;
import com.velravex.labor.net.bean.PersonResumeInfo;
import com.velravex.labor.net.bean.PostDetailBean;
import com.velravex.labor.net.bean.PostDetailInfo;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.PersonResumeListener;
import com.velravex.labor.net.callback.PostDetailListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

/**
 * 岗位详情
 * */
public class PostDetailActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;
    private TextView jobNameText;
    private TextView upDateTimeText;
    private TextView browseNumberText;
    private TextView applyNumberText;
    private TextView jobSalaryText;
    private TextView jobLocationText;

    private RelativeLayout baseInfoLayout;
    private RelativeLayout companyInfoLayout;
    private RelativeLayout evaluateInfoLayout;

    /**
     * Parallel lists indexed 0 base info, 1 company info, 2 evaluation, the same order in which
     * setupViewPager adds pages, so showTabView can use a page position directly as an index here.
     */
    private List<TextView> textViews;
    private List<View> lineViews;

    private ViewPager mViewPager;
    /**
     * Built in initData before getRecruitDetail is called, so it already exists when the detail
     * response formats the update time.
     */
    private SimpleDateFormat format;

    private String id;
    private String idCardType;
    private String idCardNumber;
    /**
     * Stays "1" until the detail response arrives, so an apply tap before then takes the
     * individual resume path.
     */
    private String recruitType = "1"; //招工类型：1：个体招工；其他：班组招工
    /**
     * "1" means the job is saved and "0" means it is not, matching the isEnshrine mapping in
     * getRecruitDetail. The click handler flips it before the request, and a failed request flips
     * it back.
     */
    private String enshrineType = "0";

    private LinearLayout collectLayout;
    private ImageView collectImage;
    private TextView collectText;

    private TextView callPhoneText;
    private TextView applyPostText;

    /**
     * Stays null until a detail response with data arrives; the call button checks for null and
     * shows a toast instead of dialing.
     */
    private String phoneNumber;
    private String loginName;

    /**
     * Set only when the resume response carries data. resumeRequestFailed becomes true only on an
     * exception and false on success. An onFail leaves both fields as they are, so the apply
     * button then asks the user to add a resume.
     */
    private PersonResumeInfo myPersonResumeInfo;
    private boolean resumeRequestFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);

        titleBarView = ((TitleBarView) findViewById(R.id.post_detail_titleBar));
        jobNameText = ((TextView) findViewById(R.id.post_detail_job_name));
        upDateTimeText = ((TextView) findViewById(R.id.post_detail_update_time));
        browseNumberText = ((TextView) findViewById(R.id.post_detail_browse_number));
        applyNumberText = ((TextView) findViewById(R.id.post_detail_apply_number));
        jobSalaryText = ((TextView) findViewById(R.id.post_detail_salary));
        jobLocationText = ((TextView) findViewById(R.id.post_detail_location));

        textViews = new ArrayList<>();
        lineViews = new ArrayList<>();

        baseInfoLayout = ((RelativeLayout) findViewById(R.id.base_info_layout));
        TextView baseInfoText = ((TextView) findViewById(R.id.base_info_text));
        View baseInfoLine = findViewById(R.id.base_info_line);

        companyInfoLayout = ((RelativeLayout) findViewById(R.id.company_info_layout));
        TextView companyInfoText = ((TextView) findViewById(R.id.company_info_text));
        View companyInfoLine = findViewById(R.id.company_info_line);

        evaluateInfoLayout = ((RelativeLayout) findViewById(R.id.evaluate_layout));
        TextView evaluateText = ((TextView) findViewById(R.id.evaluate_text));
        View evaluateLine = findViewById(R.id.evaluate_line);

        textViews.add(baseInfoText);
        textViews.add(companyInfoText);
        textViews.add(evaluateText);

        lineViews.add(baseInfoLine);
        lineViews.add(companyInfoLine);
        lineViews.add(evaluateLine);

        mViewPager = (ViewPager) findViewById(R.id.post_detail_view_pager);
        collectLayout = (LinearLayout) findViewById(R.id.collect_layout);
        collectImage = (ImageView) findViewById(R.id.collect_image);
        collectText = (TextView) findViewById(R.id.collect_text);

        callPhoneText = ((TextView) findViewById(R.id.call_this_job_phone));
        applyPostText = ((TextView) findViewById(R.id.apply_this_job));
        // The apply button's blue background is set here in code.
        applyPostText.setBackgroundColor(ContextCompat.getColor(activity, R.color.blue));
    }

    @Override
    protected void initData() {
        // The pattern gives a four-digit year, two-digit month and two-digit day separated by
        // dots.
        format = new SimpleDateFormat("yyyy.MM.dd");
        id = getIntent().getStringExtra("id");

        // A missing key gives an empty string, and the requests below are still sent with those
        // empty values.
        SharedPreferences loginInfo = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        idCardType = loginInfo.getString("idCardType", "");
        idCardNumber = loginInfo.getString("idCardNumber", "");
        loginName = loginInfo.getString("commonLoginName", "");

        // Both requests start at once and may finish in either order; each one only writes its own
        // fields.
        getRecruitDetail();
        getPersonRecruitResume();
    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostDetailActivity.this.finish();
            }
        });
        baseInfoLayout.setOnClickListener(this);
        companyInfoLayout.setOnClickListener(this);
        evaluateInfoLayout.setOnClickListener(this);

        // Swiping updates the tab highlight here. Tab taps are handled in onClick.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {
                showTabView(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the request so that enshrine sends the desired new
                // state; the icon and label change only when the request succeeds.
                if ("0".equals(enshrineType)) {
                    enshrineType = "1";
                } else {
                    enshrineType = "0";
                }
                enshrine();
            }
        });

        callPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // phoneNumber is null when the detail request has not succeeded yet or returned no
                // data.
                if (phoneNumber == null) {
                    ToastUtils.showShort(activity, "获取岗位信息失败,请稍后重试");
                    return;
                }
                // The permission request emits true only when CALL_PHONE is granted. Otherwise the
                // user is told to enable it in settings.
                RxPermissions.getInstance(PostDetailActivity.this).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        if (success) {
                            PopWindowUtil instance = PopWindowUtil.getSingleton(PostDetailActivity.this);
                            instance.setOnPopClickListener(new PopWindowUtil.OnPopClickListener() {
                                @Override
                                public void onClickOk(int type, List<Integer> selectIndex, WageBean bean) {
                                    // Records the call on the server before dialing. Its result is
                                    // ignored, so dialing goes ahead whether or not the record
                                    // succeeds.
                                    callMobile(id);
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + phoneNumber));
                                    // The permission is checked again right before ACTION_CALL,
                                    // because starting that intent without CALL_PHONE throws a
                                    // SecurityException.
                                    if (ActivityCompat.checkSelfPermission(PostDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    startActivity(intent);
                                }
                            });
                            instance.showCallPhonePopWindow(view, "是否拨打 " + phoneNumber, "取消", "确定", 6);
                        } else {
                            ToastUtils.showShort(activity, "权限不足，请去设置中开启“拨打电话”权限");
                        }
                    }
                });
            }
        });

        applyPostText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // An individual job needs the user's own resume. The resume screen gets the
                // identity, the resume object, the job id and a flag so it can offer to apply.
                if ("1".equals(recruitType)) { //个体招工
                    if (myPersonResumeInfo != null) {
                        intent = new Intent(activity, MyPersonalResumeActivity.class);
                        intent.putExtra("idCardType", idCardType);
                        intent.putExtra("idCardNumber", idCardNumber);
                        intent.putExtra("personResumeInfo", myPersonResumeInfo);
                        intent.putExtra("jobId", id);
                        intent.putExtra("isShowApply", true);
                    } else if (resumeRequestFailed) {
                        ToastUtils.showShort(activity, "网络异常,请稍后重试");
                        getPersonRecruitResume();
                    } else {
                        ToastUtils.showShort(activity, "请先添加个人简历");
                    }
                } else { // 班组招工
                    // Any recruitType other than "1", including a null one from the server, opens
                    // the group resume list for this job.
                    intent = new Intent(activity, ClazzResumeListActivity.class);
                    intent.putExtra("jobId", id);
                }
                // The intent is left null on the toast-only branches, so nothing is started.
                if (intent != null) startActivity(intent);
            }
        });
    }

    /**
     * Called only from a successful detail response, so the pager has no adapter until then. The
     * age range joins both bounds: for example, 18 and 45 become "18 - 45  岁". The company and
     * evaluation pages get only the job id.
     */
    private void setupViewPager(PostDetailInfo postDetailInfo) {
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(PostDetailBaseInfoFragment.newInstance(
                postDetailInfo.getWork(),
                postDetailInfo.getAgeStart() + " - " + postDetailInfo.getAgeEnd() + "  岁",
                postDetailInfo.getWealContent(),
                postDetailInfo.getDescription()));
        pagerAdapter.addFragment(PostDetailCompanyInfoFragment.newInstance(id));
        pagerAdapter.addFragment(PostDetailEvaluateInfoFragment.newInstance(id));
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Highlights the tab at index in blue and shows its underline. The other tabs turn gray and
     * their underlines are removed from the layout. An index outside 0..2 leaves every tab
     * unhighlighted.
     */
    private void showTabView(int index) {
        for (int i = 0; i < textViews.size(); i ++) {
            if (i == index) {
                textViews.get(i).setTextColor(ContextCompat.getColor(activity, R.color.blue));
                lineViews.get(i).setVisibility(View.VISIBLE);
            } else {
                textViews.get(i).setTextColor(ContextCompat.getColor(activity, R.color.gray_66));
                lineViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    private void getRecruitDetail() {
        mNetWorkerManager.getRecruitDetail(id, idCardType, idCardNumber, BaseManager.conTimeout, BaseManager.soTimeout, new PostDetailListener() {
            @Override
            public void onPrepare(String method) { }
            @Override
            public void onSuccess(PostDetailBean items) {
                PostDetailInfo info = items.getData();
                // When data is null, no field or view is updated, so phoneNumber stays null and
                // the pager is never set up.
                if (info != null) {
                    phoneNumber = info.getPhone();
                    recruitType = info.getRecruitType();
                    jobNameText.setText(info.getRecruitStation());
                    Date date = new Date(info.getUpdateDate());
                    upDateTimeText.setText(String.format("更新时间 %s", format.format(date)));
                    browseNumberText.setText(String.format("浏览 %d次", info.getBrowseCount()));
                    applyNumberText.setText(String.format("申请 %d次", info.getRecordCount()));
                    // Example: type "3" with content "200" and text "300" shows "200 - 300元/天".
                    // Any other value, including null, shows content per square meter.
                    String salaryType = info.getSalaryType();
                    if ("1".equals(salaryType)) { // 1：面议
                        jobSalaryText.setText("面议");
                    } else if ("2".equals(salaryType)) { // 2：X元/天
                        jobSalaryText.setText(String.format("%s元/天", info.getSalaryContent()));
                    } else if ("3".equals(salaryType)) { // 3：X-X元/天
                        jobSalaryText.setText(String.format("%s - %s元/天", info.getSalaryContent(), info.getSalaryText()));
                    } else {
                        jobSalaryText.setText(String.format("%s元/平米", info.getSalaryContent()));
                    }

                    // Only exactly 1 counts as saved. This sets both the field and the icon so the
                    // next toggle starts from the server's state.
                    if (info.getIsEnshrine() == 1) {
                        enshrineType = "1";
                        collectImage.setBackground(ContextCompat.getDrawable(activity, R.mipmap.my_collection_icon));
                        collectText.setText("已收藏");
                    } else {
                        enshrineType = "0";
                        collectImage.setBackground(ContextCompat.getDrawable(activity, R.mipmap.un_collection_icon));
                        collectText.setText("收藏");
                    }
                    jobLocationText.setText(info.getAddress());
                    setupViewPager(info);
                }
            }
            @Override
            public void onException(Exception e) {
                ToastUtils.showShort(activity, "网络异常,请稍后重试");
            }
            @Override
            public void onFail(String reason) {
                ToastUtils.showShort(activity, reason);
            }
        });
    }

    /**
     * Tab header taps update the highlight and switch the page. When the page actually changes,
     * the pager listener also calls showTabView with the same index.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_info_layout:
                showTabView(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.company_info_layout:
                showTabView(1);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.evaluate_layout:
                showTabView(2);
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * 收藏岗位
     * */
    private void enshrine() {
        // Sends enshrineType, which the click handler has already flipped, as the state the server
        // should store for this job.
        mNetWorkerManager.enshrineRecruit(id, idCardType, idCardNumber, enshrineType, BaseManager.conTimeout, BaseManager.soTimeout, new CommonBooleanListener() {
            @Override
            public void onPrepare(String method) {
                // The progress dialog opened here is closed in each of the three outcome
                // callbacks.
                showDialog();
            }

            @Override
            public void onSuccess() {
                closeDialog();
                // The value was flipped before the request, so "0" here means the job was just
                // removed from the saved list.
                if ("0".equals(enshrineType)) {
                    collectImage.setBackground(ContextCompat.getDrawable(activity, R.mipmap.un_collection_icon));
                    collectText.setText("收藏");
                    ToastUtils.showMyToast(activity, "取消收藏成功");
                } else {
                    collectImage.setBackground(ContextCompat.getDrawable(activity, R.mipmap.my_collection_icon));
                    collectText.setText("已收藏");
                    ToastUtils.showMyToast(activity, "收藏成功");
                }
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                // Restores the value from before the click so it matches the icon and label, which
                // were not changed; the next tap then retries the same change.
                enshrineType = "0".equals(enshrineType) ? "1" : "0";
                ToastUtils.showShort(activity, "网络异常,请稍后重试");
            }

            @Override
            public void onFail(String reason) {
                closeDialog();
                // Same rollback as onException, but shows the server's reason instead of a generic
                // message.
                enshrineType = "0".equals(enshrineType) ? "1" : "0";
                ToastUtils.showShort(activity, reason);
            }
        });
    }

    /**
     * 获取个人简历
     * */
    private void getPersonRecruitResume() {
        mNetCommonManager.getPersonRecruitResume(idCardType, idCardNumber, BaseManager.conTimeout, BaseManager.soTimeout, new PersonResumeListener() {
            @Override
            public void onPrepare(String method) { }
            @Override
            public void onSuccess(PersonResumeBean items) {
                // A success clears any earlier failure, so a later apply tap shows the add-resume
                // prompt instead of retrying.
                resumeRequestFailed = false;
                PersonResumeInfo info = items.getData();
                if (info != null) {
                    // Null data keeps any resume already stored, so a later empty reply does not
                    // clear it.
                    myPersonResumeInfo = info;
                }
            }
            @Override
            public void onException(Exception e) {
                resumeRequestFailed = true;
            }
            @Override
            public void onFail(String reason) { }
        });
    }

    /**
     * 记录拨打岗位联系电话
     * */
    private void callMobile(String id) {
        // The id parameter is the job id field passed in by the dial confirmation. All four
        // callbacks are empty, so the outcome of this record is not shown to the user.
        mNetCommonManager.callMobile(id, loginName, BaseManager.conTimeout, BaseManager.soTimeout, new CommonBooleanListener() {
            @Override
            public void onPrepare(String method) { }
            @Override
            public void onSuccess() { }
            @Override
            public void onException(Exception e) { }
            @Override
            public void onFail(String reason) { }
        });
    }
}
