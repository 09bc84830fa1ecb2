/*
 * Fills training record rows in a RecyclerView from a list of TrainInfo: project, course name,
 * training date, training type, trainer and description. Rows are inflated and their six views
 * cached in onCreateViewHolder, and onBindViewHolder copies one record's fields into them. A null
 * record leaves the row's views as they were.
 */
package com.mivator.labor.client.labor.adapter.customize;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.velravex.labor.net.bean.TrainInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TrainRecordFragmentAdapter extends RecyclerView.Adapter<TrainRecordFragmentAdapter.MyViewHolder> {

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView projectName;
        TextView trainTime;
        TextView courseName;
        TextView trainType;
        TextView trainPeople;
        TextView trainBrief;

        MyViewHolder(View view) {
            super(view);
            projectName = view.findViewById(R.id.project_name);
            trainTime = view.findViewById(R.id.train_record_train_time);
            courseName = view.findViewById(R.id.train_record_course_name);
            trainType = view.findViewById(R.id.train_record_train_type);
            trainPeople = view.findViewById(R.id.train_record_train_people);
            trainBrief = view.findViewById(R.id.train_record_train_brief);
        }
    }

    private List<TrainInfo> data;
    private Context mContext;

    public TrainRecordFragmentAdapter(Context mContext, List<TrainInfo> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only to resolve the row's layout params. RecyclerView attaches the
        // view itself, so attachToRoot must stay false.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_person_detail_train_record_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final TrainInfo info = data.get(position);
        if (info != null) {
            holder.projectName.setText(info.getProjectName());
            holder.courseName.setText(info.getTrainingName());
            // trainingTime is read as epoch milliseconds and formatted with the pattern yyyy-MM-dd
            // in the default time zone. So 0 shows as 1970-01-01 in UTC but as 1969-12-31 in zones
            // west of it.
            long time = info.getTrainingTime();
            Date d = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            holder.trainTime.setText(sdf.format(d));
            holder.trainType.setText(info.getTrainingTypeName());
            holder.trainPeople.setText(info.getTrainer());
            holder.trainBrief.setText(info.getDescription());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
