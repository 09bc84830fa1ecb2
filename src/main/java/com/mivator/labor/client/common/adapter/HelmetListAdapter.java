/*
 * Lists HelmetInfo entries, showing a project name and a helmet name in each row. Rows are
 * recycled through a ViewHolder stored as the view tag. The list is held by reference and read
 * directly by getCount, getItem and getView.
 */
package com.mivator.labor.client.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.velravex.labor.net.bean.HelmetInfo;

import java.util.List;

public class HelmetListAdapter extends BaseAdapter {
    private Context context;
    private List<HelmetInfo> dataList;

    public HelmetListAdapter(Context context, List<HelmetInfo> dataList) {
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
        // The row is inflated only when no recycled view is available, and both text views are
        // cached in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.helmet_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.helmet_list_item_name);
            holder.code = (TextView) convertView.findViewById(R.id.helmet_list_item_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HelmetInfo helmetInfo = dataList.get(position);
        // A null entry leaves the row's text as it was, and only non-null entries are bound.
        if (helmetInfo != null) {
            // The first text view receives the project name and the second receives the helmet
            // name, matching the layout ids name and code.
            holder.name.setText(helmetInfo.getProjectName());
            holder.code.setText(helmetInfo.getHelmetName());
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView code;
    }
}
