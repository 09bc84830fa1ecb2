/*
 * Shows one row per worker check-in summary: a circular avatar loaded through Glide, the worker
 * name, total days and number of projects. Row views are reused through a holder kept in the view
 * tag.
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
import com.mivator.labor.client.labor.model.group.ClassPersonCheckInModel;

import java.util.List;

public class PersonCheckInAdapter extends BaseAdapter {

    private Context context;
    private List<ClassPersonCheckInModel.DataBean> dataList;

    public PersonCheckInAdapter(Context context, List<ClassPersonCheckInModel.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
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
    public int getCount() {
        return dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.person_check_in_item_layout, null);
            holder.name = convertView.findViewById(R.id.person_checkIn_item_name);
            holder.projectCount = convertView.findViewById(R.id.person_checkIn_item_projectCount);
            holder.day = convertView.findViewById(R.id.person_checkIn_item_day);
            holder.headImage = convertView.findViewById(R.id.person_checkIn_item_headImage);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The avatar URL is the photoHead string resource followed by the row's image path, and a
        // failed load falls back to the default head image; a new load into the reused view starts
        // on each bind.
        Glide.with(context)
                .load(context.getResources().getString(R.string.photoHead) + dataList.get(position).getHeadImage())
                .error(R.mipmap.default_head)
                .transform(new GlideCircleTransform(context))
                .into(holder.headImage);

        holder.name.setText(dataList.get(position).getWorkerName());
        // Counts are shown with fixed suffixes, e.g. 12 becomes '12天' and 3 becomes '3个项目'.
        holder.day.setText(dataList.get(position).getTotalNum() + "天");
        holder.projectCount.setText(dataList.get(position).getProjectsCount() + "个项目");

        return convertView;
    }

    class ViewHolder {
        ImageView headImage;
        TextView name;
        TextView projectCount;
        TextView day;
    }
}
