/*
 * Shows a list of strings with a check mark per row and tracks which rows are chosen. The
 * selection lives in a Boolean list parallel to data. That list is built in the constructor from
 * the given indexes, flipped by row taps and read back through getSelectPositionList. The data
 * size is read only in the constructor, so the flags cover the rows present at that point.
 */
package com.mivator.labor.client.labor.adapter.job;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.client.R;

import java.util.ArrayList;
import java.util.List;

public class MultipleSelectionAdapter  extends RecyclerView.Adapter<MultipleSelectionAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> data;
    /**
     * Holds one flag per data row; entry i is true when row i is chosen.
     */
    private List<Boolean> selectedItem;

    public MultipleSelectionAdapter(Context mContext, List<String> data,List<Integer> choose) {
        this.mContext = mContext;
        this.data = data;
        selectedItem = new ArrayList<>();
        for (int i = 0; i < data.size(); i ++) {
            selectedItem.add(false);
        }
        // Each given index must lie between 0 and data.size() - 1, and a repeated index just sets
        // the same flag again. For example, four rows with choose [1, 3] give the flags false,
        // true, false, true.
        for (int j = 0; j < choose.size(); j ++) {
            selectedItem.set(choose.get(j),true);
        }
    }

    /**
     * Returns the chosen indexes in ascending order, [1, 3] in the example above, or an empty list
     * when nothing is chosen.
     */
    public List<Integer> getSelectPositionList() {
        List<Integer> selectPositions = new ArrayList<>();
        for (int i = 0; i < selectedItem.size(); i ++) {
            if (selectedItem.get(i)) {
                selectPositions.add(i);
            }
        }
        return selectPositions;
    }

    @Override
    public MultipleSelectionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.choose_list_item,parent,false);
        return new MultipleSelectionAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A tap flips both the flag and the hook's visibility directly, so the row updates without
        // a notify call.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedItem.get(position)) {
                    holder.hook.setVisibility(View.GONE);
                    selectedItem.set(position,false);
                } else {
                    holder.hook.setVisibility(View.VISIBLE);
                    selectedItem.set(position,true);
                }
            }
        });

        holder.itemString.setText(data.get(position));

        // Visibility is set both ways on every bind because a recycled holder keeps the hook state
        // of the row it showed before.
        if (selectedItem.get(position)) {
            holder.hook.setVisibility(View.VISIBLE);
        } else {
            holder.hook.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView hook;
        RelativeLayout item;
        TextView itemString;

        MyViewHolder(View itemView) {
            super(itemView);
            hook = itemView.findViewById(R.id.choose_hook);
            item = itemView.findViewById(R.id.item_layout);
            itemString = itemView.findViewById(R.id.choose_list_content);
        }
    }
}
