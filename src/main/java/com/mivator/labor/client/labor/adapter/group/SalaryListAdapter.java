/*
 * Binds a list of workers' pay summaries to rows showing a round head photo, name, masked ID
 * number and three amounts to two decimals. Rows are recycled through a ViewHolder kept in the
 * view's tag, so every field is rebound on each call.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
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
import com.mivator.labor.client.labor.model.group.SalaryListModel;

import java.math.BigDecimal;
import java.util.List;

/**
 * 临时生成工资条列表适配器
 */

public class SalaryListAdapter extends BaseAdapter {
    private Context context;
    private List<SalaryListModel.DataBean> dataList;

    public SalaryListAdapter(Context context, List<SalaryListModel.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // The count follows the list given to the constructor, which is held by reference.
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
        // Views are looked up only when a row is first inflated; a recycled view hands back its
        // holder through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.salary_list_item_layout, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.salary_list_item_headImage);
            holder.idCard = (TextView) convertView.findViewById(R.id.salary_list_item_idCardNumber);
            holder.name = (TextView) convertView.findViewById(R.id.salary_list_item_name);
            holder.totalPayAmount = (TextView) convertView.findViewById(R.id.salary_list_item_totalPayAmount);
            holder.finalPayingAmount = (TextView) convertView.findViewById(R.id.salary_list_item_finalPayingAmount);
            holder.balance = (TextView) convertView.findViewById(R.id.salary_list_item_balance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The photo URL is the photoHead resource plus the worker's image path, with the default
        // head on failure, cropped to a circle.
        Glide.with(context).load(context.getResources().getString(R.string.photoHead) + dataList.get(position).getHeadImage())
                .error(R.mipmap.default_head)
                .transform(new GlideCircleTransform(context))
                .into(holder.headImage);
        holder.name.setText(dataList.get(position).getWorkerName());
        // The ID number goes through IdCardNumberHideUtils before display, so the row does not
        // show it as stored.
        holder.idCard.setText(IdCardNumberHideUtils.hideIdCardNumber(dataList.get(position).getIdCardNumber()));
        // Amounts are rounded half-up to two places, e.g. 1234.565 becomes 1234.57 and 80 becomes
        // 80.00. There is no null check, so each of the three amounts must be present.
        holder.totalPayAmount.setText("应发工资" + "  ￥" + dataList.get(position).getPayAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        holder.finalPayingAmount.setText("实发工资" + "  ￥" + dataList.get(position).getActualAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        holder.balance.setText("剩余工资" + "  ￥" + dataList.get(position).getBalanceAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        return convertView;
    }

    class ViewHolder {
        ImageView headImage;
        TextView idCard;
        TextView totalPayAmount;
        TextView finalPayingAmount;
        TextView balance;
        TextView name;
    }
}
