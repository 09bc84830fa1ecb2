/*
 * Shows one team resume, fetched by the id in the launching intent, in one of two modes chosen by
 * an intent flag. In apply mode the resume is submitted to a job; in edit mode two sections open
 * editor screens and the title-bar button saves. The loaded resume is held in mInfo, which the
 * load callback, the editor results and the save request all read or replace. Editor results
 * arrive in onActivityResult and are repackaged as Messages for MyHandler, which swaps mInfo and
 * redraws only the edited section. Edits stay on the device until the save request sends mInfo.
 */
package com.mivator.labor.client.labor.activity.job;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.job.ProjectExceptionAdapter;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.ClazzResumeDetail;
import com.velravex.labor.net.bean.ClazzResumeDetailBean;
import com.velravex.labor.net.bean.SaveClazzResumeBean;
import com.velravex.labor.net.callback.ClazzResumeDetailListener;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.SaveClazzResumeListener;

import java.lang.ref.WeakReference;

public class ClazzResumeDetailActivity extends BaseActivity {

    /**
     * Request codes for the two editor screens. MyHandler reuses them as Message.what values, so
     * they must stay distinct.
     */
    public static final int EDIT_BASE_INFO = 1;
    public static final int EDIT_PROJECT_EXCEPTION = 2;

    private TitleBarView titleBarView;
    private RelativeLayout applyLayout;
    private TextView applyText;

    private TextView contactNameText;
    private TextView phoneNumberText;

    private TextView projectTypeText;
    private TextView workKindText;
    private TextView workYearsText;
    private TextView workerNumberText;
    private TextView myRegionText;
    private TextView expectRegionText;

    private TextView teamIntroduceText;

    private RecyclerView mRecyclerView;
    private ProjectExceptionAdapter adapter;

    private LinearLayout editBaseInfoLayout;
    private LinearLayout editProjectExceptionLayout;

    /**
     * Identifies the resume on the server; it comes from the resumeId extra and is used for
     * loading, saving and applying.
     */
    private String resumeId;

    /**
     * Current resume, null until the first successful load. The edit-section taps and the save
     * path return early while it is null, and refreshBaseInfo draws nothing.
     */
    private ClazzResumeDetail mInfo;

    /**
     * Target job for apply mode. It and the two identity fields below go with the apply request,
     * and the identity fields are also stamped onto mInfo before a save.
     */
    private String jobId;
    private String idCardType;
    private String idCardNumber;

    /**
     * Created on the thread running onCreate, so messages sent from onActivityResult are handled
     * later on that thread's looper.
     */
    private MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_resume_detail);
        titleBarView = (TitleBarView) findViewById(R.id.clazz_resume_detail_titleBar);

        applyLayout = (RelativeLayout) findViewById(R.id.apply_layout);
        applyText = (TextView) findViewById(R.id.apply_button);
        contactNameText = (TextView) findViewById(R.id.contact_name_text);
        phoneNumberText = (TextView) findViewById(R.id.phone_number_text);
        projectTypeText = (TextView) findViewById(R.id.project_type_text);
        workKindText = (TextView) findViewById(R.id.work_kind_text);
        workYearsText = (TextView) findViewById(R.id.work_years_text);
        workerNumberText = (TextView) findViewById(R.id.worker_number_text);
        myRegionText = (TextView) findViewById(R.id.my_region_text);
        expectRegionText = (TextView) findViewById(R.id.expect_region_text);

        teamIntroduceText = (TextView) findViewById(R.id.team_introduce_text);
        mRecyclerView = (RecyclerView) findViewById(R.id.project_exception_list);
        // A vertical list layout must be set before the adapter from refreshExceptionList can lay
        // out its rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        editBaseInfoLayout = (LinearLayout) findViewById(R.id.edit_base_info_layout);
        editProjectExceptionLayout = (LinearLayout) findViewById(R.id.edit_project_exception_layout);

        myHandler = new MyHandler(this);

        resumeId = getIntent().getStringExtra("resumeId");

        // Starts the load; the text views keep their layout defaults until the callback fills
        // mInfo.
        getResumeClass();
    }

    /**
     * Copies the base fields of mInfo into the text views. When mInfo is null it does nothing, so
     * callers need not check first.
     */
    private void refreshBaseInfo() {
       if(mInfo!=null) {
           contactNameText.setText(mInfo.getComUsername());
           phoneNumberText.setText(mInfo.getComPhone());
           Log.e("EDIT_BASE",String.valueOf(mInfo.getProjectTypeName()));
           projectTypeText.setText(mInfo.getProjectTypeName());

           // Joins the work names with commas and no trailing comma: works A, B, C become "A,B,C".
           // A single entry gets no comma, and an empty list leaves the text blank.
           StringBuilder stringBuilder = new StringBuilder();
           for (int i = 0; i < mInfo.getWorkSets().size(); i++) {
               stringBuilder.append(mInfo.getWorkSets().get(i).getWork());
               if (i < mInfo.getWorkSets().size() - 1) {
                   stringBuilder.append(",");
               }
           }
           workKindText.setText(stringBuilder.toString());
           workYearsText.setText(String.valueOf(mInfo.getWorkYears()));
           workerNumberText.setText(String.valueOf(mInfo.getWorkerTotal()));
           // Region parts are joined with no separator: province P, city C and area A show as
           // "PCA". A null part is printed as the text null by String.format.
           myRegionText.setText(String.format("%s%s%s", mInfo.getProvinces(), mInfo.getCities(), mInfo.getAreas()));
           expectRegionText.setText(String.format("%s%s%s", mInfo.getWishProvinces(), mInfo.getWishCities(), mInfo.getWishAreas()));
           teamIntroduceText.setText(mInfo.getTeamBrief());
       }

    }

    /**
     * Builds a new adapter over mInfo's experience list on each call instead of updating the old
     * one. Unlike refreshBaseInfo it reads mInfo without a null check, so mInfo must be set first.
     */
    private void refreshExceptionList() {
        adapter = new ProjectExceptionAdapter(activity, mInfo.getExperience());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Both values default to empty strings when nothing was stored under these keys.
        SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
        idCardType = sharedPreferences.getString("idCardType", "");
        idCardNumber = sharedPreferences.getString("idCardNumber", "");
        jobId = getIntent().getStringExtra("jobId");

        String resumeName = getIntent().getStringExtra("resumeName");
        boolean isShowApplyButton = getIntent().getBooleanExtra("isShowApplyButton", false);
        // Apply mode (flag true) shows the apply bar, hides both edit sections and blanks the
        // right title text. Edit mode (the default, false) does the reverse and gives the right
        // button its save label.
        if (isShowApplyButton) {
            applyLayout.setVisibility(View.VISIBLE);
            editBaseInfoLayout.setVisibility(View.GONE);
            editProjectExceptionLayout.setVisibility(View.GONE);
            titleBarView.setRightText("");
        } else {
            applyLayout.setVisibility(View.GONE);
            editBaseInfoLayout.setVisibility(View.VISIBLE);
            editProjectExceptionLayout.setVisibility(View.VISIBLE);
            titleBarView.setRightText("保存");
        }

        titleBarView.setTitleText(resumeName);
    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The save sends the whole current mInfo, including any edits returned by the editor
        // screens.
        titleBarView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keepResumeClass();
            }
        });

        applyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyRecruit(resumeId);
            }
        });

        // Ignored until the resume has loaded. The editor receives mInfo as a Parcelable under
        // clazzResumeDetail, and MyHandler reads the edited copy back from the key newBaseInfo.
        editBaseInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInfo == null) {
                    return;
                }
                Intent intent = new Intent(activity, EditClazzResumeBaseInfoActivity.class);
                intent.putExtra("clazzResumeDetail",mInfo);
                startActivityForResult(intent, EDIT_BASE_INFO);
            }
        });

        // Same pattern as the base-info section: mInfo goes out under clazzResumeInfo, and the
        // edited copy is read back from newProjectExceptionInfo.
        editProjectExceptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInfo == null) {
                    return;
                }
                Intent intent = new Intent(activity, EditClazzResumeProjectExceptionActivity.class);
                intent.putExtra("clazzResumeInfo",mInfo);
                startActivityForResult(intent, EDIT_PROJECT_EXCEPTION);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a data Intent is forwarded; a cancelled or empty result leaves mInfo
        // and the screen unchanged. The extras ride on a pooled Message so MyHandler applies them
        // on its looper.
        if (requestCode == EDIT_BASE_INFO && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                Message message = Message.obtain();
                message.what = EDIT_BASE_INFO;
                message.setData(bundle);
                myHandler.sendMessage(message);
            }
        } else if (requestCode == EDIT_PROJECT_EXCEPTION && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                Message message = Message.obtain();
                message.what = EDIT_PROJECT_EXCEPTION;
                message.setData(bundle);
                myHandler.sendMessage(message);
            }
        }
    }

    /**
     * Fetches the resume using the shared timeouts. Success with non-null data replaces mInfo and
     * redraws both sections, while null data keeps whatever is shown. Failures only show a toast,
     * so after a failed first load mInfo stays null and the edit taps and save stay inert.
     */
    private void getResumeClass() {
        mNetWorkerManager.getResumeClass(resumeId,BaseManager.conTimeout, BaseManager.soTimeout, new ClazzResumeDetailListener() {
            @Override
            public void onPrepare(String message) {

            }

            @Override
            public void onSuccess(ClazzResumeDetailBean listResult) {
                ClazzResumeDetail newInfo = listResult.getData();
                if(newInfo!=null) {
                    mInfo = newInfo;
                    refreshBaseInfo();
                    refreshExceptionList();
                }
            }

            @Override
            public void onException(Exception e) {
                ToastUtils.showShort(activity, "网络异常，请稍后重试");
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(activity, message);
            }
        });
    }

    /**
     * Sends no request if nothing is loaded. Otherwise it writes the resume id and identity fields
     * into mInfo itself, so the object shown on screen carries them, then sends it. A progress
     * dialog spans the request, and the screen closes only on success.
     */
    private void keepResumeClass() {
        if (mInfo == null) {
            return;
        }
        mInfo.setId(resumeId);
        mInfo.setIdCardType(idCardType);
        mInfo.setIdCardNumber(idCardNumber);
        mNetWorkerManager.keepResumeClass(mInfo, BaseManager.conTimeout, BaseManager.soTimeout, new SaveClazzResumeListener() {
            @Override
            public void onPrepare(String message) {
                showDialog();
            }

            @Override
            public void onSuccess(SaveClazzResumeBean listResult) {
                closeDialog();
                ToastUtils.showMyToast(activity, "保存成功");
                finish();
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showShort(activity, "网络异常，请稍后重试");
            }

            @Override
            public void onFail(String message) {
                closeDialog();
                ToastUtils.showShort(activity, message);
            }
        });
    }

    /**
     * Submits this resume to jobId with the stored identity. The dialog closes on every outcome,
     * and the screen stays open after success, so the button can be pressed again.
     */
    private void applyRecruit(String resumeId) {
        mNetWorkerManager.applyRecruit(jobId, idCardType, idCardNumber, resumeId, BaseManager.conTimeout, BaseManager.soTimeout, new CommonBooleanListener() {
            @Override
            public void onPrepare(String message) {
                showDialog();
            }

            @Override
            public void onSuccess() {
                closeDialog();
                ToastUtils.showMyToast(activity, "申请成功");
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showShort(activity, "网络异常，请稍后重试");
            }

            @Override
            public void onFail(String message) {
                closeDialog();
                ToastUtils.showShort(activity, message);
            }
        });
    }

    /**
     * Holds the activity through a WeakReference, so a queued message does not keep a finished
     * activity in memory. If the activity has been collected, the message is dropped.
     */
    public static class MyHandler extends Handler {
        WeakReference<ClazzResumeDetailActivity> softReference;

        MyHandler(ClazzResumeDetailActivity activity) {
            softReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ClazzResumeDetailActivity activity = softReference.get();
            if (activity != null) {
                // Each case replaces the whole mInfo with the returned copy but redraws only the
                // section that editor covers.
                switch (msg.what) {
                    case EDIT_BASE_INFO:
                        Bundle baseBundle = msg.getData();
                        if (baseBundle != null) {
                            ClazzResumeDetail newBaseInfo = baseBundle.getParcelable("newBaseInfo");
                            activity.mInfo = newBaseInfo;
                            activity.refreshBaseInfo();
                        }
                        break;
                    case EDIT_PROJECT_EXCEPTION:
                        Bundle projectExceptionBundle = msg.getData();
                        if (projectExceptionBundle != null) {
                            ClazzResumeDetail newProjectExceptionInfo = projectExceptionBundle.getParcelable("newProjectExceptionInfo");
                            activity.mInfo = newProjectExceptionInfo;
                            activity.refreshExceptionList();
                        }
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }
}
