/*
 * Binds each team entry (leader name, team name, project name and a circular head image) to a
 * recycled list row, and shows a join button whose state comes from the entry's join status and a
 * local applied flag. The constructor reads login credentials once from the "loginInfo"
 * preferences. Tapping an enabled button sends them in a JSON POST for that entry. A progress
 * dialog opens before the request and closes in both callbacks. On a 200 code the entry is marked
 * applied and the list refreshes, so the rebound button turns grey and disabled.
 */
package com.mivator.labor.client.labor.adapter.personManagement;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.model.personManagement.ChooseClassModel;
import com.mivator.labor.client.labor.model.personManagement.JoinClassModel;
import com.mivator.labor.client.labor.model.project.JoinClassParamModel;
import com.mivator.labor.client.labor.view.personManagement.ClearProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class ChooseClassAdapter extends BaseAdapter {

    /**
     * Used as the log tag when the server returns a non-200 code.
     */
    private final String TAG = "ChooseClassAdapter";

    private Context context;
    private List<ChooseClassModel.DataBean> dataList;

    /**
     * These credentials are read once at construction, so later changes to the preferences are not
     * seen by this adapter; a missing key yields an empty string.
     */
    private final String token;
    private String idCardType;
    private String idCardNumber;
    private String userId;

    /**
     * Non-null only between showDialog creating it and closeDialog dismissing it.
     */
    ClearProgressDialog progressDialog;


    public ChooseClassAdapter(Context context, List<ChooseClassModel.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        SharedPreferences loginInfo = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        token = loginInfo.getString("token", "");
        idCardType = loginInfo.getString("idCardType", "");
        idCardNumber = loginInfo.getString("idCardNumber", "");
        userId=loginInfo.getString("userId","");
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id; no stable ids are declared.
        return i;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // A null convertView means a new row must be inflated and its child views cached in a
        // ViewHolder stored as the tag; recycled rows reuse that holder instead of searching the
        // view tree again.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.choose_class_item,null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.choose_class_name);
            viewHolder.className = (TextView) convertView.findViewById(R.id.choose_class_className);
            viewHolder.projectName = (TextView) convertView.findViewById(R.id.choose_class_projectName);
            viewHolder.join = (TextView) convertView.findViewById(R.id.choose_class_join);
            viewHolder.headImage = (ImageView) convertView.findViewById(R.id.choose_class_headImage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(dataList.get(position).getTeamLeaderName());
        viewHolder.className.setText(dataList.get(position).getTeamName());
        viewHolder.projectName.setText(dataList.get(position).getProjectName());
        // The image URL is the photoHead string resource followed by the entry's head image value;
        // if loading fails, the default head image is shown.
        Glide.with(context)
                .load(context.getResources().getString(R.string.photoHead) + dataList.get(position).getHeadImage())
                .error(R.mipmap.default_head)
                .transform(new GlideCircleTransform(context))
                .into(viewHolder.headImage);

        // Either state disables the button, but status 1 decides the label: an entry with status 1
        // that is also marked applied shows the joined text, not the applied text.
        if (dataList.get(position).getJoinStatus()==1 || dataList.get(position).isApplied()) {
            viewHolder.join.setText(dataList.get(position).getJoinStatus()==1 ? "已加入" : "已申请");
            viewHolder.join.setTextColor(context.getResources().getColor(R.color.gray_99));
            viewHolder.join.setBackgroundResource(R.drawable.join_btn_gray_background);
            // The button is both disabled and made non-clickable, so the listener a recycled row
            // may still carry cannot fire.
            viewHolder.join.setEnabled(false);
            viewHolder.join.setClickable(false);
        }else {
            viewHolder.join.setText("申请加入");
            viewHolder.join.setTextColor(context.getResources().getColor(R.color.blue));
            viewHolder.join.setBackgroundResource(R.drawable.join_btn_red_background);
            viewHolder.join.setEnabled(true);
            viewHolder.join.setClickable(true);
            // The listener is set again on every bind so the captured position matches the item
            // this recycled row now shows.
            viewHolder.join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestJoinClass(position);
                }
            });
        }


        return convertView;
    }


    /**
     * The request body is built from the entry's id (as a string), the stored id card type and
     * number, the user id and the entry's team leader id; the bearer token goes in the
     * Authorization header.
     */
    private void requestJoinClass(final int position) {
        showDialog();
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(context.getResources().getString(R.string.requestURL) + context.getResources().getString(R.string.addClass))
                .content(new Gson().toJson(new JoinClassParamModel(String.valueOf(dataList.get(position).getId()),
                        idCardType,
                        idCardNumber,
                        userId,
                        dataList.get(position).getTeamLeaderId())))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        closeDialog();
                        ToastUtils.showShort(context.getApplicationContext(), "申请加入失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // The dialog is closed before parsing, so it does not stay open whatever
                        // the parse outcome.
                        closeDialog();
                        JoinClassModel joinClassModel = new Gson().fromJson(s, JoinClassModel.class);
                        // Only code 200 counts as success; any other code shows the server message
                        // after the failure text and logs the code.
                        if (200 == joinClassModel.getCode()) {
                            ToastUtils.showShort(context.getApplicationContext(), "申请加入成功");
                            // The applied flag is set only in the in-memory entry;
                            // notifyDataSetChanged re-runs getView, which then takes the disabled
                            // branch for this row.
                            dataList.get(position).setApplied(true);
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(context.getApplicationContext(), "申请加入失败，" + joinClassModel.getMessage());
                            LogUtils.e(TAG, "code:" + joinClassModel.getCode());
                        }
                    }
                });
    }

    class ViewHolder {
        TextView name;
        TextView className;
        TextView projectName;
        TextView join;
        ImageView headImage;
    }

    /**
     * If a dialog is already held, nothing new is shown, so overlapping requests share one dialog
     * and the first callback to finish closes it.
     */
    public void showDialog() {
        if (progressDialog == null) {
            progressDialog = ClearProgressDialog.show(context, "", "");
        }

    }

    /**
     * The reference is cleared only when the dialog was showing; after that, the next showDialog
     * creates a fresh one.
     */
    public void closeDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
