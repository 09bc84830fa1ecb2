/*
 * Lets the user sign a contract page by drawing over it, then stores the signed page on the
 * server. initData reads the contract details and an image path from the Intent and shows that
 * image behind the PaletteView; the rewrite button clears the drawing. Save runs a chain: a worker
 * thread renders the palette to a JPEG in the photo cache, upLoadFile sends it as multipart, and
 * on success saveLaborContract posts the uploaded path with the other details. isClickSave stays
 * set while the chain runs and every failure resets it; success posts ContractSignMessageEvent and
 * closes the screen.
 */
package com.mivator.labor.client.labor.activity.project;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.logic.CommonLogic;
import com.mivator.labor.client.common.model.FileUploadModel;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.PhotoBitmapUtil;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.labor.model.personManagement.ContractSignMessageEvent;
import com.mivator.labor.client.labor.model.project.ContractSaveParamModel;
import com.mivator.labor.client.labor.model.project.SaveLaborContractModel;
import com.mivator.labor.client.labor.view.group.PaletteView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

public class ContractSaveActivity extends NormalBaseActivity {
    /**
     * Drawing surface bound from the layout; its background is the contract image, and what is
     * drawn on it becomes the uploaded bitmap.
     */
    PaletteView contractSavePalette;
    TextView contractSaveRewrite;
    TextView contractSaveSave;
    private String token;
    private String path;
    private String organizationCode;
    private String teamId;
    private String idCardNumber;
    /**
     * Held as a string; an absent extra becomes "-1".
     */
    private String idCardType;
    private String projectCode;
    private String fileName;
    /**
     * -1 when the Intent has no contractType.
     */
    private int contractType;
    private String facePath;

    //添加点击保存之后的防抖动操作
    private boolean isClickSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_save);
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvents() {
        contractSaveRewrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contractSavePalette.clear();
            }
        });
        contractSaveSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores further taps while a save is in flight; the flag is cleared only when
                // the upload or the save fails, so a successful save keeps it set until finish().
                if (!isClickSave) {
                    isClickSave = true;
                    showDialog();
                    // Rendering the bitmap and writing the file run off the UI thread.
                    new MyThread().start();
                }
            }
        });
    }

    @Override
    protected void initData() {
        token = getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("token", "");
        path = getIntent().getStringExtra("path");
        facePath = getIntent().getStringExtra("facePath");
        organizationCode = getIntent().getStringExtra("organizationCode");
        teamId = getIntent().getStringExtra("teamId");
        idCardNumber = getIntent().getStringExtra("idCardNumber");
        idCardType = String.valueOf(getIntent().getIntExtra("idCardType", -1));
        projectCode = getIntent().getStringExtra("projectCode");
        fileName = getIntent().getStringExtra("fileName");
        contractType = getIntent().getIntExtra("contractType", -1);
        // The background image is decoded from the file path given in the "path" extra.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Drawable bd = new BitmapDrawable(bitmap);
        contractSavePalette.setBackground(bd);
    }

    private void upLoadFile(String filePath) {
        OkHttpUtils.post().
                addHeader("Authorization", "Bearer " + token).
                url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.uploadFile)).
                addParams("needCompress", String.valueOf(0)).
                addFile("file", System.currentTimeMillis() + ".jpg", new File(filePath)).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(getApplicationContext(), "照片上传失败");
                        closeDialog();
                        isClickSave = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        FileUploadModel fileUploadModel = gson.fromJson(response, FileUploadModel.class);
                        if (200 == fileUploadModel.getCode()) {
                            // Only the first entry of the returned list is used as the signature
                            // image path.
                            saveLaborContract(fileUploadModel.getData().get(0).getPath());
                        } else {
                            ToastUtils.showShort(getApplicationContext(), "照片上传失败");
                            closeDialog();
                            isClickSave = false;
                        }
                    }
                });
    }

    private void saveLaborContract(String path) {
        final Gson gson = new Gson();
        // The body combines the Intent details with the uploaded path and facePath; this path
        // parameter shadows the field that holds the contract image path.
        String contractData = gson.toJson(new ContractSaveParamModel(String.valueOf(idCardType), idCardNumber, projectCode, organizationCode, teamId, fileName, path, facePath, contractType));
        OkHttpUtils.postString().
                mediaType(MediaType.parse("application/json; charset=utf-8")).
                addHeader("Authorization", "Bearer " + token).
                url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.saveLaborContract)).
                content(contractData).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(getApplicationContext(), "保存失败");
                        closeDialog();
                        isClickSave = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        SaveLaborContractModel saveLaborContractModel = gson.fromJson(response, SaveLaborContractModel.class);
                        // On success other screens are told through the default EventBus, then
                        // this one closes.
                        if (200 == saveLaborContractModel.getCode()) {
                            ToastUtils.showShort(getApplicationContext(), "保存成功");
                            EventBus.getDefault().post(new ContractSignMessageEvent());
                            finish();
                        } else {
                            ToastUtils.showShort(getApplicationContext(), saveLaborContractModel.getMessage());
                            LogUtils.e(TAG, "code:" + saveLaborContractModel.getCode());
                            // The dialog was already closed above, so only the flag is reset to
                            // allow another try.
                            isClickSave = false;
                        }
                    }
                });
    }

    /**
     * Worker that turns the drawing into a file and then starts the upload from this same thread.
     */
    public class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            Bitmap bitmap = contractSavePalette.buildBitmap();
            // The cache file name is the getMD5 value of the current time in milliseconds plus
            // .jpg, so each save writes a new file under PHOTO_CACHE_PATH.
            String fileNameResource = CommonLogic.PHOTO_CACHE_PATH + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
            PhotoBitmapUtil.saveBitmap2file(bitmap, fileNameResource);
            upLoadFile(fileNameResource);
        }
    }
}
