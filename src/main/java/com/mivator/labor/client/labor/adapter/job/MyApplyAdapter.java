/*
 * Lists the user's job applications in a RecyclerView. Each row shows the job, company,
 * description, salary, status and application date, with apply-again and evaluate buttons. Three
 * taps reach an optional listener, the row itself and the two buttons, and each reports the
 * holder's adapter position at the moment of the tap. The row's data decides what is shown:
 * handled applications show the two-button area, and the evaluate button's label reflects the
 * evaluation state and also gates its own tap. deleteItem removes an entry from the caller's list
 * and notifies the view.
 */
package com.mivator.labor.client.labor.adapter.job;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.velravex.labor.net.bean.ApplyInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyApplyAdapter extends RecyclerView.Adapter<MyApplyAdapter.MyViewHolder> {

    private Context mContext;
    private List<ApplyInfo> data;
    private SimpleDateFormat format;

    public MyApplyAdapter(Context mContext, List<ApplyInfo> data) {
        this.mContext = mContext;
        this.data = data;
        format = new SimpleDateFormat("yyyy.MM.dd");
    }

    //******************给RecyclerView设置监听器***************************
    public interface OnClickItemListener {
        void onClickApplyAgain(int position);
        void onClickEvaluation(int position);
        void onClickItem(int position);
    }

    /**
     * Stays null until set; all three taps are ignored while it is null.
     */
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }
    //******************************************************************

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_apply_list_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Each tap reads the position from the holder at that moment, so it stays correct after
        // deleteItem shifts the rows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(holder.getAdapterPosition());
                }
            }
        });
        holder.buttonApplyAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickApplyAgain(holder.getAdapterPosition());
                }
            }
        });
        holder.buttonEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the not-yet-evaluated label set in the bind below passes this check. Once
                // isEvaluate is 1, the label reads already-evaluated and taps do nothing. This
                // check compares against the exact text set below, so changing one requires
                // changing the other.
                if (holder.buttonEvaluation.getText().equals("评价")) {
                    if (onClickItemListener != null) {
                        onClickItemListener.onClickEvaluation(holder.getAdapterPosition());
                    }
                }
            }
        });
        ApplyInfo bean = data.get(position);
        if (bean != null) {
            holder.jobName.setText(bean.getRecruitStation());
            holder.companyName.setText(bean.getCompanyName());
            holder.jobDescription.setText(bean.getDescription());
            // Salary type "1" shows the negotiable text. Type "2" shows one daily amount, so
            // content 200 gives 200元/天. Type "3" shows a daily range from content to text, so 150
            // and 200 give 150 - 200元/天. Any other value, null included, shows content per square
            // metre. Putting the literal first keeps a null type from throwing.
            String salaryType = bean.getSalaryType();
            if ("1".equals(salaryType)) {
                holder.salary.setText("面议");
            } else if ("2".equals(salaryType)) {
                holder.salary.setText(String.format("%s元/天",bean.getSalaryContent()));
            } else if ("3".equals(salaryType)) {
                holder.salary.setText(String.format("%s - %s元/天",bean.getSalaryContent(),bean.getSalaryText()));
            } else {
                holder.salary.setText(String.format("%s元/平米",bean.getSalaryContent()));
            }

            // isDispose 1 marks the application as handled in gray and shows the button area. Any
            // other value marks it pending in blue and hides both buttons.
            if (1 == bean.getIsDispose()) {
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.isDisposeText.setText("已处理");
                holder.isDisposeText.setTextColor(ContextCompat.getColor(mContext, R.color.gray_99));
            } else {
                holder.isDisposeText.setText("待处理");
                holder.isDisposeText.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                holder.buttonLayout.setVisibility(View.GONE);
            }

            // isEvaluate 1 gives the gray already-evaluated style. Any other value gives the blue
            // evaluate style, whose label the tap handler checks.
            if (1 == bean.getIsEvaluate()) {
                holder.buttonEvaluation.setText("已评价");
                holder.buttonEvaluation.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                holder.buttonEvaluation.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_gray_frame_background));
            } else {
                holder.buttonEvaluation.setText("评价");
                holder.buttonEvaluation.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                holder.buttonEvaluation.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_blue_frame_background));
            }
            // updateDate is read as epoch milliseconds and printed day-only after the
            // application-time label.
            Date date = new Date(bean.getUpdateDate());
            holder.time.setText(String.format("申请时间 %s",format.format(date)));
        }
    }

    /**
     * The index must lie within data. notifyItemRemoved with the same index lets the remaining
     * rows shift without a full rebind.
     */
    public void deleteItem(int index) {
        data.remove(index);
        this.notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up all row views once per inflated layout, so binding and the tap handlers reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        TextView buttonApplyAgain;
        TextView buttonEvaluation;
        TextView jobName;
        TextView companyName;
        TextView isDisposeText;
        TextView jobDescription;
        TextView salary;
        TextView time;
        RelativeLayout buttonLayout;

        MyViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_my_apply_item);
            buttonApplyAgain = itemView.findViewById(R.id.my_apply_item_apply_again);
            buttonEvaluation = itemView.findViewById(R.id.my_apply_item_evaluation);
            jobName = itemView.findViewById(R.id.my_apply_item_job_name);
            companyName = itemView.findViewById(R.id.my_apply_item_company_name);
            isDisposeText = itemView.findViewById(R.id.my_apply_item_isDispose);
            jobDescription = itemView.findViewById(R.id.my_apply_item_job_description);
            salary = itemView.findViewById(R.id.my_apply_item_salary);
            time = itemView.findViewById(R.id.my_apply_item_time);
            buttonLayout = itemView.findViewById(R.id.two_button_layout);
        }
    }
}
