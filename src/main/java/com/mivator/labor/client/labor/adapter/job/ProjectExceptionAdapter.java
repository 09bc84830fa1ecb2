/*
 * Displays project experience entries, each row showing a date range, a project name and the work
 * content, with no click handling. Holders look up their three text views once. Binding reads the
 * caller's list directly by position.
 */
package com.mivator.labor.client.labor.adapter.job;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.velravex.labor.net.bean.ProjectException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ProjectExceptionAdapter extends RecyclerView.Adapter<ProjectExceptionAdapter.MyViewHolder> {

    private Context mContext;

    private List<ProjectException> data;

    private SimpleDateFormat format;

    public ProjectExceptionAdapter(Context context, List<ProjectException> data){
        mContext = context;
        this.data = data;
        // One dot-separated year, month and day formatter is reused for both ends of every range.
        format = new SimpleDateFormat("yyyy.MM.dd");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.project_exception_list_item,parent,false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        ProjectException e = data.get(position);
        // A null entry skips binding, so the row keeps whatever text its previous item set.
        if (e != null) {
            Date date1 = new Date(e.getStartDate());
            Date date2 = new Date(e.getEndDate());
            // The start and end values each go through the Date constructor and are joined by a
            // single hyphen with no spaces, giving the formatted start, a hyphen, then the
            // formatted end.
            holder.time.setText(String.format("%s-%s", format.format(date1), format.format(date2)));
            holder.projectName.setText(e.getProjectName());
            holder.workContent.setText(e.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

     class MyViewHolder extends RecyclerView.ViewHolder{
        TextView time;
         TextView projectName;
        TextView workContent;

        MyViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.project_exception_start_and_end_time);
            projectName = (TextView) itemView.findViewById(R.id.project_exception_project_name);
            workContent = (TextView) itemView.findViewById(R.id.project_work_content);
        }
    }
}
