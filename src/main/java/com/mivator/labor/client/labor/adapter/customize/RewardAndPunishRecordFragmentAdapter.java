/*
 * Lists reward and punishment records, each row showing an icon for the kind of record, project
 * and team names, a date, level, type and details. onCreateViewHolder inflates a row and caches
 * its seven views in the holder. onBindViewHolder then fills them from the record at that
 * position. The record list is shared by reference with whoever built the adapter.
 */
package com.mivator.labor.client.labor.adapter.customize;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.velravex.labor.net.bean.RewardAndPunishmentInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RewardAndPunishRecordFragmentAdapter extends RecyclerView.Adapter<RewardAndPunishRecordFragmentAdapter.MyViewHolder>{

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView projectName;
        TextView className;
        TextView time;
        ImageView image;
        TextView typeName;
        TextView levelName;
        TextView explanation;

        MyViewHolder(View view) {
            super(view);
            projectName = view.findViewById(R.id.project_name);
            image = view.findViewById(R.id.reward_or_punishment_image);
            className = view.findViewById(R.id.rewards_and_punishments_project_class);
            typeName = view.findViewById(R.id.rewards_and_punishments_type_content);
            levelName = view.findViewById(R.id.rewards_and_punishments_level_content);
            time = view.findViewById(R.id.rewards_and_punishments_time_content);
            explanation = view.findViewById(R.id.rewards_and_punishments_explanation_content);
        }
    }

    private List<RewardAndPunishmentInfo> data;
    private Context mContext;

    public RewardAndPunishRecordFragmentAdapter(Context mContext, List<RewardAndPunishmentInfo> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_person_detail_rewards_and_punishments_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final RewardAndPunishmentInfo info = data.get(position);
        if (info != null){
            // A grType of 0 picks the reward icon, and every other value picks the punishment
            // icon. The drawable is set as the image view's background, and both branches set it,
            // so a recycled row never keeps the other icon.
            if(info.getGrType() == 0){
                holder.image.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_reward));
            }else{
                holder.image.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_punishment));
            }
            holder.projectName.setText(info.getProjectName());
            holder.className.setText(info.getTeamName());
            // The time is read as milliseconds since the epoch and formatted as year-month-day in
            // the device's default time zone. The same value can therefore show different dates in
            // different zones; for example, 86400000 shows as 1970-01-02 in UTC.
            long time = info.getTime() ;
            Date d = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            holder.time.setText(sdf.format(d));
            holder.levelName.setText(info.getLevName());
            holder.typeName.setText(info.getTypeName());
            holder.explanation.setText(info.getDetails());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
