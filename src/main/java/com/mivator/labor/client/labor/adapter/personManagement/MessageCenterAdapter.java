package com.mivator.labor.client.labor.adapter.personManagement;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.model.UnReadMessage;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.model.personManagement.AgreeMessageModel;
import com.mivator.labor.client.labor.model.personManagement.DeleteMessageParamModel;
import com.mivator.labor.client.labor.model.personManagement.MessageListModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

public class MessageCenterAdapter extends BaseAdapter {

    private final String TAG = "MessageCenterAdapter";

    private Context context;
    private List<MessageListModel.DataBean> dataList;

    private SendMessageRefreshListener listener;

    private final String userName;
    private final String token;

    private final int projectId;
    private String userId;

    public MessageCenterAdapter(Context context, List<MessageListModel.DataBean> dataList, SendMessageRefreshListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        SharedPreferences loginInfo = context.getSharedPreferences("projectInfo", Context.MODE_PRIVATE);
        projectId = loginInfo.getInt("projectId", -1);
        SharedPreferences loginInfo1 = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        userName = loginInfo1.getString("userName", "");
        userId=loginInfo1.getString("userId","");
        token = loginInfo1.getString("token", "");
    }


    public List<MessageListModel.DataBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<MessageListModel.DataBean> dataList) {
        this.dataList = dataList;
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
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_center_list_item, null);
            viewHolder.headImage = (ImageView) convertView.findViewById(R.id.message_center_item_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.message_center_item_name);
            viewHolder.idCard = (TextView) convertView.findViewById(R.id.message_center_item_idCard);
            viewHolder.agree = (Button) convertView.findViewById(R.id.message_center_item_agree);
            viewHolder.refuse = (Button) convertView.findViewById(R.id.message_center_item_refuse);

            viewHolder.rl = (LinearLayout) convertView.findViewById(R.id.message_center_item_rl);
            viewHolder.btnRl = (RelativeLayout) convertView.findViewById(R.id.message_center_item_btn_rl);
            viewHolder.delete = (Button) convertView.findViewById(R.id.message_center_item_delete);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(dataList.get(position).getSendName());
        viewHolder.idCard.setText(dataList.get(position).getContent());

        if (dataList.get(position).getType() == 0) {
            Glide.with(context).load(R.mipmap.apply_message).into(viewHolder.headImage);
            viewHolder.agree.setVisibility(View.VISIBLE);
            viewHolder.refuse.setVisibility(View.VISIBLE);
            viewHolder.btnRl.setVisibility(View.VISIBLE);
        } else if (dataList.get(position).getType() == 1) {
            Glide.with(context).load(R.mipmap.system_message).into(viewHolder.headImage);
            viewHolder.agree.setVisibility(View.GONE);
            viewHolder.refuse.setVisibility(View.GONE);
            viewHolder.btnRl.setVisibility(View.GONE);
        } else if (dataList.get(position).getType() == 2) {
            Glide.with(context).load(R.mipmap.apply_message).into(viewHolder.headImage);
            viewHolder.agree.setVisibility(View.VISIBLE);
            viewHolder.refuse.setVisibility(View.VISIBLE);
            viewHolder.btnRl.setVisibility(View.VISIBLE);
        }


        viewHolder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataList.get(position).getType() == 0) {
                    classAgreeMessage(position);
                } else if (dataList.get(position).getType() == 2) {
                    agreeMessage(position);
                }

            }
        });
        viewHolder.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataList.get(position).getType() == 0) {
                    classRefuseMessage(position);
                } else if (dataList.get(position).getType() == 2) {
                    refuseMessage(position);
                }

            }
        });

        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteMessage(position);
            }
        });


        return convertView;
    }


    class ViewHolder {
        ImageView headImage;
        TextView name;
        TextView idCard;
        Button agree;
        Button refuse;
        LinearLayout rl;
        RelativeLayout btnRl;
        Button delete;
    }


    /**
     * 拒绝工人加入班组的申请
     */
    private void classRefuseMessage(int position) {
        OkHttpUtils.get()
                .addHeader("Authorization", "Bearer " + token)
                .url(context.getResources().getString(R.string.requestURL) + context.getResources().getString(R.string.teamDisagreeWorkerAdd))
                .addParams("messageId", String.valueOf(dataList.get(position).getId()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showShort(context.getApplicationContext(), "发送失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        AgreeMessageModel agreeMessageModel = new Gson().fromJson(s, AgreeMessageModel.class);
                        if (200 == agreeMessageModel.getCode()) {
                            ToastUtils.showShort(context.getApplicationContext(), "发送成功");
                            listener.refresh();
                        } else {
                            ToastUtils.showShort(context.getApplicationContext(), "发送失败，" + agreeMessageModel.getMessage());
                            LogUtils.e(TAG, "code:" + agreeMessageModel.getMessage());
                        }
                    }
                });
    }

    /**
     * 同意工人加入班组的申请
     */
    private void classAgreeMessage(int position) {
        OkHttpUtils.get()
                .addHeader("Authorization", "Bearer " + token)
                .url(context.getResources().getString(R.string.requestURL) + context.getResources().getString(R.string.teamAgreeWorkerAdd))
                .addParams("messageId", String.valueOf(dataList.get(position).getId()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showShort(context.getApplicationContext(), "发送失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        AgreeMessageModel agreeMessageModel = new Gson().fromJson(s, AgreeMessageModel.class);
                        if (200 == agreeMessageModel.getCode()) {
                            ToastUtils.showShort(context.getApplicationContext(), "发送成功");
                            listener.refresh();
                        } else {
                            ToastUtils.showShort(context.getApplicationContext(), "发送失败，" + agreeMessageModel.getMessage());
                            LogUtils.e(TAG, "code:" + agreeMessageModel.getMessage());
                        }
                    }
                });
    }


    /**
     * 删除消息
     */
    private void deleteMessage(final int position) {

        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(context.getResources().getString(R.string.requestURL) + context.getResources().getString(R.string.delMessage))
                .content(new Gson().toJson(new DeleteMessageParamModel(dataList.get(position).getId())))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showShort(context.getApplicationContext(), "删除失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        AgreeMessageModel deleteResponseModel = new Gson().fromJson(s, AgreeMessageModel.class);
                        if (200 == deleteResponseModel.getCode()) {
                            ToastUtils.showShort(context.getApplicationContext(), "删除成功");
                            dataList.remove(position);
                            notifyDataSetChanged();
                            EventBus.getDefault().post(new UnReadMessage());
                            SwipeMenuLayout sml =SwipeMenuLayout.getViewCache();
                            if (sml != null) {
                                sml.smoothClose();
                            }
                        } else {
                            ToastUtils.showShort(context.getApplicationContext(), "删除失败，" + deleteResponseModel.getMessage());
                            LogUtils.e(TAG, "code:" + deleteResponseModel.getMessage());
                        }
                    }
                });
    }


    /**
     * 同意申请加入项目
     */
    private void agreeMessage(int position) {
        OkHttpUtils.get()
                .addHeader("Authorization", "Bearer " + token)
                .url(context.getResources().getString(R.string.requestURL) + context.getResources().getString(R.string.agreeAddProject))
                .addParams("messageId", String.valueOf(dataList.get(position).getId()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showShort(context.getApplicationContext(), "服务器错误");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        AgreeMessageModel agreeMessageModel = new Gson().fromJson(s, AgreeMessageModel.class);
                        if (200 == agreeMessageModel.getCode()) {
                            ToastUtils.showShort(context.getApplicationContext(), "发送成功");
                            listener.refresh();
                        } else {
                            ToastUtils.showShort(context.getApplicationContext(), "发送失败，" + agreeMessageModel.getMessage());
                            LogUtils.e(TAG, "code:" + agreeMessageModel.getMessage());
                        }
                    }
                });
    }

    /**
     * 拒绝申请加入项目
     */
    private void refuseMessage(int position) {
        OkHttpUtils.get()
                .addHeader("Authorization", "Bearer " + token)
                .url(context.getResources().getString(R.string.requestURL) + context.getResources().getString(R.string.refuseAddProject))
                .addParams("messageId", String.valueOf(dataList.get(position).getId()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showShort(context.getApplicationContext(), "发送失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        AgreeMessageModel agreeMessageModel = new Gson().fromJson(s, AgreeMessageModel.class);
                        if (200 == agreeMessageModel.getCode()) {
                            ToastUtils.showShort(context.getApplicationContext(), "发送成功");
                            listener.refresh();
                        } else {
                            ToastUtils.showShort(context.getApplicationContext(), "发送失败，" + agreeMessageModel.getMessage());
                            LogUtils.e(TAG, "code:" + agreeMessageModel.getMessage());
                        }
                    }
                });
    }

    public interface SendMessageRefreshListener {
        void refresh();
    }

}
