/*
 * Binds a worker's pay record history to rows showing three amounts, a record date, and whether
 * each record is a pay sheet or a settlement. It uses ViewHolder recycling through the view's tag
 * like the salary list, but tolerates missing amounts and a zero date.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.labor.model.group.SalaryListDetailModel;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 临时生成工资条列表适配器
 */

public class SalaryListDetailAdapter extends BaseAdapter {
    private Context context;
    private List<SalaryListDetailModel.DataBean> dataList;

    public SalaryListDetailAdapter(Context context, List<SalaryListDetailModel.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only on first inflation; recycled rows reuse the holder from the
        // tag, and every field is rebound below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.salary_list_detail_item_layout, null);
            holder.totalPayAmount = (TextView) convertView.findViewById(R.id.salary_list_detail_item_totalPayAmount);
            holder.finalPayingAmount = (TextView) convertView.findViewById(R.id.salary_list_detail_item_finalPayingAmount);
            holder.balance = (TextView) convertView.findViewById(R.id.salary_list_detail_item_balance);
            holder.time = (TextView) convertView.findViewById(R.id.salary_list_detail_item_time);
            holder.type = (TextView) convertView.findViewById(R.id.salary_list_detail_item_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each amount defaults to 0.00 when null; otherwise it is rounded half-up to two places,
        // e.g. 99.995 shows as 100.00.
        String strTotalPayAmount="0.00";
        if (dataList.get(position).getPayAmount()!=null) {
            strTotalPayAmount = dataList.get(position).getPayAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }
        holder.totalPayAmount.setText(String.format("应发工资  ￥%s", strTotalPayAmount));
        String strFinalPayingAmount="0.00";
        if (dataList.get(position).getActualAmount()!=null){
            strFinalPayingAmount = dataList.get(position).getActualAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }
        holder.finalPayingAmount.setText(String.format("实发工资  ￥%s", strFinalPayingAmount));
        String strBalance="0.00";
        if (dataList.get(position).getBalanceAmount()!=null){
            strBalance = dataList.get(position).getBalanceAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }
        holder.balance.setText(String.format("剩余工资  ￥%s", strBalance));

        // createDate is passed as a long, which SimpleDateFormat treats as epoch milliseconds and
        // shows as year.month.day in the device's time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        long timeLong = dataList.get(position).getCreateDate();
        // A zero time shows fixed text instead; formatting 0 itself would depend on the zone and
        // give 1969.12.31 west of UTC.
        if (timeLong != 0) {
            String billTime = simpleDateFormat.format(timeLong);
            holder.time.setText(billTime);
        } else {
            holder.time.setText("1970.01.01");
        }
        // Only document type 1 is labelled a pay sheet; every other value, including 0, is
        // labelled a settlement.
        if (1 == dataList.get(position).getDocumentType()) {
            holder.type.setText("工资单");
        } else {
            holder.type.setText("结算单");
        }
        return convertView;
    }

    class ViewHolder {
        TextView time;
        TextView totalPayAmount;
        TextView finalPayingAmount;
        TextView balance;
        TextView type;
    }
}
