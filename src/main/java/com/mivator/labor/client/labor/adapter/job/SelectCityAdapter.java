/*
 * Lists city names as rows stretched to the screen width and reports the tapped row's position to
 * an optional listener. Each bind reads the display metrics from the context's resources, then
 * sets the row's width and text from the caller's list.
 */
package com.mivator.labor.client.labor.adapter.job;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.client.R;

import java.util.List;

public class SelectCityAdapter extends RecyclerView.Adapter<SelectCityAdapter.MyViewHolder> {
    private Context mContext;

    private List<String> data;

    /**
     * This listener is optional. A null value makes taps do nothing.
     */
    private OnClickItemListener onClickRefreshListener;


    public SelectCityAdapter(Context context, List<String> str){
        mContext = context;
        this.data = str;
    }


    public void setOnClickItemListener(OnClickItemListener onClickRefreshListener) {
        this.onClickRefreshListener = onClickRefreshListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.choose_city_item,parent,false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (onClickRefreshListener != null) {
                        // The index passed on is the position captured when the row was bound.
                        onClickRefreshListener.onClickItem(position);
                    }
            }
        });

        // The row's layout width is overwritten with the full display width in pixels on every
        // bind. For example, a 1080-pixel-wide screen gives each row a width of 1080. Inflating
        // with the parent supplies the layout params being changed here.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        ViewGroup.LayoutParams params = holder.itemLayout.getLayoutParams();
        params.width = width;
        holder.itemLayout.setLayoutParams(params);
        // The row shows the string at this position exactly as given.
        holder.itemName.setText(data.get(position));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

     class MyViewHolder extends RecyclerView.ViewHolder{
         RelativeLayout itemLayout;
         TextView itemName;

        MyViewHolder(View itemView) {
            super(itemView);

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            itemName = (TextView) itemView.findViewById(R.id.choose_list_content);
        }
    }


    public interface OnClickItemListener {
        void onClickItem(int position);
    }
}
