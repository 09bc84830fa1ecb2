/*
 * Renders the worker rows of a work-sheet detail list from JigongdanDetailModel.DataBean entries:
 * name, closing date, confirmed pay, attendance days and a sign status. Each bind first resets
 * every optional view to the unsigned state. When isSign is 1 it then switches the status text and
 * colour, hides the accessory icon, loads the signature and photo images through Glide and wires
 * taps on them. Those taps go through signAction or photoAction, which open ZoomImageViewActivity
 * with both image paths so either can be viewed full size.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.ZoomImageViewActivity;
import com.mivator.labor.client.labor.model.group.JigongdanDetailModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryWorkSheetDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held, not copied; position indexes it directly, so list changes appear once the adapter is
     * notified.
     */
    private List<JigongdanDetailModel.DataBean> dataList;


    public HistoryWorkSheetDetailAdapter(Context context, List<JigongdanDetailModel.DataBean> dataList) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates the row and caches its views in a ViewHolder tag only when no recycled row is
        // offered; otherwise the cached holder is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.history_work_sheet_detail_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.history_work_sheet_detail_item_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.history_work_sheet_detail_item_time);
            viewHolder.salary = (TextView) convertView.findViewById(R.id.history_work_sheet_detail_item_salary);
            viewHolder.sign = (TextView) convertView.findViewById(R.id.history_work_sheet_detail_item_confirm);
            viewHolder.day = (TextView) convertView.findViewById(R.id.history_work_sheet_detail_item_day);
            viewHolder.status = (TextView) convertView.findViewById(R.id.history_work_sheet_detail_item_status);
            viewHolder.remark = (TextView) convertView.findViewById(R.id.history_work_sheet_detail_item_remark);
            viewHolder.remarkPrompt = (TextView) convertView.findViewById(R.id.history_work_sheet_detail_item_remark_prompt_text);
            viewHolder.photo1 = (ImageView) convertView.findViewById(R.id.history_work_sheet_detail_item_photo_1);
            viewHolder.photo2 = (ImageView) convertView.findViewById(R.id.history_work_sheet_detail_item_photo_2);
            viewHolder.accessory = (ImageView) convertView.findViewById(R.id.history_work_sheet_detail_item_accessory);
            viewHolder.lineView = convertView.findViewById(R.id.history_work_sheet_detail_item_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JigongdanDetailModel.DataBean dataBean = (JigongdanDetailModel.DataBean) getItem(position);
        viewHolder.name.setText(dataBean.getWorkerName());
        // Closing time is read as epoch milliseconds and formatted as year.month.day; a value of 0
        // is taken as no closing time and the time text is cleared.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy.MM.dd");
        Date date1 = new Date(dataBean.getClosingTime());
        if(dataBean.getClosingTime()==0){
            viewHolder.time.setText("");
        }else{
        viewHolder.time.setText("工单时间 " + simpleDateFormat1.format(date1));}
        // The pay amount is shown as returned, followed by the yuan suffix.
        viewHolder.salary.setText("确认工资 " + dataBean.getPayAmuont() + "元");
        if(dataBean.getIsSign()==0){
            viewHolder.sign.setText("确认签字: 未签字");
        }else{
            viewHolder.sign.setText("确认签字 " + dataBean.getWorkerName());
        }
        viewHolder.sign.setVisibility(View.GONE);
        // The int cast truncates the attendance days, so 2.5 shows as 2.
        viewHolder.day.setText("考勤天数 " + dataBean.getRecordDay() + "天");
        viewHolder.remark.setText(dataBean.getNote());
        // Default, unsigned look for every row: blue pending-signature status, accessory visible
        // and remark, photos and divider hidden. Setting all of these on each bind keeps a
        // recycled signed row from carrying its look into an unsigned one.
        viewHolder.status.setText("待确认签字");
        viewHolder.status.setTextColor(context.getResources().getColor(R.color.blue));
        viewHolder.remarkPrompt.setVisibility(View.GONE);
        viewHolder.remark.setVisibility(View.GONE);
        viewHolder.photo1.setVisibility(View.GONE);
        viewHolder.photo2.setVisibility(View.GONE);
        viewHolder.accessory.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.GONE);
        // A signed row switches to the yellow signed status and hides the accessory with
        // INVISIBLE, so the icon keeps its space in the layout.
        if (1 == dataBean.getIsSign()) {
            viewHolder.status.setText("工人已签字");
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.yellow_status));
            viewHolder.accessory.setVisibility(View.INVISIBLE);
            // Image URLs are the photoHead string resource followed by the stored path; a failed
            // load shows the default picture.
            Glide.with(context)
                    .load(convertView.getResources().getString(R.string.photoHead)+dataBean.getSign())
                    .error(R.mipmap.default_pic)
                    .into(viewHolder.photo1);
            Glide.with(context)
                    .load(convertView.getResources().getString(R.string.photoHead)+dataBean.getPhoto())
                    .error(R.mipmap.default_pic)
                    .into(viewHolder.photo2);
            viewHolder.remarkPrompt.setVisibility(View.VISIBLE);
            viewHolder.remark.setVisibility(View.VISIBLE);
            viewHolder.photo1.setVisibility(View.VISIBLE);
            viewHolder.photo2.setVisibility(View.VISIBLE);
            viewHolder.lineView.setVisibility(View.VISIBLE);
            if (dataBean.getNote() != null && "".equals(dataBean.getNote())) {
                viewHolder.remarkPrompt.setVisibility(View.GONE);
                viewHolder.remark.setVisibility(View.GONE);
            }
            // Both click listeners capture the position of this bind and look the entry up again
            // when tapped.
            viewHolder.photo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signAction(position);
                }
            });
            viewHolder.photo2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoAction(position);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        TextView time;
        TextView name;
        TextView salary;
        TextView sign;
        TextView day;
        TextView status;
        ImageView photo1;
        ImageView photo2;
        TextView remarkPrompt;
        TextView remark;
        ImageView accessory;
        View lineView;

    }

    /**
     * Opens the zoom viewer with the signature under uri_one and the photo under uri_two.
     */
    private void signAction(int position) {
        JigongdanDetailModel.DataBean dataBean = (JigongdanDetailModel.DataBean) getItem(position);
        Intent intent = new Intent(context, ZoomImageViewActivity.class);
        intent.putExtra("uri_one",dataBean.getSign());
        intent.putExtra("uri_two",dataBean.getPhoto());
        context.startActivity(intent);
    }

    /**
     * Same as signAction with the order swapped, so the tapped photo is passed first.
     */
    private void photoAction(int position) {
        JigongdanDetailModel.DataBean dataBean = (JigongdanDetailModel.DataBean) getItem(position);
        Intent intent = new Intent(context, ZoomImageViewActivity.class);
        intent.putExtra("uri_one",dataBean.getPhoto());
        intent.putExtra("uri_two",dataBean.getSign());
        context.startActivity(intent);
    }
}
