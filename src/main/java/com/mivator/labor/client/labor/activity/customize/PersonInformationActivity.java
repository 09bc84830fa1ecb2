/*
 * Shows one worker's detail screen, keyed by the ID card type and number passed in the launching
 * Intent. Those two values are given to four fragments in a ViewPager, and the ViewPager is kept
 * in step with four tab headers, each a text label plus an underline. A network lookup then fills
 * the header with photo, name, age, work start year and gender. The same lookup stores the
 * certificate list and worker name, which later click handlers use to open the certificate screen
 * or the reward/punishment entry screen.
 */
package com.mivator.labor.client.labor.activity.customize;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.adapter.ViewPagerAdapter;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.fragment.customize.PersonInformationBaseDetailFragment;
import com.mivator.labor.client.labor.fragment.customize.PersonInformationProjectHistoryFragment;
import com.mivator.labor.client.labor.fragment.customize.PersonInformationRewardAndPunishRecordFragment;
import com.mivator.labor.client.labor.fragment.customize.PersonInformationTrainRecordFragment;
import com.velravex.labor.net.bean.PersonDetailBean;
import com.velravex.labor.net.bean.PersonDetailInfo;
import com.velravex.labor.net.callback.PersonDetailListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description :人员详情页面
 */

public class PersonInformationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImage;
    private ImageView headImage, genderImage;//头像；男女
    private TextView nameView, introduceView;//姓名；简介

    private RelativeLayout baseInfoLayout, projectHistoryLayout, trainRecordLayout, rewardAndPunishRecordLayout;
    private ViewPager mViewPager;
    /**
     * Parallel to lineViews and to the ViewPager pages: index 0 to 3 is base info, project
     * history, training record, reward/punishment, in the order added in findView and
     * setupViewPager.
     */
    private List<TextView> textViews;
    private List<View> lineViews;
    private LinearLayout certificateLayout;//资质证书
    private TextView rewardBtn, punishmentBtn;//奖励和惩罚按钮

    private String idCardType;
    private String idCardNumber;
    /**
     * Null until getWorkerMasterFromQr succeeds, so reward/punishment entry opened earlier
     * receives a null workerName extra.
     */
    private String workerName;

    /**
     * Filled only by a successful lookup; while null or empty the certificate click shows a toast
     * instead of opening PersonCertificateActivity.
     */
    private ArrayList<String> certifications;

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_detail_info);

        // Must run before setupViewPager and initEvent, which dereference the views it looks up.
        findView();

        Intent intent = getIntent();
        idCardType = intent.getStringExtra("idCardType");
        idCardNumber = intent.getStringExtra("idCardNumber");

        // Runs after the extras are read because each fragment is created with idCardType and
        // idCardNumber; moving it earlier would pass nulls.
        setupViewPager();
        initEvent();

        // Started last, so the header views and listeners exist when the callback fills them in.
        getWorkerMasterFromQr();
    }

    private void findView() {
        backImage = findViewById(R.id.back_image);

        mViewPager = findViewById(R.id.person_information_view_page);

        textViews = new ArrayList<>();
        lineViews = new ArrayList<>();

        TextView baseInfoText = findViewById(R.id.base_info_text);
        TextView companyInfoText = findViewById(R.id.company_info_text);
        TextView trainInfoText = findViewById(R.id.train_record_text);
        TextView rewardAndPunish = findViewById(R.id.rewards_and_punishments_text);

        textViews.add(baseInfoText);
        textViews.add(companyInfoText);
        textViews.add(trainInfoText);
        textViews.add(rewardAndPunish);

        View baseInfoLine = findViewById(R.id.base_info_line);
        View companyInfoLine = findViewById(R.id.company_info_line);
        View trainInfoLine = findViewById(R.id.train_record_line);
        View rewardAndPunishLine = findViewById(R.id.rewards_and_punishments_line);

        lineViews.add(baseInfoLine);
        lineViews.add(companyInfoLine);
        lineViews.add(trainInfoLine);
        lineViews.add(rewardAndPunishLine);

        baseInfoLayout = findViewById(R.id.base_info_layout);
        projectHistoryLayout = findViewById(R.id.project_history_layout);
        trainRecordLayout = findViewById(R.id.train_record_layout);
        rewardAndPunishRecordLayout = findViewById(R.id.rewards_and_punishments_layout);

        rewardBtn = findViewById(R.id.reward_button);
        punishmentBtn = findViewById(R.id.punishment_button);

        certificateLayout = findViewById(R.id.person_certificate_layout);

        nameView = findViewById(R.id.people_name);
        introduceView = findViewById(R.id.people_introduce);

        headImage = findViewById(R.id.head_image);
        genderImage = findViewById(R.id.gender_image);
    }

    private void initEvent() {
        // Swipes change the page without a tab click, so this listener is what keeps the tab
        // highlight in sync.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                showTabView(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        baseInfoLayout.setOnClickListener(this);
        projectHistoryLayout.setOnClickListener(this);
        trainRecordLayout.setOnClickListener(this);
        rewardAndPunishRecordLayout.setOnClickListener(this);
        rewardBtn.setOnClickListener(this);
        punishmentBtn.setOnClickListener(this);

        backImage.setOnClickListener(view -> {
            finish();
        });

        certificateLayout.setOnClickListener(view -> {
            // Both the null check and the size check are needed: certifications stays null if the
            // lookup fails or returns no data.
            if (certifications != null && certifications.size() > 0) {
                Intent intent = new Intent(activity, PersonCertificateActivity.class);
                intent.putStringArrayListExtra("certificateNames", certifications);
                startActivity(intent);
            } else {
                ToastUtils.showShort(activity, "此人暂无上传资质证书");
            }
        });
    }

    private void setupViewPager() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(PersonInformationBaseDetailFragment.newInstance(idCardType, idCardNumber));
        viewPagerAdapter.addFragment(PersonInformationProjectHistoryFragment.newInstance(idCardType, idCardNumber));
        viewPagerAdapter.addFragment(PersonInformationTrainRecordFragment.newInstance(idCardType, idCardNumber));
        viewPagerAdapter.addFragment(PersonInformationRewardAndPunishRecordFragment.newInstance(idCardType, idCardNumber));
        mViewPager.setAdapter(viewPagerAdapter);
        // No page-change callback fires for the initial page, so the starting highlight relies on
        // the layout's default state.
        mViewPager.setCurrentItem(0);
    }


    /**
     * Highlights the tab at position (blue text, visible underline) and greys and hides all
     * others; a position outside 0 to 3 leaves every tab grey.
     */
    private void showTabView(int position) {
        for (int i = 0; i < textViews.size(); i++) {
            if (i == position) {
                textViews.get(i).setTextColor(ContextCompat.getColor(activity, R.color.blue));
                lineViews.get(i).setVisibility(View.VISIBLE);
            } else {
                textViews.get(i).setTextColor(ContextCompat.getColor(activity, R.color.gray_66));
                lineViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Stays null for the tab cases, so the check at the end starts an activity only for the
        // two entry buttons.
        Intent mIntent = null;
        switch (view.getId()) {
            case R.id.base_info_layout:
                showTabView(0);
                // When the page actually changes, this also triggers onPageSelected, which calls
                // showTabView again with the same index; the repeat has no further effect.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.project_history_layout:
                showTabView(1);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.train_record_layout:
                showTabView(2);
                mViewPager.setCurrentItem(2);
                break;
            case R.id.rewards_and_punishments_layout:
                showTabView(3);
                mViewPager.setCurrentItem(3);
                break;
            case R.id.reward_button:
                //奖惩录入
                mIntent = new Intent(activity, AddRewardOrPunishmentActivity.class);
                // status 1 marks a reward entry and status 2 (punishment button) a punishment
                // entry; the other extras are identical.
                mIntent.putExtra("status", 1);
                mIntent.putExtra("idCardType", idCardType);
                mIntent.putExtra("idCardNumber", idCardNumber);
                mIntent.putExtra("workerName",workerName);
                break;
            case R.id.punishment_button:
                //奖惩录入
                mIntent = new Intent(activity, AddRewardOrPunishmentActivity.class);
                mIntent.putExtra("status", 2);
                mIntent.putExtra("idCardType", idCardType);
                mIntent.putExtra("idCardNumber", idCardNumber);
                mIntent.putExtra("workerName",workerName);
                break;
            default:
                break;
        }
        if (mIntent != null) {
            startActivity(mIntent);
        }

    }

    //根据证件获取名字,头像，工种，工作年限，性别等信息
    private void getWorkerMasterFromQr() {
        // The callback updates views directly. It handles success, failure and exception
        // separately, and onPrepare ignores the URL.
        mNetWorkerManager.getWorkerMasterFromQr(idCardType, idCardNumber, new PersonDetailListener() {
            @Override
            public void onPrepare(String url) {

            }

            @Override
            public void onSuccess(PersonDetailBean personDetailBean) {
                // A null data payload leaves the header and the stored fields unchanged, without
                // any message.
                PersonDetailInfo personInfo = personDetailBean.getData();
                if (personInfo != null) {
                    certifications = personInfo.getCertifications();
                    workerName = personInfo.getWorkerName();
                    // The photo URL is a string-resource prefix joined with the returned path. A
                    // failed load shows the default head image, and the circle transform crops the
                    // result round.
                    Glide.with(activity)
                            .load(getResources().getString(R.string.photoHead) + personInfo.getHeadImage())
                            .error(R.mipmap.default_head)
                            .transform(new GlideCircleTransform(activity))
                            .into(headImage);

                    nameView.setText(personInfo.getWorkerName());

                    String workTypeName = personInfo.getWorkTypeName();

                    // The yyyy pattern yields a four-digit year for these timestamps, so
                    // substring(0, 4) is the whole year text. Formatting uses the device's default
                    // time zone.
                    SimpleDateFormat datef = new SimpleDateFormat("yyyy");
                    long nowTime = System.currentTimeMillis();
                    long birthday = personInfo.getBirthday();
                    Date now = new Date(nowTime);
                    Date birthdayDate = new Date(birthday);
                    int nowYear = Integer.valueOf(datef.format(now).substring(0, 4));
                    int birthYear = Integer.valueOf(datef.format(birthdayDate).substring(0, 4));
                    // Age is the difference of calendar years only. Month and day are ignored, so
                    // someone whose birthday falls later in the current year is counted one year
                    // older than their exact age.
                    int age = nowYear - birthYear;

                    // The start year is derived by counting back, for example a current year minus
                    // workYears of 5 gives the year five years earlier.
                    int workBeginYear = nowYear - personInfo.getWorkYears();

                    // Renders as work type, age and start year joined by slashes, for example a
                    // welder aged 35 shows the work type, then 35 with the age suffix, then the
                    // start year with the joined-work suffix.
                    introduceView.setText(workTypeName + "/" + age + "岁/" + workBeginYear + "年参加工作");

                    // Only 0 selects the male icon; any other value, including unexpected codes,
                    // shows the female icon.
                    if (personInfo.getGender() == 0) {
                        genderImage.setBackground(ContextCompat.getDrawable(activity, R.mipmap.icon_man));
                    } else {
                        genderImage.setBackground(ContextCompat.getDrawable(activity, R.mipmap.icon_woman));
                    }
                }

            }

            @Override
            public void onFail(String error) {
                // Shows the server's error text when present, otherwise a generic failure message.
                ToastUtils.showShort(getApplicationContext(), error != null ? error : "获取人员信息失败");
            }

            @Override
            public void onException(Exception e) {
                // The exception itself is not shown or logged; the user sees only the generic
                // failure message.
                ToastUtils.showShort(getApplicationContext(), "获取人员信息失败");
            }
        });
    }
}
