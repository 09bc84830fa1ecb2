/*
 * Displays a worker's labor contract as an image for one team. initData reads the id card type, id
 * card number and team id from the Intent along with the login token, then posts them as JSON. On
 * code 200 the returned path, prefixed with the photoHead resource, is loaded by Glide into the
 * image view; otherwise the server message is shown. Leaving through the title bar's back button
 * posts a ContractSignMessageEvent on the default EventBus.
 */
package com.mivator.labor.client.labor.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.model.personManagement.ContractSignMessageEvent;
import com.mivator.labor.client.labor.model.project.ContractNoSignParamModel;
import com.mivator.labor.client.labor.model.project.GetContractParamModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

public class ContractIsSignActivity extends NormalBaseActivity {
    /**
     * Bound from the layout by ContractIsSignActivity_ViewBinding; it receives the contract image.
     */
    ImageView contractIsSignContractPic;
    TitleBarView contractIsSignTitleBar;
    private String token;
    /**
     * Last parsed server reply; its data path is used only when the code is 200.
     */
    private ContractNoSignParamModel contractNoSignParamModel;
    private String idCardNumber;
    private int idCardType;
    private String teamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_is_sign);
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvents() {
        contractIsSignTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Posted after finish(), which only schedules the close, so subscribers still
                // receive the event; only the title bar's back button posts it.
                EventBus.getDefault().post(new ContractSignMessageEvent());
            }
        });
    }

    @Override
    protected void initData() {
        final Intent intent = getIntent();
        // A missing extra becomes -1, which is sent as the string "-1".
        idCardType = intent.getIntExtra("idCardType", -1);
        idCardNumber = intent.getStringExtra("idCardNumber");
        teamId = intent.getStringExtra("teamId");
        token = getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("token", "");
        getContractPdf();
    }

    private void getContractPdf() {
        showDialog();
        final Gson gson = new Gson();
        // The id card type goes into the body as text, so 2 becomes "2".
        OkHttpUtils.postString().
                mediaType(MediaType.parse("application/json; charset=utf-8")).
                addHeader("Authorization","Bearer "+token).
                url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getLaborContract)).
                content(gson.toJson(new GetContractParamModel(String.valueOf(idCardType), idCardNumber,teamId))).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        LogUtils.e(TAG, "getContractPdf error:" + e);
                        // String.valueOf keeps a null exception message from failing; the toast
                        // then shows the text "null".
                        ToastUtils.showShort(ContractIsSignActivity.this, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        closeDialog();
                        contractNoSignParamModel = gson.fromJson(response, ContractNoSignParamModel.class);
                        if (200 == contractNoSignParamModel.getCode()) {
                            // asBitmap makes Glide decode the file as a still bitmap before it is
                            // placed into the image view.
                            Glide.with(ContractIsSignActivity.this).
                                    load(getResources().getString(R.string.photoHead) + contractNoSignParamModel.getData().getPath()).
                                    asBitmap().
                                    into(contractIsSignContractPic);
                        }else{
                            LogUtils.e(TAG, "code:" + contractNoSignParamModel.getCode());
                            ToastUtils.showShort(ContractIsSignActivity.this, contractNoSignParamModel.getMessage());
                        }
                    }
                });
    }
}
