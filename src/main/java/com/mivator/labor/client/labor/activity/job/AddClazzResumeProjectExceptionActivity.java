/*
 * Shows and edits the project-experience list of a resume object received in the "clazzResumeInfo"
 * extra, then saves the whole resume through the network manager. Adding and editing are done in
 * two editor screens started for a result; their returned extras are wrapped in Messages and
 * posted to MyHandler, which changes experienceList and rebuilds the list view. experienceList is
 * the list held by the resume object, or a new one when that was null, and the save button writes
 * it back with setExperience before the request. After a successful save the updated resume is
 * returned to the caller with RESULT_OK.
 */
package com.mivator.labor.client.labor.activity.job;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.job.AddClazzResumeProjectExceptionAdapter;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.ClazzResumeDetail;
import com.velravex.labor.net.bean.ProjectException;
import com.velravex.labor.net.bean.SaveClazzResumeBean;
import com.velravex.labor.net.callback.SaveClazzResumeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddClazzResumeProjectExceptionActivity extends BaseActivity {

    private TitleBarView titleBarView;
    private RecyclerView mRecyclerView;
    private List<ProjectException> experienceList;
    private AddClazzResumeProjectExceptionAdapter adapter;
    private TextView addButton;
    private RelativeLayout emptyView;
    /**
     * Used both as request codes for the editor screens and as Message.what values that MyHandler
     * switches on, so the numbers must stay distinct and match the literals set in
     * onActivityResult.
     */
    public  static final int EDIT_NEW_PROJECT_EXCEPTION = 1;
    public  static final int EDIT_OLD_PROJECT_EXCEPTION = 2;
    private MyHandler mHandler;
    /**
     * Resume being edited; its experience list, id card type and number are all sent by
     * keepResumeClass.
     */
    private ClazzResumeDetail info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_item_and_button_page);
        titleBarView = (TitleBarView)findViewById(R.id.add_clazz_resume_project_exception_titleBar);
        titleBarView.setTitleText("项目经历");
        emptyView = (RelativeLayout)findViewById(R.id.rl_empty_layout);
        mRecyclerView = (RecyclerView)findViewById(R.id.project_exception_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        addButton = (TextView)findViewById(R.id.add_clazz_resume_button);
        mHandler = new MyHandler(this);
        info =  getIntent().getParcelableExtra("clazzResumeInfo");
        // experienceList shares the resume's own list, so handler edits change info directly until
        // it is replaced at save time.
        experienceList = info.getExperience();
        if(experienceList == null){
            // A fresh list keeps later size and add calls working; it is only attached to info
            // when the save button calls setExperience.
            experienceList = new ArrayList<>();
        }
        // Exactly one of the empty placeholder and the list is visible; the adapter is built only
        // when there is something to show.
        if(experienceList.size() > 0){
            emptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            refreshRecyclerView();
        }else{
            emptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        // Identity values from the "loginInfo" preferences default to empty strings and are copied
        // into the resume so the save request carries them.
        SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        String idCardType = sharedPreferences.getString("idCardType","");
        String idCardNumber = sharedPreferences.getString("idCardNumber","");
        info.setIdCardType(idCardType);
        info.setIdCardNumber(idCardNumber);
    }

    @Override
    protected void initData() {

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
                // Saving is refused with a toast when no project experience exists, so an empty
                // list is never submitted.
                if(experienceList.size() > 0){
                    info.setExperience(experienceList);
                    keepResumeClass();
                }else{
                    ToastUtils.showShort(AddClazzResumeProjectExceptionActivity.this,"项目经历不能为空");
                }

            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity,EditNewProjectExceptionActivity.class);
                startActivityForResult(intent,EDIT_NEW_PROJECT_EXCEPTION);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are not applied here but posted to mHandler, which runs handleMessage later on
        // the same looper; a cancelled editor or null data changes nothing.
        if(requestCode == EDIT_NEW_PROJECT_EXCEPTION && resultCode == RESULT_OK){

            if(data != null){
                Bundle bundle = data.getExtras();
                Message message = Message.obtain();
                // The literal 1 equals EDIT_NEW_PROJECT_EXCEPTION, the case MyHandler uses for an
                // added entry.
                message.what = 1;
                message.setData(bundle);
                mHandler.sendMessage(message);
            }

        }else if(requestCode == EDIT_OLD_PROJECT_EXCEPTION && resultCode == RESULT_OK){
            if(data != null){
                Bundle bundle = data.getExtras();
                Message message = Message.obtain();
                // The literal 2 equals EDIT_OLD_PROJECT_EXCEPTION, the case for an edited or
                // deleted entry.
                message.what = 2;
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * Builds a new adapter and footer on every call over the same experienceList, so any change to
     * the list is shown by calling this again.
     */
    private void refreshRecyclerView(){
        adapter = new AddClazzResumeProjectExceptionAdapter(R.layout.add_calzz_resume_project_exception_item,experienceList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity,EditOldProjectExceptionActivity.class);
                // The editor gets the entry and its index; it must send "position" back so the
                // handler replaces or removes the right item.
                intent.putExtra("oldException",(Parcelable) experienceList.get(position));
                intent.putExtra("position",position);
                startActivityForResult(intent,EDIT_OLD_PROJECT_EXCEPTION);
            }
        });
        adapter.addFooterView(getFooterView());
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Footer button starts the same new-entry editor as the bottom add button, so both lead to the
     * EDIT_NEW_PROJECT_EXCEPTION case.
     */
    private View getFooterView(){
        View view = LayoutInflater.from(this).inflate(R.layout.common_list_item_add_button,null);
        TextView footerButton = (TextView)view.findViewById(R.id.footer_button);
        footerButton.setText("添加项目经历");
        footerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity,EditNewProjectExceptionActivity.class);
                startActivityForResult(intent,EDIT_NEW_PROJECT_EXCEPTION);
            }
        });
        return view;
    }



    /**
     * Static with a weak reference, so a pending message does not keep the activity alive; once it
     * is collected, messages are passed on without touching any list.
     */
    public static class MyHandler extends Handler {
        WeakReference<AddClazzResumeProjectExceptionActivity> softReference;

        MyHandler(AddClazzResumeProjectExceptionActivity activity) {
            softReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddClazzResumeProjectExceptionActivity activity = softReference.get();
            if (activity != null) {
                switch (msg.what) {

                    case EDIT_OLD_PROJECT_EXCEPTION:
                        Bundle bundle = msg.getData();
                        ProjectException oldException  = bundle.getParcelable("oldException");
                        int position = bundle.getInt("position");
                        // Example: a bundle with position 2 and delete true removes the third
                        // entry; with delete false the entry at index 2 is replaced by
                        // "oldException".
                        boolean delete = bundle.getBoolean("delete");
                        if(delete){
                            activity.experienceList.remove(position);
                        }else{
                            activity.experienceList.set(position,oldException);
                        }
                        activity.refreshRecyclerView();
                        break;

                    case EDIT_NEW_PROJECT_EXCEPTION:
                        Bundle bundle2 = msg.getData();
                        ProjectException newException  = bundle2.getParcelable("newException");
                        // The new entry is appended, so the list is non-empty afterwards and the
                        // list view replaces the empty placeholder.
                        activity.experienceList.add(newException);
                        if(activity.experienceList.size() > 0){
                            activity.emptyView.setVisibility(View.GONE);
                            activity.mRecyclerView.setVisibility(View.VISIBLE);
                            activity.refreshRecyclerView();
                        }else{
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.mRecyclerView.setVisibility(View.GONE);
                        }
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * onPrepare shows the progress dialog and each other outcome closes it; only onSuccess returns
     * the resume under "newProjectExceptionInfo" and finishes, while failures leave the screen
     * open for another try.
     */
    private void keepResumeClass(){
        mNetWorkerManager.keepResumeClass(info, BaseManager.conTimeout, BaseManager.soTimeout, new SaveClazzResumeListener() {
            @Override
            public void onSuccess(SaveClazzResumeBean saveClazzResumeBean) {
                closeDialog();
                ToastUtils.showMyToast(activity,"保存成功");
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("newProjectExceptionInfo",info);
                data.putExtras(bundle);
                setResult(RESULT_OK,data);
                finish();
            }

            @Override
            public void onPrepare(String message) {
                showDialog();
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showShort(activity,"网络异常，请稍后重试");
            }

            @Override
            public void onFail(String message) {
                closeDialog();
                ToastUtils.showShort(activity,message);
            }
        });

    }
}
