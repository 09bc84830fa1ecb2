/*
 * Lists class members with an avatar, masked ID number, verification badge and checkbox. Each
 * row's checked state lives in a Boolean list that runs parallel to dataList and is shared with
 * the caller. Checking a box marks its slot and, when every slot is then true, tells the
 * ClassIsAllCheckedListener; unchecking always reports false. The listener has to be set through
 * setClassIsAllCheckedListener before any box can change, since it is called without a null check.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.mivator.labor.client.common.utils.IdCardNumberHideUtils;
import com.mivator.labor.client.labor.model.group.ClassMemberListModel;

import java.util.ArrayList;
import java.util.List;

public class PersonIntoOutAdapter extends BaseAdapter {

    private Context context;
    private List<ClassMemberListModel.DataBean> dataList;
    /**
     * Must hold one entry per row in dataList, because getView and the checkbox listener index it
     * by position.
     */
    private ArrayList<Boolean> isCheckedList;
    private ClassIsAllCheckedListener classIsAllCheckedListener;

    /**
     * Returns the live list, so the caller reads and changes the same selection the adapter uses.
     */
    public ArrayList<Boolean> getIsCheckedList() {
        return isCheckedList;
    }

    public PersonIntoOutAdapter(Context context, List<ClassMemberListModel.DataBean> dataList, ArrayList<Boolean> isCheckedList) {
        this.context = context;
        this.dataList = dataList;
        this.isCheckedList = isCheckedList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.person_into_out_item_child_new_layout, null);
            holder.headImg = convertView.findViewById(R.id.person_into_out_headImg);
            holder.vImage = convertView.findViewById(R.id.person_into_out_v_headImage);
            holder.idCard = convertView.findViewById(R.id.person_into_out_idCard);
            holder.childName = convertView.findViewById(R.id.person_into_out_child_name);
            holder.childStatus = convertView.findViewById(R.id.person_into_out_child_status);
            holder.check = convertView.findViewById(R.id.person_into_out_child_rb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide.with(context)
                .load(context.getResources().getString(R.string.photoHead) + dataList.get(position).getHeadImage())
                .dontAnimate()
                .error(R.mipmap.default_head)
                .transform(new GlideCircleTransform(context))
                .into(holder.headImg);

        holder.childName.setText(dataList.get(position).getWorkerName());
        holder.idCard.setText(IdCardNumberHideUtils.hideIdCardNumber(dataList.get(position).getIdCardNumber()));

        // isAuth 1 or 2 shows the verified badge; any other value shows the unverified one.
        int mFlag = dataList.get(position).getIsAuth();
        switch (mFlag) {
            case 1:
            case 2:
                holder.vImage.setImageResource(R.mipmap.verified);
                break;
            default:
                holder.vImage.setImageResource(R.mipmap.unverified);
                break;
        }
        holder.childStatus.setVisibility(View.GONE);

        // Attached before setChecked below: on a recycled view setChecked can fire the listener,
        // and replacing it first makes that call write to this row's slot rather than the previous
        // row's.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCheckedList.set(position, true);
                    boolean flag = true;
                    // Scans the whole list each time, so the report fires only once every row is
                    // true; e.g. with three rows and two already true, checking the third reports
                    // true.
                    for (int i = 0; i < isCheckedList.size(); i++) {
                        if (!isCheckedList.get(i)) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        classIsAllCheckedListener.classIsAllChecked(true);
                    }
                } else {
                    isCheckedList.set(position, false);
                    // Reports false on any uncheck without scanning the list.
                    classIsAllCheckedListener.classIsAllChecked(false);
                }
            }
        });

        // Restores the stored state so a reused checkbox does not show the previous row's state.
        if (isCheckedList.get(position)) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }

        return convertView;
    }

    public void setClassIsAllCheckedListener(ClassIsAllCheckedListener classIsAllCheckedListener) {
        this.classIsAllCheckedListener = classIsAllCheckedListener;
    }

    public interface ClassIsAllCheckedListener {
        void classIsAllChecked(boolean isAllChecked);
    }

    class ViewHolder {
        ImageView headImg;
        ImageView vImage;
        TextView idCard;
        TextView childName;
        TextView childStatus;
        CheckBox check;
    }
}
