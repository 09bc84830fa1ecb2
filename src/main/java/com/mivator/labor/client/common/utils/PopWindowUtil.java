/*
 * Builds and shows the app's modal popups: a two-button confirm prompt, single- and multi-choice
 * lists, a wage-type editor with price fields, and a three-level province/city/county picker in
 * full-screen and top-anchored forms. Each show method inflates a layout, then builds and shows a
 * CustomPopWindow in one chain. It then wires click handlers that close over the popup and its
 * views. Every result goes through the one OnPopClickListener, tagged with the caller's tag, and
 * the popup is then dismissed. The location pickers also share the instance field positionType,
 * which holds the level their list is showing.
 */
package com.mivator.labor.client.common.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.model.CityBean;
import com.mivator.labor.client.common.model.CodeCityInfo;
import com.mivator.labor.client.common.model.CountyBean;
import com.mivator.labor.client.common.model.ProvinceBean;
import com.mivator.labor.client.common.model.WageBean;
import com.mivator.labor.client.labor.adapter.job.MultipleSelectionAdapter;
import com.mivator.labor.client.labor.adapter.job.SelectCityAdapter;
import com.mivator.labor.client.labor.adapter.job.SingleSelectionAdapter;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

public class PopWindowUtil {

    /**
     * Callback for every popup in this class. tag echoes the value the caller passed to the show
     * method. selectPositions is null for the confirm and wage popups and carries list or picker
     * indices otherwise. wage is non-null only from showWagePopWindow.
     */
    public interface OnPopClickListener {
        void onClickOk(int tag, List<Integer> selectPositions, WageBean wage);
    }

    /**
     * Used as the inflater and builder context, to resolve colours and drawables, and for toasts,
     * so it must outlive any popup it shows.
     */
    private Activity mActivity;
    /**
     * Read only when a button or item is tapped, so it may be set after a popup is shown. While
     * null, results are dropped but the popups still dismiss.
     */
    private OnPopClickListener onPopClickListener;

    private PopWindowUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * Despite the name, builds a new instance on each call, so the listener and positionType are
     * not shared between two callers.
     */
    public static PopWindowUtil getSingleton(Activity activity) {
        return new PopWindowUtil(activity);
    }

    public void setOnPopClickListener(OnPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

    /**
     * Centered confirm prompt: OK reports only the tag, with null positions and wage, while cancel
     * just closes. Neither touching outside nor the builder settings close it, so one of the two
     * buttons must be pressed.
     */
    public synchronized void showPopWindow(View view, String title, String cancelStr, String okStr,
                                           final int tag) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.common_pop_layout, null);
        // showAtLocation returns the popup itself, which is why the whole builder chain can be
        // stored and later dismissed from the click handlers.
        final CustomPopWindow updateAppPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView ok = (TextView) contentView.findViewById(R.id.update_app_popWindow_ok);
        TextView cancel = (TextView) contentView.findViewById(R.id.update_app_popWindow_cancel);
        TextView titleT = (TextView) contentView.findViewById(R.id.update_app_popWindow_title);
        // The texts are filled in after the popup is already on screen; the views belong to
        // contentView, so the shown popup updates.
        ok.setText(okStr);
        cancel.setText(cancelStr);
        titleT.setText(title);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopClickListener != null) {
                    onPopClickListener.onClickOk(tag, null, null);
                }
                // Dismissed after the callback, so the listener runs while the popup is still
                // showing.
                updateAppPopWindow.dissmiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAppPopWindow.dissmiss();
            }
        });
    }

    /**
     * Same flow and view ids as showPopWindow, differing only in the inflated layout, so both
     * layouts must define the ok, cancel and title ids.
     */
    public synchronized void showCallPhonePopWindow(View view, String title, String cancelStr, String okStr,
                                           final int tag) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.common_call_phone_pop_layout, null);
        final CustomPopWindow updateAppPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView ok = (TextView) contentView.findViewById(R.id.update_app_popWindow_ok);
        TextView cancel = (TextView) contentView.findViewById(R.id.update_app_popWindow_cancel);
        TextView titleT = (TextView) contentView.findViewById(R.id.update_app_popWindow_title);
        ok.setText(okStr);
        cancel.setText(cancelStr);
        titleT.setText(title);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopClickListener != null) {
                    onPopClickListener.onClickOk(tag, null, null);
                }
                updateAppPopWindow.dissmiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAppPopWindow.dissmiss();
            }
        });
    }

    /**
     * Full-screen single-choice list whose adapter starts from index. OK validates the adapter's
     * selection before reporting it; cancel closes without a callback.
     */
    public synchronized void showSingleSelectionPopWindow(View view,List<String> selectionList, final int tag, final int index) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.activity_entry_post_information_choose_other_pop,
                null);
        final CustomPopWindow singleSelectionPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(view, Gravity.FILL, 0, 0);
        TextView ok = (TextView) contentView.findViewById(R.id.definite_text_view);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel_text_view);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.content_recycler_view);
        final SingleSelectionAdapter adapter = new SingleSelectionAdapter(mActivity, selectionList, index);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative first entry in the adapter's selection list is treated as no choice.
                // For example, with a first entry of -1, OK shows the toast and the popup stays
                // open.
                if (adapter.getSelectPositionList().get(0)>=0) {
                    if (onPopClickListener != null) {
                        onPopClickListener.onClickOk(tag, adapter.getSelectPositionList(), null);
                    }
                    singleSelectionPopWindow.dissmiss();
                } else {
                    // Toast text reads roughly "option cannot be empty".
                    ToastUtils.showShort(mActivity, "选项不能为空");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleSelectionPopWindow.dissmiss();
            }
        });
    }

    /**
     * Top-anchored, undimmed single-choice list with no OK or cancel: tapping an item reports the
     * adapter's selection and closes at once.
     */
    public synchronized void showSingleSelectionPopWindowTop(View view,List<String> selectionList, final int tag, final int index) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.select_item_pop_top,
                null);
        // The y offset is half the anchor's height; an anchor 120 px tall places the popup 60 px
        // down. getHeight is 0 if the anchor has not been laid out yet.
        final CustomPopWindow singleSelectionPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .enableBackgroundDark(false)
                .create()
                .showAtLocation(view, Gravity.FILL_HORIZONTAL, 0, view.getHeight()/2);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.content_recycler_view);
        final SingleSelectionAdapter adapter = new SingleSelectionAdapter(mActivity, selectionList, index);
        // The item listener is set before the adapter is attached, so the first tap already
        // reaches it.
        adapter.setOnClickItemListener(new SingleSelectionAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
                if (onPopClickListener != null) {
                    onPopClickListener.onClickOk(tag, adapter.getSelectPositionList(), null);
                }
                singleSelectionPopWindow.dissmiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Full-screen multi-choice list seeded with the caller's positions. OK reports whatever the
     * adapter holds, an empty list included, with no check.
     */
    public synchronized void showMultipleSelectionPopWindow(View view,List<String> selectionList, final int tag, final List<Integer> selectPositionList) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.activity_entry_post_information_choose_other_pop,
                null);
        final CustomPopWindow multipleSelectionPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(view, Gravity.FILL, 0, 0);
        TextView ok = (TextView) contentView.findViewById(R.id.definite_text_view);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel_text_view);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.content_recycler_view);
        // The caller's selectPositionList goes straight to the adapter; whether edits reach the
        // caller's list depends on the adapter.
        final MultipleSelectionAdapter adapter = new MultipleSelectionAdapter(mActivity, selectionList, selectPositionList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopClickListener != null) {
                    onPopClickListener.onClickOk(tag, adapter.getSelectPositionList(), null);
                }
                multipleSelectionPopWindow.dissmiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleSelectionPopWindow.dissmiss();
            }
        });
    }

    /**
     * Same multi-choice flow as above but anchored like the other Top variants: horizontal fill,
     * offset half the anchor's height, no dimming, and it keeps the OK and cancel buttons.
     */
    public synchronized void showMultipleSelectionPopWindowTop(View view,List<String> selectionList, final int tag, final List<Integer> selectPositionList) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.select_item_pop_top,
                null);
        final CustomPopWindow multipleSelectionPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .enableBackgroundDark(false)
                .create()
                .showAtLocation(view, Gravity.FILL_HORIZONTAL, 0, view.getHeight()/2);
        TextView ok = (TextView) contentView.findViewById(R.id.definite_text_view);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel_text_view);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.content_recycler_view);
        final MultipleSelectionAdapter adapter = new MultipleSelectionAdapter(mActivity, selectionList, selectPositionList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopClickListener != null) {
                    onPopClickListener.onClickOk(tag, adapter.getSelectPositionList(), null);
                }
                multipleSelectionPopWindow.dissmiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleSelectionPopWindow.dissmiss();
            }
        });
    }

    // Current level of the location picker: 1 province, 2 city, 3 county
    int positionType = 1;

    /**
     * Wage editor with four type tabs: negotiable, per day, min-to-max range, and per square
     * metre. Tab taps swap which price fields show; OK turns the current tab and field text into a
     * WageBean.
     */
    public synchronized void showWagePopWindow(View view, final int tag) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.activity_entry_post_information_choose_wage_pop,
                null);
        // The only popup here built focusable, and it is the only one holding EditText fields for
        // typed prices.
        final CustomPopWindow wagePopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(view, Gravity.FILL, 0, 0);
        TextView ok = (TextView) contentView.findViewById(R.id.definite_text_view);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel_text_view);
        TextView moneyByNegotiable = (TextView) contentView.findViewById(R.id.money_by_negotiable);
        TextView moneyByDay = (TextView) contentView.findViewById(R.id.money_by_day);
        TextView moneyByMix2Max = (TextView) contentView.findViewById(R.id.money_by_mix_2_max);
        TextView moneyByMM = (TextView) contentView.findViewById(R.id.money_by_mm);
        final TextView unit = (TextView) contentView.findViewById(R.id.tv_unit);
        final EditText mixPriceT = (EditText) contentView.findViewById(R.id.edit_mix_price);
        final EditText maxPriceT = (EditText) contentView.findViewById(R.id.edit_max_price);
        final View middleLine = contentView.findViewById(R.id.middle_line);
        // The order of this list is the tab index: 0 negotiable, 1 per day, 2 range, 3 per square
        // metre. It must match the values written to selectPosition and the branches in the OK
        // handler.
        final List<TextView> buttons = new ArrayList<>();
        buttons.add(moneyByNegotiable);
        buttons.add(moneyByDay);
        buttons.add(moneyByMix2Max);
        buttons.add(moneyByMM);
        // A one-element array so the anonymous listeners, which may capture only final locals, can
        // still change the chosen tab. It starts at 0, so OK without any tab tap yields type 0.
        final int[] selectPosition = {0};
        // Negotiable hides every price input and clears both fields. The clearing matters because
        // OK reads the min field for every type, so a cleared field gives min price 0 instead of
        // an earlier typed value.
        moneyByNegotiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition[0] = 0;
                showSelectTab(buttons, selectPosition[0]);
                unit.setVisibility(View.GONE);
                mixPriceT.setVisibility(View.GONE);
                maxPriceT.setVisibility(View.GONE);
                middleLine.setVisibility(View.GONE);
                mixPriceT.setText("");
                maxPriceT.setText("");
            }
        });
        // Per day shows only the min field with a yuan-per-day unit. The max field is cleared
        // because it stays hidden and is ignored for this type.
        moneyByDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition[0] = 1;
                showSelectTab(buttons, selectPosition[0]);
                unit.setVisibility(View.VISIBLE);
                mixPriceT.setVisibility(View.VISIBLE);
                maxPriceT.setVisibility(View.GONE);
                middleLine.setVisibility(View.GONE);
                unit.setText("元/天");
                mixPriceT.setHint("每天价格");
                mixPriceT.setText("");
                maxPriceT.setText("");
            }
        });
        // Range is the only tab showing both fields and the dash between them. Its unit is also
        // yuan per day.
        moneyByMix2Max.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition[0] = 2;
                showSelectTab(buttons, selectPosition[0]);
                unit.setVisibility(View.VISIBLE);
                mixPriceT.setVisibility(View.VISIBLE);
                maxPriceT.setVisibility(View.VISIBLE);
                middleLine.setVisibility(View.VISIBLE);
                unit.setText("元/天");
                mixPriceT.setHint("最低价格");
                maxPriceT.setHint("最高价格");
                mixPriceT.setText("");
                maxPriceT.setText("");
            }
        });
        // Per square metre shows only the min field with a yuan-per-square-metre unit.
        moneyByMM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition[0] = 3;
                showSelectTab(buttons, selectPosition[0]);
                unit.setVisibility(View.VISIBLE);
                mixPriceT.setVisibility(View.VISIBLE);
                maxPriceT.setVisibility(View.GONE);
                middleLine.setVisibility(View.GONE);
                unit.setText("元/平米");
                mixPriceT.setHint("每平价格");
                mixPriceT.setText("");
                maxPriceT.setText("");
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is copied from the tab index. The max price is read only for type 2,
                // while the min price is read for every type below.
                WageBean wageBean = new WageBean();
                if (selectPosition[0] == 0) {
                    wageBean.setType(0);
                } else if (selectPosition[0] == 1) {
                    wageBean.setType(1);
                } else if (selectPosition[0] == 2) {
                    wageBean.setType(2);
                    String max = maxPriceT.getText().toString();
                    // Empty text becomes 0. Integer.valueOf throws NumberFormatException on text
                    // that is not an int, such as a value over 2147483647, and then the popup
                    // stays open without a callback.
                    if ("".equals(max)) {
                        wageBean.setMaxPrice(0);
                    } else {
                        wageBean.setMaxPrice(Integer.valueOf(max));
                    }
                } else {
                    wageBean.setType(3);
                }
                // Example: range tab with min empty and max "300" gives type 2, min 0, max 300.
                // Per-day tab with "150" gives type 1, min 150, max left at WageBean's default.
                String mix = mixPriceT.getText().toString();
                if ("".equals(mix)) {
                    wageBean.setMixPrice(0);
                } else {
                    wageBean.setMixPrice(Integer.valueOf(mix));
                }
                if (onPopClickListener != null) {
                    onPopClickListener.onClickOk(tag, null, wageBean);
                }
                wagePopWindow.dissmiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wagePopWindow.dissmiss();
            }
        });
    }
    /**
     * Highlights the tab at position and resets all the others. A position outside 0..size-1
     * leaves every tab unhighlighted.
     */
    private void showSelectTab(List<TextView> buttons, int position) {
        for (int i=0; i<buttons.size(); i++) {
            TextView textView = buttons.get(i);
            if (i == position) {
                textView.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                textView.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.have_choose_wage_type_background));
            } else {
                textView.setTextColor(ContextCompat.getColor(mActivity, R.color.black_33));
                textView.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.un_choose_wage_type_background));
            }
        }
    }

    /**
     * Full-screen province/city/county picker. selectPositionList must hold at least three indices
     * into locationData's nested area lists, with -1 meaning unset. The starting level and tab
     * labels come from those indices, and after that the positionType field decides what the list
     * shows and what a row tap means. Touching outside may close it without a callback.
     */
    public synchronized void showLocationPopWindow(View view, final int tag, final CodeCityInfo locationData, boolean isAll, List<Integer> selectPositionList) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.common_choose_location_pop,
                null);
        final CustomPopWindow locationPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .setFocusable(false)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(view, Gravity.FILL, 0, 0);
        final RelativeLayout selectProvinceLayout = (RelativeLayout) contentView.findViewById(R.id.rl_select_province);
        final TextView selectProvinceText = (TextView) contentView.findViewById(R.id.select_province_text);
        final View selectProvinceLine = contentView.findViewById(R.id.select_province_line);
        final RelativeLayout selectCityLayout = (RelativeLayout) contentView.findViewById(R.id.rl_select_city);
        final TextView selectCityText = (TextView) contentView.findViewById(R.id.select_city_text);
        final View selectCityLine = contentView.findViewById(R.id.select_city_line);
        final RelativeLayout selectCountyLayout = (RelativeLayout) contentView.findViewById(R.id.rl_select_county);
        final TextView selectCountyText = (TextView) contentView.findViewById(R.id.select_county_text);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.select_city_recycler_view);
        // A copy, so taps update this list rather than the caller's; the copy is what the callback
        // receives.
        final List<Integer> positionList = new ArrayList<>(selectPositionList);
        final List<String> selectionList = new ArrayList<>();
        // Throws IndexOutOfBoundsException if fewer than three positions are passed.
        final int position0 = positionList.get(0);
        final int position1 = positionList.get(1);
        final int position2 = positionList.get(2);
        // isAll ignores the saved positions and opens on the province list at level 1.
        if (isAll) {
            for (int i=0; i<locationData.getAreaList().size(); i++) {
                selectionList.add(locationData.getAreaList().get(i).getAreaName());
            }
            positionType = 1;
        } else {
            if (position0 == -1) {
                for (int i=0; i<locationData.getAreaList().size(); i++) {
                    selectionList.add(locationData.getAreaList().get(i).getAreaName());
                }
            } else {
                // A saved province fills its tab label in the chosen colour and hides its
                // underline.
                selectProvinceText.setTextColor(ContextCompat.getColor(mActivity, R.color.black_01));
                selectProvinceText.setText(locationData.getAreaList().get(position0).getAreaName());
                selectProvinceLine.setVisibility(View.GONE);
                // No saved city: list that province's cities and sit at level 2.
                if (position1 == -1) {
                    for (int i=0; i<locationData.getAreaList().get(position0).getAreaList().size(); i++) {
                        selectionList.add(locationData.getAreaList().get(position0).getAreaList().get(i).getAreaName());
                    }
                    positionType = 2;
                } else {
                    // Saved city: show the city tab and list its counties at level 3. The county
                    // label shows the saved county, or the first county when position2 is -1.
                    // Example: [2, 5, -1] labels the county tab with county 0 of city 5 in
                    // province 2.
                    selectCityLayout.setVisibility(View.VISIBLE);
                    selectCityText.setTextColor(ContextCompat.getColor(mActivity, R.color.black_01));
                    selectCityText.setText(locationData.getAreaList().get(position0).getAreaList().get(position1).getAreaName());
                    selectCityLine.setVisibility(View.GONE);
                    for (int i=0; i<locationData.getAreaList().get(positionList.get(0)).getAreaList().get(positionList.get(1)).getAreaList().size(); i++) {
                        selectionList.add(locationData.getAreaList().get(position0).getAreaList().get(position1).getAreaList().get(i).getAreaName());
                    }
                    positionType = 3;
                    selectCountyLayout.setVisibility(View.VISIBLE);
                    if (position2 == -1) {
                        selectCountyText.setText(locationData.getAreaList().get(position0).getAreaList().get(position1).getAreaList().get(0).getAreaName());
                    } else {
                        selectCountyText.setText(locationData.getAreaList().get(position0).getAreaList().get(position1).getAreaList().get(position2).getAreaName());
                    }
                }
            }
        }
        // The adapter is built on selectionList. The handlers below clear and refill this same
        // list object and then call notifyDataSetChanged rather than creating a new adapter.
        final SelectCityAdapter adapter = new SelectCityAdapter(mActivity, selectionList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        // Going back to provinces resets both lower tabs to the prompt, hides them and relists all
        // provinces. Nothing happens if the list is already at level 1.
        selectProvinceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionType != 1) {
                    positionType = 1;
                    selectProvinceText.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                    selectProvinceText.setText("请选择");
                    selectProvinceLine.setVisibility(View.VISIBLE);
                    selectCityLayout.setVisibility(View.GONE);
                    selectCityText.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                    selectCityText.setText("请选择");
                    selectCityLine.setVisibility(View.VISIBLE);
                    selectCountyLayout.setVisibility(View.GONE);
                    selectCountyText.setText("请选择");
                    selectionList.clear();
                    for (int i=0; i<locationData.getAreaList().size(); i++) {
                        selectionList.add(locationData.getAreaList().get(i).getAreaName());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Going back to cities relists the cities of the stored province and hides the county tab;
        // the province label is left as chosen.
        selectCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionType != 2) {
                    positionType = 2;
                    selectCityText.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                    selectCityText.setText("请选择");
                    selectCityLine.setVisibility(View.VISIBLE);
                    selectCountyLayout.setVisibility(View.GONE);
                    selectCountyText.setText("请选择");
                    selectionList.clear();
                    for (int i=0; i<locationData.getAreaList().get(positionList.get(0)).getAreaList().size(); i++) {
                        selectionList.add(locationData.getAreaList().get(positionList.get(0)).getAreaList().get(i).getAreaName());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Switches the list to level 3 only when it is not there already; the tab labels are left
        // untouched.
        selectCountyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionType != 3) {
                    positionType = 3;
                    selectionList.clear();
                    for (int i=0; i<locationData.getAreaList().get(positionList.get(0)).getAreaList().size(); i++) {
                        selectionList.add(locationData.getAreaList().get(positionList.get(0)).getAreaList().get(positionList.get(1)).getAreaList().get(i).getAreaName());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // A tap stores the row index at the current level and moves one level down, refilling the
        // list. At county level it reports and closes. Example: tapping province 3, then city 0,
        // then county 4 reports [3, 0, 4].
        adapter.setOnClickItemListener(new SelectCityAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
                if (positionType == 1) {
                    positionList.set(0, position);
                    // The advance comes first, so the next tap on the refilled list is read as a
                    // city.
                    positionType = 2;
                    selectProvinceText.setTextColor(ContextCompat.getColor(mActivity, R.color.black_01));
                    selectProvinceText.setText(locationData.getAreaList().get(positionList.get(0)).getAreaName());
                    selectProvinceLine.setVisibility(View.GONE);
                    selectCityLayout.setVisibility(View.VISIBLE);
                    selectionList.clear();
                    for (int i=0; i<locationData.getAreaList().get(positionList.get(0)).getAreaList().size(); i++) {
                        selectionList.add(locationData.getAreaList().get(positionList.get(0)).getAreaList().get(i).getAreaName());
                    }
                    adapter.notifyDataSetChanged();
                } else if (positionType == 2) {
                    positionList.set(1, position);
                    positionType = 3;
                    selectCityText.setTextColor(ContextCompat.getColor(mActivity, R.color.black_01));
                    selectCityText.setText(locationData.getAreaList().get(positionList.get(0)).getAreaList().get(positionList.get(1)).getAreaName());
                    selectCityLine.setVisibility(View.GONE);
                    selectCountyLayout.setVisibility(View.VISIBLE);
                    selectionList.clear();
                    for (int i=0; i<locationData.getAreaList().get(positionList.get(0)).getAreaList().get(positionList.get(1)).getAreaList().size(); i++) {
                        selectionList.add(locationData.getAreaList().get(positionList.get(0)).getAreaList().get(positionList.get(1)).getAreaList().get(i).getAreaName());
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    // Reset before reporting, so this instance does not carry level 3 into the
                    // next picker it shows.
                    positionType = 1;
                    positionList.set(2, position);
                    if (onPopClickListener != null) {
                        onPopClickListener.onClickOk(tag, positionList, null);
                    }
                    locationPopWindow.dissmiss();
                }
            }
        });
    }

    /**
     * Top-anchored picker whose lists begin with an extra "all" row (the 全部 string) at index 0.
     * Each stored row index is therefore one above the matching area-list index, which is why
     * lookups subtract 1. Tapping "all" at province or city level reports at once.
     */
    public synchronized void showLocationPopWindowTop(View view, final int tag, final CodeCityInfo locationData, boolean isAll, List<Integer> selectPositionList) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.common_choose_location_pop_top,
                null);
        final CustomPopWindow locationPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(contentView)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .enableBackgroundDark(false)
                .create()
                .showAtLocation(view, Gravity.FILL_HORIZONTAL, 0, view.getHeight()/2);
        final RelativeLayout selectProvinceLayout = (RelativeLayout) contentView.findViewById(R.id.rl_select_province);
        final TextView selectProvinceText = (TextView) contentView.findViewById(R.id.select_province_text);
        final View selectProvinceLine = contentView.findViewById(R.id.select_province_line);
        final RelativeLayout selectCityLayout = (RelativeLayout) contentView.findViewById(R.id.rl_select_city);
        final TextView selectCityText = (TextView) contentView.findViewById(R.id.select_city_text);
        final View selectCityLine = contentView.findViewById(R.id.select_city_line);
        final RelativeLayout selectCountyLayout = (RelativeLayout) contentView.findViewById(R.id.rl_select_county);
        final TextView selectCountyText = (TextView) contentView.findViewById(R.id.select_county_text);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.select_city_recycler_view);
        final List<Integer> positionList = new ArrayList<>(selectPositionList);
        final List<String> selectionList = new ArrayList<>();
        final int position0 = positionList.get(0);
        final int position1 = positionList.get(1);
        final int position2 = positionList.get(2);
        // The "all" row is prepended before the real names, shifting every area one row down in
        // the list.
        if (isAll) {
            selectionList.add("全部");
            for (int i=0; i<locationData.getAreaList().size(); i++) {
                selectionList.add(locationData.getAreaList().get(i).getAreaName());
            }
        } else {
            // Both -1 and 0 mean no province, since row 0 is the "all" row rather than a real
            // province.
            if (position0 == -1 || position0 == 0) {
                selectionList.add("全部");
                for (int i=0; i<locationData.getAreaList().size(); i++) {
                    selectionList.add(locationData.getAreaList().get(i).getAreaName());
                }
            } else {
                selectProvinceText.setTextColor(ContextCompat.getColor(mActivity, R.color.black_01));
                selectProvinceText.setText(locationData.getAreaList().get(position0).getAreaName());
                selectProvinceLine.setVisibility(View.GONE);
                if (position1 == -1 || position1 == 0) {
                    selectionList.add("全部");
                    for (int i=0; i<locationData.getAreaList().get(position0).getAreaList().size(); i++) {
                        selectionList.add(locationData.getAreaList().get(position0).getAreaList().get(i).getAreaName());
                    }
                    positionType = 2;
                } else {
                    selectCityLayout.setVisibility(View.VISIBLE);
                    selectCityText.setTextColor(ContextCompat.getColor(mActivity, R.color.black_01));
                    selectCityText.setText(locationData.getAreaList().get(position0).getAreaList().get(position1).getAreaName());
                    selectCityLine.setVisibility(View.GONE);
                    selectionList.add("全部");
                    for (int i=0; i<locationData.getAreaList().get(positionList.get(0)).getAreaList().get(positionList.get(1)).getAreaList().size(); i++) {
                        selectionList.add(locationData.getAreaList().get(position0).getAreaList().get(position1).getAreaList().get(i).getAreaName());
                    }
                    positionType = 3;
                    selectCountyLayout.setVisibility(View.VISIBLE);
                    if (position2 == -1) {
                        selectCountyText.setText(locationData.getAreaList().get(position0).getAreaList().get(position1).getAreaList().get(0).getAreaName());
                    } else {
                        selectCountyText.setText(locationData.getAreaList().get(position0).getAreaList().get(position1).getAreaList().get(position2).getAreaName());
                    }
                }
            }
        }
        // Same shared-list pattern as the full-screen picker: handlers refill selectionList in
        // place and notify the adapter.
        final SelectCityAdapter adapter = new SelectCityAdapter(mActivity, selectionList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        // Back to provinces: resets both lower tabs, then rebuilds the list with "all" first
        // followed by every province.
        selectProvinceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionType != 1) {
                    positionType = 1;
                    selectProvinceText.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                    selectProvinceText.setText("请选择");
                    selectProvinceLine.setVisibility(View.VISIBLE);
                    selectCityLayout.setVisibility(View.GONE);
                    selectCityText.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                    selectCityText.setText("请选择");
                    selectCityLine.setVisibility(View.VISIBLE);
                    selectCountyLayout.setVisibility(View.GONE);
                    selectCountyText.setText("请选择");
                    selectionList.clear();
                    selectionList.add("全部");
                    for (int i=0; i<locationData.getAreaList().size(); i++) {
                        selectionList.add(locationData.getAreaList().get(i).getAreaName());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Back to cities: positionList[0] is a row index, so subtracting 1 gives the province's
        // area-list index. Example: row 3 maps to province index 2.
        selectCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionType != 2) {
                    positionType = 2;
                    selectCityText.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                    selectCityText.setText("请选择");
                    selectCityLine.setVisibility(View.VISIBLE);
                    selectCountyLayout.setVisibility(View.GONE);
                    selectCountyText.setText("请选择");
                    selectionList.clear();
                    selectionList.add("全部");
                    for (int i=0; i<locationData.getAreaList().get(positionList.get(0) - 1).getAreaList().size(); i++) {
                        selectionList.add(locationData.getAreaList().get(positionList.get(0) - 1).getAreaList().get(i).getAreaName());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Switches to level 3 only when not already there, refilling the list with "all" first.
        selectCountyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionType != 3) {
                    positionType = 3;
                    selectionList.clear();
                    selectionList.add("全部");
                    for (int i=0; i<locationData.getAreaList().get(positionList.get(0)).getAreaList().size(); i++) {
                        selectionList.add(locationData.getAreaList().get(positionList.get(0) + 1).getAreaList().get(positionList.get(1) + 1).getAreaList().get(i).getAreaName());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setOnClickItemListener(new SelectCityAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
                // At province level, row 0 ("all") reports immediately with 0 as the first
                // position and the other positions as they were. Any other row opens that
                // province's cities, looked up at row minus 1.
                if (positionType == 1) {
                    positionList.set(0, position);
                    // Example: tapping row 0 with an incoming [-1, -1, -1] reports [0, -1, -1].
                    if (position == 0) {
                        if (onPopClickListener != null) {
                            onPopClickListener.onClickOk(tag, positionList, null);
                        }
                        locationPopWindow.dissmiss();
                    } else {
                        // Moving to level 2 before the refill makes the next tap count as a city
                        // choice.
                        positionType = 2;
                        selectProvinceText.setTextColor(ContextCompat.getColor(mActivity, R.color.black_01));
                        selectProvinceText.setText(locationData.getAreaList().get(positionList.get(0) - 1).getAreaName());
                        selectProvinceLine.setVisibility(View.GONE);
                        selectCityLayout.setVisibility(View.VISIBLE);
                        selectionList.clear();
                        selectionList.add("全部");
                        for (int i=0; i<locationData.getAreaList().get(positionList.get(0) - 1).getAreaList().size(); i++) {
                            selectionList.add(locationData.getAreaList().get(positionList.get(0) - 1).getAreaList().get(i).getAreaName());
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else if (positionType == 2) {
                    positionList.set(1, position);
                    // City-level "all" reports the province row with 0 as the city, and the popup
                    // closes without a county choice.
                    if (position == 0) {
                        if (onPopClickListener != null) {
                            onPopClickListener.onClickOk(tag, positionList, null);
                        }
                        locationPopWindow.dissmiss();
                    } else {
                        // A real city row moves to level 3 and lists that city's counties, with
                        // both stored rows shifted down by 1 for the area-list lookup. Example:
                        // province row 2 and city row 4 read the counties of province 1, city 3.
                        positionType = 3;
                        selectCityText.setTextColor(ContextCompat.getColor(mActivity, R.color.black_01));
                        selectCityText.setText(locationData.getAreaList().get(positionList.get(0) - 1).getAreaList().get(positionList.get(1) - 1).getAreaName());
                        selectCityLine.setVisibility(View.GONE);
                        selectCountyLayout.setVisibility(View.VISIBLE);
                        selectionList.clear();
                        selectionList.add("全部");
                        for (int i=0; i<locationData.getAreaList().get(positionList.get(0) - 1).getAreaList().get(positionList.get(1) - 1).getAreaList().size(); i++) {
                            selectionList.add(locationData.getAreaList().get(positionList.get(0) - 1).getAreaList().get(positionList.get(1) - 1).getAreaList().get(i).getAreaName());
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // At county level every row is final, the "all" row included: its row index is
                    // stored as the third position, then reported and the popup closed.
                    positionList.set(2, position);
                    if (onPopClickListener != null) {
                        onPopClickListener.onClickOk(tag, positionList, null);
                    }
                    locationPopWindow.dissmiss();
                }
            }
        });
    }
}
