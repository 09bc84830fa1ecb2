/*
 * Binds the entries of one payroll to rows with head photo, name, masked ID number, three amounts
 * and, for some payroll states, a signature badge. The payroll status is fixed at construction and
 * decides for every row whether the badge appears. Rows are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

/**
 * 工资单适配器
 */

public class SalarySheetDetailAdapter extends BaseAdapter {
    private Context context;
    private List<PayRollInfo> data;
    /**
     * Payroll status for the whole list; only 3 and 50 show the signature badge.
     */
    private int status;

    public SalarySheetDetailAdapter(Context context, int status, List<PayRollInfo> data) {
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
        ViewHolder viewHolder = null;
        // Views are looked up only when a row is first inflated; recycled views return their
        // holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.salary_sheet_detail_item, null);
            viewHolder.head = (ImageView) convertView.findViewById(R.id.worker_image);
            viewHolder.name = (TextView) convertView.findViewById(R.id.worker_name);
            viewHolder.payAmount = (TextView) convertView.findViewById(R.id.worker_payAmount);
            viewHolder.actualAmount = (TextView) convertView.findViewById(R.id.worker_actualAmount);
            viewHolder.balanceAmount = (TextView) convertView.findViewById(R.id.worker_balanceAmount);
            viewHolder.idCardNumber = (TextView) convertView.findViewById(R.id.worker_idCardNumber);
            viewHolder.signature = (TextView) convertView.findViewById(R.id.worker_signature);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so the row keeps whatever its views already hold.
        PayRollInfo info = data.get(position);
        if (info != null) {
            viewHolder.name.setText(info.getWorkerName());
            // The pattern #0.00 gives at least one integer digit and exactly two decimals,
            // rounding half-even by default, e.g. 0.5 shows as 0.50 and 0.125 as 0.12.
            DecimalFormat df = new DecimalFormat("#0.00");
            viewHolder.payAmount.setText("应发金额    ￥" + df.format(info.getPayAmount()));
            viewHolder.actualAmount.setText("实发金额    ￥" + df.format(info.getActualAmount()));
            viewHolder.balanceAmount.setText("剩余金额    ￥" + df.format(info.getBalanceAmount()));
            // 签字状态只在状态 3 和 50 时显示
            if (3 == status || 50 == status) {
                viewHolder.signature.setVisibility(View.VISIBLE);
                // isSign is compared as a string with the constant first, so a null value counts
                // as unsigned.
                if ("1".equals(info.getIsSign())) {
                    viewHolder.signature.setText("已签字");
                    // Both branches set text, colour and background, so a recycled badge never
                    // keeps the other state's look.
                    viewHolder.signature.setTextColor(ContextCompat.getColor(context, R.color.blue));
                    viewHolder.signature.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    viewHolder.signature.setText("未签字");
                    viewHolder.signature.setTextColor(ContextCompat.getColor(context, R.color.white));
                    viewHolder.signature.setBackground(ContextCompat.getDrawable(context, R.drawable.sign_blue_btn_background));
                }
            } else {
                // GONE rather than invisible, so the badge takes no space in statuses without
                // signatures.
                viewHolder.signature.setVisibility(View.GONE);
            }
            // The ID number is passed through IdCardNumberHideUtils before it is shown.
            viewHolder.idCardNumber.setText(IdCardNumberHideUtils.hideIdCardNumber(info.getIdCardNumber()));
            // The photo URL is the photoHead resource plus the worker's image path, falling back
            // to the default head and cropped to a circle.
            Glide.with(context).load(context.getResources().getString(R.string.photoHead) + info.getHeadImage())
                    .error(R.mipmap.default_head)
                    .transform(new GlideCircleTransform(context))
                    .into(viewHolder.head);
        }
        return convertView;
    }

    public static class ViewHolder {
        ImageView head;
        TextView name;
        TextView payAmount;
        TextView actualAmount;
        TextView balanceAmount;
        TextView idCardNumber;
        TextView signature;
    }
}
