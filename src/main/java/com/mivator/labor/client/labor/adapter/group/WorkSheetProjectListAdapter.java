/*
 * Lists projects by name using the shared unit_list_item row, with its choose_hook view hidden.
 * Rows are recycled, and only the name is set on each call.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.model.ClassProjectListModel;

import java.util.List;

/*
 * 项目（班组）列表：每行显示项目名称
 * */
public class WorkSheetProjectListAdapter extends BaseAdapter {

    private Context context;
    private List<ClassProjectListModel.DataBean> projectList;

    public WorkSheetProjectListAdapter(Context context, List<ClassProjectListModel.DataBean> projectList) {
        this.context = context;
        this.projectList = projectList;
    }

    @Override
    public int getCount() {
        return projectList.size();
    }

    @Override
    public Object getItem(int position) {
        return projectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.unit_list_item, null);
            // The hook is hidden only when a row is first inflated. Recycled rows come from this
            // adapter and are therefore already hidden.
            convertView.findViewById(R.id.choose_hook).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.unit_popwindow_item_content)).setText(projectList.get(position).getProjectName());
        return convertView;
    }
}
