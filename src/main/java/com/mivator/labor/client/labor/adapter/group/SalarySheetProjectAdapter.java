/*
 * Backs a list of payroll sheets, one row per PayRollInfo, each showing project name, payable,
 * paid and remaining amounts, a status label and a creation date. getView inflates
 * salary_sheet_project_item only when no row can be reused, caches its child views in a ViewHolder
 * stored as the row's tag, and rebinds every field from the list entry at that position. The list
 * is kept as passed in, so getCount and getView always read its current contents.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.velravex.labor.net.bean.PayRollInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SalarySheetProjectAdapter extends BaseAdapter {
	
	private Context context;
	private List<PayRollInfo> data;
	
	public SalarySheetProjectAdapter(Context context,List<PayRollInfo> data) {
		this.context = context;
		this.data = data;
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
		final ViewHolder holder;
		// A null convertView means there is no row to reuse; otherwise the holder cached in the
		// tag spares the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.salary_sheet_project_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.salary_sheet_project_item_projectName);
			holder.totalPayAmount = (TextView) convertView.findViewById(R.id.salary_sheet_project_item_totalPayAmount);
			holder.finalPayingAmount = (TextView) convertView.findViewById(R.id.salary_sheet_project_item_finalPayingAmount);
			holder.time = (TextView) convertView.findViewById(R.id.salary_sheet_project_item_time);
			holder.status = (TextView) convertView.findViewById(R.id.salary_sheet_project_item_status);
			holder.balance = (TextView) convertView.findViewById(R.id.salary_sheet_project_item_balance);
			holder.line = convertView.findViewById(R.id.salary_sheet_project_item_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PayRollInfo dataObj = data.get(position);
		// A null entry skips binding, so a reused row keeps the text of whatever it last showed.
		if (dataObj != null) {
			holder.name.setText(dataObj.getProjectName());

			// "#0.00" always gives two decimals and at least one integer digit: 1234.5 becomes
			// 1234.50 and 0.5 becomes 0.50.
			DecimalFormat df = new DecimalFormat("#0.00");
			holder.totalPayAmount.setText("应发金额    ￥"+df.format(dataObj.getPayAmount()));
			holder.finalPayingAmount.setText("实发金额    ￥"+df.format(dataObj.getActualAmount()));
			holder.balance.setText("剩余金额    ￥"+df.format(dataObj.getBalanceAmount()));
			// saveStatus 1 is checked first and wins over status, so a sheet with saveStatus 1 and
			// status 50 still shows the temporary-save label; status values other than 2, 3 and 50
			// fall through to the awaiting-subcontractor-review label.
			if (1 == dataObj.getSaveStatus()) {
				holder.status.setText("暂存");
			} else if (2 == dataObj.getStatus()) {
				holder.status.setText("分包已审核");
			} else if (3 == dataObj.getStatus()) {
				holder.status.setText("总包已复核");
			} else if (50 == dataObj.getStatus()) {
				holder.status.setText("已发放");
			} else {
				holder.status.setText("等待分包审核");
			}

			// The divider is hidden under the last row only, e.g. position 4 of 5 rows; the else
			// branch is needed because a recycled row may have had it hidden.
			if(position==data.size()-1){
				holder.line.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}

			// 处理时间
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
			// Date reads the value as milliseconds since the epoch, and the pattern prints
			// year.month.day with zero-padded month and day.
			Date date = new Date(dataObj.getCreateDate());
			holder.time.setText(formatter.format(date));
		}
		return convertView;
	}
	
	public static class ViewHolder {
		TextView name;
		TextView totalPayAmount;
		TextView finalPayingAmount;
		TextView time;
		TextView status;
		TextView balance;
		View line;
	}

}
