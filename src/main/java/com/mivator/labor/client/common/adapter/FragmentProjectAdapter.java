/*
 * Binds ProjectListModel.DataBean items to grid cells that show a status icon, the project name
 * and the manager's name behind a fixed label. The list can be swapped through setDataList.
 * getCount, getItem and getView all read the current list, so after a swap the caller must refresh
 * the adapter before the grid asks for rows. Cells are recycled through a ViewHolder kept as the
 * view tag.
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

public class FragmentProjectAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectListModel.DataBean> dataList;

    /**
     * Replaces the list reference without notifying observers. A null list here makes getCount
     * throw on the next layout pass.
     */
    public void setDataList(List<ProjectListModel.DataBean> dataList) {
        this.dataList = dataList;
    }

    public FragmentProjectAdapter(Context context, List<ProjectListModel.DataBean> dataList) {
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
        // The position doubles as the item id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when nothing is recycled, and its three child views are cached
        // in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_project_gridview_item, null);
            holder.status = (ImageView) convertView.findViewById(R.id.fragment_project_item_status);
            holder.name = (TextView) convertView.findViewById(R.id.fragment_project_item_name);
            holder.manager = (TextView) convertView.findViewById(R.id.fragment_project_item_manager);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(dataList.get(position).getProjectName());
        // The manager name follows a fixed label and two spaces. A null name is concatenated as
        // the text "null".
        holder.manager.setText("项目经理  " + dataList.get(position).getProjectManagerName());

        // Status is an int here, so it is compared with ==. Values 1 to 5 select prepare,
        // approval, building, finish and stop, and any other value leaves the icon untouched.
        if (dataList.get(position).getProjectStatus() == 1) {
            holder.status.setImageResource(R.mipmap.prepare);
        } else if (dataList.get(position).getProjectStatus() == 2) {
            holder.status.setImageResource(R.mipmap.approval);
        } else if (dataList.get(position).getProjectStatus() == 3) {
            holder.status.setImageResource(R.mipmap.building);
        } else if (dataList.get(position).getProjectStatus() == 4) {
            holder.status.setImageResource(R.mipmap.finish);
        } else if (dataList.get(position).getProjectStatus() == 5) {
            holder.status.setImageResource(R.mipmap.stop);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView status;
        TextView name;
        TextView manager;
    }
}
