/*
 * Lists the workers of one team, each row showing a circular avatar, name, a verification badge,
 * total attendance days and contract status. getView rebinds a recycled ViewHolder from dataList
 * by position and attaches two tap actions. The contract label opens the signed-contract view, or
 * the face scan with from set to 1 when the contract is unsigned. The face-entry label opens the
 * camera preview for that worker. projectCode and teamId are fixed at construction and passed
 * along in these intents.
 */
package com.mivator.labor.client.labor.adapter.project;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.mivator.labor.client.labor.activity.mine.CameraPreviewActivity;
import com.mivator.labor.client.labor.activity.personManagement.FaceCheckInScanActivity;
import com.mivator.labor.client.labor.activity.project.ContractIsSignActivity;
import com.mivator.labor.client.labor.model.group.PersonByTeamIdModel;

import java.util.List;

public   class GroupInformationAdapter extends BaseAdapter{

    private Context context;
    private List<PersonByTeamIdModel.DataBean> dataList;
    private String projectCode ; //项目code
    private String teamId ;  //班组id
    public List<PersonByTeamIdModel.DataBean> getDataList() {
        return dataList;
    }

    /**
     * Swaps the list reference only; the caller must call notifyDataSetChanged for the rows to
     * redraw.
     */
    public void setDataList(List<PersonByTeamIdModel.DataBean> dataList) {
        this.dataList = dataList;
    }

    public GroupInformationAdapter(String projectCode , String teamId , Context context , List<PersonByTeamIdModel.DataBean> dataList){
        this.context = context;
        this.dataList = dataList;
        this.projectCode = projectCode ;
        this.teamId = teamId;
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
        // The position doubles as the id, so it does not follow a worker when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.group_information_item_layout, null);

            holder.name = (TextView) convertView.findViewById(R.id.group_info_list_item_name);
            holder.headImage = (ImageView) convertView.findViewById(R.id.group_info_list_item_headImage);
            holder.vImage = (ImageView) convertView.findViewById(R.id.group_info_list_item_v_image);
            holder.day = (TextView) convertView.findViewById(R.id.group_info_list_item_day);
            holder.isSign = (TextView) convertView.findViewById(R.id.group_info_list_item_isSign);
            holder.faceInput = (TextView) convertView.findViewById(R.id.group_info_list_item_faceInput);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar path is appended to the photoHead string and cropped to a circle; a failed
        // load shows default_head.
        Glide.with(context)
                .load(context.getResources().getString(R.string.photoHead) + dataList.get(position).getHeadImage())
                .error(R.mipmap.default_head)
                .transform(new GlideCircleTransform(context))
                .into(holder.headImage);

        holder.name.setText(dataList.get(position).getWorkerName());

        // isAuth 1 and 2 both count as verified; every other value, including 0, gets the
        // unverified badge.
        if (dataList.get(position).getIsAuth() == 1 || dataList.get(position).getIsAuth() ==2){
            holder.vImage.setImageResource(R.mipmap.verified);
        }else {
            holder.vImage.setImageResource(R.mipmap.unverified);
        }
        // The label and the count are joined by two spaces, so a count of 12 is shown right after
        // the label as 12.
        holder.day.setText("总考勤天数  "+ dataList.get(position).getRecordCount());

        // Only 0 and 1 set the label. Other values change neither text nor background, so a
        // recycled row keeps what it showed before.
        if (dataList.get(position).getIsSign() == 1){
            holder.isSign.setText("合同已签字");
            holder.isSign.setBackgroundColor(context.getResources().getColor(R.color.gray_99));
        }else if (dataList.get(position).getIsSign() ==0){
            holder.isSign.setText("合同未签字");
            holder.isSign.setBackgroundColor(context.getResources().getColor(R.color.blue));
        }

        // Re-reads isSign at tap time. A signed worker opens ContractIsSignActivity with the
        // worker's identity and teamId; an unsigned one opens FaceCheckInScanActivity with from 1
        // and projectCode as well; any other value does nothing.
        holder.isSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataList.get(position).getIsSign() == 1){
                    Intent intent = new Intent(context , ContractIsSignActivity.class);
                    intent.putExtra("headImage", dataList.get(position).getHeadImage());
                    intent.putExtra("idCardType", dataList.get(position).getIdCardType());
                    intent.putExtra("idCardNumber", dataList.get(position).getIdCardNumber());
                    intent.putExtra("workerName", dataList.get(position).getWorkerName());
                    intent.putExtra("teamId", teamId);
                    context.startActivity(intent);
                }else if (dataList.get(position).getIsSign() ==0){
                    Intent intent = new Intent(context , FaceCheckInScanActivity.class);
                    intent.putExtra("from" , 1);
                    intent.putExtra("headImage", dataList.get(position).getHeadImage());
                    intent.putExtra("idCardType", dataList.get(position).getIdCardType());
                    intent.putExtra("idCardNumber", dataList.get(position).getIdCardNumber());
                    intent.putExtra("workerName", dataList.get(position).getWorkerName());
                    intent.putExtra("projectCode", projectCode);
                    intent.putExtra("teamId", teamId);
                    context.startActivity(intent);
                }
            }
        });
        // Face entry for another worker, hence isSelf false; only the ID card type and number
        // identify the worker.
        holder.faceInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CameraPreviewActivity.class);
                intent.putExtra("isSelf", false);
                intent.putExtra("idCardType", dataList.get(position).getIdCardType());
                intent.putExtra("idCardNumber", dataList.get(position).getIdCardNumber());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the row's subviews in its tag, so rebinding skips the lookups.
     */
    class ViewHolder {
        TextView name,  day , isSign ,faceInput;
        ImageView headImage ,vImage ;
    }
}
