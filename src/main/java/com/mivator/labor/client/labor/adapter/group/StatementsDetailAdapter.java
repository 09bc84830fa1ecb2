/*
 * Lists per-worker payroll details: name, ID number, head photo, cumulative payable, paid and
 * remaining amounts, reward and penalty amounts, settlement amounts and, for some statuses, a
 * signature badge. The status passed to the constructor is fixed for the adapter's life and
 * applies to every row alike, while all other values come from the PayRollInfo at each position.
 * Rows are recycled through a ViewHolder stored as the view's tag, and Glide loads the head photo
 * into the cached ImageView.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.mivator.labor.client.common.utils.IdCardNumberHideUtils;
import com.velravex.labor.net.bean.PayRollInfo;

import java.text.DecimalFormat;
import java.util.List;

public class StatementsDetailAdapter extends BaseAdapter {

	private Context context;
	private List<PayRollInfo> data;
	/**
	 * Sheet-level status shared by all rows; only 3 or 50 make the signature badge visible.
	 */
	private int status;

	public StatementsDetailAdapter(Context context, int status, List<PayRollInfo> data) {
		this.context = context;
		this.status = status;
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
		// Inflated and looked up only when there is no view to reuse; the tag keeps the holder for
		// later calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.statements_detail_item, null);

			holder.head = (ImageView) convertView.findViewById(R.id.worker_image);
			holder.name = (TextView) convertView.findViewById(R.id.worker_name);
			holder.addPayAmount = (TextView) convertView.findViewById(R.id.worker_addPayAmount);
			holder.addActualAmount = (TextView) convertView.findViewById(R.id.worker_addActualAmount);
			holder.addBalanceAmount = (TextView) convertView.findViewById(R.id.worker_addBalanceAmount);
			holder.punishAmount = (TextView) convertView.findViewById(R.id.worker_punishAmount);
			holder.rewardAmount = (TextView) convertView.findViewById(R.id.worker_rewardAmount);
			holder.settlePayAmount = (TextView) convertView.findViewById(R.id.worker_settlePayAmount);
			holder.settleActualAmount = (TextView) convertView.findViewById(R.id.worker_settleActualAmount);
			holder.idCardNumber = (TextView) convertView.findViewById(R.id.worker_idCardNumber);
			holder.signature = (TextView) convertView.findViewById(R.id.worker_signature);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final PayRollInfo dataObj = data.get(position);
		// A null entry binds nothing, so the row keeps whatever the recycled view last showed.
		if (dataObj != null) {
			
			holder.name.setText(dataObj.getWorkerName());
			
			// Each amount gets exactly two decimals, e.g. 1500 shows as 1500.00 and 12.3 as 12.30.
			DecimalFormat df = new DecimalFormat("#0.00");
			holder.addPayAmount.setText("累计总额    ￥"+df.format(dataObj.getAddPayAmount()));
			holder.addActualAmount.setText("累计实发    ￥"+df.format(dataObj.getAddActualAmount()));
			holder.addBalanceAmount.setText("累计剩余    ￥"+df.format(dataObj.getAddBalanceAmount()));
			holder.punishAmount.setText("奖励    ￥"+df.format(dataObj.getRewardAmount()));
			holder.rewardAmount.setText("惩罚    ￥"+df.format(dataObj.getPunishAmount()));
			holder.settlePayAmount.setText("结算应发    ￥"+df.format(dataObj.getSettlePayAmount()));
			holder.settleActualAmount.setText("结算实发    ￥"+df.format(dataObj.getSettleActualAmount()));
			
			// Logs the sheet status each time a row is bound.
			Log.i("getView", "getView   :   "+status);
			// Both inner branches set text colour and background, since a recycled badge may carry
			// the other state's look; for any other status the badge is hidden.
			if (3 == status || 50 == status) {
				holder.signature.setVisibility(View.VISIBLE);
				// "1" means signed, shown as blue text on white; anything else, null included,
				// shows unsigned in white on the sign_blue_btn_background drawable.
				if ("1".equals(dataObj.getIsSign())) {
					holder.signature.setText("已签字");
					holder.signature.setTextColor(ContextCompat.getColor(context, R.color.blue));
					holder.signature.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
				} else {
					holder.signature.setText("未签字");
					holder.signature.setTextColor(ContextCompat.getColor(context, R.color.white));
					holder.signature.setBackground(ContextCompat.getDrawable(context, R.drawable.sign_blue_btn_background));
				}
			}else{
				holder.signature.setVisibility(View.GONE);
			}

			// The raw number from the entry is never set on the view; only the string returned by
			// hideIdCardNumber is shown.
			String idCardNumber = IdCardNumberHideUtils.hideIdCardNumber(dataObj.getIdCardNumber());
			holder.idCardNumber.setText(idCardNumber);
			
			// The URL is the photoHead string resource with the entry's headImage appended; if
			// loading fails Glide shows default_head, and GlideCircleTransform is applied to the
			// loaded image. Loading into the cached ImageView lets Glide replace any earlier
			// request still pending for that recycled view.
			Glide.with(context).load(context.getResources().getString(R.string.photoHead)+dataObj.getHeadImage())
								.error(R.mipmap.default_head).transform(new GlideCircleTransform(context)).into(holder.head);

		}
		return convertView;
	}

	public static class ViewHolder {
		ImageView head;
		TextView name;
		TextView addPayAmount;
		TextView addActualAmount;
		TextView addBalanceAmount;
		TextView punishAmount;
		TextView rewardAmount;
		TextView settlePayAmount;
		TextView settleActualAmount;
		TextView idCardNumber;
		TextView signature;
	}

}
