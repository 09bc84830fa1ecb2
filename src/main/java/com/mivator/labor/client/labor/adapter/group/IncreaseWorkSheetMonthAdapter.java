/*
 * Binds each IncreaseWorkSheetModel row to a monthly item showing name, check-in day, an editable
 * price and a total. For this item the total is simply the entered price: each price edit writes
 * both price and total into the shared list, then passes the full list to calcTotalPriceListener.
 * The price field's tag holds the row position, so the single watcher attached per row view
 * follows whichever row that view is bound to. priceIndex remembers the last touched field so
 * focus and cursor can be restored after the list redraws.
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
 * IncreaseWorkSheetMonthAdapter
 * 包月
 */

public class IncreaseWorkSheetMonthAdapter extends BaseAdapter {
    private Context context;
    private List<IncreaseWorkSheetModel> dataList;
    private IncreaseWorkSheetHourAdapter.CalcTotalPriceListener calcTotalPriceListener;
    //存储上一次获取焦点的position
    private int priceIndex = -1;
    public List<IncreaseWorkSheetModel> getDataList() {
        return dataList;
    }

    /**
     * Swaps the backing list without redrawing; the caller must notify the adapter.
     */
    public void setDataList(List<IncreaseWorkSheetModel> dataList) {
        this.dataList = dataList;
    }

    public IncreaseWorkSheetMonthAdapter(Context context, List<IncreaseWorkSheetModel> dataList, IncreaseWorkSheetHourAdapter.CalcTotalPriceListener calcTotalPriceListener) {
        this.context = context;
        this.dataList = dataList;
        this.calcTotalPriceListener = calcTotalPriceListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up once per new row view and cached in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.increase_work_sheet_month_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.increase_work_sheet_month_item_name);
            viewHolder.day = (TextView) convertView.findViewById(R.id.increase_work_sheet_month_item_day);
            viewHolder.price = (EditText) convertView.findViewById(R.id.increase_work_sheet_month_item_price);
            viewHolder.total = (TextView) convertView.findViewById(R.id.increase_work_sheet_month_item_total);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder holder = viewHolder;
        // The tag is refreshed on every bind. The watcher reads it when the text changes, so it
        // writes to the row now shown rather than the one the view was created for.
        viewHolder.price.setTag(position);
        viewHolder.name.setText(dataList.get(position).getName());
        viewHolder.day.setText(dataList.get(position).getCheckInDay() + "");
        // Unlike the measure list, an unset or zero total shows an empty field.
        if (dataList.get(position).getTotal() == null || dataList.get(position).getTotal().compareTo(BigDecimal.ZERO) == 0) {
            viewHolder.total.setText("");
        } else {
            viewHolder.total.setText(dataList.get(position).getTotal().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        }
        // A null or zero price shows empty; otherwise it is rounded half-up to two places, e.g.
        // 800 shows "800.00".
        if (dataList.get(position).getPrice() != null && dataList.get(position).getPrice().compareTo(BigDecimal.ZERO) != 0) {
            viewHolder.price.setText(dataList.get(position).getPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        } else {
            viewHolder.price.setText("");
        }
        // The watcher is attached only once per row view, guarded by watcherAdded, and later binds
        // rely on the tag to redirect it. On a reused view it is already attached when the setText
        // calls above run, so those calls pass through it too.
        if (!holder.watcherAdded) {
            holder.watcherAdded = true;
            viewHolder.price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int index = (int) holder.price.getTag();
                    // Non-empty text sets both price and total to the parsed value, e.g. "800.5"
                    // stores 800.5 and shows "800.50". Empty text clears both and leaves the total
                    // blank. The listener is notified in either case.
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        dataList.get(index).setPrice(new BigDecimal(s.toString().trim()));
                        dataList.get(index).setTotal(dataList.get(index).getPrice());
                        holder.total.setText(dataList.get(index).getPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    } else {
                        dataList.get(index).setPrice(null);
                        dataList.get(index).setTotal(null);
                        holder.total.setText("");
                    }
                    calcTotalPriceListener.calcTotal(dataList);
                }
            });
        }
        // Returning false lets the EditText still handle the touch; the finger's lift records this
        // row for refocusing.
        viewHolder.price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    priceIndex = position;
                }
                return false;
            }
        });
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
        // Focus is dropped on every bind and given back only to the last touched row, with the
        // cursor at the end, once.
        viewHolder.price.clearFocus();
        if (priceIndex != -1 && priceIndex == position) {
            // 重新获取焦点
            viewHolder.price.requestFocus();
            // 将光标置于文本框的末端
            viewHolder.price.setSelection(viewHolder.price.getText().length());
            priceIndex = -1;
        }
        return convertView;
    }

    /**
     * Cached views for one row view; watcherAdded marks that the price watcher is already
     * attached.
     */
    public static class ViewHolder {
        TextView name;
        TextView day;
        EditText price;
        TextView total;
        boolean watcherAdded;
    }
}
