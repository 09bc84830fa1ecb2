/*
 * Shows one row per work sheet with project, team, closing date, head count with total amount, and
 * confirmed state. Rows are recycled through a ViewHolder, so every field is set on each call,
 * including blanks. setWorkSheetList swaps the backing list that getCount and getView read.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.labor.model.personManagement.WorkSheetResultModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/*
 * 班组长工单列表：项目、班组、截止时间、人数、总额和确认状态
 * */
public class WorkSheetAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WorkSheetResultModel.DataBean> workSheetList;

    public WorkSheetAdapter(Context context, ArrayList<WorkSheetResultModel.DataBean> workSheetList) {
        this.context = context;
        this.workSheetList = workSheetList;
    }

    /**
     * Replaces only the reference; rows change the next time the list asks for its count and
     * views.
     */
    public void setWorkSheetList(ArrayList<WorkSheetResultModel.DataBean> workSheetList) {
        this.workSheetList = workSheetList;
    }

    @Override
    public int getCount() {
        return workSheetList.size();
    }

    @Override
    public Object getItem(int position) {
        return workSheetList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.work_sheet_list_item, null);
            holder.projectName = (TextView) convertView.findViewById(R.id.work_sheet_item_projectName);
            holder.teamName = (TextView) convertView.findViewById(R.id.work_sheet_item_teamName);
            holder.time = (TextView) convertView.findViewById(R.id.work_sheet_item_time);
            holder.amount = (TextView) convertView.findViewById(R.id.work_sheet_item_amount);
            holder.status = (TextView) convertView.findViewById(R.id.work_sheet_item_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorkSheetResultModel.DataBean sheet = workSheetList.get(position);
        holder.projectName.setText(sheet.getProjectName());
        holder.teamName.setText(sheet.getTeamName());
        // closingTime is a numeric string passed to Long.parseLong and used as milliseconds for
        // Date. A null or empty value gives a blank line.
        if (!TextUtils.isEmpty(sheet.getClosingTime())) {
            holder.time.setText("截止时间 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(sheet.getClosingTime()))));
        } else {
            // Clears the text explicitly so a recycled row does not keep the previous sheet's
            // date.
            holder.time.setText("");
        }
        // For example, 3 workers and a total of 1500 give "3人    ￥1500.00".
        holder.amount.setText(sheet.getWorkerCount() + "人    ￥" + new DecimalFormat("#0.00").format(sheet.getTotalAmount()));
        // Only an isSign of 1 counts as confirmed; any other value shows as unconfirmed.
        holder.status.setText(1 == sheet.getIsSign() ? "已确认" : "未确认");
        return convertView;
    }

    static class ViewHolder {
        TextView projectName;
        TextView teamName;
        TextView time;
        TextView amount;
        TextView status;
    }
}
