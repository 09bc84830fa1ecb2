/*
 * Shows certificate names in a RecyclerView, one text row per string in the list given to the
 * constructor. The list is kept by reference, so the owner must call a notify method after
 * changing it; the row count and every bound value are read straight from it.
 */
package com.mivator.labor.client.labor.adapter.customize;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivator.labor.client.R;

import java.util.List;

public class PersonCertificateAdapter extends RecyclerView.Adapter<PersonCertificateAdapter.MyViewHolder> {

    /**
     * Looks up the name view once when the row is created, so binding only has to set text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView certificateName;

        MyViewHolder(View view) {
            super(view);
            certificateName = view.findViewById(R.id.certificate_name);
        }
    }

    private List<String> data;
    private Context mContext;

    public PersonCertificateAdapter(Context mContext, List<String> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    @NonNull
    public PersonCertificateAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false takes the row's layout params from
        // the RecyclerView but leaves attaching the view to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_person_detail_certificate_item, parent, false);
        return new PersonCertificateAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final String certificate = data.get(position);
        // Both branches write text, so a recycled holder never keeps an earlier certificate's
        // name; null and empty strings both show as blank.
        if (certificate != null && !"".equals(certificate)) {
            holder.certificateName.setText(certificate);
        } else {
            holder.certificateName.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
