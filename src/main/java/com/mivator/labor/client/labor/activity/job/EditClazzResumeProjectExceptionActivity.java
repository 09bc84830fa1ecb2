/*
 * Shows the project-experience list of a resume passed in by intent and returns the updated resume
 * as the result. Entries are added through EditNewProjectExceptionActivity and edited or deleted
 * through EditOldProjectExceptionActivity. Each child screen's result reaches onActivityResult,
 * which forwards its extras as a Message to MyHandler. The handler changes experienceList and
 * calls refreshRecyclerView. The adapter is built over that same list object, so changing the list
 * and notifying the adapter is all a refresh needs, and saving is refused while the list is empty.
 */
package com.mivator.labor.client.labor.activity.job;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.velravex.labor.net.bean.ClazzResumeDetail;
import com.velravex.labor.net.bean.ProjectException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EditClazzResumeProjectExceptionActivity extends BaseActivity {

    /**
     * Each value is both the request code for a child screen and the Message.what value that tells
     * MyHandler which result it carries, so the two uses must stay equal.
     */
    public final static int EDIT_NEW_PROJECT_EXCEPTION = 1;
    public final static int EDIT_OLD_PROJECT_EXCEPTION = 2;

    private RelativeLayout emptyView;
    private RecyclerView mRecyclerView;
    private AddClazzResumeProjectExceptionAdapter adapter;
    /**
     * This list is taken from the resume and changed in place, and it also backs the adapter. It
     * must not be swapped for another list once the adapter exists, or the adapter would keep
     * showing the old one.
     */
    private List<ProjectException> experienceList;
    private TextView addButton;
    private ClazzResumeDetail info;
    private TitleBarView titleBarView;

    private MyHandler mHandler;

    /**
     * Applies child-screen results to the list on the main thread. It holds the activity only
     * weakly, so a pending message does not keep a finished activity alive, and the message is
     * ignored once the activity has been collected.
     */
    public static class MyHandler extends Handler {
        WeakReference<EditClazzResumeProjectExceptionActivity> softReference;

        MyHandler(EditClazzResumeProjectExceptionActivity activity) {
            softReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EditClazzResumeProjectExceptionActivity activity = softReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case EDIT_NEW_PROJECT_EXCEPTION:
                        Bundle bundle = msg.getData();
                        // This key must match the one EditNewProjectExceptionActivity puts in its
                        // result bundle.
                        ProjectException exception = bundle.getParcelable("newException");
                        activity.experienceList.add(exception);

                        if(activity.experienceList.size() > 0) {
                            activity.emptyView.setVisibility(View.GONE);
                            activity.mRecyclerView.setVisibility(View.VISIBLE);
                            activity.refreshRecyclerView();
                        }
                        else {
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.mRecyclerView.setVisibility(View.GONE);
                        }
                        break;
                    case EDIT_OLD_PROJECT_EXCEPTION:
                        Bundle newBundle = msg.getData();
                        ProjectException oldException = newBundle.getParcelable("oldException");
                        // This is the index the edit screen got when it was opened and echoes
                        // back. Both remove and set assume it is still valid for the current list.
                        int position = newBundle.getInt("position");
                        boolean delete = newBundle.getBoolean("delete");

                        // A delete request removes the entry; otherwise the edited entry replaces
                        // the one at the same index. For example, editing item 2 of 3 leaves the
                        // list at 3 entries.
                        if (delete) {
                            activity.experienceList.remove(position);
                        } else {
                            activity.experienceList.set(position, oldException);
                        }
                        // This also covers the list becoming empty after a delete, since
                        // refreshRecyclerView then switches to the empty view.
                        activity.refreshRecyclerView();
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_item_and_button_page);
        titleBarView = (TitleBarView) findViewById(R.id.add_clazz_resume_project_exception_titleBar);
        titleBarView.setTitleText("项目经历");

        emptyView = (RelativeLayout) findViewById(R.id.rl_empty_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.project_exception_recycler_view);
        // 设置RecyclerView的layout
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        addButton = (TextView) findViewById(R.id.add_clazz_resume_button);
    }

    @Override
    protected void initData() {
        // It is created before any result can arrive, because onActivityResult posts to it. It
        // relies on the views bound in onCreate.
        mHandler = new MyHandler(this);

        Intent intent = getIntent();
        // Precondition: the caller passes a resume under this key. Its experience list becomes the
        // working list, or a new empty list is used when the resume has none.
        info = intent.getParcelableExtra("clazzResumeInfo");
        experienceList = info.getExperience();
        if (experienceList == null) {
            experienceList = new ArrayList<>();
        }

        if(experienceList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            refreshRecyclerView();
        }
        else {
            emptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

        // Copies the stored ID card type and number into the resume. Each becomes an empty string
        // when nothing is stored.
        SharedPreferences preferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        String idCardType = preferences.getString("idCardType", "");
        String idCardNumber = preferences.getString("idCardNumber", "");

        info.setIdCardType(idCardType);
        info.setIdCardNumber(idCardNumber);
    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving without setResult gives the caller RESULT_CANCELED, so changes made on
                // this screen are not returned.
                finish();
            }
        });

        titleBarView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs at least one entry. With an empty list only a toast is shown and
                // the screen stays open.
                if(experienceList.size() > 0) {
                    // The list is written back into the resume before the resume is returned under
                    // "newProjectExceptionInfo" with RESULT_OK.
                    info.setExperience(experienceList);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("newProjectExceptionInfo", info);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else {
                    ToastUtils.showShort(EditClazzResumeProjectExceptionActivity.this, "项目经历不能为空");
                }

            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the same add screen as the footer button built in getFooterView.
                Intent intent = new Intent(activity, EditNewProjectExceptionActivity.class);
                startActivityForResult(intent, EDIT_NEW_PROJECT_EXCEPTION);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are posted to mHandler rather than applied here. A cancelled child screen or a
        // missing intent changes nothing.
        if (requestCode == EDIT_NEW_PROJECT_EXCEPTION && resultCode == RESULT_OK) {
            Bundle bundle;
            if(data != null) {
                bundle = data.getExtras();
                Message message = Message.obtain();
                message.what = EDIT_NEW_PROJECT_EXCEPTION;
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        } else if (requestCode == EDIT_OLD_PROJECT_EXCEPTION && resultCode == RESULT_OK) {
            if(data != null) {
                Bundle bundle = data.getExtras();
                Message message = Message.obtain();
                message.what = EDIT_OLD_PROJECT_EXCEPTION;
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * Switches between the list and the empty view by list size. The adapter is created lazily on
     * the first non-empty refresh; for example, a resume with no entries gets its adapter only
     * when the first added entry arrives. Later calls just notify the adapter.
     */
    private void refreshRecyclerView() {
        if(experienceList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if(adapter == null) {
                adapter = new AddClazzResumeProjectExceptionAdapter(R.layout.add_calzz_resume_project_exception_item, experienceList);
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Sends the tapped entry and its index. The index comes back with the
                        // result so MyHandler knows which entry to replace or remove.
                        Intent intent = new Intent(activity, EditOldProjectExceptionActivity.class);
                        intent.putExtra("oldException", experienceList.get(position));
                        intent.putExtra("position", position);
                        startActivityForResult(intent, EDIT_OLD_PROJECT_EXCEPTION);
                    }
                });
                // The footer is added only once, together with the adapter, so repeated refreshes
                // do not stack extra add buttons.
                adapter.addFooterView(getFooterView());

                mRecyclerView.setAdapter(adapter);
            }
            else {
                adapter.notifyDataSetChanged();
            }
        }
        else {
            emptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private View getFooterView() {
        // Inflated with no parent because the adapter attaches it as a footer.
        View view = LayoutInflater.from(this).inflate(R.layout.common_list_item_add_button, null);
        TextView button = (TextView) view.findViewById(R.id.footer_button);
        button.setText("添加项目经历");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EditNewProjectExceptionActivity.class);
                startActivityForResult(intent, EDIT_NEW_PROJECT_EXCEPTION);
            }
        });
        return view;
    }
}
