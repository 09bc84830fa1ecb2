/*
 * Shows one ListView row per worker, with the worker's name and three amounts from
 * BalanceListModel.DataBean: added pay, added actual payment and added balance. Rows are recycled
 * through a ViewHolder kept in the view's tag. The list can be read or replaced through
 * getDataList and setDataList.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.labor.model.group.BalanceListModel;

import java.util.List;

public class BalanceListAdapter extends BaseAdapter{

    private Context context;
    private List<BalanceListModel.DataBean> dataList;

    public BalanceListAdapter(Context context, List<BalanceListModel.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public List<BalanceListModel.DataBean> getDataList() {
        return dataList;
    }

    /**
     * Only swaps the reference and does not notify the ListView. Callers must call
     * notifyDataSetChanged afterwards for the new rows to appear.
     */
    public void setDataList(List<BalanceListModel.DataBean> dataList) {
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
        // A new row is inflated and its four views are stored in the tag; a recycled row reuses
        // them without further lookups.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.balance_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.balance_list_item_name);
            holder.totalPayAmount = (TextView) convertView.findViewById(R.id.balance_list_item_totalPayAmount);
            holder.finalPayingAmount = (TextView) convertView.findViewById(R.id.balance_list_item_finalPayingAmount);
            holder.balance = (TextView) convertView.findViewById(R.id.balance_list_item_balance);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(dataList.get(position).getWorkerName());
        // Prefixing an empty string turns each amount into its text form. This way an int value is
        // never taken by setText as a string resource id.
        holder.totalPayAmount.setText(""+dataList.get(position).getAddPayAmount());
        holder.finalPayingAmount.setText(""+dataList.get(position).getAddActualAmount());
        holder.balance.setText(""+dataList.get(position).getAddBalanceAmount());

        return convertView;
    }

    public static class ViewHolder {
        TextView name;
        TextView totalPayAmount;
        TextView finalPayingAmount;
        TextView balance;

    }

}
