/*
 * Lists employer evaluations for one job posting in a RecyclerView, loading eight at a time.
 * onCreateView resets paging state and fetches the first page; a scroll listener asks for the next
 * page when scrolling stops near the end. Each successful response appends to mData, which the
 * adapter shares by reference, and refreshRecyclerView then builds or notifies the adapter.
 * isLoading stops scrolling from starting a second request while one is pending, and isGetMoreData
 * ends paging after a short or empty page.
 */
package com.mivator.labor.client.labor.fragment.job;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.fragment.ViewPageBaseFragment;
import com.mivator.labor.client.labor.adapter.job.CompanyEvaluateAdapter;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.EvaluationRecordInfo;
import com.velravex.labor.net.bean.EvaluationRecordListBean;
import com.velravex.labor.net.callback.EvaluationRecordListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业评论
 */

public class PostDetailEvaluateInfoFragment extends ViewPageBaseFragment {

    private RecyclerView mRecyclerView;
    private static final String ARG_ID = "id";
    private String mId;
    private LinearLayoutManager mLinearLayoutManager;
    private List<EvaluationRecordInfo> mData;
    private CompanyEvaluateAdapter adapter;
    private LinearLayout mEmptyView;            // 空view
    /**
     * Position of the last visible row, updated on every scroll event and read when scrolling
     * stops.
     */
    private int lastVisibleItem;
    /**
     * Next page to request, starting at 1; it advances whenever a response succeeds.
     */
    private int pageNo = 1;
    private final  int pageSize = 8;
    /**
     * Cleared once a page comes back shorter than pageSize or empty, which ends further loads.
     */
    private boolean isGetMoreData = true;
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mId = getArguments().getString(ARG_ID);
        }
        View view = inflater.inflate(R.layout.fragment_post_detail_evaluate,container,false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.company_evaluate_recycler_view);
        mEmptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mData = new ArrayList<>();
        // 设置监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 找到当前显示的最后一个item的position
                lastVisibleItem = mLinearLayoutManager
                        .findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount()) {
                    if(isGetMoreData && !isLoading){
                        getRecruitEvaluateList();
                    }
                }
            }
        });
        // Resets paging for a fresh view: page 1, paging on, no rows and no adapter. The first
        // response then attaches a new adapter to this new RecyclerView.
        pageNo = 1;
        isGetMoreData = true;
        mData.clear();
        adapter = null;
        getRecruitEvaluateList();
        return view;
    }

    /**
     * The adapter is built once around mData itself, so later appends only need
     * notifyDataSetChanged. Its item click handler does nothing.
     */
    private void refreshRecyclerView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new CompanyEvaluateAdapter(mActivity, mData);
        adapter.setOnClickItemListener(new CompanyEvaluateAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 获取招聘，评价列表
     */
    private void getRecruitEvaluateList(){
        // Set before the call so a scroll cannot start another load while this one is pending;
        // each callback except onPrepare clears it.
        isLoading = true;
        mNetWorkerManager.getRecruitEvaluateList(mId, String.valueOf(pageNo), String.valueOf(pageSize), BaseManager.conTimeout, BaseManager.soTimeout, new EvaluationRecordListListener() {
            @Override
            public void onPrepare(String msg) {

            }

            @Override
            public void onSuccess(EvaluationRecordListBean evaluationRecordListBean) {
                isLoading = false;
                List<EvaluationRecordInfo> listData = evaluationRecordListBean.getData();
                // The page advances even on an empty result, where isGetMoreData then blocks
                // further requests. A page of 5 rows, fewer than 8, is still added but marks the
                // list as finished.
                pageNo ++;
                if(listData != null && listData.size() > 0){
                    if(listData.size() < pageSize){
                        isGetMoreData = false;
                    }
                    mData.addAll(listData);
                    refreshRecyclerView();
                }else{
                    isGetMoreData = false;
                }
                // The empty placeholder replaces the list only when nothing at all has been
                // loaded.
                if(mData.size() > 0){
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }else{
                    mRecyclerView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onException(Exception e) {
                // Failures leave pageNo unchanged, so the next scroll retries the same page.
                isLoading = false;
            }

            @Override
            public void onFail(String tips) {
                isLoading = false;
            }
        });
    }

    public static Fragment newInstance(String id) {
        PostDetailEvaluateInfoFragment fragment = new PostDetailEvaluateInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }
}
