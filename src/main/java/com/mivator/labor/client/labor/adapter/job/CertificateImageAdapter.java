/*
 * Shows certificate images in a RecyclerView, one ImageView per path, and loads each through
 * Glide. It keeps the caller's list, so the item count reflects whatever that list holds when the
 * view asks.
 */
package com.mivator.labor.client.labor.adapter.job;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivator.labor.client.R;
import com.velravex.labor.net.bean.CertificatePath;

import java.util.List;

public class CertificateImageAdapter extends RecyclerView.Adapter<CertificateImageAdapter.MyViewHolder> {

    private Context mContext;
    private List<CertificatePath> data;


    public CertificateImageAdapter(Context mContext,List<CertificatePath> datas) {
        this.mContext = mContext;
        this.data = datas;
    }

    @Override
    public CertificateImageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.certificate_image_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The URL is the photoHead string resource with the item's path appended. When the load
        // fails, the default head image is shown instead.
        Glide.with(mContext)
                .load(mContext.getResources().getString(R.string.photoHead)+data.get(position).getPath())
                .error(R.mipmap.default_head)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Finds the image view once per inflated row, so binding only starts a load into it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        MyViewHolder(View itemView) {
            super(itemView);
            image =itemView.findViewById(R.id.certificate_image);
        }
    }
}
