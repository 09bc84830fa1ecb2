/*
 * Binds one day's check-in records to list rows drawn as a vertical timeline, each with an avatar,
 * time, place and validity status. getView fills a recycled ViewHolder from dataList by position.
 * Tapping the avatar or the map opens that image in ZoomImageViewActivity. When isClass is not -1,
 * a record whose isValid is "0" can be marked valid through a confirmation popup that calls
 * updateRecordById. That method posts the change with the stored token, brackets the request with
 * showDialog/closeDialog, and on a 200 reply asks the listener to refresh so the owner reloads the
 * data.
 */
package com.mivator.labor.client.labor.adapter.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.ZoomImageViewActivity;
import com.mivator.labor.client.common.logic.GlideRoundTransform;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.model.project.ChangeCheckInStatusModel;
import com.mivator.labor.client.labor.model.project.ChangeCheckInStatusParamModel;
import com.mivator.labor.client.labor.model.project.CheckInDayRecordModel;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;
import com.mivator.labor.client.labor.view.personManagement.ClearProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class CheckInInfoAdapter extends BaseAdapter{

    private Context context;
    private List<CheckInDayRecordModel.DataBean> dataList ;
    /**
     * Told to reload after the server accepts a status change; the adapter never edits dataList
     * itself.
     */
    private CheckInRecordRefreshListener listener;
    /**
     * Shared by showDialog and closeDialog; null means no dialog is held, so a second request
     * while one is running reuses the same dialog.
     */
    ClearProgressDialog progressDialog;
    private Activity activity ;
    /**
     * -1 makes every status read-only; any other value lets out-of-range records be corrected.
     */
    private int  isClass ;
    private int deviceType ; // 记录的类型，2为二维码考勤
    /**
     * Read once here, so a token saved later is not seen by this adapter instance.
     */
    private final String token;

    /**
     * context must be an Activity, because it is cast here and its window anchors the popup. The
     * list is held by reference, so the caller's edits appear after notifyDataSetChanged.
     */
    public CheckInInfoAdapter(Context context, int deviceType , List<CheckInDayRecordModel.DataBean> dataList , CheckInRecordRefreshListener listener , int  isClass){
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        this.activity = (Activity) context;
        this.isClass = isClass;
        this.deviceType = deviceType;
        SharedPreferences sharedPreferences = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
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
        // The row index doubles as the id, so an id follows the position rather than the record
        // when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.check_in_info_item, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.checkIn_info_item_headImage);
            holder.arrow = (ImageView) convertView.findViewById(R.id.checkIn_info_item_arrow);
            holder.iconLocation = (ImageView) convertView.findViewById(R.id.icon_location);
            holder.idCard = (TextView) convertView.findViewById(R.id.checkIn_info_item_address);
            holder.name = (TextView) convertView.findViewById(R.id.checkIn_info_item_type);
            holder.time = (TextView) convertView.findViewById(R.id.checkIn_info_item_time);
            holder.status = (TextView) convertView.findViewById(R.id.checkIn_info_item_status);
            holder.map = (TextView) convertView.findViewById(R.id.checkIn_info_item_map);
            holder.point = (ImageView) convertView.findViewById(R.id.iv_point);
            holder.line = convertView.findViewById(R.id.v_line);
            holder.topLine = convertView.findViewById(R.id.v_top_line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // QR-code records carry no location, so the map link and pin are hidden and a fixed label
        // replaces the address.
        if (deviceType == 2){
            holder.map.setVisibility(View.GONE);
            holder.iconLocation.setVisibility(View.GONE);
            holder.idCard.setText("二维码考勤");
        }else {
            holder.map.setVisibility(View.VISIBLE);
            holder.iconLocation.setVisibility(View.VISIBLE);
            holder.idCard.setText(dataList.get(position).getAddress());
        }

        // The stored icon path is appended to the photoHead string resource. A failed load falls
        // back to default_head, and the image is center-cropped and then rounded.
        Glide.with(context)
                .load(context.getResources().getString(R.string.photoHead) + dataList.get(position).getIconPhoto())
                .error(R.mipmap.default_head)
                .transform(new CenterCrop(context), new GlideRoundTransform(context))
                .into(holder.headImage);

        // Keeps characters 11 to 18 of the timestamp, so a value laid out as yyyy-MM-dd HH:mm:ss
        // shows as HH:mm:ss; any value shorter than 19 characters throws here.
        holder.time.setText(dataList.get(position).getTime().substring(11, 19));
        String recordUserName = dataList.get(position).getRecordUserName();
        // The recorder's name is added in brackets only when it is non-empty, so worker A recorded
        // by B shows as A(B), and A alone otherwise.
        if (recordUserName != null && !"".equals(recordUserName)){
            holder.name.setText(String.format("%s(%s)" , dataList.get(position).getDeviceWorkerName() , dataList.get(position).getRecordUserName()));
        }else {
            holder.name.setText(dataList.get(position).getDeviceWorkerName());
        }

        // A non-empty map value overrides the visibility chosen above, so even a QR-code record
        // shows the map link when it carries one.
        final String map = dataList.get(position).getMap();
        if (map != null && !"".equals(map)){
            holder.map.setVisibility(View.VISIBLE);
            holder.map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context , ZoomImageViewActivity.class);
                    intent.putExtra("uri_one", map);
                    context.startActivity(intent);
                }
            });
        }else {
            holder.map.setVisibility(View.GONE);
        }

        // Sets a status from isValid first; the isClass branch below sets it again and decides
        // whether the arrow and the tap action appear.
        if ("0".equals(dataList.get(position).getIsValid())) {
            holder.status.setText("不在考勤范围内");
            holder.arrow.setVisibility(View.GONE);
            holder.status.setTextColor(context.getResources().getColor(R.color.orange));
        } else if ("1".equals(dataList.get(position).getIsValid())) {
            holder.status.setText("正常");
            holder.arrow.setVisibility(View.GONE);
            holder.status.setTextColor(context.getResources().getColor(R.color.gray_99));
        }else {
            holder.status.setText("不在考勤范围内");
            holder.arrow.setVisibility(View.GONE);
            holder.status.setTextColor(context.getResources().getColor(R.color.orange));
        }

        // Timeline markers: with three records, row 2 gets the blue point and no lower line, row 0
        // has no upper line, and row 1 shows both lines with a gray point.
        if (position == dataList.size() - 1){
            holder.point.setImageResource(R.mipmap.blue_point);
            holder.line.setVisibility(View.GONE);
        }else {
            holder.point.setImageResource(R.mipmap.gray_point);
            holder.line.setVisibility(View.VISIBLE);
        }

        if (position == 0){
            holder.topLine.setVisibility(View.GONE);
        }else {
            holder.topLine.setVisibility(View.VISIBLE);
        }


        // Opens the full check-in photo rather than the avatar icon. The record is looked up by
        // position when the tap happens.
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context , ZoomImageViewActivity.class);
                intent.putExtra("uri_one" , dataList.get(position).getPhoto());
                context.startActivity(intent);
            }
        });
        // Read-only mode: the status shows without an arrow, and no change listener is attached in
        // this branch.
        if (isClass == -1) {
            if ("0".equals(dataList.get(position).getIsValid())) {
                holder.status.setText("不在考勤范围内");
                holder.arrow.setVisibility(View.GONE);
                holder.status.setTextColor(context.getResources().getColor(R.color.orange));
            } else if ("1".equals(dataList.get(position).getIsValid())) {
                holder.status.setText("正常");
                holder.arrow.setVisibility(View.GONE);
                holder.status.setTextColor(context.getResources().getColor(R.color.gray_99));
            }else {
                holder.status.setText("不在考勤范围内");
                holder.arrow.setVisibility(View.GONE);
                holder.status.setTextColor(context.getResources().getColor(R.color.orange));
            }


        } else {
            // Only an out-of-range record is editable here; the arrow hints that tapping the
            // status opens the correction popup.
            if ("0".equals(dataList.get(position).getIsValid())) {
                holder.status.setText("不在考勤范围内");
                holder.arrow.setVisibility(View.VISIBLE);
                holder.status.setTextColor(context.getResources().getColor(R.color.orange));
                holder.status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        View changeCheckInView = LayoutInflater.from(context).inflate(R.layout.change_check_in_pop_layout, null);

                        // The popup is not focusable and ignores outside touches, so it closes
                        // only through confirm or cancel. The background is dimmed while it shows.
                        final CustomPopWindow changeStatusPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                                .setView(changeCheckInView)
                                .setFocusable(false)
                                .setOutsideTouchable(false)
                                .enableBackgroundDark(true)
                                .create()
                                .showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);


                        changeCheckInView.findViewById(R.id.change_check_in_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Requests isValid 1 for this record. The row itself changes only
                                // after the listener reloads the list.
                                updateRecordById(dataList.get(position).getId(), 1);
                                changeStatusPopWindow.dissmiss();

                            }
                        });
                        changeCheckInView.findViewById(R.id.change_check_in_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changeStatusPopWindow.dissmiss();
                            }
                        });
                    }
                });
            } else if("1".equals(dataList.get(position).getIsValid())){
                holder.status.setText("正常");
                holder.arrow.setVisibility(View.GONE);
                holder.status.setTextColor(context.getResources().getColor(R.color.gray_99));
                // 复用的条目可能还带着修改状态的点击事件
                holder.status.setOnClickListener(null);
            }else{
                // In editable mode, any isValid other than "0" or "1" clears the status text.
                holder.status.setText("");
                holder.arrow.setVisibility(View.GONE);
                holder.status.setOnClickListener(null);
            }
        }
        return convertView;
    }
    /**
     * Posts the record id and the new validity as JSON, authorized with the Bearer token read in
     * the constructor. Both callbacks close the progress dialog first. A reply with code 200 shows
     * the server message and triggers listener.refresh; any other code only shows the message
     * behind a failure prefix.
     */
    private void updateRecordById(String id, int IsValid) {

        showDialog();
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(context.getResources().getString(R.string.requestURL) + context.getResources().getString(R.string.updateRecordById))
                .content(new Gson().toJson(new ChangeCheckInStatusParamModel(id, String.valueOf(IsValid))))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(context.getApplicationContext(), "修改失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        // The body must be JSON in the ChangeCheckInStatusModel shape for getCode
                        // and getMessage to be read.
                        ChangeCheckInStatusModel checkInStatusModel = new Gson().fromJson(response, ChangeCheckInStatusModel.class);
                        if (200 == checkInStatusModel.getCode()) {
                            ToastUtils.showShort(context.getApplicationContext(), "修改成功" + checkInStatusModel.getMessage());
                            listener.refresh();
                        } else {
                            ToastUtils.showShort(context.getApplicationContext(), "修改失败" + checkInStatusModel.getMessage());
                        }
                    }
                });
    }

    /**
     * Creates a dialog only when none is held, so a second call while one is held does nothing.
     */
    public void showDialog() {
        if (progressDialog == null) {
            progressDialog = ClearProgressDialog.show(context, "", "");
        }
    }

    /**
     * Clears the field after dismissing, so the next showDialog creates a fresh dialog.
     */
    public void closeDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Caches a row's subviews in its tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView headImage , arrow , iconLocation , point;
        TextView idCard, name, time, status , map;
        View line  , topLine;
    }
    /**
     * Implemented by the owner to reload the records after a successful status change.
     */
    public interface  CheckInRecordRefreshListener {
        void refresh();
    }
}
