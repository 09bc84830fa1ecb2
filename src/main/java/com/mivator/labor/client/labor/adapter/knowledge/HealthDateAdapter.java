/*
 * Lists one day's health readings, showing each record's time, temperature and blood oxygen.
 * setDataList swaps the list that getCount and getView read. Rows are reused and their three text
 * views are looked up on each call.
 */
package com.mivator.labor.client.labor.adapter.knowledge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.velravex.labor.net.bean.HealthInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/*
 * 某一天的健康记录：测量时间、体温、血氧
 * */
public class HealthDateAdapter extends BaseAdapter {

    private Context context;
    private List<HealthInfo> dataList;

    public HealthDateAdapter(Context context, List<HealthInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Replaces only the reference; rows change the next time the list asks for its count and
     * views.
     */
    public void setDataList(List<HealthInfo> dataList) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.health_date_item, null);
        }
        // Only hour and minute are shown. The temperature and oxygen values are printed as
        // returned, with a unit suffix and no rounding.
        HealthInfo info = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.health_date_item_time)).setText(new SimpleDateFormat("HH:mm").format(new Date(info.getCreateDate())));
        ((TextView) convertView.findViewById(R.id.health_date_item_temperature)).setText("体温 " + info.getTemperature() + "°C");
        ((TextView) convertView.findViewById(R.id.health_date_item_bloodOxygen)).setText("血氧 " + info.getBloodOxygen() + "%");
        return convertView;
    }
}
