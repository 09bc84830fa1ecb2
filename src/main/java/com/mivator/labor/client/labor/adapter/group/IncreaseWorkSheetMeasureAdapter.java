/*
 * Binds each IncreaseWorkSheetModel row to a list item showing name, check-in day, an editable
 * unit price, a unit, an editable count and a computed total. Edits flow from the two EditText
 * watchers into the shared model list, which recompute that row's total as price times count and
 * then hand the whole list to calcTotalPriceListener. Each field's tag carries the row position,
 * so watchers on recycled views write to the row currently shown. priceIndex and countIndex
 * remember the last touched field so getView can give focus back after the list redraws. Tapping
 * the unit asks showUnitPopWindowListener to show its pop window for that row.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.labor.model.group.IncreaseWorkSheetModel;

import java.math.BigDecimal;
import java.util.List;

/**
 * IncreaseWorkSheetMeasureAdapter
 * <p>
 * 工单计量
 */

public class IncreaseWorkSheetMeasureAdapter extends BaseAdapter {
    private Context context;
    private List<IncreaseWorkSheetModel> dataList;
    /**
     * Called after an edit finishes its recalculation, always with the full list rather than just
     * the changed row.
     */
    private IncreaseWorkSheetHourAdapter.CalcTotalPriceListener calcTotalPriceListener;
    //存储上一次获取焦点的position
    private int priceIndex = -1;
    /**
     * Same as priceIndex, but for the count field.
     */
    private int countIndex = -1;
    //显示弹窗
    private ShowUnitPopWindowListener showUnitPopWindowListener;

    public List<IncreaseWorkSheetModel> getDataList() {
        return dataList;
    }

    /**
     * Only swaps the backing list reference; the caller must notify the adapter for the rows to
     * redraw.
     */
    public void setDataList(List<IncreaseWorkSheetModel> dataList) {
        this.dataList = dataList;
    }

    public IncreaseWorkSheetMeasureAdapter(Context context, List<IncreaseWorkSheetModel> dataList, IncreaseWorkSheetHourAdapter.CalcTotalPriceListener calcTotalPriceListener, ShowUnitPopWindowListener showUnitPopWindowListener) {
        this.context = context;
        this.dataList = dataList;
        this.calcTotalPriceListener = calcTotalPriceListener;
        this.showUnitPopWindowListener = showUnitPopWindowListener;
    }

    @Override
    public int getCount() {
        // dataList must be set before the adapter is attached, since a null list throws here.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when rows are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up once per new row view and cached in the tag; recycled views
        // reuse that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.increase_work_sheet_measure_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.increase_work_sheet_measure_item_name);
            viewHolder.day = (TextView) convertView.findViewById(R.id.increase_work_sheet_measure_item_day);
            viewHolder.price = (EditText) convertView.findViewById(R.id.increase_work_sheet_measure_item_price);
            viewHolder.unit = (TextView) convertView.findViewById(R.id.increase_work_sheet_measure_item_unit);
            viewHolder.count = (EditText) convertView.findViewById(R.id.increase_work_sheet_measure_item_count);
            viewHolder.total = (TextView) convertView.findViewById(R.id.increase_work_sheet_measure_item_total);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final copy so the anonymous watchers can capture the holder.
        final ViewHolder holder = viewHolder;
        // Tags are refreshed on every bind, so watchers created for an earlier position read the
        // row this view shows now.
        viewHolder.price.setTag(position);
        viewHolder.count.setTag(position);
        viewHolder.name.setText(dataList.get(position).getName());
        viewHolder.day.setText(dataList.get(position).getCheckInDay() + "");
        viewHolder.unit.setText(dataList.get(position).getNuit());
        // Returning false lets the EditText still handle the touch; only the finger's lift records
        // which row to refocus.
        viewHolder.price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    priceIndex = position;
                }
                return false;
            }
        });
        viewHolder.count.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    countIndex = position;
                }
                return false;
            }
        });
        // A null or zero price shows an empty field rather than "0.00"; otherwise the price is
        // rounded half-up to two places, e.g. 12.345 shows "12.35".
        if (dataList.get(position).getPrice() != null && dataList.get(position).getPrice().compareTo(BigDecimal.ZERO) != 0) {
            viewHolder.price.setText(dataList.get(position).getPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        } else {
            viewHolder.price.setText("");
        }
        // A count of 0 shows an empty field; otherwise the double is printed as is, e.g. 3.0 shows
        // "3.0".
        if (dataList.get(position).getCount() == 0) {
            viewHolder.count.setText("");
        } else {
            viewHolder.count.setText(dataList.get(position).getCount() + "");
        }
        // The total falls back to "0" when it is unset or zero.
        if (dataList.get(position).getTotal() == null || dataList.get(position).getTotal().compareTo(BigDecimal.ZERO) == 0) {
            viewHolder.total.setText("0");
        } else {
            viewHolder.total.setText(dataList.get(position).getTotal().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        }
        // Removes the watchers left on a recycled view before new ones are attached, so a field
        // never carries several watchers at once.
        if (viewHolder.priceWatcher != null) {
            viewHolder.price.removeTextChangedListener(viewHolder.priceWatcher);
        }
        if (viewHolder.countWatcher != null) {
            viewHolder.count.removeTextChangedListener(viewHolder.countWatcher);
        }
        viewHolder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text is parsed as the new price and the total is recomputed; e.g.
                // price "12.5" with count 3.0 stores 37.50 and shows "37.50". Empty text clears
                // both price and total and shows "0".
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    int index = (int) holder.price.getTag();
                    dataList.get(index).setPrice(new BigDecimal(s.toString().trim()));
                    dataList.get(index).setTotal(dataList.get(index).getPrice().multiply(BigDecimal.valueOf(dataList.get(index).getCount())));
                    holder.total.setText(dataList.get(index).getPrice().multiply(new BigDecimal(dataList.get(index).getCount())).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                } else {
                    int index = (int) holder.price.getTag();
                    dataList.get(index).setPrice(null);
                    dataList.get(index).setTotal(null);
                    holder.total.setText("0");
                }
                // Runs on both branches, so clearing the price also refreshes the sum.
                calcTotalPriceListener.calcTotal(dataList);
            }
        };
        viewHolder.price.addTextChangedListener(viewHolder.priceWatcher);
        viewHolder.countWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is stored even while the price is missing, but in that case the total
                // is cleared and the method returns before calcTotalPriceListener is called.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    // Reads the price field's tag; both fields carry the same position, so it
                    // names this row.
                    int index = (int) holder.price.getTag();
                    if (dataList.get(index).getPrice() == null) {
                        dataList.get(index).setCount(Double.parseDouble(s.toString().trim()));
                        dataList.get(index).setTotal(null);
                        return;
                    }
                    dataList.get(index).setCount(Double.parseDouble(s.toString().trim()));
                    dataList.get(index).setTotal(dataList.get(index).getPrice().multiply(BigDecimal.valueOf(dataList.get(index).getCount())));
                    holder.total.setText(dataList.get(index).getPrice().multiply(new BigDecimal(dataList.get(index).getCount())).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                } else {
                    // An emptied count is stored as 0, which makes the total zero when a price is
                    // present, e.g. 12.5 × 0 shows "0.00".
                    int index = (int) holder.price.getTag();
                    if (dataList.get(index).getPrice() == null) {
                        dataList.get(index).setCount(0);
                        dataList.get(index).setTotal(null);
                        return;
                    }
                    dataList.get(index).setCount(0);
                    dataList.get(index).setTotal(dataList.get(index).getPrice().multiply(BigDecimal.valueOf(dataList.get(index).getCount())));
                    holder.total.setText(dataList.get(index).getPrice().multiply(new BigDecimal(dataList.get(index).getCount())).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                }
                calcTotalPriceListener.calcTotal(dataList);
            }
        };
        viewHolder.count.addTextChangedListener(viewHolder.countWatcher);
        // 单价最多两位小数
        viewHolder.price.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String s = dest.toString().substring(index);
                    if (s.length() == 3 && dstart > index) {
                        return "";
                    }
                }
                return null;
            }
        }});

        // Same rules as the price filter but with one decimal place: with "5.5" in the field, a
        // further digit after the point is refused.
        viewHolder.count.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String s = dest.toString().substring(index);
                    if (s.length() == 2 && dstart > index) {
                        return "";
                    }
                }
                return null;
            }
        }});

        // Passes the bound position, so the listener learns which row's unit to change.
        viewHolder.unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUnitPopWindowListener.showPopWindow(position);
            }
        });

        // Every bind drops focus, and only the row recorded by the last touch regains it, with the
        // cursor at the end. Resetting the index means focus is restored only once.
        viewHolder.price.clearFocus();
        if (priceIndex != -1 && priceIndex == position) {
            // 重新获取焦点
            viewHolder.price.requestFocus();
            // 将光标置于文本框的末端
            viewHolder.price.setSelection(viewHolder.price.getText().length());
            priceIndex = -1;
        }
        viewHolder.count.clearFocus();
        if (countIndex != -1 && countIndex == position) {
            // 重新获取焦点
            viewHolder.count.requestFocus();
            // 将光标置于文本框的末端
            viewHolder.count.setSelection(viewHolder.count.getText().length());
            countIndex = -1;
        }
        return convertView;
    }

    /**
     * Cached child views for one row view; the watcher fields keep the currently attached watchers
     * so the next bind can remove them.
     */
    public static class ViewHolder {
        TextView name;
        TextView day;
        EditText price;
        TextView unit;
        EditText count;
        TextView total;
        TextWatcher priceWatcher;
        TextWatcher countWatcher;
    }

    /**
     * Implemented by the host to show a unit pop window for the row at index.
     */
    public interface ShowUnitPopWindowListener {
        void showPopWindow(int index);
    }
}
