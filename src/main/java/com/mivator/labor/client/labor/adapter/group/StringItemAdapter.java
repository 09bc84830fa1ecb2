/*
 * Shows a RecyclerView list with one string per row in the unit_list_item layout, reporting taps
 * as adapter positions to an optional listener. The listener can be set or replaced at any time
 * because each click reads the current field.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivator.labor.client.R;

import java.util.List;

/*
 * 文字列表：每行一条文字，点击回调行号
 * */
public class StringItemAdapter extends RecyclerView.Adapter<StringItemAdapter.ViewHolder> {

    private Context context;
    private List<String> names;
    private OnItemClickListener onItemClickListener;

    public StringItemAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent so the row gets its layout params without being attached
        // twice.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.unit_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.content.setText(names.get(position));
        // Uses getAdapterPosition at click time rather than the bound position, so the reported
        // index follows later inserts and removals. It is RecyclerView.NO_POSITION if the row is
        // no longer in the adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.unit_popwindow_item_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
