/*
 * Shows a job posting's trade labels in a RecyclerView, one text per label, in list order. The
 * list reference passed in is read directly for each count and bind.
 */
package com.mivator.labor.client.labor.adapter.job;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivator.labor.client.R;

import java.util.List;

/*
 * 招工信息的工种标签
 * */
public class JobInformationLabelAdapter extends RecyclerView.Adapter<JobInformationLabelAdapter.ViewHolder> {

    private Context context;
    private List<String> labels;

    public JobInformationLabelAdapter(Context context, List<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so the label gets the RecyclerView's layout params, while
        // attachToRoot is false as RecyclerView requires.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.job_information_label_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.label.setText(labels.get(position));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        ViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.job_information_label);
        }
    }
}
