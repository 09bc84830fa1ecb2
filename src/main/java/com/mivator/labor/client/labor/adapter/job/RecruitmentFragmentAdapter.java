/*
 * Shows job postings with a title, description, salary, update date and a nested grid of tag
 * labels built from each entry's comma-separated work string. Row taps go to an optional listener
 * with the position the row was bound at. Each bind gives the nested list a new label adapter and
 * layout manager. The nested list's item decoration is added only once, when the holder is
 * created.
 */
package com.mivator.labor.client.labor.adapter.job;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.labor.view.job.MyItemDecoration;
import com.velravex.labor.net.bean.PostInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecruitmentFragmentAdapter extends RecyclerView.Adapter<RecruitmentFragmentAdapter.MyViewHolder> {

    private Context mContext;
    private List<PostInfo> data;
    private OnClickRefreshListener onClickRefreshListener;
    private SimpleDateFormat format;

    public RecruitmentFragmentAdapter(Context context, List<PostInfo> data){
        mContext = context;
        this.data = data;
        // This date-only pattern uses hyphens, unlike the dotted pattern in the collection and
        // project lists.
        format = new SimpleDateFormat("yyyy-MM-dd");
    }

    public void setOnClickRefreshListener(OnClickRefreshListener onClickRefreshListener) {
        this.onClickRefreshListener = onClickRefreshListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_recruitment_job_information_list_item,parent,false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (onClickRefreshListener != null) {
                        // This reports the position captured when the row was last bound, not one
                        // read at tap time.
                        onClickRefreshListener.onClickItem(position);
                    }
            }
        });

        PostInfo info = data.get(position);
        if (info != null) {
            holder.jobName.setText(info.getRecruitStation());
            holder.jobDescription.setText(info.getDescription());

            // The salary rules are: "1" is negotiable, "2" one daily amount, "3" a daily range,
            // and anything else per square metre. String.format writes a null amount as "null".
            String str = info.getSalaryType();
            if ("1".equals(str)) {
                holder.salary.setText("面议");
            } else if ("2".equals(str)) {
                holder.salary.setText(String.format("%s元/天",info.getSalaryContent()));
            } else if ("3".equals(str)) {
                holder.salary.setText(String.format("%s - %s元/天",info.getSalaryContent(),info.getSalaryText()));
            } else {
                holder.salary.setText(String.format("%s元/平米",info.getSalaryContent()));
            }

            Date date = new Date(info.getUpdateDate());
            holder.time.setText(format.format(date));

            List<String> strData = new ArrayList<>();
            // Pieces are split on commas and empty ones are dropped. For example, "a,,b," splits
            // to "a", "", "b" because split discards trailing empties, and the check removes the
            // middle one, leaving two labels.
            String[] ss = info.getWork().split(",");

            for (String s : ss) {
                if (!"".equals(s)) {
                    strData.add(s);
                }

            }
            // A fresh label adapter and a three-column vertical staggered grid replace whatever a
            // previous item left on this recycled nested list.
            JobInformationLabelAdapter labelAdapter = new JobInformationLabelAdapter(mContext, strData);
            holder.mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            holder.mRecyclerView.setAdapter(labelAdapter);
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout itemLayout;
        TextView jobName;
        TextView jobDescription;
        RecyclerView mRecyclerView;
        TextView salary;
        TextView time;

        MyViewHolder(View itemView) {
            super(itemView);

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_job_information_item);
            jobName = (TextView) itemView.findViewById(R.id.job_information_item_job_name);
            jobDescription = (TextView) itemView.findViewById(R.id.job_information_item_job_description);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.job_label_recycler_view);
            // The decoration is added here, once per holder. Adding it during binding would stack
            // another decoration on every rebind and widen the spacing each time.
            mRecyclerView.addItemDecoration(new MyItemDecoration(20));

            salary = (TextView) itemView.findViewById(R.id.my_collection_item_salary);
            time = (TextView) itemView.findViewById(R.id.my_collection_item_time);


        }
    }


    /**
     * The row tap is the only callback this adapter offers.
     */
    public interface OnClickRefreshListener {
        void onClickItem(int position);
    }
}
