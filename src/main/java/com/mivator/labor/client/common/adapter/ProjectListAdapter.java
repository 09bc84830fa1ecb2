/*
 * Shows ProjectListModel.DataBean items as list rows with a name and a status icon. It uses the
 * same row layout and ids as the class-project list, but with a model whose status is an int.
 * Views are recycled through a ViewHolder tag, and the list is read by reference on every call.
 */
package com.mivator.labor.client.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.model.ProjectListModel;

import java.util.List;

public class ProjectListAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectListModel.DataBean> dataList;

    public ProjectListAdapter(Context context, List<ProjectListModel.DataBean> dataList) {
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
        // The position serves as the id, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views cached only when no recycled view is passed in.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.project_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.project_list_item_name);
            holder.state = (ImageView) convertView.findViewById(R.id.project_list_item_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(dataList.get(position).getProjectName());
        // Numeric status 1 to 5 picks the prepare, approval, building, finish and stop icons in
        // that order. Other values set no icon.
        if (dataList.get(position).getProjectStatus() == 1) {
            holder.state.setImageResource(R.mipmap.prepare);
        } else if (dataList.get(position).getProjectStatus() == 2) {
            holder.state.setImageResource(R.mipmap.approval);
        } else if (dataList.get(position).getProjectStatus() == 3) {
            holder.state.setImageResource(R.mipmap.building);
        } else if (dataList.get(position).getProjectStatus() == 4) {
            holder.state.setImageResource(R.mipmap.finish);
        } else if (dataList.get(position).getProjectStatus() == 5) {
            holder.state.setImageResource(R.mipmap.stop);
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
        ImageView state;
    }
}
