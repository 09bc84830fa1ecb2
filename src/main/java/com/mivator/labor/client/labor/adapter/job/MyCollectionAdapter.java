/*
 * Binds a list of saved job postings into rows. Each row shows the title, company, description,
 * salary, collection date and four tappable areas: the row itself, apply, call and cancel. Every
 * tap goes by adapter position to one optional listener. String flags on each entry choose the
 * salary text and the apply button's label, colour and background, and the call button is hidden
 * for removed postings. The adapter keeps the caller's list object itself, so deleteItem changes
 * the caller's list too.
 */
package com.mivator.labor.client.labor.adapter.job;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.velravex.labor.net.bean.CollectionInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.MyViewHolder> {

    private Context mContext;

    /**
     * This is the same list object the caller passed in, and counting and binding read it live.
     * Any outside change to it needs a matching notify call or the rows and the list drift apart.
     */
    private List<CollectionInfo> mData;

    /**
     * This listener is optional. Every click handler checks it for null, so taps do nothing until
     * one is set.
     */
    private OnClickItemListener onClickItemListener;

    /**
     * The formatter is built once with a dot-separated year, month and day pattern and reused on
     * every bind instead of being created per row.
     */
    private SimpleDateFormat format;

    public MyCollectionAdapter(Context context, List<CollectionInfo> data){
        mContext = context;
        mData = data;
        format = new SimpleDateFormat("yyyy.MM.dd");
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_collection_list_item,parent,false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (onClickItemListener != null) {
                        // The position is read when the tap happens, not taken from the bind
                        // parameter. This keeps the index correct after deleteItem shifts later
                        // rows without rebinding them. It can be RecyclerView.NO_POSITION (-1)
                        // while the row is being removed.
                        onClickItemListener.onClickItem(holder.getAdapterPosition());
                    }
            }
        });
        holder.buttonApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current label decides whether the tap counts. Only the exact apply
                // label set in the not-applied, not-deleted branch below forwards onClickApply.
                // The applied and deleted labels make the tap do nothing.
                CharSequence str = holder.buttonApply.getText();
                if (str.equals("申请")) {
                    if (onClickItemListener != null) {
                        onClickItemListener.onClickApply(holder.getAdapterPosition());
                    }
                }
            }
        });
        holder.buttonCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickCallPhone(holder.getAdapterPosition(),v);
                }
            }
        });
        holder.buttonCancelCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickCancelCollection(holder.getAdapterPosition());
                }
            }
        });

        // If the entry is null, nothing is rebound, and the holder keeps the text a previous item
        // left in it.
        CollectionInfo info = mData.get(position);
        if (info != null) {
            holder.jobName.setText(info.getRecruitStation());
            holder.companyName.setText(info.getCompanyName());
            holder.jobDescription.setText(info.getDescription());
            // Salary type "1" shows the negotiable text and "2" a single daily amount. Type "3"
            // shows a daily range from salary content to salary text, and any other value, null
            // included, shows a per-square-metre amount. For example, type "3" with content 200
            // and text 300 shows "200 - 300" followed by the per-day unit.
            String str = info.getSalaryType();
            if ("1".equals(str)) {
                holder.salary.setText("面议");
            } else if ("2".equals(str)) {
                holder.salary.setText(info.getSalaryContent()+"元/天");
            } else if ("3".equals(str)) {
                holder.salary.setText(info.getSalaryContent()+" - "+ info.getSalaryText()+"元/天");
            } else {
                holder.salary.setText(info.getSalaryContent()+"元/平米");
            }

            // a recycled holder may still have the call button hidden from a deleted job
            holder.buttonCallPhone.setVisibility(View.VISIBLE);
            // Applied status is checked before the deleted flag. An applied entry shows the grey
            // applied label even if its posting was removed, and it keeps the call button visible.
            if ("1".equals(info.getIsResume())) {
                holder.buttonApply.setText("已申请");
                holder.buttonApply.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                holder.buttonApply.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_gray_frame_background));
            } else {
                // Only an isDel of exactly "0" counts as live. Null or any other value shows the
                // deleted label in grey and hides the call button.
                if ("0".equals(info.getIsDel())) {
                    holder.buttonApply.setText("申请");
                    holder.buttonApply.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                    holder.buttonApply.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_blue_frame_background));
                } else {
                    holder.buttonApply.setText("该职位已删除");
                    holder.buttonCallPhone.setVisibility(View.GONE);
                    holder.buttonApply.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    holder.buttonApply.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_gray_frame_background));
                }
            }

            // The update date goes through the Date constructor and is shown after the
            // collection-time prefix in the dotted format.
            Date date = new Date(info.getUpdateDate());
            holder.time.setText("收藏时间 " + format.format(date));
        }
    }

    /**
     * Removes the entry from the shared list and animates only that row out; the rows after it are
     * not rebound, which is why the click handlers ask for the adapter position. The position must
     * be within the list or List.remove throws IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

     /**
      * The row's views are looked up once by id when the holder is created, so binding does not
      * repeat findViewById. The casts rely on the layout using these view types.
      */
     class MyViewHolder extends RecyclerView.ViewHolder{
         LinearLayout itemLayout;
        TextView buttonApply;
        TextView buttonCallPhone;
        TextView buttonCancelCollection;
        TextView jobName;
        TextView companyName;
        TextView jobDescription;
        TextView salary;
        TextView time;

        MyViewHolder(View itemView) {
            super(itemView);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.rl_my_collection_item);
            buttonApply = (TextView) itemView.findViewById(R.id.my_collection_item_apply);
            buttonCallPhone = (TextView) itemView.findViewById(R.id.my_collection_item_call_phone);
            buttonCancelCollection = (TextView) itemView.findViewById(R.id.my_collection_cancel_collection);
            jobName = (TextView) itemView.findViewById(R.id.my_collection_item_job_name);
            companyName = (TextView) itemView.findViewById(R.id.my_collection_item_company_name);
            jobDescription = (TextView) itemView.findViewById(R.id.my_collection_item_job_description);
            salary = (TextView) itemView.findViewById(R.id.my_collection_item_salary);
            time = (TextView) itemView.findViewById(R.id.my_collection_item_time);

        }
    }


    /**
     * Every callback receives the row's adapter position at tap time. onClickCallPhone also gets
     * the tapped view.
     */
    public interface OnClickItemListener {
        void onClickItem(int position);

        void onClickApply(int position);

        void onClickCallPhone(int position,View view);

        void onClickCancelCollection(int position);
    }
}
