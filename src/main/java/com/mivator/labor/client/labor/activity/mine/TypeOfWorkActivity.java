/*
 * Lists work types fetched from the server and applies the one the user taps. On setup it reads
 * the ID card type, ID card number and token from the "loginInfo" preferences and GETs the list
 * with a bearer token, filling data, which backs the adapter. When the caller passes isUpdate 1, a
 * tap returns the item's num and name as the result. Otherwise the tap POSTs the new work type as
 * JSON, and the screen closes once the response body reports code 200.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.mine.TypeOfWorkAdapter;
import com.mivator.labor.client.labor.model.mine.UpdateWorkKindParamModel;
import com.mivator.labor.client.labor.model.mine.UpdateWorkTypeModel;
import com.mivator.labor.client.labor.model.mine.WorkTypeModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;

public class TypeOfWorkActivity extends BaseActivity {

    /**
     * num of the last tapped item, used in the result or the update request.
     */
    private int workId;
    /**
     * -1 when the extra is absent; any value other than 1 selects the server-update path.
     */
    private int isUpdate;
    private String idCardType;
    private String idCardNumber;
    private String token;

    /**
     * The same list instance is handed to the adapter, so clear/addAll followed by
     * notifyDataSetChanged refreshes the screen.
     */
    private ArrayList<WorkTypeModel.DataBean> data;

    @BindView(R.id.type_of_work_listView)
    ListView listView;
    @BindView(R.id.type_of_work_titleBar)
    TitleBarView typeOfWorkTitleBar;

    private TypeOfWorkAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_of_work);
        // Only binding happens here; initData and initEvents use listView and the title bar, so
        // they depend on running after this bind.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.empty_layout);
        // The empty layout shows while data has no items, which covers loading time and a failed
        // or non-200 load.
        listView.setEmptyView(linearLayout);
        data = new ArrayList<>();
        SharedPreferences loginInfo = this.getSharedPreferences("loginInfo", MODE_PRIVATE);
        idCardType = loginInfo.getString("idCardType", "");
        idCardNumber = loginInfo.getString("idCardNumber", "");
        // Missing preferences default to empty strings, so an absent token yields the header
        // "Bearer " with nothing after it.
        token = loginInfo.getString("token", "");
        isUpdate = getIntent().getIntExtra("isUpdate", -1);
        requestWorkKindName();
    }

    @Override
    protected void initEvents() {
        typeOfWorkTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isUpdate == 1) {
                    // position indexes data directly because the adapter was built on that list.
                    workId = data.get(position).getNum();
                    Intent intent = new Intent();
                    intent.putExtra("workId", workId);
                    intent.putExtra("workName", data.get(position).getName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    workId = data.get(position).getNum();
                    upDateWorkKind();
                }
            }
        });
    }

    //修改工种 编号
    private void upDateWorkKind() {
        //  Gson创建对象  序列化成 json 对象转为 json字串
        String json = new Gson().toJson(new UpdateWorkKindParamModel(idCardNumber, idCardType, String.valueOf(workId)));
        // The dialog is closed in both callbacks.
        showDialog();
        // The endpoint is the requestURL resource joined with updateWorkId, and workId travels as
        // a string in the JSON body.
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.updateWorkId))
                .content(json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(getApplicationContext(), "修改失败," + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        UpdateWorkTypeModel updateWorkTypeModel = new Gson().fromJson(response, UpdateWorkTypeModel.class);
                        // Success is judged by the code field of the response body; any other code
                        // keeps the screen open and shows the server's message.
                        if (200 == updateWorkTypeModel.getCode()) {
                            ToastUtils.showShort(getApplicationContext(), "修改成功");
                            // No setResult is called on this path, so a caller waiting for a
                            // result gets RESULT_CANCELED.
                            finish();
                        } else {
                            ToastUtils.showShort(getApplicationContext(), "修改失败," + updateWorkTypeModel.getMessage());
                            LogUtils.e(TAG, "error:" + updateWorkTypeModel.getMessage());
                        }
                    }
                });
    }

    //请求展示工种  名称和编号
    private void requestWorkKindName() {
        showDialog();
        OkHttpUtils.get()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getWorkKingNames))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(getApplicationContext(), "加载失败," + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        WorkTypeModel workTypeModel = new Gson().fromJson(response, WorkTypeModel.class);
                        if (200 == workTypeModel.getCode()) {
                            // Clearing before addAll replaces any earlier load instead of
                            // appending to it; the adapter is created only on the first successful
                            // load.
                            data.clear();
                            data.addAll(workTypeModel.getData());
                            if (adapter == null) {
                                adapter = new TypeOfWorkAdapter(TypeOfWorkActivity.this, data);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-200 code is only logged, so the user sees the empty layout
                            // without a toast.
                            LogUtils.e(TAG, "code:" + workTypeModel.getCode());
                        }
                    }
                });
    }

}
