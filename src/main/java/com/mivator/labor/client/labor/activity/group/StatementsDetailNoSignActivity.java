/*
 * Shows a payroll settlement for a worker to sign, then saves a capture of the signed window and a
 * camera photo and submits both with a remark. initData binds the views and fills in the worker
 * name, amount and date from the intent's payroll record. initEvents wires listeners onto those
 * same views, so it relies on initData having run first. Confirming saves the window capture and
 * starts the camera; onActivityResult shrinks the photo and calls upLoadFile, whose returned paths
 * go to settlementDetailDtoSign. The two timestamped file names and the camera Uri are the state
 * shared along this path, and they are kept across recreation through the saved instance state.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.logic.CommonLogic;
import com.mivator.labor.client.common.model.FileUploadModel;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.MyFileProvider;
import com.mivator.labor.client.common.utils.PhotoBitmapUtil;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.model.group.RefreshSalaryConfirmMessage;
import com.mivator.labor.client.labor.view.group.PaletteView;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.PayRollInfo;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class StatementsDetailNoSignActivity extends BaseActivity {
    private PaletteView palette;
    private TextView confirm;
    private TextView rewrite;
    private TextView clearRemark;
    private TextView remarkCount;
    private EditText remark;
    private TitleBarView titleBarView;
    /**
     * Request code that ties the camera launch in the confirm handler to the matching branch in
     * onActivityResult.
     */
    private static final int TAKE_PHOTO = 101;
    /**
     * Target the camera writes its photo into; onActivityResult reads the photo back from this Uri
     * before compressing it.
     */
    private Uri imageUri;
    /**
     * Timestamp part of the camera photo's file name, screen<name>.jpg; upLoadFile rebuilds the
     * path from it, so it must match the name used when the photo was taken.
     */
    private String modifyImageName;
    /**
     * Timestamp part of the window capture's file name, sign<name>.jpg; upLoadFile rebuilds the
     * path from it in the same way.
     */
    private String signnatureImageName;
    private PayRollInfo payrollInfo;
    private String token;
    private ScrollView scrollView;
    private String id;
    private String projectNameStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statements_no_sign);
        payrollInfo = this.getIntent().getParcelableExtra("payrollInfo");
        id = this.getIntent().getStringExtra("id");
        projectNameStr = this.getIntent().getStringExtra("projectName");
        // The activity can be recreated while the camera is in front; restoring these values lets
        // onActivityResult and upLoadFile still find the files that were created before the camera
        // started.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            modifyImageName = savedInstanceState.getString("modifyImageName");
            signnatureImageName = savedInstanceState.getString("signnatureImageName");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
        outState.putString("modifyImageName", modifyImageName);
        outState.putString("signnatureImageName", signnatureImageName);
    }

    @Override
    protected void initEvents() {
        palette.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the enclosing ScrollView from taking over drag gestures, so a stroke on
                // the palette draws instead of scrolling the page; returning false still lets the
                // palette handle the touch itself.
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        //清空备注
        clearRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remark.setText("");

            }
        });
        //返回
        titleBarView.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //确认签字
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");

                // Second-resolution name, so two confirms within the same second reuse one name;
                // an existing sign file is then kept and overwritten by saveBitmap2file rather
                // than recreated.
                signnatureImageName = timeStampFormat.format(new Date());

                // 截取整个窗口作为签名图片
                Display display = getWindowManager().getDefaultDisplay();
                int w = display.getWidth();
                int h = display.getHeight();
                // The decor view is the whole window, so the saved image holds the palette strokes
                // together with the settlement details and remark shown on screen, not the palette
                // alone.
                View v1 = getWindow().getDecorView();
                v1.setDrawingCacheEnabled(true);
                v1.buildDrawingCache();
                Bitmap bmp = v1.getDrawingCache();

                String signatrueImageFilePath = CommonLogic.PHOTO_CACHE_PATH + "sign" + signnatureImageName + ".jpg";
                File file1 = new File(signatrueImageFilePath);
                try {
                    if (!file1.exists()) {
                        file1.createNewFile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PhotoBitmapUtil.saveBitmap2file(bmp, signatrueImageFilePath);

                //调摄像头拍照
                SimpleDateFormat modifyImageTtimeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                modifyImageName = modifyImageTtimeStampFormat.format(new java.util.Date());

                // Despite the "screen" prefix, this file receives the camera photo, and later its
                // compressed copy.
                String imageFileFullPath = CommonLogic.PHOTO_CACHE_PATH + "screen" + modifyImageName + ".jpg";

                File imageFile = new File(imageFileFullPath);
                // Any earlier file with this name is deleted and an empty one created, so the
                // camera writes into a fresh file.
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                try {
                    imageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = MyFileProvider.getUriForFile(getBaseContext(), "com.mivator.labor.client.fileprovider", imageFile);
                } else {
                    imageUri = Uri.fromFile(imageFile);
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the full photo into imageFile instead of
                // returning a thumbnail in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, TAKE_PHOTO);


            }
        });
        //重写
        rewrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                palette.clear();

            }
        });


        remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Only shows the count, for example 37 characters gives "37/100"; nothing in this
                // listener stops input past 100.
                remarkCount.setText(length + "/100");
            }
        });

    }

    @Override
    protected void initData() {
        SharedPreferences preference = getSharedPreferences("loginInfo", MODE_PRIVATE);
        // Saved login token, sent later as the Bearer Authorization header of the upload.
        token = preference.getString("token", "");

        TextView projectName = (TextView) findViewById(R.id.salary_confirm_projectName);
        clearRemark = (TextView) findViewById(R.id.clear_remark);
        TextView workerName = (TextView) findViewById(R.id.worker_name);
        TextView payAmount = (TextView) findViewById(R.id.worker_payAmount);
        TextView statementsTime = (TextView) findViewById(R.id.worker_statements_time);
        remark = (EditText) findViewById(R.id.salary_confirm_remark);
        remarkCount = (TextView) findViewById(R.id.salary_confirm_remarkCount);
        titleBarView = (TitleBarView) findViewById(R.id.increase_project_titleBar);
        rewrite = (TextView) findViewById(R.id.salary_confirm_rewrite);
        palette = (PaletteView) findViewById(R.id.salary_confirm_palette);
        confirm = (TextView) findViewById(R.id.salary_confirm_confirm);
        scrollView = (ScrollView) findViewById(R.id.salary_confirm_scrollView);
        titleBarView.setTitleText("结算单签字");
        projectName.setText(projectNameStr);
        confirm.setBackgroundColor(getResources().getColor(R.color.blue));
        if (payrollInfo != null) {
            workerName.setText(payrollInfo.getWorkerName());
            // Always two decimals, for example 1234.5 shows as 1234.50 and 0.5 as 0.50.
            DecimalFormat df = new DecimalFormat("#0.00");
            payAmount.setText("确认工资    ￥" + df.format(payrollInfo.getSettleActualAmount()));
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            // The record's creation value is turned into a Date and shown as year.month.day.
            statementsTime.setText("结算单时间：" + format.format(new Date(payrollInfo.getCreateDate())));
        }


    }

    //上传图片
    private void upLoadFile() {
        showDialog();
        // Sends both images in one multipart request under the same field name, window capture
        // first and camera photo second; settlementDetailDtoSign reads the returned paths in that
        // same order.
        OkHttpUtils.post().
                addHeader("Authorization", "Bearer " + token).
                url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.uploadFile)).
                addParams("needCompress", "1").
                addFile("file", System.currentTimeMillis() + ".jpg", new File(CommonLogic.PHOTO_CACHE_PATH + "sign" + signnatureImageName + ".jpg")).
                addFile("file", System.currentTimeMillis() + ".jpg", new File(CommonLogic.PHOTO_CACHE_PATH + "screen" + modifyImageName + ".jpg")).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(getApplicationContext(), "照片上传失败");
                        closeDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        Gson gson = new Gson();
                        FileUploadModel uploadModel = gson.fromJson(response, FileUploadModel.class);
                        // Only a body code of 200 moves on to the signing call; any other code
                        // just shows the failure toast, and the local files stay in place.
                        if (200 == uploadModel.getCode()) {
                            settlementDetailDtoSign(uploadModel);

                        } else {
                            ToastUtils.showShort(getApplicationContext(), "照片上传失败");
                        }
                    }
                });
    }

    /**
     * Re-entry guard for the signing request: onPrepare clears it while a request is in flight,
     * and each of the success, exception and failure callbacks sets it back, so repeated calls
     * before a result are ignored.
     */
    private boolean getNetData_dtoSign = true;

    private void settlementDetailDtoSign(FileUploadModel uploadModel) {
        if(getNetData_dtoSign){
            // Passes the first returned path as the capture and the second as the photo, so the
            // upload response must hold at least two entries; the remark is trimmed of surrounding
            // whitespace.
            mNetWorkerManager.settlementDetailDtoSign(id, uploadModel.getData().get(0).getPath(), uploadModel.getData().get(1).getPath(), remark.getText().toString().trim()
                    , BaseManager.conTimeout, BaseManager.soTimeout, new CommonBooleanListener() {
                        @Override
                        public void onSuccess() {
                            getNetData_dtoSign = true;
                            /**关闭dialog*/
                            closeDialog();
                            ToastUtils.showShort(getApplicationContext(), "工友签字成功");
                            // Tells any EventBus subscribers that the settlement list should be
                            // reloaded before this screen closes.
                            EventBus.getDefault().post(new RefreshSalaryConfirmMessage());
                            /**关闭Activity*/
                            finish();
                        }

                        @Override
                        public void onPrepare(String message) {
                            getNetData_dtoSign = false;
                            showDialog();
                        }

                        @Override
                        public void onException(Exception e) {
                            getNetData_dtoSign = true;
                            Log.e(TAG, String.valueOf(e.getMessage()));
                            closeDialog();
                        }

                        @Override
                        public void onFail(String message) {
                            getNetData_dtoSign = true;
                            ToastUtils.showShort(getApplicationContext(), "工友签字失败");
                            LogUtils.e(TAG, message);
                            closeDialog();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PHOTO:

                if (resultCode == RESULT_OK) {
                    try {
                        // The camera photo is scaled down by resolution toward 480 by 640 and
                        // written back over the same screen file, so the upload sends the smaller
                        // image under the same path.
                        Bitmap bitmap = PhotoBitmapUtil.compressByResolution(this.getBaseContext(), imageUri, 480, 640);
                        LogUtils.e(TAG, "bitmap:" + bitmap.getByteCount());
                        String screenPhotoFilePath = CommonLogic.PHOTO_CACHE_PATH + "screen" + modifyImageName + ".jpg";
                        PhotoBitmapUtil.saveBitmap2file(bitmap, screenPhotoFilePath);
                        // The upload starts only after the compressed photo has been saved, since
                        // upLoadFile reads both files straight from disk.
                        upLoadFile();//上传图片
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(getApplicationContext(), "照片上传失败");
                    }
                } else {
                    // A cancelled or failed capture sends nothing; the window capture and the
                    // empty photo file made by the confirm handler stay in the cache folder.
                    closeDialog();

                }

                break;
            default:
                break;
        }
    }
}
