/*
 * Shows candidate workers in a ListView and lets the user invite one into a team of a project.
 * getView binds the name, a masked ID card number and a circular avatar, and wires the row's
 * button. A worker already flagged as in another team gets a toast; otherwise requestAddMessage
 * posts a JSON invitation using the saved login token. A progress dialog stays up until the reply
 * arrives, and a 200 code is reported to the owner through AddProjectCallBack.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.mivator.labor.client.common.utils.IdCardNumberHideUtils;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.model.group.AddPersonListModel;
import com.mivator.labor.client.labor.model.group.InvitationAddTeamParamModel;
import com.mivator.labor.client.labor.model.mine.WorkTypeModel;
import com.mivator.labor.client.labor.view.personManagement.ClearProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class AddPersonListAdapter extends BaseAdapter{

    private Context context;
    private List<AddPersonListModel.DataBean> dataList;
    private AddProjectCallBack callBack;
    private String teamId;
    private String projectCode;
    /**
     * The one progress dialog in use; null means none exists, and showDialog creates one only in
     * that state.
     */
    ClearProgressDialog progressDialog;

    /**
     * These values are read from the loginInfo preferences once, in the constructor, so a later
     * login is not seen by this instance. A missing key becomes an empty string.
     */
    private String token;
    private final String idCardType;
    private final String idCardNumber;
    private final String userId;

    public AddPersonListAdapter(Context context, String projectCode, String teamId, List<AddPersonListModel.DataBean> dataList, AddProjectCallBack callBack) {
        this.context = context;
        this.dataList = dataList;
        this.callBack = callBack;
        this.teamId = teamId;
        this.projectCode = projectCode;

        SharedPreferences sharedPreferences = context.getSharedPreferences("loginInfo",Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token","");
        idCardType = sharedPreferences.getString("idCardType","");
        idCardNumber = sharedPreferences.getString("idCardNumber","");
        userId = sharedPreferences.getString("userId","");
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
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its views
        // are cached in the tag; otherwise the cached holder is reused.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.add_person_list_item, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.add_person_item_headImage);
            holder.vImage = (ImageView) convertView.findViewById(R.id.add_person_item_v_Image);
            holder.idCard = (TextView) convertView.findViewById(R.id.add_person_item_idCard);
            holder.name = (TextView) convertView.findViewById(R.id.add_person_item_name);
            holder.status = (Button) convertView.findViewById(R.id.add_person_item_status);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(dataList.get(position).getWorkerName());
        // Only the masked form of the ID card number reaches the screen; the full number is still
        // sent in the invitation.
        holder.idCard.setText(IdCardNumberHideUtils.hideIdCardNumber(dataList.get(position).getIdCardNumber()));

        holder.vImage.setVisibility(View.GONE);
        // A new listener is set on every bind because the row may be recycled. The captured final
        // position ties the click to the worker now shown, not to the one the view held before.
        holder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry flag of 1 stops the request and shows a toast naming the worker; any
                // other value sends the invitation.
                if(dataList.get(position).getEntryFlag() == 1){
                    ToastUtils.showShort(context.getApplicationContext(),dataList.get(position).getWorkerName()+"您已加入其他班组！");
                }else{
                    requestAddMessage(position);
                }
            }
        });

        // The avatar URL is the photoHead string resource followed by the worker's headImage path.
        // The circle transform crops it round, and the default head image is shown if loading
        // fails.
        Glide.with(context).load(context.getResources().getString(R.string.photoHead) + dataList.get(position).getHeadImage())
                .error(R.mipmap.default_head)
                .transform(new GlideCircleTransform(context))
                .into(holder.headImage);

        return convertView;
    }

    class ViewHolder {
        ImageView headImage;
        ImageView vImage;
        TextView idCard;
        TextView name;
        Button status;
    }

    private void requestAddMessage(int position){

        // The dialog is shown before the request and closed first in both callbacks, so it goes
        // away whether the call fails or returns.
        showDialog();
        // The body pairs the invited worker's ID card type, number and id with the target project
        // and team. It also carries the current user's ID card type, number and user id, and the
        // token goes in a Bearer Authorization header.
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(context.getResources().getString(R.string.requestURL) + context.getResources().getString(R.string.invitationAddTeam))
                .content(new Gson().toJson(
                        new InvitationAddTeamParamModel(
                                dataList.get(position).getIdCardType(),
                                dataList.get(position).getIdCardNumber(),
                                projectCode,
                                teamId,
                                idCardType,
                                idCardNumber,
                                userId,
                                dataList.get(position).getId())
                ))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(context.getApplicationContext(), "邀请发送失败，请检查网络后重试");
                        LogUtils.e("AddPersonListAdapter", "error:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        // The reply is parsed as WorkTypeModel only to read its code and message.
                        // Code 200 shows a toast and runs the owner's addProject; any other code
                        // shows the server's message.
                        WorkTypeModel model = new Gson().fromJson(response, WorkTypeModel.class);
                        if(200 == model.getCode()){
                            ToastUtils.showShort(context.getApplicationContext(), "邀请已发出，请等待工友同意!");
                            callBack.addProject();
                        }else{
                            ToastUtils.showShort(context.getApplicationContext(), "邀请发送失败，"+model.getMessage());
                            LogUtils.e("AddPersonListAdapter","code:"+model.getCode());
                        }
                    }
                });
    }


    /**
     * Implemented by the owner to react to a sent invitation; it is called only after a reply with
     * code 200.
     */
    public interface AddProjectCallBack {
        void addProject();
    }



    public void showDialog(){
        if(progressDialog == null){
            progressDialog = ClearProgressDialog.show(context,"","");
        }
    }

    /**
     * Dismisses and forgets the dialog only while it is showing, so the next showDialog builds a
     * new one.
     */
    public void closeDialog(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
