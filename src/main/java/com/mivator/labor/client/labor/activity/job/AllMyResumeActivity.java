/*
 * Lists the user's class resumes in pages and keeps their personal resume ready to open. onResume
 * reloads the first page and the personal resume each time the screen is shown. A scroll listener
 * requests the next page near the end of the list, with flags that stop it during a request or
 * after a short page. Both requests send the id card type and number read from the "loginInfo"
 * preferences. Taps open the class resume detail, the personal resume or the screen for creating a
 * class resume.
 */
package com.mivator.labor.client.labor.activity.job;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.utils.ArabicToChineseUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.job.ClazzResumeAdapter;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.ClazzResumeInfo;
import com.velravex.labor.net.bean.ClazzResumeListBean;
import com.velravex.labor.net.bean.PersonResumeBean;
import com.velravex.labor.net.bean.PersonResumeInfo;
import com.velravex.labor.net.callback.ClazzResumeListListener;
import com.velravex.labor.net.callback.PersonResumeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:展示用户的所有简历
 */
public class AllMyResumeActivity extends BaseActivity {

    private TitleBarView titleBarView;
    private TextView personResume;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private TextView addClazzResume;
    private List<ClazzResumeInfo> mData;
    private ClazzResumeAdapter adapter;
    private String idCardType;
    private String idCardNumber;
    /**
     * Next page to request; reset to 1 on refresh and increased after each successful response,
     * even an empty one.
     */
    private int pageNo = 1;
    private final int pageSize = 8;
    /**
     * Cleared once a page returns fewer than pageSize items or none, which stops scroll-triggered
     * loading until the next refresh.
     */
    private boolean isGetMoreData = true;
    /**
     * True means the next getResumeClassList call starts over from page 1 instead of appending.
     */
    private boolean isRefreshData = true;
    /**
     * Set while a page request is pending so scrolling cannot start a second request for the same
     * page.
     */
    private boolean isLoading = false;
    private int lastVisibleItem;
    private PersonResumeInfo myPersonResumeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_my_resume);

        titleBarView = (TitleBarView)findViewById(R.id.all_my_resume_titleBar);
        personResume = (TextView)findViewById(R.id.person_resume);
        addClazzResume = (TextView)findViewById(R.id.add_clazz_resume);
        mRecyclerView = (RecyclerView)findViewById(R.id.clazz_resume_recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mData = new ArrayList<>();
    }

    @Override
    protected void initData() {
        SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        idCardType = sharedPreferences.getString("idCardType","");
        idCardNumber = sharedPreferences.getString("idCardNumber","");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also shows resumes created in the screens started from here.
        isRefreshData = true;
        getResumeClassList();
        getPersonRecruitResume();
    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        personResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The personal resume is stored only after a successful response, so until then a
                // tap shows a network error toast.
                if(myPersonResumeInfo!= null){
                    Intent intent = new Intent(activity,MyPersonalResumeActivity.class);
                    intent.putExtra("personResumeInfo",myPersonResumeInfo);
                    intent.putExtra("jobId","");
                    intent.putExtra("isShowApply",false);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort(activity,"网络异常，请稍后再试");
                }
            }
        });

        addClazzResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity,AddClazzResumeBaseInfoActivity.class);
                startActivity(intent);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracks the last visible position so the idle check below can tell how close the
                // user is to the end.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 8 items and last visible index 6, 6 + 2 >= 8, so the next page
                // loads if more data is expected and nothing is loading.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount() && isGetMoreData && !isLoading) {
                    isRefreshData = false;
                    getResumeClassList();
                }
            }
        });
    }

    private void refreshRecyclerView(){
        // The adapter is created once over mData; later pages and refreshes only notify it.
        if(adapter == null){
            adapter = new ClazzResumeAdapter(activity,mData);
            adapter.setOnClickItemListener(new ClazzResumeAdapter.OnClickItemListener() {
                @Override
                public void onClickItem(int position) {
                    Intent intent = new Intent(activity,ClazzResumeDetailActivity.class);
                    intent.putExtra("resumeId",mData.get(position).getId());
                    intent.putExtra("isShowApplyButton",false);
                    intent.putExtra("job","");
                    // The label is a fixed prefix plus position + 1 passed through
                    // ArabicToChineseUtils.formatInteger, so the first item uses formatInteger(1).
                    intent.putExtra("resumeName","简历"+ ArabicToChineseUtils.formatInteger(position + 1));
                    startActivity(intent);
                }

                @Override
                public void onClickApply(int position) {

                }
            });
            mRecyclerView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    private void getResumeClassList(){

        // A refresh empties mData and notifies the adapter before the request, so old rows do not
        // stay mixed with the reloaded first page.
        if(isRefreshData){
            pageNo =1;
            isGetMoreData = true;
            mData.clear();
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
        isLoading = true;
        // Page number and size are sent as strings; pageNo is read here before onSuccess advances
        // it.
        mNetWorkerManager.getResumeClassList(idCardType, idCardNumber, String.valueOf(pageNo), String.valueOf(pageSize), BaseManager.conTimeout, BaseManager.soTimeout, new ClazzResumeListListener() {
            @Override
            public void onSuccess(ClazzResumeListBean resumeListBean) {
                isLoading = false;
                List<ClazzResumeInfo> data = resumeListBean.getData();
                pageNo++;
                if(data != null && data.size() > 0){
                    // A page shorter than pageSize, for example 5 of 8, is taken as the last one;
                    // its rows are still added.
                    if(data.size() < pageSize){
                        isGetMoreData = false;
                    }
                    mData.addAll(data);
                    refreshRecyclerView();
                }else{
                    isGetMoreData = false;
                }

            }

            @Override
            public void onPrepare(String message) {

            }

            @Override
            public void onException(Exception e) {
                // Clearing isLoading on failure lets a later scroll retry the same page, since
                // pageNo is only advanced on success.
                isLoading = false;
                ToastUtils.showShort(activity,"网络异常，请稍后再试");
            }

            @Override
            public void onFail(String message) {
                isLoading = false;
                ToastUtils.showShort(activity,message);
            }
        });
    }

    private void getPersonRecruitResume(){
        // Failure callbacks do nothing, so an earlier personal resume stays in myPersonResumeInfo
        // when a reload fails.
        mNetCommonManager.getPersonRecruitResume(idCardType, idCardNumber, BaseManager.conTimeout, BaseManager.soTimeout, new PersonResumeListener() {
            @Override
            public void onSuccess(PersonResumeBean personResumeBean) {
                PersonResumeInfo data = personResumeBean.getData();
                // Null data leaves any previously loaded personal resume in place.
                if(data != null){
                    myPersonResumeInfo = data;
                }
            }

            @Override
            public void onPrepare(String message) {

            }

            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onFail(String message) {

            }
        });
    }
}
