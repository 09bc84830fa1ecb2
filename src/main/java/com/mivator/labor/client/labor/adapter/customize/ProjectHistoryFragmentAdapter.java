/*
 * Binds ProjectInfo records, one per past project, to rows showing project name, work type, entry
 * and exit times and a description. RecyclerView calls onCreateViewHolder to inflate a row and
 * cache its five text views, then onBindViewHolder to copy one record's fields into them. The list
 * is held by reference, so the owner must call a notify method after changing it.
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
import com.velravex.labor.net.bean.ProjectInfo;

import java.util.List;

public class ProjectHistoryFragmentAdapter extends RecyclerView.Adapter<ProjectHistoryFragmentAdapter.MyViewHolder>{

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView projectName;
        TextView workTypeName;
        TextView entryTime;
        TextView exitTime;
        TextView description;

        MyViewHolder(View view) {
            super(view);
            projectName = view.findViewById(R.id.project_name);
            workTypeName = view.findViewById(R.id.project_history_work_kind);
            entryTime = view.findViewById(R.id.project_history_in_time);
            exitTime = view.findViewById(R.id.project_history_out_time);
            description = view.findViewById(R.id.project_history_project_description);
        }
    }

    private List<ProjectInfo> data;
    private Context mContext;

    public ProjectHistoryFragmentAdapter(Context mContext, List<ProjectInfo> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_person_detail_project_history_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final ProjectInfo projectInfo = data.get(position);
        // A null entry binds nothing, but it still counts in getItemCount, so its row stays in the
        // list.
        if(null != projectInfo){
            // Only the description is normalised, with null or empty becoming an empty string. The
            // other four fields go to setText exactly as the getters return them.
            String projectName1 = projectInfo.getProjectDescription();
            if (projectName1 != null && !"".equals(projectName1)){
                holder.description.setText(projectName1);
            } else {
                holder.description.setText("");
            }
            holder.entryTime.setText(projectInfo.getEntryTime());
            holder.exitTime.setText(projectInfo.getExitTime());
            holder.projectName.setText(projectInfo.getProjectName());
            holder.workTypeName.setText(projectInfo.getWorkTypeName());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
