/*
 * Lists a worker's training records, looked up by ID card type and number and fetched in pages of
 * eight. onCreateView reads the card arguments, prepares the list and its scroll listener, resets
 * the paging state and requests page 1. Each success appends its page to mData and creates or
 * notifies the adapter. It then shows either the list or the empty placeholder based on the total
 * so far. An idle scroll near the end asks for the next page, with isLoading and isGetMoreData
 * gating every request.
 */
package com.mivator.labor.client.labor.fragment.customize;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.fragment.ViewPageBaseFragment;
import com.mivator.labor.client.labor.adapter.customize.TrainRecordFragmentAdapter;
import com.velravex.labor.net.bean.TrainInfo;
import com.velravex.labor.net.bean.TrainListBean;
import com.velravex.labor.net.callback.TrainListInfoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：培训记录
 */
public class PersonInformationTrainRecordFragment extends ViewPageBaseFragment {
    /**
     * 参数
     */
    //身份证类型
    private String mIdCardType;
    //身份证号码
    private String mIdCardNumber;
    /**
     * 控件
     */
    //空布局
    private LinearLayout mEmptyView;
    //列表
    private RecyclerView mRecyclerView;
    //布局管理器
    private LinearLayoutManager mLinearLayoutManager;
    //适配器
    private TrainRecordFragmentAdapter adapter;
    //当前页码
    private int pageNo = 1;
    //每页数目
    private final int pageSize = 8;
    //滚动最后一个位置
    private int lastVisibleItem;
    //是否还有数据
    private boolean isGetMoreData = true;
    //是否正在加载
    private boolean isLoading = false;
    //列表数据
    private List<TrainInfo> mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_detail_train_record, container, false);
        // Missing arguments leave both card fields null, and the requests are sent with those
        // nulls.
        if (getArguments() != null) {
            mIdCardType = getArguments().getString("idCardType");
            mIdCardNumber = getArguments().getString("idCardNumber");
        }
        //列表初始化数据
        mData = new ArrayList<>();
        //查找id
        mRecyclerView = (RecyclerView) view.findViewById(R.id.train_record_recycler_view);
        mEmptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        //布局管理器
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Loading more waits for the idle state, using the last visible index recorded during
        // scrolling. With 8 rows, an index of 6 or 7 triggers the next page.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个Item的Position
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动停止时才加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        //接近最后一项则继续加载
                        && lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount()
                        //是否还有数据
                        && isGetMoreData && !isLoading) {
                    getWorkerMasterFromQrTrain();
                }
            }
        });
        //加载数据
        pageNo = 1;
        // These fields outlive the view, so they are reset each time a view is built and page 1 is
        // requested again.
        isGetMoreData = true;
        mData.clear();
        getWorkerMasterFromQrTrain();
        return view;
    }

    /**
     * 刷新适配器
     */
    private void refreshRecyclerView() {
        // The first non-empty page creates the adapter and attaches it; later pages only notify it
        // of the grown mData.
        if (adapter == null) {
            adapter = new TrainRecordFragmentAdapter(mActivity, mData);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public static PersonInformationTrainRecordFragment newInstance(String idCardType, String idCardNumber) {
        PersonInformationTrainRecordFragment ff = new PersonInformationTrainRecordFragment();
        Bundle args = new Bundle();
        args.putString("idCardType", idCardType);
        args.putString("idCardNumber", idCardNumber);
        ff.setArguments(args);
        return ff;
    }

    /**
     * 通过身份证获取人员培训记录
     */
    private void getWorkerMasterFromQrTrain() {
        // Raised before the request so that idle scroll events during the call do not request the
        // same page twice.
        isLoading = true;
        mNetWorkerManager.getWorkerMasterFromQrTrain(mIdCardType, mIdCardNumber, String.valueOf(pageNo), String.valueOf(pageSize), new TrainListInfoListener() {
            @Override
            public void onPrepare(String data) {

            }

            @Override
            public void onSuccess(TrainListBean bean) {
                isLoading = false;
                List<TrainInfo> list = bean.getData();
                // Incremented on any success, including an empty page. A failure keeps it
                // unchanged so the same page is retried on the next trigger.
                pageNo++;
                if (list != null && list.size() > 0) {
                    // A page shorter than 8 ends paging. For example, pages of 8 and then 5 rows
                    // give 13 in total and no further requests.
                    if (list.size() < pageSize) {
                        //加载完数据
                        isGetMoreData = false;
                    }
                    //将数据加入列表数据集合中
                    mData.addAll(list);
                    refreshRecyclerView();
                } else {
                    //数据为空则无更多数据
                    isGetMoreData = false;
                }
                //判断是否展示为空页面
                if (mData.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }

            // Failures only release the loading flag, without a message, so the next idle scroll
            // near the end retries.
            @Override
            public void onFail(String errMsg) {
                isLoading = false;
            }

            @Override
            public void onException(Exception e) {
                isLoading = false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a recreated view gets its own adapter instead of notifying one attached
        // to the destroyed RecyclerView.
        adapter = null;
    }
}
