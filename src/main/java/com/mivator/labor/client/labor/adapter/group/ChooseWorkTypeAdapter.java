/*
 * Lists work type names from WorkTypeModel.DataBean in a ListView, one text row per entry,
 * recycling rows through a ViewHolder kept in the view's tag.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.labor.model.mine.WorkTypeModel;

import java.util.List;

public class ChooseWorkTypeAdapter extends BaseAdapter {

    private Context context;
    private List<WorkTypeModel.DataBean> unitList;

    public ChooseWorkTypeAdapter(Context context, List<WorkTypeModel.DataBean> unitList) {
        this.context = context;
        this.unitList = unitList;
    }

    @Override
    public int getCount() {
        return unitList.size();
    }

    @Override
    public Object getItem(int position) {
        return unitList.get(position);
    }

    /**
     * The position doubles as the id, so ids do not stay with an item if the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            // Uses the same row layout as the project chooser but caches only the text view, so
            // any other view in that layout keeps the state set in its XML.
            convertView=LayoutInflater.from(context).inflate(R.layout.unit_list_item, null);
            holder.content = (TextView) convertView.findViewById(R.id.unit_popwindow_item_content);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.content.setText(unitList.get(position).getName());

        return convertView;
    }

    class ViewHolder{

        TextView content;

    }

}
