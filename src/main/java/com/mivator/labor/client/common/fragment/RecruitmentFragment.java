/*
 * Shows a paged, filterable list of job postings that the user can narrow by region, work kind,
 * project type, recruit type and a search keyword. Each filter change writes into the shared
 * RecruitSearchInfo query and calls getRecruitList with isRefresh set, which clears the list and
 * restarts at page 1. Scrolling near the end loads the next page with isRefresh cleared. Replies
 * are matched to the latest request through a sequence counter, so older replies are dropped. The
 * region tree is parsed from a bundled JSON asset on a background thread, while the work-kind and
 * project-type choices are fetched by name from the server. Two shared pop-up windows serve all
 * four filters, and the show flags plus showPopWindowPosition keep their state and arrow icons in
 * step.
 */
package com.mivator.labor.client.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.model.CodeCityInfo;
import com.mivator.labor.client.common.utils.SelectLocationPopWindow;
import com.mivator.labor.client.common.utils.SelectSingleItemPopWindow;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.activity.job.PostDetailActivity;
import com.mivator.labor.client.labor.adapter.job.RecruitmentFragmentAdapter;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.PostInfo;
import com.velravex.labor.net.bean.PostInfoListBean;
import com.velravex.labor.net.bean.RecruitSearchInfo;
import com.velravex.labor.net.bean.UnitListBean;
import com.velravex.labor.net.callback.PostInfoListListener;
import com.velravex.labor.net.callback.UnitListListener;
import com.velravex.labor.net.impl.NetCommonManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the four filter bars and as the result listener for the
 * single-choice pop-up, so onClick and onClickOk below are the entry points for those events.
 */
public class RecruitmentFragment extends BaseFragment implements View.OnClickListener, SelectSingleItemPopWindow.OnPopClickListener {

    /**
     * Root view kept across onCreateView calls, so the fragment reuses one inflated layout and its
     * state instead of rebuilding it.
     */
    private View view;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyView;
    private LinearLayoutManager mLinearLayoutManager;
    private SelectLocationPopWindow locationPopWindow;  //地区选择PopWindow
    private boolean locationPopWindowIsShow = false;  //地区选择PopWindow显示开关
    private SelectSingleItemPopWindow singlePopWindow;  //单一分类条目选择PopWindow
    private boolean workKindWindowIsShow = false;  //工种分类条目选择PopWindow显示开关
    private boolean projectTypeWindowIsShow = false;  //项目分类条目选择PopWindow显示开关
    private boolean recruitTypeWindowIsShow = false;  //招工分类条目选择PopWindow显示开关
    /**
     * 0 means no pop-up has been shown yet; onClick closes every pop-up when a different bar is
     * tapped than the one recorded here.
     */
    private int showPopWindowPosition = 0;  //记录显示哪个PopWindow:1.地区选择PopWindow;2.工种分类条目选择PopWindow;3.项目分类条目选择PopWindow;4.招工分类条目选择PopWindow
    private List<PostInfo> mData;  //招工信息内容数据的集合
    private List<UnitListBean.DataBean> workKindData;   //工种分类条目数据的集合
    private List<UnitListBean.DataBean> projectTypeData;   //项目分类条目数据的集合

    //搜索区域UI变量
    private EditText searchEdit;
    private ImageView clearSearchString;
    private LinearLayout selectCityLayout, selectWorkKindLayout, selectProjectTypeLayout, selectRecruitTypeLayout;
    private TextView selectCityText, selectWorkKindText, selectProjectTypeText, selectRecruitTypeText;
    private ImageView selectCityArrow, selectWorkKindArrow, selectProjectTypeArrow, selectRecruitTypeArrow;

    private CodeCityInfo codeCityInfo;  //json解析后的省市县等数据信息
    /**
     * Holds three entries for the province, city and district index, each starting at -1. In the
     * pop-up, index 0 at a level stands for all, so a real item at list index i is stored as i +
     * 1.
     */
    private List<Integer> myLocationPositionList;  //选中省市县的位置
    /**
     * Passed to the location pop-up on each show; set false once a region is confirmed and back to
     * true on cancel.
     */
    private boolean isFirstOpen = true;
    /**
     * -1 before any choice; 0 is the leading all entry, so a value n selects workKindData item n -
     * 1, and projectTypePosition works the same way.
     */
    private int workKindPosition = -1;  //所选工种数据的位置
    private int projectTypePosition = -1;  //所选项目数据的位置
    /**
     * 1 and 2 map to the two recruit types, any other value to all.
     */
    private int recruitTypePosition = -1;  //所选招工类型数据的位置
    private RecruitmentFragmentAdapter adapter;
    private RecruitSearchInfo info;  //查询招工信息的封装数据
    private String isAuth;  //实名认证状态字段
    /**
     * Updated on every scroll event and read when scrolling stops, to decide whether to load the
     * next page.
     */
    private int lastVisibleItem;  //最后一个可见item的positions
    /**
     * Incremented after each successful reply, including an empty one, and reset to 1 by a
     * refresh.
     */
    private int pageNo = 1;    //分页查询---当前页数
    private final int pageSize = 8;  //分页查询---每页数据条数
    /**
     * Cleared when a page comes back shorter than pageSize or empty; only a refresh sets it again.
     */
    private boolean isGetMoreData = true;  //是否可以获取分页数据
    /**
     * true makes getRecruitList discard the current list and start from page 1; false appends the
     * next page.
     */
    private boolean isRefresh = true;  //是否刷新数据
    private SmartRefreshLayout refreshLayout;  //刷新加载布局
    /**
     * Incremented by every call to getRecruitList; callbacks carrying an older number are ignored.
     */
    private int requestSeq = 0;  //当前查询请求序号
    /**
     * Stops the scroll listener from starting a second page load while one is pending; only the
     * reply for the latest request sets it back to false.
     */
    private boolean isLoading = false;  //是否正在查询

    public RecruitmentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate and wire up only once; later calls return the cached view with its list, filters
        // and pop-up listeners intact.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_recruitment, container, false);
            findView();
            initData();
            initEvent();
        }

        // A reused view may still be attached to the container from the previous call, and Android
        // refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    /**
     * Looks up every view the other methods use; it must run before initData and initEvent because
     * both touch these fields.
     */
    private void findView() {
        mRecyclerView = view.findViewById(R.id.fragment_job_recyclerView);
        mEmptyView = view.findViewById(R.id.ll_empty_view);
        refreshLayout = view.findViewById(R.id.recruitment_refreshLayout);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        RelativeLayout searchLayout = view.findViewById(R.id.rl_search_layout);
        searchLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.blue));

        searchEdit = view.findViewById(R.id.job_search_string);
        clearSearchString = view.findViewById(R.id.clean_text);
        selectCityLayout = view.findViewById(R.id.select_city_layout);
        selectWorkKindLayout = view.findViewById(R.id.select_work_kind_layout);
        selectProjectTypeLayout = view.findViewById(R.id.select_project_type_layout);
        selectRecruitTypeLayout = view.findViewById(R.id.select_recruit_type_layout);
        selectCityText = view.findViewById(R.id.select_city_text);
        selectWorkKindText = view.findViewById(R.id.select_work_kind_text);
        selectProjectTypeText = view.findViewById(R.id.select_project_type_text);
        selectRecruitTypeText = view.findViewById(R.id.select_recruit_type_text);
        selectCityArrow = view.findViewById(R.id.select_city_arrow);
        selectWorkKindArrow = view.findViewById(R.id.select_work_kind_arrow);
        selectProjectTypeArrow = view.findViewById(R.id.select_project_type_arrow);
        selectRecruitTypeArrow = view.findViewById(R.id.select_recruit_type_arrow);
    }

    /**
     * Sets up the query object and starts all loading: the region JSON in the background, the
     * first page of postings and both dictionaries.
     */
    private void initData() {
        mData = new ArrayList<>();
        myLocationPositionList = new ArrayList<>();
        // Three -1 entries mean no province, city or district has been chosen; the location pop-up
        // reads this list and the confirm handler rewrites it.
        myLocationPositionList.add(-1);
        myLocationPositionList.add(-1);
        myLocationPositionList.add(-1);

        info = new RecruitSearchInfo();

        // The pop-ups are obtained once here and then shared by all four filter bars.
        locationPopWindow = SelectLocationPopWindow.getSingleton(mActivity);
        singlePopWindow = SelectSingleItemPopWindow.getSingleton(mActivity);

        // Identity fields stored at login are copied into every search, and an absent key yields
        // an empty string. isAuth decides whether a posting's detail page may open.
        SharedPreferences preferences = mActivity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        String idCardType = preferences.getString("idCardType", "");
        String idCardNumber = preferences.getString("idCardNumber", "");
        isAuth = preferences.getString("isAuth", "");

        info.setIdCardType(idCardType);
        info.setIdCardNumber(idCardNumber);

        // Parsing runs off the main thread, and codeCityInfo stays null until it finishes. The
        // region pop-up is handed whatever value is present when it opens.
        new LoadingThread().start();
        // isRefresh starts true, so this first call clears the list and requests page 1.
        getRecruitList();
        // The two dictionary calls differ only in the name string, which the callback in getUnit
        // uses to decide which list to fill.
        getUnit("项目分类");
        getUnit("工种字典数据");
    }

    /**
     * Hooks every user action to the query: each filter or keyword change sets isRefresh and
     * reloads, scrolling pages forward, and pull-to-refresh reloads from page 1.
     */
    private void initEvent() {
        //清空搜索关键词
        clearSearchString.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged below, which runs a fresh search with
                // an empty keyword.
                searchEdit.setText("");
            }
        });

        //选择所在地控件的点击监听事件
        selectCityLayout.setOnClickListener(this);
        //选择工种控件的点击监听事件
        selectWorkKindLayout.setOnClickListener(this);
        //选择项目分类控件的点击监听事件
        selectProjectTypeLayout.setOnClickListener(this);
        //选择招工类型控件的点击监听事件
        selectRecruitTypeLayout.setOnClickListener(this);

        //所在地选择PopWindow控件的事件监听
        locationPopWindow.setOnPopClickListener(new SelectLocationPopWindow.OnPopClickListener() {
            @Override
            public void onClickOk(int position, List<Integer> mLocationPositionList) {
                selectCityArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.down_arrow));
                isFirstOpen = false;
                locationPopWindowIsShow = false;

                myLocationPositionList.clear();
                myLocationPositionList.addAll(mLocationPositionList);
                String provincesId = "", citiesId = "", areasId = "", locationText;
                // Example: [-1,-1,-1] or a leading 0 gives the whole-country label with all ids
                // empty. [3,0,x] picks province list index 2 and sends only its id. [3,2,0] sends
                // the province and city ids. [3,2,5] sends all three ids and shows the district
                // name.
                if (myLocationPositionList.get(0) < 1) {
                    locationText = "全国";
                } else if (myLocationPositionList.get(1) == 0) {
                    String provinceName = codeCityInfo.getAreaList().get(myLocationPositionList.get(0) - 1).getAreaName();
                    provincesId = String.valueOf(codeCityInfo.getAreaList().get(myLocationPositionList.get(0) - 1).getId());
                    locationText = "全" + provinceName;
                } else if (myLocationPositionList.get(2) == 0) {
                    provincesId = String.valueOf(codeCityInfo.getAreaList().get(myLocationPositionList.get(0) - 1).getId());
                    String cityName = codeCityInfo.getAreaList().get(myLocationPositionList.get(0) - 1).
                            getAreaList().get(myLocationPositionList.get(1) - 1).getAreaName();

                    citiesId = String.valueOf(codeCityInfo.getAreaList().get(myLocationPositionList.get(0) - 1).
                            getAreaList().get(myLocationPositionList.get(1) - 1).getId());
                    locationText = "全" + cityName;
                } else {
                    provincesId = String.valueOf(codeCityInfo.getAreaList().get(myLocationPositionList.get(0) - 1).getId());
                    citiesId = String.valueOf(codeCityInfo.getAreaList().get(myLocationPositionList.get(0) - 1).
                            getAreaList().get(myLocationPositionList.get(1) - 1).getId());
                    locationText = codeCityInfo.getAreaList().get(myLocationPositionList.get(0) - 1).
                            getAreaList().get(myLocationPositionList.get(1) - 1).
                            getAreaList().get(myLocationPositionList.get(2) - 1).getAreaName();
                    areasId = String.valueOf(codeCityInfo.getAreaList().get(myLocationPositionList.get(0) - 1).
                            getAreaList().get(myLocationPositionList.get(1) - 1).
                            getAreaList().get(myLocationPositionList.get(2) - 1).getId());
                }
                selectCityText.setText(locationText);
                selectCityText.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                // Ids not filled by the branch above stay empty, so a broader choice clears
                // narrower ids left over from an earlier query.
                info.setProvincesId(provincesId);
                info.setCitiesId(citiesId);
                info.setAreasId(areasId);
                isRefresh = true;
                getRecruitList();
            }

            @Override
            public void onClickCancel(int position) {
                selectCityArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.down_arrow));
                isFirstOpen = true;
                locationPopWindowIsShow = false;
            }
        });

        //单一条目选择PopWindow控件的事件监听
        singlePopWindow.setOnPopClickListener(this);

        //搜索框文字变化监听事件
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                info.setKeyword(editable.toString());
                isRefresh = true;
                getRecruitList();
            }
        });

        //RecyclerView滚动监控
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //最后一个可见的item的位置
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当滚动停止时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more when the last visible row is within two of the end. For example,
                    // with 8 rows loaded, stopping at position 6 gives 6 + 2 >= 8. isGetMoreData
                    // stops this after the last page, and isLoading prevents a duplicate request.
                    if ((lastVisibleItem + 2) >= mLinearLayoutManager.getItemCount() && isGetMoreData && !isLoading) {
                        isRefresh = false;
                        //加载下一页数据
                        getRecruitList();
                    }
                }
            }
        });

        //下拉刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh keeps the current filters and restarts at page 1; finishRefresh
                // is called on every reply path of the latest request.
                isRefresh = true;
                getRecruitList();
            }

        });
    }

    /**
     * Creates and attaches the adapter when data first arrives, and afterwards only notifies it.
     * The adapter is built over mData, and getRecruitList changes mData in place rather than
     * replacing it.
     */
    private void refreshRecyclerView() {
        if (adapter == null) {
            adapter = new RecruitmentFragmentAdapter(mActivity, mData);
            adapter.setOnClickRefreshListener(new RecruitmentFragmentAdapter.OnClickRefreshListener() {
                @Override
                public void onClickItem(int position) {
                    //判断该用户是否已进行实名认证,如果没有,在toast中显示相关提示语句,不操作后续代码;
                    if ("1".equals(isAuth) || "2".equals(isAuth)) {
                        Intent intent = new Intent(mActivity, PostDetailActivity.class);
                        intent.putExtra("id", mData.get(position).getId());
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(mActivity, "请先完成实名认证");
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //按当前查询条件分页获取招工信息
    private void getRecruitList() {
        // A refresh empties the list and tells the adapter at once, so old rows vanish before the
        // reply, then restarts paging at page 1.
        if (isRefresh) {
            mData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            pageNo = 1;
            isGetMoreData = true;
        }
        // Each call takes a new number. A reply whose captured seq no longer equals requestSeq
        // belongs to a superseded query and returns without touching any state.
        final int seq = ++requestSeq;
        isLoading = true;
        // Sends the shared info object with the page number and size as strings, so the filters
        // used are whatever info holds at this moment.
        mNetWorkerManager.getRecruitList(info, String.valueOf(pageNo), String.valueOf(pageSize), BaseManager.conTimeout, BaseManager.soTimeout, new PostInfoListListener() {
            @Override
            public void onSuccess(PostInfoListBean postInfoListBean) {
                if (seq != requestSeq) {
                    return;
                }
                isLoading = false;
                List<PostInfo> data = postInfoListBean.getData();
                // The page counter advances even when the page is empty, and only on success, so a
                // failed request is retried for the same page on the next scroll.
                pageNo++;
                if (data != null && data.size() > 0) {  //判断列表数据是否为空
                    // Example with pageSize 8: a reply of 5 items is added and marks the end, a
                    // reply of 8 leaves paging open, and an empty or null reply also marks the
                    // end.
                    if (data.size() < pageSize) {
                        isGetMoreData = false;
                    }
                    mData.addAll(data);
                    refreshRecyclerView();
                } else {
                    isGetMoreData = false;
                }
                refreshLayout.finishRefresh();
                // The empty placeholder depends on the whole list, so an empty later page keeps
                // the rows already shown.
                if (mData.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onException(Exception e) {
                // A failure only releases the loading lock and stops the refresh spinner; pageNo
                // and the list are left as they were.
                if (seq != requestSeq) {
                    return;
                }
                isLoading = false;
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFail(String msg) {
                if (seq != requestSeq) {
                    return;
                }
                isLoading = false;
                refreshLayout.finishRefresh();
            }

            @Override
            public void onPrepare(String msg) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_city_layout:
                // Closing only when the bar changes keeps the current show flag, so a second tap
                // on the same bar takes the dismiss branch.
                if (showPopWindowPosition != 1) {
                    closePopWindow();
                }
                showPopWindowPosition = 1;
                if (locationPopWindowIsShow) {
                    selectCityArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.down_arrow));
                    locationPopWindow.dissmissWindow();
                } else {
                    selectCityArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.up_arrow));
                    // The location pop-up gets the parsed region tree, the first-open flag and the
                    // current index list, so it can preselect the last choice.
                    locationPopWindow.showLocationPopWindowTop(view, 7,
                            codeCityInfo, isFirstOpen, myLocationPositionList);
                }
                locationPopWindowIsShow = !locationPopWindowIsShow;
                break;
            case R.id.select_work_kind_layout:
                if (showPopWindowPosition != 2) {
                    closePopWindow();
                }
                showPopWindowPosition = 2;
                if (workKindWindowIsShow) {
                    selectWorkKindArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.down_arrow));
                    singlePopWindow.dissmissWindow();
                } else {
                    selectWorkKindArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.up_arrow));
                    // The choice list is all followed by the dictionary names, so list index n
                    // matches workKindData item n - 1 in onClickOk. Screen type 1 is passed back
                    // there to route the choice.
                    if (workKindData != null && workKindData.size() > 0) {
                        List<String> showStringList = new ArrayList<>();
                        showStringList.add("全部");
                        for (int i = 0; i < workKindData.size(); i++) {
                            showStringList.add(workKindData.get(i).getName());
                        }
                        singlePopWindow.showSingleSelectionPopWindowTop(view, showStringList, 1, workKindPosition);
                    } else {
                        // With no dictionary yet, the arrow is reset and the fetch retried. The
                        // break skips the flag toggle, so the bar stays closed and the next tap
                        // tries again.
                        selectWorkKindArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.down_arrow));
                        getUnit("工种字典数据");
                        break;
                    }
                }
                workKindWindowIsShow = !workKindWindowIsShow;
                break;
            case R.id.select_project_type_layout:
                if (showPopWindowPosition != 3) {
                    closePopWindow();
                }
                showPopWindowPosition = 3;
                if (projectTypeWindowIsShow) {
                    selectProjectTypeArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.down_arrow));
                    singlePopWindow.dissmissWindow();
                } else {
                    selectProjectTypeArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.up_arrow));
                    if (projectTypeData != null && projectTypeData.size() > 0) {
                        List<String> showStringList = new ArrayList<>();
                        showStringList.add("全部");
                        for (int i = 0; i < projectTypeData.size(); i++) {
                            showStringList.add(projectTypeData.get(i).getName());
                        }
                        // Same scheme as work kind, routed back as screen type 3.
                        singlePopWindow.showSingleSelectionPopWindowTop(view, showStringList, 3, projectTypePosition);
                    } else {
                        selectProjectTypeArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.down_arrow));
                        getUnit("项目分类");
                        break;
                    }
                }
                projectTypeWindowIsShow = !projectTypeWindowIsShow;
                break;
            case R.id.select_recruit_type_layout:
                if (showPopWindowPosition != 4) {
                    closePopWindow();
                }
                showPopWindowPosition = 4;
                if (recruitTypeWindowIsShow) {
                    selectRecruitTypeArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.down_arrow));
                    singlePopWindow.dissmissWindow();
                } else {
                    selectRecruitTypeArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.up_arrow));
                    // Recruit types are fixed in code rather than fetched; screen type 8 routes
                    // the result.
                    List<String> showStringList = new ArrayList<>();
                    showStringList.add("全部");
                    showStringList.add("工人");
                    showStringList.add("班组");
                    singlePopWindow.showSingleSelectionPopWindowTop(view, showStringList, 8, recruitTypePosition);
                }
                recruitTypeWindowIsShow = !recruitTypeWindowIsShow;
                break;
        }
    }

    /*关闭所有弹窗*/
    private void closePopWindow() {
        // Resets all show flags and arrow icons, even for pop-ups that were not open, which lets
        // onClick treat a switch of bar as a fresh open.
        if (locationPopWindow != null) {
            locationPopWindowIsShow = false;
            locationPopWindow.dissmissWindow();
        }
        if (singlePopWindow != null) {
            workKindWindowIsShow = false;
            projectTypeWindowIsShow = false;
            recruitTypeWindowIsShow = false;
            singlePopWindow.dissmissWindow();
        }
        selectCityArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.down_arrow));
        selectWorkKindArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.down_arrow));
        selectProjectTypeArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.down_arrow));
        selectRecruitTypeArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.down_arrow));
    }

    //Fragment被隐藏时关闭所有弹窗
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding closes the pop-ups so they do not stay on screen; showing again re-reads isAuth,
        // so a changed stored value takes effect without recreating the fragment.
        if (hidden) {
            closePopWindow();
        } else {
            isAuth = mActivity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("isAuth", "");
        }
    }

    //SelectSingleItemPopWindow条目选择之后的回调
    @Override
    public void onClickOk(int screenType, List<Integer> locationPosition, boolean isClickCancel) {
        // Set before the switch so any confirmed choice reloads from page 1. A cancel only clears
        // the show flag and arrow and leaves the position and query unchanged.
        isRefresh = true;
        switch (screenType) {
            case 1:
                workKindWindowIsShow = false;
                selectWorkKindArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.down_arrow));
                if (!isClickCancel) {
                    // Position 0 is the leading all entry and sends an empty work id; position n
                    // sends the num of workKindData item n - 1, so 3 picks index 2.
                    workKindPosition = locationPosition.get(0);
                    if (workKindPosition == 0) {
                        selectWorkKindText.setText("全部");
                        info.setWorkId("");
                    } else {
                        selectWorkKindText.setText(workKindData.get(workKindPosition - 1).getName());
                        info.setWorkId(workKindData.get(workKindPosition - 1).getNum());
                    }
                    selectWorkKindText.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                    getRecruitList();
                }
                break;
            case 3:
                projectTypeWindowIsShow = false;
                selectProjectTypeArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.down_arrow));
                if (!isClickCancel) {
                    projectTypePosition = locationPosition.get(0);
                    if (projectTypePosition == 0) {
                        selectProjectTypeText.setText("全部");
                        info.setProjectType("");
                    } else {
                        selectProjectTypeText.setText(projectTypeData.get(projectTypePosition - 1).getName());
                        info.setProjectType(projectTypeData.get(projectTypePosition - 1).getNum());
                    }
                    selectProjectTypeText.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                    getRecruitList();
                }
                break;
            case 8:
                recruitTypeWindowIsShow = false;
                selectRecruitTypeArrow.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.down_arrow));
                if (!isClickCancel) {
                    recruitTypePosition = locationPosition.get(0);
                    // Positions 1 and 2 map directly to recruit type codes "1" and "2"; 0 or any
                    // other value clears the filter.
                    if (recruitTypePosition == 1) {
                        selectRecruitTypeText.setText("工人");
                        info.setRecruitType("1");
                    } else if (recruitTypePosition == 2) {
                        selectRecruitTypeText.setText("班组");
                        info.setRecruitType("2");
                    } else {
                        selectRecruitTypeText.setText("全部");
                        info.setRecruitType("");
                    }
                    selectRecruitTypeText.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                    getRecruitList();
                }
                break;
        }
    }

    //按名称获取字典数据（工种或项目分类）
    private void getUnit(final String selectItem) {
        // Results are stored only on success, and failures are silent. The list stays null until a
        // later call succeeds, and onClick makes that call when a bar is opened with no data.
        NetCommonManager.getInstance(mActivity).getUnit(selectItem, BaseManager.conTimeout, BaseManager.soTimeout, new UnitListListener() {
            @Override
            public void onSuccess(UnitListBean unitListBean) {
                // Any name other than the work-kind one fills the project-type list.
                if ("工种字典数据".equals(selectItem)) {
                    workKindData = unitListBean.getData();
                } else {
                    projectTypeData = unitListBean.getData();
                }
            }

            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onPrepare(String msg) {

            }
        });
    }

    /*------------------获取本地存储的地址省市县数据------------------*/
    private class LoadingThread extends Thread {
        /**
         * Reads the whole code_city.json asset into one byte array sized by available(), decodes
         * it as UTF-8 and parses it with Gson into codeCityInfo.
         */
        @Override
        public void run() {
            try (InputStream is = mActivity.getAssets().open("code_city.json")) {
                int lenght = is.available();
                byte[] buffer = new byte[lenght];
                is.read(buffer);
                String result = new String(buffer, "utf-8");
                //解析json数据
                Gson gson = new Gson();
                // The field is written from this background thread and read on the main thread
                // when the location pop-up opens or a region is confirmed.
                codeCityInfo = gson.fromJson(result, CodeCityInfo.class);

            } catch (IOException e) {
                // On an IOException, codeCityInfo stays null and the error is only printed.
                e.printStackTrace();
            }
        }
    }
}
