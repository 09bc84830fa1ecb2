/*
 * Lists payroll sheets for selection, each row with a checkbox whose state lives in the parallel
 * list selectItem rather than in the view. Index i of selectItem holds the flag for index i of
 * data: the constructor fills it with false, notifyDataSetChanged pads it when rows are appended,
 * and setSelectAll overwrites it. getView reads the flag for its position on every call, so ticks
 * survive view recycling. Callers read the flags through getSelectedWorkers and match them to data
 * by index.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.velravex.labor.net.bean.PayRollInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectRollAdapter extends BaseAdapter {


    private Context mContext;
    private List<PayRollInfo> data;
    /**
     * Must hold at least as many entries as data, since getView and setSelectAll index it by row
     * position.
     */
    private List<Boolean> selectItem;

    public SelectRollAdapter(Context context, List<PayRollInfo> data) {
        mContext = context;
        this.data = data;
        // 集合存选中的状态
        selectItem = new ArrayList<Boolean>();
        for (int i = 0; i < data.size(); i++) {
            selectItem.add(false);
        }
    }

    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyViewHolder holder;
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_roll_item, null);
            holder.projectName = (TextView) convertView.findViewById(R.id.choose_work_project_name);
            holder.workerNumber = (TextView) convertView.findViewById(R.id.choose_work_number_content);
            holder.workerMoney = (TextView) convertView.findViewById(R.id.choose_work_pay_money_content);
            holder.isSign = (TextView) convertView.findViewById(R.id.choose_work_is_sign);
            holder.time = (TextView) convertView.findViewById(R.id.choose_work_roll_time);
            holder.check = (CheckBox) convertView.findViewById(R.id.choose_workmate_item_cb);
            holder.mItemView = (RelativeLayout) convertView.findViewById(R.id.item_view);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // Set from the flag before any other binding, so a recycled checkbox never shows another
        // row's state, even for a null entry.
        holder.check.setChecked(selectItem.get(position));
        final PayRollInfo dataObj = data.get(position);
        if (dataObj != null) {
            holder.projectName.setText(dataObj.getProjectName());
            holder.workerNumber.setText(dataObj.getWorkerCount() + "人");
            DecimalFormat df = new DecimalFormat("#0.00");
            // Two fixed decimals followed by the yuan sign, e.g. a totalAmount of 800 shows as
            // 800.00元.
            holder.workerMoney.setText(df.format(dataObj.getTotalAmount()) + "元");
            // "1".equals also handles a null isSign, which shows as unsigned in blue; signed rows
            // show in orange.
            if ("1".equals(dataObj.getIsSign())) {
                holder.isSign.setText("已签字");
                holder.isSign.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
            } else {
                holder.isSign.setText("未签字");
                holder.isSign.setTextColor(ContextCompat.getColor(mContext, R.color.blue));

            }
            // 处理时间
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
            Date date = new Date(dataObj.getClosingTime());
            holder.time.setText(formatter.format(date));

        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // 加载更多后为新增的行补上选中状态
        for (int i = selectItem.size(); i < data.size(); i++) {
            selectItem.add(false);
        }
        super.notifyDataSetChanged();
    }

    /**
     * Changes only the flags; checkboxes already on screen show the new state after their next
     * getView, such as after notifyDataSetChanged.
     */
    public void setSelectAll(boolean isSelect) {

        for (int i = 0; i < data.size(); i++) {
            selectItem.set(i, isSelect);
        }
    }

    class MyViewHolder {
        // 工程名称
        TextView projectName;
        // 工人数量
        TextView workerNumber;
        // 工人工资
        TextView workerMoney;
        // 是否签字
        TextView isSign;
        // 账单日期
        TextView time;
        // 是否选中
        CheckBox check;
        // item
        RelativeLayout mItemView;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes the caller makes also change
     * what getView shows.
     */
    public List<Boolean> getSelectedWorkers() {
        return selectItem;
    }


    /**
     * Replaces the flags wholesale; the new list must line up with data by index and be at least
     * as long.
     */
    public void setSelectedWorkers(List<Boolean> selectItem) {
        this.selectItem = selectItem;
    }
}
