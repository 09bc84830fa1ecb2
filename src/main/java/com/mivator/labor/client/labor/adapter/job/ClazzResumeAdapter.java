/*
 * Lists a worker's résumés in a RecyclerView. Each row shows a numbered title, the résumé's work
 * kinds joined by commas and its creation time tagged as updated. The caller supplies the list and
 * may set a listener, and a tap on a row's layout reaches the listener's onClickItem. The list is
 * read at bind time and the listener at tap time, so changes to either take effect without
 * rebuilding the adapter.
 */
package com.mivator.labor.client.labor.adapter.job;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.utils.ArabicToChineseUtils;
import com.velravex.labor.net.bean.ClazzResumeInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClazzResumeAdapter extends RecyclerView.Adapter<ClazzResumeAdapter.MyViewHolder> {

    private Context mContext;
    private List<ClazzResumeInfo> data;
    private SimpleDateFormat format;

    public ClazzResumeAdapter(Context mContext, List<ClazzResumeInfo> data) {
        this.mContext = mContext;
        this.data = data;
        format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    }

    //******************给RecyclerView设置监听器***************************
    public interface OnClickItemListener {
        /**
         * Receives the position captured when the row was last bound.
         */
        void onClickItem(int position);
        void onClickApply(int position);
    }

    /**
     * Stays null until setOnClickItemListener is called; taps are ignored while it is null.
     */
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }
    //******************************************************************

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_worker_resume_list_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The listener is attached on every bind, so a recycled holder reports the position of the
        // item it now shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(position);
                }
            }
        });

        ClazzResumeInfo clazzResumeInfo = data.get(position);
        // A null entry skips all text setting; only the click listener is attached.
        if (clazzResumeInfo != null) {
            // The title number is position + 1, so the first row shows the value formatInteger
            // returns for 1.
            holder.resumeName.setText("简历" + ArabicToChineseUtils.formatInteger(position + 1));
            StringBuilder stringBuilder = new StringBuilder();
            List<ClazzResumeInfo.WorkKind> workKinds = clazzResumeInfo.getWorkSets();
            // Commas go only between entries, with none at the end; an empty work list gives empty
            // text.
            for (int i = 0; i < workKinds.size(); i ++) {
                stringBuilder.append(workKinds.get(i).getWork());
                if (i < workKinds.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            holder.resumeWorkKind.setText(stringBuilder.toString());
            // createDate is read as epoch milliseconds and printed down to the second, followed by
            // the word for updated.
            Date date = new Date(clazzResumeInfo.getCreateDate());
            holder.resumeUpdateTime.setText(format.format(date) + " 更新");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the four views once per inflated row, so binding only sets values on them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        TextView resumeName;
        TextView resumeWorkKind;
        TextView resumeUpdateTime;

        MyViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.resume_item_layout);
            resumeName = itemView.findViewById(R.id.resume_name);
            resumeWorkKind = itemView.findViewById(R.id.resume_work_kind);
            resumeUpdateTime = itemView.findViewById(R.id.resume_update_time);
        }
    }
}
