/*
 * Lists measurement units by name in the unit_list_item layout, for a ListView or spinner-style
 * picker. Rows are reused when available, and the text view is looked up on each call because no
 * holder is kept.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.labor.model.group.UnitModel;

import java.util.List;

/*
 * 计量单位选择列表
 * */
public class UnitAdapter extends BaseAdapter {

    private Context context;
    private List<UnitModel.DataBean> unitList;

    public UnitAdapter(Context context, List<UnitModel.DataBean> unitList) {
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's choose_hook view is left as inflated here, whereas
            // WorkSheetProjectListAdapter hides it.
            convertView = LayoutInflater.from(context).inflate(R.layout.unit_list_item, null);
        }
        ((TextView) convertView.findViewById(R.id.unit_popwindow_item_content)).setText(unitList.get(position).getName());
        return convertView;
    }
}
