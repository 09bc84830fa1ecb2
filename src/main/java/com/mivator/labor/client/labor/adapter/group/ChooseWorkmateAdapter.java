/*
 * Backs a list of workers, each row showing a circular head photo loaded from the photoHead string
 * resource plus the worker's image path, a masked ID card number, the name, the latest
 * work-recording time and a checkbox. Selection is kept in a Boolean list parallel to the worker
 * list and indexed by row position. getView restores each checkbox from that list and the checkbox
 * listener writes back to it, so selection survives row recycling. Callers read the choices
 * through getSelectedWorkers, matching each true entry to the worker at the same index.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.mivator.labor.client.common.utils.IdCardNumberHideUtils;
import com.velravex.labor.net.bean.WorkerInfo;

import java.util.ArrayList;
import java.util.List;

public class ChooseWorkmateAdapter extends BaseAdapter {

    private Context context;
    private List<WorkerInfo> workers;
    /**
     * One flag per worker at the same index; it starts all false and must stay as long as workers,
     * since getView reads it by position.
     */
    private List<Boolean> selectWorkers;

    public ChooseWorkmateAdapter(Context context, List<WorkerInfo> workers) {
        this.context = context;
        this.workers = workers;
        selectWorkers = new ArrayList<>();
        // Sized from workers as the list stands now; the worker list itself is held by reference,
        // not copied.
        for (int i = 0; i < workers.size(); i++) {
            selectWorkers.add(false);
        }
    }

    @Override
    public int getCount() {
        return workers.size();
    }

    @Override
    public Object getItem(int position) {
        return workers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.choose_workmate_list_item_layout, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.choose_workmate_item_headImage);
            holder.vImage = (ImageView) convertView.findViewById(R.id.choose_workmate_item_v_headImage);
            holder.name = (TextView) convertView.findViewById(R.id.choose_workmate_item_name);
            holder.idCard = (TextView) convertView.findViewById(R.id.choose_workmate_item_idCard);
            holder.time = (TextView) convertView.findViewById(R.id.choose_workmate_item_time);
            holder.check = (CheckBox) convertView.findViewById(R.id.choose_workmate_item_cb);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        //hide idCard
        holder.idCard.setText(IdCardNumberHideUtils.hideIdCardNumber(workers.get(position).getIdCardNumber()));

        //load headImage
        Glide.with(context)
                .load(context.getString(R.string.photoHead) + workers.get(position).getHeadImage())
                .error(R.mipmap.default_head)
                .transform(new GlideCircleTransform(context))
                .into(holder.headImage);

        holder.name.setText(workers.get(position).getWorkerName());

        // The epoch date 1970-01-01 is treated as no recorded time, so a placeholder saying there
        // is no latest recording time is shown instead of the date.
        if ("1970-01-01".equals(workers.get(position).getLastTime())) {
            holder.time.setText("暂无最新计工时间");
        } else {
            holder.time.setText("最新计工时间：" + workers.get(position).getLastTime());
        }

        // detach the listener of a recycled row so restoring the state does not change another position
        holder.check.setOnCheckedChangeListener(null);
        if (selectWorkers.get(position)) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }

        // The listener captures this bind's position, so toggling writes the flag of the worker
        // the view shows now; notifyDataSetChanged then rebinds the visible rows from the flags.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectWorkers.set(position, true);
                } else {
                    selectWorkers.set(position, false);
                }

                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    /**
     * Returns the live list, not a copy; true at index i means workers.get(i) is chosen.
     */
    public List<Boolean> getSelectedWorkers() {
        return selectWorkers;
    }

    /**
     * The replacement must hold one flag per worker in the same order, as getView and the checkbox
     * listener index it by position.
     */
    public void setSelectWorkers(List<Boolean> selectWorkers) {
        this.selectWorkers = selectWorkers;
    }

    class ViewHolder {
        ImageView headImage;
        ImageView vImage;
        TextView name;
        TextView idCard;
        TextView time;
        CheckBox check;
    }
}
