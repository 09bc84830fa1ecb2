/*
 * Shows a list of options with a hook image marking a single selected row. A boolean list parallel
 * to the data records which index is marked. A tap moves the mark from the previous index to the
 * tapped one, refreshes both rows, then tells an optional listener. The constructor's selected
 * index seeds both the current index and the flags. getSelectPositionList reports the current
 * index.
 */
package com.mivator.labor.client.labor.adapter.job;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.client.R;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectionAdapter extends RecyclerView.Adapter<SingleSelectionAdapter.MyViewHolder> {
    private Context mContext;

    private List<String> data;

    /**
     * This is the index of the marked row, replaced by the constructor argument before any
     * binding.
     */
    private int newHookPosition = 0;
    /**
     * This is the previously marked index. -1 means none, and the tap handler skips clearing a
     * flag for it.
     */
    private int oldHookPosition = -1;


    /**
     * There is one flag per data entry, built at construction. Binding reads it by position, so
     * its size must match the data's.
     */
    private List<Boolean> selectItemList;


    private OnClickItemListener onClickRefreshListener;


    public SingleSelectionAdapter(Context context, List<String> str, int selectItem){
        mContext = context;
        this.data = str;
        this.newHookPosition = selectItem;

        selectItemList = new ArrayList<>();
        // A selectItem of -1 or one beyond the list marks no row, yet newHookPosition still holds
        // that value until the first tap.
        showSelectItem(newHookPosition);

    }

    //设置所有数据的选中状态
    private void showSelectItem(int position) {
        // Clearing first keeps the flag list's length equal to data.size() instead of appending to
        // older flags.
        selectItemList.clear();

        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                selectItemList.add(true);
            } else {
                selectItemList.add(false);
            }

        }
    }

    public void setOnClickItemListener(OnClickItemListener onClickRefreshListener) {
        this.onClickRefreshListener = onClickRefreshListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.choose_list_item,parent,false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with row 2 marked, tapping row 5 sets old to 2 and new to 5, turns
                // flag 5 on and flag 2 off, and refreshes both rows. Tapping the marked row again
                // leaves its flag on because old equals new.
                oldHookPosition = newHookPosition;
                newHookPosition = position;

                if (newHookPosition > -1) {
                    selectItemList.set(newHookPosition, true);
                }
                if (oldHookPosition > -1 && (oldHookPosition != newHookPosition)) {
                    selectItemList.set(oldHookPosition, false);
                }

                // The refresh must come after the flags are updated, because the rebinds read
                // selectItemList to decide hook visibility.
                hookChange();
                if (onClickRefreshListener != null) {
                    onClickRefreshListener.onClickItem(position);
                }
            }
        });

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        ViewGroup.LayoutParams params = holder.itemLayout.getLayoutParams();
        params.width = width;
        holder.itemLayout.setLayoutParams(params);
        holder.itemName.setText(data.get(position));

        // INVISIBLE keeps the hook's space in the layout, so the text does not shift between
        // marked and unmarked rows.
        if (selectItemList.get(position)) {
            holder.hook.setVisibility(View.VISIBLE);
        } else {
            holder.hook.setVisibility(View.INVISIBLE);
        }
    }



    private void hookChange(){
        // Both the new and the old rows are rebound. When they are the same index, that row is
        // notified twice.
        notifyItemChanged(newHookPosition);
        notifyItemChanged(oldHookPosition);
    }

    /**
     * The result always holds exactly one element, the current marked index.
     */
    public List<Integer> getSelectPositionList() {
        List<Integer> list = new ArrayList<>();
        list.add(newHookPosition);
        return list;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

     class MyViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout itemLayout;
         ImageView hook;
         TextView itemName;

        MyViewHolder(View itemView) {
            super(itemView);
            hook = (ImageView) itemView.findViewById(R.id.choose_hook);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            itemName = (TextView) itemView.findViewById(R.id.choose_list_content);
        }
    }


    public interface OnClickItemListener {
        void onClickItem(int position);
    }
}
