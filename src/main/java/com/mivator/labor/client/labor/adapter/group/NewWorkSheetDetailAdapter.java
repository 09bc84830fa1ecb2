/*
 * Binds a list of work-sheet rows and writes the user's edits straight back into the shared model
 * list. Each row shows a base wage, lets the user pick an award or a deduction, enter an amount
 * and write a note. The price and note text watchers are attached once per recycled row view. They
 * find their row through the view tag, which getView refreshes on every bind, and a binding flag
 * on the holder silences them while getView fills the fields. Each price edit recomputes the row's
 * displayed total and the sum over all rows, and that sum goes to the OnChangeTotalPrice callback.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.graphics.Color;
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

public class NewWorkSheetDetailAdapter extends BaseAdapter{

    /**
     * Rows are edited in place: the award type, amount and note set by this adapter land in the
     * caller's list objects.
     */
    private List<IncreaseWorkSheetModel> dataList;
    private Context context;
    private OnChangeTotalPrice changeTotalPrice;

    private boolean isFirst = true;
    /**
     * Set by the price field's touch listener to the row whose field was last released.
     */
    private int priceIndex = -1;
    private int remarkIndex;

    public NewWorkSheetDetailAdapter(Context context, List<IncreaseWorkSheetModel> dataList, OnChangeTotalPrice changeTotalPrice) {
        this.context = context;
        this.dataList = dataList;
        this.changeTotalPrice = changeTotalPrice;
    }

    /**
     * Receives the sum over all rows of base wage plus awards minus deductions after each price
     * edit.
     */
    public interface OnChangeTotalPrice{
        void changeTotalPrice(BigDecimal price);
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.work_sheet_detail_item, null);
            holder.day = (TextView) convertView.findViewById(R.id.work_sheet_detail_item_day);
            holder.name = convertView.findViewById(R.id.work_sheet_detail_item_name);
            holder.award = convertView.findViewById(R.id.work_sheet_detail_item_award);
            holder.deduct = convertView.findViewById(R.id.work_sheet_detail_item_deduct);
            holder.price = convertView.findViewById(R.id.work_sheet_detail_item_price);
            holder.sheetTime = convertView.findViewById(R.id.work_sheet_detail_item_sheetTime);
            holder.salary = convertView.findViewById(R.id.work_sheet_detail_item_salary);
            holder.total = convertView.findViewById(R.id.work_sheet_detail_item_totalSalary);
            holder.sheetTime = convertView.findViewById(R.id.work_sheet_detail_item_sheetTime);
            holder.remark = convertView.findViewById(R.id.work_sheet_detail_item_remark);
            holder.remarkCount = convertView.findViewById(R.id.work_sheet_detail_item_remarkCount);
            holder.block = convertView.findViewById(R.id.work_sheet_detail_item_blueBlock);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The tags carry the current row into the text watchers, which are added only once per
        // holder and would otherwise keep the position of the row the view was first bound to.
        holder.price.setTag(position);
        holder.remark.setTag(position);

        // Touch and click listeners are replaced on every bind, so their captured position matches
        // the row now shown.
        holder.price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    priceIndex = position;
                }

                // Returning false lets the EditText still handle the touch itself and take focus.
                return false;
            }
        });

        holder.remark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    remarkIndex = position;
                }

                return false;
            }
        });

        holder.name.setText(dataList.get(position).getName());
        holder.day.setText("考勤天数"+dataList.get(position).getCheckInDay()+"天");
        holder.sheetTime.setText("工单时间 "+dataList.get(position).getSheetTime());
        // Base wage is shown rounded half-up to two places, e.g. 123.456 becomes 123.46.
        holder.salary.setText("计工工资 ￥"+dataList.get(position).getTotal().setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        // Award value 1 highlights the award tab, 2 highlights the deduct tab, and any other value
        // leaves both unselected.
        if (dataList.get(position).getAward() == 1){
            holder.award.setTextColor(Color.WHITE);
            holder.award.setBackgroundResource(R.drawable.work_sheet_tab_detail_left_selected);
            holder.deduct.setTextColor(context.getResources().getColor(R.color.blue));
            holder.deduct.setBackgroundResource(R.drawable.work_sheet_tab_detail_right);
        }else if (dataList.get(position).getAward() == 2){
            holder.deduct.setTextColor(Color.WHITE);
            holder.deduct.setBackgroundResource(R.drawable.work_sheet_tab_detail_right_selected);
            holder.award.setTextColor(context.getResources().getColor(R.color.blue));
            holder.award.setBackgroundResource(R.drawable.work_sheet_detail_tab_left);
        }else {
            holder.award.setTextColor(context.getResources().getColor(R.color.blue));
            holder.award.setBackgroundResource(R.drawable.work_sheet_detail_tab_left);
            holder.deduct.setTextColor(context.getResources().getColor(R.color.blue));
            holder.deduct.setBackgroundResource(R.drawable.work_sheet_tab_detail_right);
        }

        // Raised while fields are filled from the model, so the watchers' afterTextChanged returns
        // early and neither writes the displayed values back nor fires the total callback.
        holder.binding = true;
        //初始化
        if (dataList.get(position).getAwardPrice() != null){
            if (dataList.get(position).getAward() == 1){
                holder.price.setText(dataList.get(position).getAwardPrice().toString());
                holder.total.setText("￥"+dataList.get(position).getTotal().add(dataList.get(position).getAwardPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            }else if (dataList.get(position).getAward() == 2){
                holder.price.setText(dataList.get(position).getAwardPrice().toString());
                holder.total.setText("￥"+dataList.get(position).getTotal().subtract(dataList.get(position).getAwardPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            }else {
                holder.price.setText(dataList.get(position).getAwardPrice().toString());
                holder.total.setText("￥"+dataList.get(position).getTotal().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            }
        }else {
            holder.price.setText("");
            holder.total.setText("￥"+dataList.get(position).getTotal().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        }

        holder.remark.setText(dataList.get(position).getNote());
        holder.binding = false;

        // Limits the amount to two decimals: a leading '.' in an empty field becomes '0.', and
        // once the text from the dot onward is three characters long (as in '12.50'), any
        // insertion after the dot is dropped, while insertions before the dot still pass.
        holder.price.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0){
                    return "0.";
                }
                if (dest.toString().contains(".")){
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3 && dstart > index){
                        return "";
                    }
                }
                return null;
            }
        }});

        // Selecting a type clears the typed amount, and that setText fires the price watcher while
        // the old type is still stored; the watcher zeroes the row amount and reports the grand
        // total, and the new type with a zero amount is stored afterwards.
        holder.award.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.award.setTextColor(Color.WHITE);
                holder.award.setBackgroundResource(R.drawable.work_sheet_tab_detail_left_selected);
                holder.deduct.setTextColor(context.getResources().getColor(R.color.blue));
                holder.deduct.setBackgroundResource(R.drawable.work_sheet_tab_detail_right);
                holder.price.setText("");
                dataList.get(position).setAward(1);
                dataList.get(position).setAwardPrice(new BigDecimal(0));
            }
        });

        holder.deduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.deduct.setTextColor(Color.WHITE);
                holder.deduct.setBackgroundResource(R.drawable.work_sheet_tab_detail_right_selected);
                holder.award.setTextColor(context.getResources().getColor(R.color.blue));
                holder.award.setBackgroundResource(R.drawable.work_sheet_detail_tab_left);
                holder.price.setText("");
                dataList.get(position).setAward(2);
                dataList.get(position).setAwardPrice(new BigDecimal(0));
            }
        });

        // Watchers are added once per holder so a recycled view does not stack duplicate listeners
        // that would all write to the model.
        if (!holder.watched) {
        holder.watched = true;
        holder.price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ignores changes made by getView itself while binding.
                if (holder.binding){
                    return;
                }
                String str = s.toString().trim();
                // An empty field counts as zero, since new BigDecimal would throw on an empty
                // string.
                if (TextUtils.isEmpty(str)){
                    str = "0";
                }

                int priceIndex = (int)holder.price.getTag();

                BigDecimal awardTotal = new BigDecimal(str);
                int compareFlag = awardTotal.compareTo(dataList.get(priceIndex).getTotal());
                // A deduction may not exceed the base wage: with base 100, typing 150 rewrites the
                // field to 100.00, which re-enters this watcher with the clamped text, and the
                // outer call then stores 100 as well.
                switch (dataList.get(priceIndex).getAward()){
                    case 2:
                        if (compareFlag == 1){
                            str = String.valueOf(dataList.get(priceIndex).getTotal());
                            holder.price.setText(dataList.get(priceIndex).getTotal().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        }
                        break;
                }

                dataList.get(priceIndex).setAwardPrice(new BigDecimal(str));
                BigDecimal dstPrice = new BigDecimal(0);

                // Refreshes only this row's total label, using the same award and deduct rule as
                // in getView.
                if (dataList.get(priceIndex).getAward() == 1){
                    if (dataList.get(priceIndex).getAwardPrice() != null){
                        if (dataList.get(priceIndex).getAwardPrice() == null){
                            holder.total.setText("￥"+dstPrice.add(dataList.get(priceIndex).getTotal()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        }else {
                            holder.total.setText("￥"+dataList.get(priceIndex).getAwardPrice().add(dataList.get(priceIndex).getTotal()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        }
                    }
                }else if (dataList.get(priceIndex).getAward() == 2){
                    if (dataList.get(priceIndex).getAwardPrice() != null){
                        if (dataList.get(priceIndex).getAwardPrice() == null){
                            holder.total.setText("￥"+dataList.get(priceIndex).getTotal().subtract(dstPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        }else {
                            holder.total.setText("￥"+dataList.get(priceIndex).getTotal().subtract(dataList.get(priceIndex).getAwardPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        }
                    }
                }

                // Grand total over every row is base wage plus awards minus deductions, with a
                // null amount counted as zero; e.g. rows (100, award 10) and (200, deduct 20) give
                // 290.
                for(int i=0;i<dataList.size();i++){
                    dstPrice = dstPrice.add(dataList.get(i).getTotal());
                    if (dataList.get(i).getAward() == 1){
                        if (dataList.get(i).getAwardPrice() == null){
                            dstPrice = dstPrice.add(new BigDecimal(0));
                        }else {
                            dstPrice = dstPrice.add(dataList.get(i).getAwardPrice());
                        }
                    }else if (dataList.get(i).getAward() == 2){
                        if (dataList.get(i).getAwardPrice() == null){
                            dstPrice = dstPrice.subtract(new BigDecimal(0));
                        }else {
                            dstPrice = dstPrice.subtract(dataList.get(i).getAwardPrice());
                        }
                    }
                }
                changeTotalPrice.changeTotalPrice(dstPrice);
            }
        });

        holder.remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter updates on every change, including those made while binding, so it
                // shows the bound note's length.
                int length = s.length();
                holder.remarkCount.setText(length+"/100");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (holder.binding){
                    return;
                }
                // Takes the row from the tag for the same reason as the price watcher; the note is
                // stored trimmed.
                int remarkIndex = (int)holder.remark.getTag();
                dataList.get(remarkIndex).setNote(s.toString().trim());
            }
        });
        }

        return convertView;
    }

    /**
     * One holder per row view, kept in its tag: watched records that the text watchers are already
     * attached, and binding marks that getView is filling the fields.
     */
    public static class ViewHolder{
        TextView day;
        TextView name;
        TextView award;
        TextView deduct;
        EditText price;
        TextView sheetTime;
        TextView salary;
        TextView total;
        EditText remark;
        TextView remarkCount;
        View block;
        boolean watched;
        boolean binding;
    }
}
