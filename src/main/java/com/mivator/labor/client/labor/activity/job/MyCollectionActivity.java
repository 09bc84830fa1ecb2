/*
 * Lists the signed-in person's saved (collected) recruitments in pages of eight, appending a page
 * when scrolling stops near the end, and lets each row dial the poster, remove the saved entry or
 * apply. Identity is read from the "loginInfo" shared preferences and sent with every request;
 * loginName is used only to report calls. onResume resets paging and empties the list before
 * loading page 1, and the scroll listener loads later pages, guarded by isLoading and
 * isGetMoreData. The résumé fetched in initData decides whether "apply" on a type-1 recruitment
 * opens the personal résumé screen, retries the fetch or asks for a résumé. Dialing runs in order:
 * runtime permission, confirmation popup, server call report, then the dial intent.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.model.WageBean;
import com.mivator.labor.client.common.utils.PopWindowUtil;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.job.MyCollectionAdapter;
import com.mivator.labor.client.labor.view.job.SpacesItemDecoration;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.CollectionInfo;
import com.velravex.labor.net.bean.CollectionInfoListBean;
import com.velravex.labor.net.bean.PersonResumeBean;
import com.velravex.labor.net.bean.PersonResumeInfo;
import com.velravex.labor.net.callback.CollectionInfoListListener;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.velravex.labor.net.callback.PersonResumeListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

// 我的收藏
public class MyCollectionActivity extends BaseActivity {
    private TitleBarView titleBarView;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyView;
    private MyCollectionAdapter adapter;
    private List<CollectionInfo> mData;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Written on each scroll event and compared with the item count when scrolling goes idle.
     */
    private int lastVisibleItem;

    /**
     * Stays null until a résumé request returns data; a later null response does not clear it.
     */
    private PersonResumeInfo myPersonResumeInfo;            // 我保存在服务器上的个人简历
    /**
     * Set by an exception and cleared by success; onFail changes nothing, so only network
     * exceptions lead to the retry branch in onClickApply.
     */
    private boolean resumeRequestFailed;
    private String idCardType;
    private String idCardNumber;
    /**
     * Read from the "commonLoginName" preference and sent only by callMobile.
     */
    private String loginName;
    /**
     * Page to request next. onResume resets it to 1, and each successful response increases it,
     * even when the response is empty.
     */
    private int pageNo = 1;
    /**
     * Also the last-page test: a response with fewer items than this ends scroll loading.
     */
    private final int pageSize = 8;
    /**
     * Cleared by a short or empty page; only onResume sets it back to true.
     */
    private boolean isGetMoreData = true;
    /**
     * True between sending a list request and its exception, success or failure callback, so
     * scroll-triggered loads do not overlap.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);

        titleBarView = (TitleBarView) findViewById(R.id.my_collection_titleBar);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_collection_recycler_view);
        mEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);

        mLinearLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
        // The adapter keeps this same list instance, so resets clear it in place instead of
        // assigning a new list.
        mData = new ArrayList<>();
    }

    @Override
    protected void initData() {
        SharedPreferences shared = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        idCardType = shared.getString("idCardType", "");
        // Missing preferences give empty strings, which are sent to the server as they are.
        idCardNumber = shared.getString("idCardNumber", "");
        loginName = shared.getString("commonLoginName", "");
        // The résumé is loaded once here and again only when "apply" hits the exception branch.
        getPersonRecruitResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, the list is rebuilt from page 1. The adapter is notified
        // before the request so old rows vanish at once.
        pageNo = 1;
        isGetMoreData = true;
        mData.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getPersonEnshrineList();
    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 下拉滑动到最后
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 2 >= mLinearLayoutManager.getItemCount()) {
                    // Reached when scrolling stops within two rows of the end. For example, with
                    // 16 rows loaded and last visible position 14, 14 + 2 >= 16 requests page 3 if
                    // more data is expected and nothing is loading.
                    if (isGetMoreData && !isLoading) {
                        getPersonEnshrineList();
                    }
                }
            }
        });
    }

    /**
     * The adapter is created on the first non-empty page, with the row callbacks below; later
     * pages only notify it.
     */
    private void refreshRecyclerView() {
        if (adapter == null) {
            adapter = new MyCollectionAdapter(activity, mData);
            adapter.setOnClickItemListener(new MyCollectionAdapter.OnClickItemListener() {
                @Override
                public void onClickItem(int position) {
                }

                @Override
                public void onClickCallPhone(final int position, View parent) {
                    // The runtime CALL_PHONE permission is requested first. A grant shows the
                    // confirmation popup, and a denial shows a toast asking the user to enable the
                    // permission in settings.
                    RxPermissions.getInstance(MyCollectionActivity.this)
                            .request(Manifest.permission.CALL_PHONE)
                            .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                // A shared popup utility is obtained and its click listener is
                                // replaced for this row, so the confirm button acts on this
                                // position.
                                PopWindowUtil util = PopWindowUtil.getSingleton(MyCollectionActivity.this);
                                util.setOnPopClickListener(new PopWindowUtil.OnPopClickListener() {
                                    @Override
                                    public void onClickOk(int what, List<Integer> indexes, WageBean clazzInfo) {
                                        // The call is reported to the server first, without
                                        // waiting for its result, and then the dial intent is
                                        // built from the row's phone number.
                                        callMobile(mData.get(position).getId());
                                        // 确定状态
                                        // 先回调给服务端拨打电话状态
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        Uri data = Uri.parse("tel:" + mData.get(position).getPhone());
                                        intent.setData(data);
                                        // 权限
                                        if (ActivityCompat.checkSelfPermission(MyCollectionActivity.this,
                                                android.Manifest.permission.CALL_PHONE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            return;
                                        }
                                        startActivity(intent);
                                    }
                                });
                                // The popup text shows the phone number being dialed; the last two
                                // labels are cancel and confirm.
                                util.showCallPhonePopWindow(parent,
                                        "是否拨打 " + mData.get(position).getPhone(), "取消", "确定", 6);
                            } else {
                                ToastUtils.showShort(activity, "权限不足，请去设置中开启“拨打电话”权限");
                            }
                        }
                    });
                }

                @Override
                public void onClickCancelCollection(final int position) {
                    // The row's id and its position at click time are passed on, so the row can be
                    // removed after the server confirms.
                    enshrine(mData.get(position).getId(), position);
                }

                @Override
                public void onClickApply(int position) {
                    Intent intent = null;
                    // 点击再次报名，1：表示个人发布
                    if (mData.get(position).getRecruitType() == 1) {
                        if (myPersonResumeInfo != null) {
                            intent = new Intent(activity, MyPersonalResumeActivity.class);
                            intent.putExtra("idCardType", idCardType);
                            intent.putExtra("idCardNumber", idCardNumber);
                            intent.putExtra("personResumeInfo", myPersonResumeInfo);
                            intent.putExtra("jobId", mData.get(position).getId());
                            intent.putExtra("isShowApply", true);
                        } else if (resumeRequestFailed) {
                            ToastUtils.showShort(activity, "网络异常,请稍后重试");
                            getPersonRecruitResume();
                        } else {
                            ToastUtils.showShort(activity, "请先添加个人简历");
                        }
                    } else {
                        intent = new Intent(activity, ClazzResumeListActivity.class);
                        intent.putExtra("jobId", mData.get(position).getId());
                    }
                    // Both toast branches leave the intent null, so nothing is started.
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    // 获取我的收藏列表
    private void getPersonEnshrineList() {
        // Unlike the résumé request, this call passes no timeout values.
        isLoading = true;
        mNetWorkerManager.getPersonEnshrineList("", idCardType, idCardNumber,
                String.valueOf(pageNo), String.valueOf(pageSize), new CollectionInfoListListener() {
            @Override
            public void onPrepare(String url) {
            }

            @Override
            public void onException(Exception error) {
                isLoading = false;
                ToastUtils.showShort(activity, "网络异常,请稍后重试");
            }

            @Override
            public void onSuccess(CollectionInfoListBean response) {
                isLoading = false;
                List<CollectionInfo> dataInfoList = response.getData();
                // The page counter moves on for every success; an empty page also clears
                // isGetMoreData, which stops further loads.
                pageNo++;
                if (dataInfoList != null && dataInfoList.size() > 0) {
                    // For example, a page of 3 items ends loading at once. A page of exactly 8
                    // keeps it enabled until a later empty page arrives.
                    if (dataInfoList.size() < pageSize) {
                        isGetMoreData = false;
                    }
                    mData.addAll(dataInfoList);
                    refreshRecyclerView();
                } else {
                    isGetMoreData = false;
                }
                // Visibility is decided from the whole accumulated list and only after a success;
                // errors leave the current view unchanged.
                if (mData.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {
                isLoading = false;
                ToastUtils.showShort(activity, msg);
            }
        });
    }

    /**
     * Sends a call report for the recruitment with the login name; all callbacks are empty, so its
     * outcome does not affect dialing.
     */
    private void callMobile(String recruitId) {
        mNetCommonManager.callMobile(recruitId, loginName, BaseManager.conTimeout, BaseManager.soTimeout, new CommonBooleanListener() {
            @Override
            public void onPrepare(String url) {
            }

            @Override
            public void onException(Exception error) {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    // 取消收藏(0:取消收藏)
    private void enshrine(String recruitId, final int position) {
        // The "0" argument asks the server to remove the saved entry. A progress dialog opens in
        // onPrepare and closes in each of the other three callbacks.
        mNetWorkerManager.enshrineRecruit(recruitId, idCardType, idCardNumber, "0", BaseManager.conTimeout, BaseManager.soTimeout,
                new CommonBooleanListener() {
            @Override
            public void onPrepare(String url) {
                showDialog();
            }

            @Override
            public void onException(Exception error) {
                closeDialog();
                ToastUtils.showShort(activity, "网络异常,请稍后重试");
            }

            @Override
            public void onSuccess() {
                closeDialog();
                ToastUtils.showMyToast(activity, "取消收藏成功");
                // The row is removed through the adapter using the position captured when the
                // button was clicked. The empty view is not re-checked here.
                adapter.deleteItem(position);
            }

            @Override
            public void onFail(String msg) {
                closeDialog();
                ToastUtils.showShort(activity, msg);
            }
        });
    }

    private void getPersonRecruitResume() {
        // Its result feeds myPersonResumeInfo and resumeRequestFailed, which onClickApply reads.
        mNetCommonManager.getPersonRecruitResume(idCardType, idCardNumber, BaseManager.conTimeout, BaseManager.soTimeout, new PersonResumeListener() {
            @Override
            public void onPrepare(String url) {
            }

            @Override
            public void onException(Exception error) {
                resumeRequestFailed = true;
            }

            @Override
            public void onSuccess(PersonResumeBean response) {
                resumeRequestFailed = false;
                // A null payload leaves any résumé loaded earlier in place.
                PersonResumeInfo info = response.getData();
                if (info != null) {
                    myPersonResumeInfo = info;
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }
}
