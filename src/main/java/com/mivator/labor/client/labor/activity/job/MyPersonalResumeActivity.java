/*
 * Shows a worker's resume that arrives in the launching intent, lets the user switch into an edit
 * mode to change work type, education, years of work and experience, saves the result to the
 * server, and can also apply for a job. onCreate binds the views and starts read-only. initData
 * reads the login name and intent extras, fills the views from the shared PersonResumeInfo, and
 * requests the two dictionary lists. The title bar's right-hand text doubles as the mode flag:
 * "编辑" means read-only and "保存" means editing. Popup selections write dictionary numbers into the
 * same info object that the save call sends.
 */
package com.mivator.labor.client.labor.activity.job;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.mivator.labor.client.common.model.WageBean;
import com.mivator.labor.client.common.utils.PopWindowUtil;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.job.CertificateImageAdapter;
import com.mivator.labor.client.labor.view.job.MyItemDecoration;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.CertificatePath;
import com.velravex.labor.net.bean.PersonResumeInfo;
import com.velravex.labor.net.bean.SavePersonResumeBean;
import com.velravex.labor.net.bean.UnitListBean;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.SavePersonResumeListener;
import com.velravex.labor.net.callback.UnitListListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 工人简历(个人信息)修改界面
 */

public class MyPersonalResumeActivity extends BaseActivity {
    /**
     * Its right-hand text is the only record of the current mode; the right click listener reads
     * it back and compares it with "编辑".
     */
    private TitleBarView titleBarView;

    private LinearLayout certificateLayout;//证书
    private RelativeLayout applyLayout;//申请布局
    private TextView applyText;//申请按钮
    /**
     * Set up in setViewData only when the resume has at least one certification.
     */
    private RecyclerView mRecyclerView;
    private ImageView headImage;//头像
    private TextView personName;//姓名
    private TextView genderText;//性别
    private TextView birthdayText;//生日
    private TextView phoneNumberText;//手机号
    private TextView idCardNumberText;//身份证
    private EditText workYearsEdit;//工作年限
    private EditText workExceptionEdit;//工作经历
    private TextView workExceptionStringLength;//工作经历字数

    private RelativeLayout selectWorkKindLayout;//选择工种布局
    private ImageView workKindArrow;//工种箭头
    private TextView workKindText;//工种文本

    private RelativeLayout selectEducationalLayout;//学历背景布局
    private ImageView educationalArrow;//学历箭头
    private TextView educationalText;//学历背景


    /**
     * -1 means nothing has been picked yet. It is passed to the popup as the preselected row and
     * then used as an index into workKindData after a pick.
     */
    private int selectWorkKindPosition = -1;//选择的工种 - 位置
    private int selectEducationalPosition = -1;//选择的学历 - 位置

    /**
     * Null until the matching getUnit call succeeds. The row click handlers fetch it again when it
     * is null or empty.
     */
    private List<UnitListBean.DataBean> workKindData;//工种 - 数据
    private List<UnitListBean.DataBean> educationalData;//文化程度 - 数据

    /**
     * Read from the "loginInfo" preferences and shown as the person's name in place of any name in
     * info.
     */
    private String workerName;

    /**
     * Job id from the intent, sent as the recruit id when applying.
     */
    private String jobId;

    /**
     * Section headers that setEditTextCanEntry recolors together when the mode changes.
     */
    private List<TextView> itemIntroduceList;

    /**
     * Shared singleton popup helper. One listener serves both pickers and tells them apart by type
     * code 1 (work type) or 2 (education).
     */
    private PopWindowUtil popWindowUtil;
    /**
     * Resume parcelled into the intent. It is changed in place by the pickers, by the save step
     * and by the id the save returns.
     */
    private PersonResumeInfo info;//简历详细

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_introduction_edit);
        titleBarView = (TitleBarView) findViewById(R.id.worker_resume_edit_titleBar);
        
        certificateLayout = (LinearLayout) findViewById(R.id.qualification_certificate_layout);
        applyLayout = (RelativeLayout) findViewById(R.id.apply_layout);
        applyText = (TextView) findViewById(R.id.apply_text);
        applyText.setBackgroundColor(ContextCompat.getColor(activity, R.color.blue));
        mRecyclerView = (RecyclerView) findViewById(R.id.certificate_list);
        headImage = (ImageView) findViewById(R.id.head_image);
        personName = (TextView) findViewById(R.id.person_name);
        genderText = (TextView) findViewById(R.id.edit_gender);
        birthdayText = (TextView) findViewById(R.id.edit_birthday);
        phoneNumberText = (TextView) findViewById(R.id.edit_phone_number);
        idCardNumberText = (TextView) findViewById(R.id.edit_idCardNumber);
        workYearsEdit = (EditText) findViewById(R.id.edit_work_years);
        workExceptionEdit = (EditText) findViewById(R.id.edit_work_exception);
        workExceptionStringLength = (TextView) findViewById(R.id.work_exception_string_length);

        selectWorkKindLayout = (RelativeLayout) findViewById(R.id.rl_worker_kind);
        workKindArrow = (ImageView) findViewById(R.id.select_work_kind_arrow);
        workKindText = (TextView) findViewById(R.id.worker_kind_content);


        selectEducationalLayout = (RelativeLayout) findViewById(R.id.rl_educational_background);
        RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.rl_search_layout);
        searchLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.blue));
        educationalArrow = (ImageView) findViewById(R.id.select_educational_background_arrow);
        educationalText = (TextView) findViewById(R.id.educational_background_content);

        itemIntroduceList = new ArrayList<>();
        TextView base_info = (TextView) findViewById(R.id.base_info);
        TextView work_exception = (TextView) findViewById(R.id.work_exception);
        TextView qualification_certificate = (TextView) findViewById(R.id.qualification_certificate);
        itemIntroduceList.add(base_info);
        itemIntroduceList.add(work_exception);
        itemIntroduceList.add(qualification_certificate);


        // Starts read-only, which also sets the right-hand text to "编辑" so the first tap enters
        // edit mode.
        setEditTextCanEntry(false);

        popWindowUtil = PopWindowUtil.getSingleton(activity);


    }

    /**
     * 设置界面是否可编辑
     *
     * @param isEdit 是否可编辑
     */
    private void setEditTextCanEntry(boolean isEdit) {
        // Focusable, touch-mode focusable and enabled are all switched so the two fields cannot
        // take input while read-only. The two picker rows are disabled as well, so their click
        // listeners do not fire.
        workYearsEdit.setFocusable(isEdit);
        workYearsEdit.setFocusableInTouchMode(isEdit);
        workExceptionEdit.setFocusable(isEdit);
        workExceptionEdit.setFocusableInTouchMode(isEdit);
        workYearsEdit.setEnabled(isEdit);
        workExceptionEdit.setEnabled(isEdit);
        selectWorkKindLayout.setEnabled(isEdit);
        selectEducationalLayout.setEnabled(isEdit);

        // Both fields request focus in turn, so focus ends on the experience field, the second to
        // ask.
        if (isEdit) {
            //获得焦点
            workYearsEdit.requestFocus();
            workYearsEdit.requestFocusFromTouch();

            workExceptionEdit.requestFocus();
            workExceptionEdit.requestFocusFromTouch();

            // Changing the text to "保存" makes the next right-side tap validate and save instead of
            // entering edit mode.
            titleBarView.setRightText("保存");


            for (int j = 0; j < itemIntroduceList.size(); j++) {
                TextView textView = itemIntroduceList.get(j);
                textView.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_f1));
                textView.setTextColor(ContextCompat.getColor(activity, R.color.gray_99));
            }
            workKindArrow.setVisibility(View.VISIBLE);
            educationalArrow.setVisibility(View.VISIBLE);
            workExceptionStringLength.setVisibility(View.VISIBLE);
        } else {
            titleBarView.setRightText("编辑");
            for (int j = 0; j < itemIntroduceList.size(); j++) {
                TextView textView = itemIntroduceList.get(j);
                textView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                textView.setTextColor(ContextCompat.getColor(activity, R.color.black_19));
            }
            // Hiding the arrows with INVISIBLE keeps their space, so the row contents do not shift
            // between modes. The counter uses GONE and drops out of the layout.
            workKindArrow.setVisibility(View.INVISIBLE);
            educationalArrow.setVisibility(View.INVISIBLE);
            workExceptionStringLength.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Falls back to an empty name when none is stored.
        SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        workerName = sharedPreferences.getString("workerName", "");

        Intent intent = getIntent();
        // setViewData reads this object straight away, so the caller must supply the
        // "personResumeInfo" extra.
        info = intent.getParcelableExtra("personResumeInfo");
        jobId = intent.getStringExtra("jobId");

        // The apply button is shown only when the caller passes true. It defaults to hidden.
        boolean isShowApply = intent.getBooleanExtra("isShowApply", false);
        Log.e("isShowApply", "isShowApply   :   " + isShowApply);
        if (isShowApply) {
            applyLayout.setVisibility(View.VISIBLE);
        } else {
            applyLayout.setVisibility(View.GONE);
        }

        // Views are filled first. The two dictionary requests then run in the background, and
        // their results are only stored for the pickers.
        setViewData();
        getUnit("文化程度");
        getUnit("工种字典数据");

    }

    private void setViewData() {
        setEditTextCanEntry(false);
        // A gender value of 1 shows female. Any other value shows male.
        if (info.getGender() == 1) {
            genderText.setText("女");
        } else {
            genderText.setText("男");
        }
        personName.setText(workerName);
        // The image URL is the photoHead string resource followed by the resume's relative path.
        // The default head image shows if loading fails, and the result is cropped to a circle.
        Glide.with(activity)
                .load(getResources().getString(R.string.photoHead) + info.getHeadImage())
                .error(R.mipmap.default_head)
                .transform(new GlideCircleTransform(activity))
                .into(headImage);
        // The birthday is epoch milliseconds formatted in the device time zone, giving text such
        // as "1990.05.17".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(info.getBirthday());
        birthdayText.setText(formatter.format(date));
        phoneNumberText.setText(info.getCellPhone());
        idCardNumberText.setText(info.getIdCardNumber());

        workKindText.setText(info.getWorkName());
        educationalText.setText(info.getEducationBackgroundName());

        // A value of zero or less leaves the field empty, so judgeCanSave will ask for the years
        // before saving.
        if (info.getWorkYears() > 0) {
            workYearsEdit.setText(String.valueOf(info.getWorkYears()));
        }
        workExceptionEdit.setText(info.getExperience());
        // Sets the counter from the loaded experience text; for example, 35 characters give
        // "35/1000". The experience must not be null here.
        workExceptionStringLength.setText(String.format("%d/1000", info.getExperience().length()));


        List<CertificatePath> list = info.getCertifications();

        // A null or empty list hides the whole certificate section.
        if (list != null && list.size() > 0) {
            certificateLayout.setVisibility(View.VISIBLE);

            CertificateImageAdapter certificateImageAdapter = new CertificateImageAdapter(activity, info.getCertifications());
            mRecyclerView.addItemDecoration(new MyItemDecoration(20));
            // Images are laid out three per row in a vertical staggered grid, with a spacing value
            // of 20 passed to the decoration.
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            mRecyclerView.setAdapter(certificateImageAdapter);

        } else {
            certificateLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBarView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is read from the button text rather than from a field, so this text and
                // the strings set in setEditTextCanEntry must stay the same.
                String rightText = titleBarView.getRightTextView().getText().toString();
                if ("编辑".equals(rightText)) {
                    setEditTextCanEntry(true);
                } else {//保存
                    // Saving runs only after every required field passes. A successful save
                    // switches back to read-only.
                    if (judgeCanSave()) {
                        saveRecruitResumeWorker();
                    }
                }
            }
        });
        selectWorkKindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the dictionary has not loaded, this tap only starts a new fetch and
                // returns. The user must tap again once it arrives.
                if (workKindData == null || workKindData.size() <= 0) {
                    getUnit("工种字典数据");
                    return;
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < workKindData.size(); i++) {
                    list.add(workKindData.get(i).getName());
                }
                // Type 1 tags the result for the popup listener, and the current position
                // preselects a row.
                popWindowUtil.showSingleSelectionPopWindow(v, list, 1, selectWorkKindPosition);
            }
        });
        selectEducationalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (educationalData == null || educationalData.size() <= 0) {
                    getUnit("文化程度");
                    return;
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < educationalData.size(); i++) {
                    list.add(educationalData.get(i).getName());
                }
                // Type 2 tags the result as an education pick.
                popWindowUtil.showSingleSelectionPopWindow(v, list, 2, selectEducationalPosition);
            }
        });


        //选择工种、选择学历
        popWindowUtil.setOnPopClickListener(new PopWindowUtil.OnPopClickListener() {
            @Override
            public void onClickOk(int type, List<Integer> positionIntegers, WageBean wageBean) {
                // Only the first selected position is used. The name is shown on screen and the
                // dictionary number is stored in info for the save.
                if (type == 1) {//工种
                    selectWorkKindPosition = positionIntegers.get(0);
                    workKindText.setText(workKindData.get(selectWorkKindPosition).getName());
                    info.setWorkId(workKindData.get(selectWorkKindPosition).getNum());
                } else if (type == 2) {//学历
                    selectEducationalPosition = positionIntegers.get(0);
                    educationalText.setText(educationalData.get(selectEducationalPosition).getName());
                    Log.e("educationalData", "educationalData   :   " + educationalData.get(selectEducationalPosition).getNum());
                    info.setEducationBackground(educationalData.get(selectEducationalPosition).getNum());
                }
            }
        });
        applyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies with the job id taken from the intent.
                apply(jobId);
            }
        });
        // While the experience field can scroll, its parent is asked not to intercept touches so
        // the field scrolls itself. The request is dropped on ACTION_UP. Returning false lets the
        // EditText handle the event as usual.
        workExceptionEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 解决ScrollView 里存在多个EditText 可以滚动
                if (v.getId() == R.id.edit_work_exception) {
                    if (canVerticalScroll(workExceptionEdit)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        // Keeps the character counter in step with typing. No length limit is enforced here.
        workExceptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, 12 characters show "12/1000".
                int length = editable.length();
                workExceptionStringLength.setText(length + "/1000");
            }
        });
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // A difference of 0 means the text exactly fills the visible area. When the text is
        // shorter the difference is negative, and the check below also returns false at scroll
        // position 0.
        if (scrollDifference == 0) {
            return false;
        }

        // With text 300 pixels high in 200 visible pixels, the difference is 100. At scroll 0 the
        // result is true because 0 < 99, and at scroll 100 it is true because 100 > 0. With a
        // difference of 1 at scroll 0 it is false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }


    /**
     * 判断是否可以保存
     *
     * @return 是否可以保存
     */
    private boolean judgeCanSave() {
        // Fields are checked in screen order, and the first empty one shows a toast and stops the
        // save. Work type and education are judged by their displayed text, which may already be
        // filled from the loaded resume.
        if ("".equals(workKindText.getText().toString())) {
            ToastUtils.showShort(activity, "请选择工种");
            return false;
        }
        if ("".equals(educationalText.getText().toString())) {
            ToastUtils.showShort(activity, "请选择学历");
            return false;
        }
        if ("".equals(workYearsEdit.getText().toString())) {
            ToastUtils.showShort(activity, "请输入工作年限");
            return false;
        }
        // The experience is trimmed, so text made only of spaces counts as empty.
        if ("".equals(workExceptionEdit.getText().toString().trim())) {
            ToastUtils.showShort(activity, "请输入工作经历");
            return false;
        }
        return true;
    }


    /**
     * 保存招聘--简历--工人
     */
    private void saveRecruitResumeWorker() {
        // The years text is parsed as an integer after trimming. The work type and education were
        // already written into info by the popup listener.
        info.setWorkYears(Integer.valueOf(workYearsEdit.getText().toString().trim()));
        info.setExperience(workExceptionEdit.getText().toString().trim());

        // onPrepare shows the loading dialog, and each of the three outcomes closes it.
        mNetWorkerManager.saveRecruitResumeWorker(info, BaseManager.conTimeout, BaseManager.soTimeout, new SavePersonResumeListener() {
            @Override
            public void onSuccess(SavePersonResumeBean savePersonResume) {
                // The id returned by the server is stored in info, so later saves from this screen
                // send it.
                info.setId(savePersonResume.getData());
                closeDialog();
                // Returns to read-only, which also restores the "编辑" button text.
                setEditTextCanEntry(false);
                ToastUtils.showMyToast(activity, "保存成功");
            }

            @Override
            public void onPrepare(String msg) {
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
                ToastUtils.showShort(activity, msg);
            }

        });
    }

    /**
     * 获取字典数据(工种或文化程度)
     */
    private void getUnit(final String type) {
        // The type string is both the dictionary name sent to the server and the key that picks
        // which list to fill. Any value other than "工种字典数据" fills educationalData.
        mNetCommonManager.getUnit(type, BaseManager.conTimeout, BaseManager.soTimeout,
                new UnitListListener() {
                    @Override
                    public void onSuccess(UnitListBean unitListBean) {
                        if ("工种字典数据".equals(type)) {
                            workKindData = unitListBean.getData();
                        } else {//文化程度
                            educationalData = unitListBean.getData();
                        }
                    }

                    @Override
                    public void onPrepare(String msg) {
                    }

                    @Override
                    public void onException(Exception e) {
                        // On failure the list keeps its previous value, so a null list makes the
                        // picker row fetch again when tapped.
                        ToastUtils.showShort(activity, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showShort(activity,  msg);
                    }

                });
    }

    /**
     * 招聘简历---工人---申请
     */
    private void apply(String recruitId) {
        // Sends the recruit id with the id card type and number from info, and an empty string as
        // the fourth argument. Edits on screen that were not saved are not part of this request.
        mNetWorkerManager.applyRecruit(recruitId, info.getIdCardType(), info.getIdCardNumber(), "", BaseManager.conTimeout, BaseManager.soTimeout, new CommonBooleanListener() {
            @Override
            public void onSuccess() {
                closeDialog();
                ToastUtils.showMyToast(activity, "申请成功");
            }

            @Override
            public void onPrepare(String msg) {
                // The loading dialog shown here is closed by every outcome below.
                showDialog();
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showShort(activity, "网络异常,请稍后重试");
            }

            @Override
            public void onFail(String msg) {
                closeDialog();
                ToastUtils.showShort(activity,  msg);
            }

        });
    }
}
