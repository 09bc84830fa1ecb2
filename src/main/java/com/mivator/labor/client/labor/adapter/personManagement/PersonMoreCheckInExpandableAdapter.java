/*
 * Shows history check-in records as a two-level list. Each group is a year with its total
 * attendance days, and each child is a project in that year with its own day count. Group count is
 * the size of the list, and child count is the size of each entry's project list. Group and child
 * rows are recycled through holders stored as view tags.
 */
package com.mivator.labor.client.labor.adapter.personManagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.labor.model.group.MoreHistoryCheckInRecordModel;

import java.util.List;

public class PersonMoreCheckInExpandableAdapter extends BaseExpandableListAdapter {

    Context context;
    List<MoreHistoryCheckInRecordModel.DataBean> dataBeenList;

    LayoutInflater mInflater;

    /**
     * These holder fields refer to the holder of the most recently bound view, and each get*View
     * call uses them only inside that call.
     */
    ViewParent mViewParent;
    ViewChild mViewChild;

    public PersonMoreCheckInExpandableAdapter(Context context, List<MoreHistoryCheckInRecordModel.DataBean> dataBeenList) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataBeenList = dataBeenList;
    }

    @Override
    public int getGroupCount() {
        return dataBeenList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Each entry's project list must be non-null, because its size is read directly.
        return dataBeenList.get(i).getProjects().size();
    }

    @Override
    public Object getGroup(int i) {
        return dataBeenList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return dataBeenList.get(i).getProjects().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Group ids are group positions, and child ids are positions within their group, so
        // children in different groups share ids.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {
        // A new row is inflated only when there is nothing to recycle; otherwise the holder comes
        // from the row's tag.
        if (convertView == null) {
            mViewParent = new ViewParent();
            convertView = mInflater.inflate(R.layout.person_more_check_in_item_parent_layout, null);
            mViewParent.year = (TextView) convertView.findViewById(R.id.person_more_checkIn_year);
            mViewParent.days = (TextView) convertView.findViewById(R.id.person_more_checkIn_day);
            convertView.setTag(mViewParent);
        } else {
            mViewParent = (ViewParent) convertView.getTag();
        }
        // The year label is the year value with a year suffix appended, and the days label puts a
        // fixed prefix before the total count.
        mViewParent.year.setText(dataBeenList.get(groupPosition).getYear() + "年度");
        mViewParent.days.setText("总出勤天数：" + dataBeenList.get(groupPosition).getTotalNum());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            mViewChild = new ViewChild();
            convertView = mInflater.inflate(R.layout.person_more_check_in_item_child_layout, null);
            mViewChild.childName = (TextView) convertView.findViewById(R.id.person_more_checkIn_child_name);
            mViewChild.day = (TextView) convertView.findViewById(R.id.person_more_checkIn_child_day);
            convertView.setTag(mViewChild);
        } else {
            mViewChild = (ViewChild) convertView.getTag();
        }
        mViewChild.childName.setText(dataBeenList.get(groupPosition).getProjects().get(childPosition).getProjectName());
        // The child day label is the project's count followed by a day suffix.
        mViewChild.day.setText(dataBeenList.get(groupPosition).getProjects().get(childPosition).getNum() + "天");

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Every child reports as selectable, so child click listeners receive taps.
        return true;
    }

    static class ViewParent {
        TextView year, days;
    }

    static class ViewChild {
        TextView childName, day;
    }

}
