/*
 * Lists projects by name in a ListView with a check mark on each chosen one. Selection state lives
 * in the caller's choosePosition list, which runs parallel to the project list: entry i says
 * whether project i is checked. The adapter only reads that list; the caller changes it and then
 * refreshes the adapter.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.model.ClassProjectListModel;

import java.util.List;

public class ChooseProjectAdapter extends BaseAdapter{

    private Context context;
    private List<ClassProjectListModel.DataBean> unitList;
    private List<Boolean> choosePosition;

    public ChooseProjectAdapter(Context context,List<Boolean> choosePosition, List<ClassProjectListModel.DataBean> unitList) {
        this.context = context;
        this.unitList = unitList;
        this.choosePosition = choosePosition;
    }

    @Override
    public int getCount() {
        return unitList.size();
    }

    @Override
    public Object getItem(int position) {
        return unitList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.unit_list_item, null);
            holder.content = (TextView) convertView.findViewById(R.id.unit_popwindow_item_content);
            holder.hook = (ImageView) convertView.findViewById(R.id.choose_hook);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.content.setText(unitList.get(position).getProjectName());

        // choosePosition needs at least as many entries as there are projects and no null values,
        // or indexing or unboxing throws. Both branches set visibility because a recycled row
        // keeps its previous state.
        if(choosePosition.get(position)){
            holder.hook.setVisibility(View.VISIBLE);
        }else {
            holder.hook.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder{

        TextView content;
        ImageView hook;

    }

}
