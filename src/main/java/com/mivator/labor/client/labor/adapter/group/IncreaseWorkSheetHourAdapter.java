/*
 * Binds rows where the user types a price and an hour count for each IncreaseWorkSheetModel and
 * sees the row total. Each edit writes straight into the model list, recomputes total as price
 * times hours, updates that row's total text, and then passes the whole list to
 * CalcTotalPriceListener. Each ViewHolder keeps its own pair of watchers, which are swapped on
 * every bind, so a recycled row edits the model at its current position tag. priceIndex and
 * hourIndex record which field was last tapped, so that after a rebind focus goes back to that
 * field and is cleared on every other row.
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

public class IncreaseWorkSheetHourAdapter extends BaseAdapter {

    private List<IncreaseWorkSheetModel> dataList;
    private Context context;

    /**
     * Called after most edits without a null check, so the constructor needs a non-null listener.
     */
    private CalcTotalPriceListener calcTotalPriceListener;

    public IncreaseWorkSheetHourAdapter(Context context , List<IncreaseWorkSheetModel> dataList,CalcTotalPriceListener calcTotalPriceListener) {
        this.context = context;
        this.dataList = dataList;
        this.calcTotalPriceListener = calcTotalPriceListener;
    }

    public List<IncreaseWorkSheetModel> getDataList() {
        return dataList;
    }

    /**
     * The watchers read this field when they fire, so a replaced list takes effect for later edits
     * without rebinding.
     */
    public void setDataList(List<IncreaseWorkSheetModel> dataList) {
        this.dataList = dataList;
    }

    public interface CalcTotalPriceListener{
        void calcTotal(List<IncreaseWorkSheetModel> workSheetList);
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
        return position;
    }

    public static class ViewHolder {
        /**
         * Kept on the holder so the next bind can remove the previous watcher before adding a new
         * one; otherwise a recycled EditText would keep writing into old rows.
         */
        TextWatcher priceWatcher;
        TextWatcher hourWatcher;
        TextView name;
        TextView day;
        EditText price;
        EditText hour;
        TextView total;
    }

    /**
     * Position of the row whose price or hour field was last tapped; -1 means none is pending.
     */
    private int priceIndex = -1;
    private int hourIndex = -1;


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 当前位置对应的view
        View view;
        // 声明ViewHolder
        final ViewHolder holder;
        // 复用convertView
        if (convertView == null) {

            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.increase_work_sheet_hour_item, null);
            holder.name = view.findViewById(R.id.increase_work_sheet_hour_item_name);
            holder.day = view.findViewById(R.id.increase_work_sheet_hour_item_day);
            holder.price = view.findViewById(R.id.increase_work_sheet_hour_item_price);
            holder.hour = view.findViewById(R.id.increase_work_sheet_hour_item_hour);
            holder.total = view.findViewById(R.id.increase_work_sheet_hour_item_total);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // 设置对应的position
        holder.price.setTag(position);
        holder.hour.setTag(position);

        holder.name.setText(dataList.get(position).getName());
        // The cast truncates, so a check-in day of 3.7 shows as "3".
        holder.day.setText("" + (int) dataList.get(position).getCheckInDay());

        holder.price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Recorded on ACTION_UP for the focus restore at the end of getView. Returning
                    // false keeps normal EditText touch handling.
                    priceIndex = position;
                }

                return false;
            }
        });

        holder.hour.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    hourIndex = position;
                }

                return false;
            }
        });


        // A null or zero price shows as an empty field; otherwise it is rounded half-up, so 12.345
        // shows as "12.35".
        if(dataList.get(position).getPrice() != null && dataList.get(position).getPrice().compareTo(BigDecimal.ZERO)!=0){
            holder.price.setText(dataList.get(position).getPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        }else{
            holder.price.setText("");
        }
        // Zero hours show as empty; otherwise the double's own string appears, such as "8.0".
        if(dataList.get(position).getHour() == 0){
            holder.hour.setText("");
        }else {
            holder.hour.setText(dataList.get(position).getHour()+"");
        }

        // A null or zero total shows as "0".
        if(dataList.get(position).getTotal() !=null && dataList.get(position).getTotal().compareTo(BigDecimal.ZERO)!=0){
            holder.total.setText(dataList.get(position).getTotal().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        }else{
            holder.total.setText("0");
        }

        ViewHolder finalHolder = holder;
        // 获取EditText的变化
        if (holder.priceWatcher != null) {
            holder.price.removeTextChangedListener(holder.priceWatcher);
        }
        holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: a price of 12.50 with 8.5 hours gives 106.250, shown as "106.25". The
                // hour goes through String.valueOf so BigDecimal gets "8.5" rather than the
                // double's binary value.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    int position = (int) finalHolder.price.getTag();
                    dataList.get(position).setPrice(new BigDecimal(s.toString().trim()));
                    dataList.get(position).setTotal(dataList.get(position).getPrice().multiply(new BigDecimal(String.valueOf(dataList.get(position).getHour()))));
                    finalHolder.total.setText(dataList.get(position).getPrice().multiply(new BigDecimal(String.valueOf(dataList.get(position).getHour()))).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                }else{
                    // Clearing the price nulls both price and total in the model and shows a total
                    // of "0".
                    int position = (int) finalHolder.price.getTag();
                    dataList.get(position).setPrice(null);
                    dataList.get(position).setTotal(null);
                    finalHolder.total.setText("0");
                }
                calcTotalPriceListener.calcTotal(dataList);
            }
        };
        holder.price.addTextChangedListener(holder.priceWatcher);

        if (holder.hourWatcher != null) {
            holder.hour.removeTextChangedListener(holder.hourWatcher);
        }
        holder.hourWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no price yet, only the hour is stored, the total is set to null, and the
                // method returns early: the total text stays as it was and calcTotal is not
                // called.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    int position = (int) finalHolder.price.getTag();
                    if(dataList.get(position).getPrice() == null){
                        dataList.get(position).setHour(Double.parseDouble(s.toString().trim()));
                        dataList.get(position).setTotal(null);
                        return;
                    }
                    dataList.get(position).setHour(Double.parseDouble(s.toString().trim()));
                    dataList.get(position).setTotal(dataList.get(position).getPrice().multiply(new BigDecimal(String.valueOf(dataList.get(position).getHour()))));
                    finalHolder.total.setText(dataList.get(position).getPrice().multiply(new BigDecimal(String.valueOf(dataList.get(position).getHour()))).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                }else{
                    int position = (int) finalHolder.price.getTag();
                    if(dataList.get(position).getPrice() == null){
                        dataList.get(position).setHour(0);
                        dataList.get(position).setTotal(null);
                        return;
                    }
                    // Clearing the hour with a price set stores 0 hours, so the total becomes
                    // price × 0 and shows as "0.00".
                    dataList.get(position).setHour(0);
                    dataList.get(position).setTotal(dataList.get(position).getPrice().multiply(new BigDecimal(String.valueOf(dataList.get(position).getHour()))));
                    finalHolder.total.setText(dataList.get(position).getPrice().multiply(new BigDecimal(String.valueOf(dataList.get(position).getHour()))).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                }
                calcTotalPriceListener.calcTotal(dataList);
            }
        };
        holder.hour.addTextChangedListener(holder.hourWatcher);

        // Allows at most two digits after the point, using the same rule as the hour filter below,
        // which allows one.
        holder.price.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 首位为 . 改为  0.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }

                // 是否含有小数点
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // 判断小数点位数
                    String field = dest.toString().substring(index);
                    if (field.length() == 3 && dstart > index) {
                        return "";
                    }
                }
                return null;
            }
        }});


        holder.hour.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 首位为 . 改为  0.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // 是否含有小数点
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // 判断小数点位数
                    String field = dest.toString().substring(index);
                    // One decimal place only: with "8.5" the slice ".5" has length 2, so typing at
                    // index 3 is rejected.
                    if (field.length() == 2 && dstart > index) {
                        return "";
                    }
                }
                return null;
            }
        }});

        // 恢复焦点
        holder.price.clearFocus();
        if(priceIndex != -1 && priceIndex == position){
            holder.price.requestFocus();
            holder.price.setSelection(holder.price.getText().length());
            // Reset so the restore happens once, not on every later rebind of this row.
            priceIndex = -1;
        }

        holder.hour.clearFocus();
        if(hourIndex != -1 && hourIndex == position){
            holder.hour.requestFocus();
            holder.hour.setSelection(holder.hour.getText().length());
            hourIndex = -1;
        }

        return view;
    }

}
