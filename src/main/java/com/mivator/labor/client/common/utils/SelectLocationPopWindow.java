/*
 * Shows a drop-down popup for drilling down a three-level area tree held in a CodeCityInfo:
 * top-level areas, their sub-areas, and those sub-areas' own children, one level at a time in a
 * single RecyclerView. showLocationPopWindowTop works from a copy of the caller's three saved
 * positions. It restores the tabs and list for the deepest saved level, then wires the tab clicks,
 * the item clicks and the top and bottom views. The shared positionType field records which level
 * the list shows, and the handlers rewrite it together with the copied position list and the one
 * list behind the adapter. Picking a 全部 row, or any row at the third level, reports the positions
 * through onClickOk and dismisses; a tap on the top or bottom view reports onClickCancel instead.
 */
package com.mivator.labor.client.common.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.model.CityBean;
import com.mivator.labor.client.common.model.CodeCityInfo;
import com.mivator.labor.client.common.model.CountyBean;
import com.mivator.labor.client.common.model.ProvinceBean;
import com.mivator.labor.client.labor.adapter.job.SelectCityAdapter;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves the whole process, so the listener and the popup built last stay on it
 * between calls, while each getSingleton call points it at the latest Activity.
 */
public class SelectLocationPopWindow {

    private Activity mActivity;
    private OnPopClickListener onPopClickListener;
    /**
     * Overwritten by every showLocationPopWindowTop call; the click handlers and dissmissWindow
     * read this field when they run.
     */
    private CustomPopWindow locationPopWindow;
    private static SelectLocationPopWindow instance;
    /**
     * 当前是第几级展示，1,省级，2，市级，3，区级
     */
    int positionType = 1;


    private SelectLocationPopWindow(Activity activity) {
        mActivity = activity;
    }

    /**
     * Creation is double-checked under the class lock, but the Activity is reassigned outside the
     * lock on every call, so the latest caller's Activity replaces the one the instance was built
     * with.
     */
    public static SelectLocationPopWindow getSingleton(Activity activity) {
        if (instance == null) {
            synchronized (SelectLocationPopWindow.class) {
                if (instance == null) {
                    instance = new SelectLocationPopWindow(activity);
                }
            }
        }
        instance.mActivity = activity;
        return instance;
    }

    /**
     * parameter is the caller's parameter1 passed back unchanged. positionList holds one entry per
     * level, where 0 means the 全部 row and n > 0 means the area at index n - 1.
     */
    public interface OnPopClickListener {
        void onClickOk(int parameter, List<Integer> positionList);

        void onClickCancel(int parameter);
    }


    public void setOnPopClickListener(OnPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

    /**
     * lastPositionList must hold at least three entries: top level, second level, third level. At
     * any level, -1 or 0 means nothing was chosen there, and a positive n names child index n - 1,
     * because every shown list starts with an extra 全部 row. With careFor true the saved positions
     * are ignored and the list opens at the top level. Example: [3, 2, 0] picks top-level index 2
     * and its child index 1, then opens on that child's children with the third tab reading 全部.
     */
    public void showLocationPopWindowTop(View anchorView, int parameter1, CodeCityInfo codeCityInfo, boolean careFor, List<Integer> lastPositionList) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.common_choose_location_pop_top, null);
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        locationPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .setFocusable(false)
                .setOutsideTouchable(true)
                .enableBackgroundDark(false)
                .create()
                .showAtLocation(anchorView, Gravity.FILL_HORIZONTAL, 0, -anchorView.getHeight() / 2);
        RelativeLayout rlSelectProvince = (RelativeLayout) contentView.findViewById(R.id.rl_select_province);
        TextView provinceText = (TextView) contentView.findViewById(R.id.select_province_text);
        View provinceDivideLine = contentView.findViewById(R.id.select_province_line);
        View topView = contentView.findViewById(R.id.top_view);
        View bottomView = contentView.findViewById(R.id.bottom_view);
        RelativeLayout rlSelectCity = (RelativeLayout) contentView.findViewById(R.id.rl_select_city);
        TextView cityText = (TextView) contentView.findViewById(R.id.select_city_text);
        View cityDivideLine = contentView.findViewById(R.id.select_city_line);
        RelativeLayout rlSelectCounty = (RelativeLayout) contentView.findViewById(R.id.rl_select_county);
        TextView countyText = (TextView) contentView.findViewById(R.id.select_county_text);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.select_city_recycler_view);

        // Taps change this copy, not the caller's list, and the copy is what onClickOk later hands
        // back.
        List<Integer> mPositionList = new ArrayList<>(lastPositionList);
        List<String> selectCityList = new ArrayList<>();
        int provincePosition = mPositionList.get(0);
        int cityPosition = mPositionList.get(1);
        int countyPosition = mPositionList.get(2);
        // Reset on every show because the field is shared across popups built by this single
        // instance.
        positionType = 1;
        if (careFor) {
            selectCityList.add("全部");
            for (int i = 0; i < codeCityInfo.getAreaList().size(); i++) {
                selectCityList.add(codeCityInfo.getAreaList().get(i).getAreaName());
            }
        } else {
            // Neither -1 nor 0 picks a top-level area, so the list starts at the top level and the
            // tabs keep their layout defaults.
            if (provincePosition == -1 || provincePosition == 0) {
                selectCityList.add("全部");
                for (int i = 0; i < codeCityInfo.getAreaList().size(); i++) {
                    selectCityList.add(codeCityInfo.getAreaList().get(i).getAreaName());
                }
            } else {
                provinceText.setTextColor(ContextCompat.getColor(mActivity, R.color.black_01));
                // Subtracting 1 undoes the offset of the 全部 row at list index 0; a saved 5 reads
                // area index 4.
                provinceText.setText(codeCityInfo.getAreaList().get(mPositionList.get(0) - 1).getAreaName());
                provinceDivideLine.setVisibility(View.GONE);
                // A top-level area is saved but no second-level one, so the list opens on that
                // area's children at level 2.
                if (cityPosition == -1 || cityPosition == 0) {
                    selectCityList.add("全部");
                    for (int i = 0; i < codeCityInfo.getAreaList().get(mPositionList.get(0) - 1).getAreaList().size(); i++) {
                        selectCityList.add(codeCityInfo.getAreaList().get(mPositionList.get(0) - 1).getAreaList().get(i).getAreaName());
                    }
                    positionType = 2;
                } else {
                    rlSelectCity.setVisibility(View.VISIBLE);
                    cityText.setTextColor(ContextCompat.getColor(mActivity, R.color.black_01));
                    cityText.setText(codeCityInfo.getAreaList().get(mPositionList.get(0) - 1)
                            .getAreaList().get(mPositionList.get(1) - 1).getAreaName());
                    cityDivideLine.setVisibility(View.GONE);
                    selectCityList.add("全部");
                    for (int i = 0; i < codeCityInfo.getAreaList().get(mPositionList.get(0) - 1)
                            .getAreaList().get(mPositionList.get(1) - 1).getAreaList().size(); i++) {
                        selectCityList.add(codeCityInfo.getAreaList().get(mPositionList.get(0) - 1)
                                .getAreaList().get(mPositionList.get(1) - 1).getAreaList().get(i).getAreaName());
                    }
                    // Both upper levels are saved, so the list opens on the third level, and its
                    // tab shows the saved entry or 全部.
                    positionType = 3;
                    rlSelectCounty.setVisibility(View.VISIBLE);
                    if (countyPosition == -1 || countyPosition == 0) {
                        countyText.setText("全部");
                    } else {
                        countyText.setText(codeCityInfo.getAreaList().get(mPositionList.get(0) - 1)
                                .getAreaList().get(mPositionList.get(1) - 1).getAreaList().get(mPositionList.get(2) - 1).getAreaName());
                    }
                }
            }
        }
        // The adapter is given selectCityList, and every handler below clears and refills that
        // same list object and calls notifyDataSetChanged rather than building a new adapter.
        SelectCityAdapter selectCityAdapter = new SelectCityAdapter(mActivity, selectCityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(selectCityAdapter);
        rlSelectProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning to the top level hides the lower tabs and resets their labels. The
                // stored entries in mPositionList are left as they were until the next row tap at
                // each level overwrites them.
                if (positionType != 1) {
                    positionType = 1;
                    provinceText.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                    provinceText.setText("请选择");
                    provinceDivideLine.setVisibility(View.VISIBLE);
                    rlSelectCity.setVisibility(View.GONE);
                    cityText.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                    cityText.setText("请选择");
                    cityDivideLine.setVisibility(View.VISIBLE);
                    rlSelectCounty.setVisibility(View.GONE);
                    countyText.setText("请选择");
                    selectCityList.clear();
                    selectCityList.add("全部");
                    for (int i = 0; i < codeCityInfo.getAreaList().size(); i++) {
                        selectCityList.add(codeCityInfo.getAreaList().get(i).getAreaName());
                    }
                    selectCityAdapter.notifyDataSetChanged();
                }
            }
        });
        rlSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilding the second level reads mPositionList.get(0) - 1. This code makes the
                // tab visible only after a positive top-level position is stored, either at show
                // time or by a row tap.
                if (positionType != 2) {
                    positionType = 2;
                    cityText.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                    cityText.setText("请选择");
                    cityDivideLine.setVisibility(View.VISIBLE);
                    rlSelectCounty.setVisibility(View.GONE);
                    countyText.setText("请选择");
                    selectCityList.clear();
                    selectCityList.add("全部");
                    for (int i = 0; i < codeCityInfo.getAreaList().get(mPositionList.get(0) - 1).getAreaList().size(); i++) {
                        selectCityList.add(codeCityInfo.getAreaList().get(mPositionList.get(0) - 1).getAreaList().get(i).getAreaName());
                    }
                    selectCityAdapter.notifyDataSetChanged();
                }
            }
        });
        rlSelectCounty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the third-level list from the first two stored positions; unlike the
                // other tabs, it changes no labels.
                if (positionType != 3) {
                    positionType = 3;
                    selectCityList.clear();
                    selectCityList.add("全部");
                    for (int i = 0; i < codeCityInfo.getAreaList().get(mPositionList.get(0) - 1).getAreaList().get(mPositionList.get(1) - 1).getAreaList().size(); i++) {
                        selectCityList.add(codeCityInfo.getAreaList().get(mPositionList.get(0) - 1).getAreaList().get(mPositionList.get(1) - 1).getAreaList().get(i).getAreaName());
                    }
                    selectCityAdapter.notifyDataSetChanged();
                }
            }
        });
        selectCityAdapter.setOnClickItemListener(new SelectCityAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
                // position is the row in the list now shown, with 0 being 全部. At levels 1 and 2,
                // 全部 ends the choice and reports it. Any other row stores the position, fills that
                // level's tab, shows the next tab and moves the list one level down.
                if (positionType == 1) {
                    mPositionList.set(0, position);
                    if (position == 0) {
                        if (onPopClickListener != null) {
                            onPopClickListener.onClickOk(parameter1, mPositionList);
                        }
                        locationPopWindow.dissmiss();
                    } else {
                        positionType = 2;
                        provinceText.setTextColor(ContextCompat.getColor(mActivity, R.color.black_01));
                        // For example, a tap on row 4 stores 4, labels the tab with area index 3,
                        // and lists that area's children.
                        provinceText.setText(codeCityInfo.getAreaList().get(mPositionList.get(0) - 1).getAreaName());
                        provinceDivideLine.setVisibility(View.GONE);
                        rlSelectCity.setVisibility(View.VISIBLE);
                        selectCityList.clear();
                        selectCityList.add("全部");
                        for (int i = 0; i < codeCityInfo.getAreaList().get(mPositionList.get(0) - 1).getAreaList().size(); i++) {
                            selectCityList.add(codeCityInfo.getAreaList().get(mPositionList.get(0) - 1).getAreaList().get(i).getAreaName());
                        }
                        selectCityAdapter.notifyDataSetChanged();
                    }
                } else if (positionType == 2) {
                    mPositionList.set(1, position);
                    if (position == 0) {
                        if (onPopClickListener != null) {
                            onPopClickListener.onClickOk(parameter1, mPositionList);
                        }
                        locationPopWindow.dissmiss();
                    } else {
                        positionType = 3;
                        cityText.setTextColor(ContextCompat.getColor(mActivity, R.color.black_01));
                        cityText.setText(codeCityInfo.getAreaList().get(mPositionList.get(0) - 1).getAreaList().get(mPositionList.get(1) - 1).getAreaName());
                        cityDivideLine.setVisibility(View.GONE);
                        rlSelectCounty.setVisibility(View.VISIBLE);
                        selectCityList.clear();
                        selectCityList.add("全部");
                        for (int i = 0; i < codeCityInfo.getAreaList().get(mPositionList.get(0) - 1).getAreaList().get(mPositionList.get(1) - 1).getAreaList().size(); i++) {
                            selectCityList.add(codeCityInfo.getAreaList().get(mPositionList.get(0) - 1).getAreaList().get(mPositionList.get(1) - 1).getAreaList().get(i).getAreaName());
                        }
                        selectCityAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Level 3 has nothing below it, so every row, 全部 included, is stored and
                    // reported at once.
                    mPositionList.set(2, position);
                    if (onPopClickListener != null) {
                        onPopClickListener.onClickOk(parameter1, mPositionList);
                    }
                    locationPopWindow.dissmiss();
                }
            }
        });
        // The top and bottom views both cancel: the listener gets only parameter1, and the working
        // position list is dropped with the popup.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopClickListener != null) {
                    onPopClickListener.onClickCancel(parameter1);
                }
                locationPopWindow.dissmiss();
            }
        });
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopClickListener != null) {
                    onPopClickListener.onClickCancel(parameter1);
                }
                locationPopWindow.dissmiss();
            }
        });
    }

    /**
     * 隐藏pop
     */
    public void dissmissWindow() {
        // Null before the first show; otherwise it dismisses only the most recently built popup.
        if (locationPopWindow != null) {
            locationPopWindow.dissmiss();
        }
    }
}
