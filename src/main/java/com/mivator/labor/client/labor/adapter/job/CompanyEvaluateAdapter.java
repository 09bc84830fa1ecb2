/*
 * Lists evaluation records in a RecyclerView. Each row shows the evaluator's head image, a masked
 * phone number, a five-star score, the comment text and its time. Because holders are recycled,
 * each bind first resets the star images to the empty backgrounds the holder captured when it was
 * created, then draws the score's solid stars. deleteItem removes an entry from the caller's list
 * and notifies the view. The row click reads the holder's current adapter position, so indexes
 * reported after a removal still match the list.
 */
package com.mivator.labor.client.labor.adapter.job;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.velravex.labor.net.bean.EvaluationRecordInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompanyEvaluateAdapter extends RecyclerView.Adapter<CompanyEvaluateAdapter.MyViewHolder> {

    private Context mContext;
    private List<EvaluationRecordInfo> data;
    private SimpleDateFormat format;

    public CompanyEvaluateAdapter(Context mContext, List<EvaluationRecordInfo> data) {
        this.mContext = mContext;
        this.data = data;
        format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    }

    //******************给RecyclerView设置监听器***************************

    public interface OnClickItemListener {
        void onClickItem(int position);
    }

    /**
     * Stays null until set; row taps are ignored while it is null.
     */
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }
    //******************************************************************

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_post_detail_evaluate_list_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position is read when the row is tapped, not captured at bind. NO_POSITION, meaning
        // the row is being removed or is not laid out, is skipped, so callers only get an index
        // that is valid for data.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                if (onClickItemListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    onClickItemListener.onClickItem(currentPosition);
                }
            }
        });

        EvaluationRecordInfo bean = data.get(position);
        if (bean != null) {
            // The URL is the photoHead resource followed by the item's headImage. The image is
            // passed through GlideCircleTransform, and the default head is shown when the load
            // fails.
            Glide.with(mContext)
                    .load(mContext.getResources().getString(R.string.photoHead) + bean.getHeadImage())
                    .error(R.mipmap.default_head)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.headImage);
            // Keeps the first three and last four characters with four asterisks between them, so
            // 13812345678 becomes 138****5678.
            String mobile = bean.getMobile();
            String startMobile = mobile.substring(0,3);
            String endMobile = mobile.substring(mobile.length() - 4,mobile.length());
            holder.peopleName.setText(startMobile + "****" + endMobile);
            // The stars are listed from one to five, so index i matches emptyStars[i] and the
            // score fills from the left.
            List<ImageView> starImage = new ArrayList<>();
            starImage.add(holder.starOne);
            starImage.add(holder.starTwo);
            starImage.add(holder.starThree);
            starImage.add(holder.starFour);
            starImage.add(holder.starFive);
            // Every star is reset first because a recycled holder may still show solid stars from
            // a higher score it displayed before.
            for (int i = 0; i < starImage.size(); i++) {
                starImage.get(i).setBackground(holder.emptyStars[i]);
            }
            // For example, a score of 3 makes stars one to three solid and leaves four and five
            // empty; a score of 0 leaves all five empty.
            setStartImage(starImage,bean.getScore());
            holder.evaluateContent.setText(bean.getEvaluate());
            Date date = new Date(bean.getCreateDate());
            holder.evaluateTime.setText(format.format(date));
        }
    }

    /**
     * Puts the solid star background on the first level images in list order, so level is the
     * number of stars to fill.
     */
    private void setStartImage(List<ImageView> lists, int level) {
        for(int i = 0; i < level; i ++) {
            lists.get(i).setBackground(ContextCompat.getDrawable(mContext, R.mipmap.evaluation_star_solid));
        }
    }

    /**
     * The index must lie within data. Notifying with the same index lets the view animate only
     * that row away.
     */
    public void deleteItem(int index) {
        data.remove(index);
        this.notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        ImageView headImage;
        TextView peopleName;
        ImageView starOne;
        ImageView starTwo;
        ImageView starThree;
        ImageView starFour;
        ImageView starFive;
        TextView evaluateContent;
        TextView evaluateTime;
        /**
         * Holds the background each star has in the inflated layout, so binding can restore the
         * unfilled look.
         */
        Drawable[] emptyStars;

        MyViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_item_layout);
            headImage = itemView.findViewById(R.id.evaluate_people_head_image);
            peopleName = itemView.findViewById(R.id.evaluate_people_name);
            starOne = itemView.findViewById(R.id.star_one);
            starTwo = itemView.findViewById(R.id.star_two);
            starThree = itemView.findViewById(R.id.star_three);
            starFour = itemView.findViewById(R.id.star_four);
            starFive = itemView.findViewById(R.id.star_five);
            evaluateContent = itemView.findViewById(R.id.evaluate_content);
            evaluateTime = itemView.findViewById(R.id.evaluate_time);
            // Captured right after the lookups and before any bind changes a star, so these are
            // the layout's own backgrounds.
            emptyStars = new Drawable[]{starOne.getBackground(), starTwo.getBackground(), starThree.getBackground(),
                    starFour.getBackground(), starFive.getBackground()};
        }
    }
}
