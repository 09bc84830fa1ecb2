/*
 * Shows one work sheet's details, takes the worker's signature and a camera photo, and submits
 * both. onCreate fills the labels from the Parcelable detail bean in the intent. A confirm tap
 * saves a snapshot of the window as the sign JPEG and starts the camera, which writes the screen
 * JPEG. onActivityResult shrinks that photo and calls upLoadFile, which sends both files; on
 * success, requestEngine posts the returned paths with the sheet id. The two timestamped file
 * names and the camera Uri are fields shared across these steps and are kept across recreation in
 * the saved instance state. EventBus brings in wage and remark edits while the screen exists and
 * announces a successful signature.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.model.FileUploadModel;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.MyFileProvider;
import com.mivator.labor.client.common.utils.PhotoBitmapUtil;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.model.group.JigongdanDetailModel;
import com.mivator.labor.client.labor.model.group.JigongdanModifyEvent;
import com.mivator.labor.client.labor.model.group.SignEvent;
import com.mivator.labor.client.labor.model.group.WorkSheetConfirmModel;
import com.mivator.labor.client.labor.view.group.PaletteView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkSheetConfirmActivity extends NormalBaseActivity {

    /**
     * These view fields carry no annotations; ButterKnife.bind in onCreate fills them through
     * WorkSheetConfirmActivity_ViewBinding, found by class name, so they are null before that
     * call.
     */
    TitleBarView titleBarView;
    TextView projectName;
    TextView name;
    TextView time;
    TextView salary;
    TextView day;
    TextView confirm;
    View line;
    TextView remark;
    TextView rewrite;
    PaletteView palette;
    TextView confirmBtn;


    /**
     * Read from the launching intent under "detailBean" and dereferenced at once in onCreate, so
     * the screen must always be opened with it.
     */
    private JigongdanDetailModel.DataBean detailBean;
    /**
     * Bearer token from the "loginInfo" preferences; when none is stored it is an empty string,
     * and requests then carry just "Bearer ".
     */
    private String token;
    /**
     * Where the camera writes its photo: a content Uri on API 24 and up, a file Uri below. It is
     * saved in onSaveInstanceState because the activity may be recreated while the camera app is
     * in front, and onActivityResult reads it back.
     */
    private Uri imageUri;

    /**
     * Request code that onActivityResult matches to recognise the camera result.
     */
    public static final int TAKE_PHOTO = 101;
    private static File SDCardRoot = Environment.getExternalStorageDirectory();
    /**
     * Folder for both images: sign<stamp>.jpg holds the signature snapshot and screen<stamp>.jpg
     * holds the photo.
     */
    private static String picCachePath = SDCardRoot + "/Labor/imageCache/";
    /**
     * 14-digit yyyyMMddHHmmss stamps set on each confirm tap. The click handler, onActivityResult
     * and upLoadFile each rebuild the file paths from these two fields, so the fields must keep
     * their values between those steps.
     */
    private String signnatureImageName = "";
    private String modifyImageName = "";
    @Override
    protected void initData() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sheet_confirm);
        ButterKnife.bind(this);
        titleBarView.setTitleText("计工单确认");
        boolean isBatch=getIntent().getBooleanExtra("isBatch",false);
        token = getSharedPreferences("loginInfo", 0).getString("token", "");

        detailBean = getIntent().getParcelableExtra("detailBean");
        String projectStr=getIntent().getStringExtra("projectName");
        projectName.setText(projectStr);
        name.setText(detailBean.getWorkerName());
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy.MM.dd");
        // A closing time of 0 means none is set, and the label keeps its layout text; any other
        // value is read as epoch milliseconds and shown as yyyy.MM.dd.
        if(detailBean.getClosingTime()!=0){
            Date date1 = new Date(detailBean.getClosingTime());
            time.setText("工单时间 "+format1.format(date1));
        }
        salary.setText("考勤天数 " + detailBean.getRecordDay() + "天");
        // Type 1 maps to 计时 and 2 to 计量; any other value, such as 0 or 3, falls through to 包月.
        int type=detailBean.getType();
        String payType="";
        if(type==1){
            payType="计时";
        }else if(type==2){
            payType="计量";
        }else{
            payType="包月";
        }
        day.setText("计工方式 "+payType);
        confirm.setText("确认工资 "+ detailBean.getPayAmuont() + "元");
        remark.setText(detailBean.getNote());
        confirmBtn.setBackgroundColor(getResources().getColor(R.color.blue));
        // Registered here and unregistered in onDestroy, so signSuccess receives events only while
        // the activity exists.
        EventBus.getDefault().register(this);
        // Restores the Uri and stamps after recreation, so a camera result arriving at a new
        // instance still finds its files.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            signnatureImageName = savedInstanceState.getString("signnatureImageName");
            modifyImageName = savedInstanceState.getString("modifyImageName");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
        outState.putString("signnatureImageName", signnatureImageName);
        outState.putString("modifyImageName", modifyImageName);
    }

    @Override
    protected void initEvents() {
        titleBarView.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                finish();
            }
        });
        //跳转到编辑页面
        if(!getIntent().getBooleanExtra("isBatch",false)){
            // The edit screen can be reached only for a single sheet; in a batch launch the right
            // title button gets no listener.
            titleBarView.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WorkSheetConfirmActivity.this, WorkSheetEditActivity.class);
                    intent.putExtra("detailBean",detailBean);
                    intent.putExtra("projectName",projectName.getText());
                    intent.putExtra("jigogndanIds",detailBean.getId());
                    startActivity(intent);
                }
            });
        }

        //画笔重写
        rewrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Erases only the strokes on the palette; the stamp fields stay as they are until
                // the next confirm tap.
                palette.clear();
            }
        });
        //确认签字
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //签字生成图片
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date = new java.util.Date();
                // Each tap makes a new stamp, so taps in different seconds write new files.
                signnatureImageName = format.format(date);

                Display display = WorkSheetConfirmActivity.this.getWindowManager()
                        .getDefaultDisplay();
                int w = display.getWidth();
                int h = display.getHeight();

                // The decor view is the whole window, not only the palette, so the signature image
                // also contains the labels around the strokes.
                View view1 = WorkSheetConfirmActivity.this.getWindow().getDecorView();
                // 开启绘图缓存
                view1.setDrawingCacheEnabled(true);
                // 调用下面这个方法才会去真正的绘制缓存Bitmap
                view1.buildDrawingCache();

                // 获得 绘制缓存中Bitmap 对象
                Bitmap drawingCache = view1.getDrawingCache();
                String filename = picCachePath + "sign" + signnatureImageName + ".jpg";
                File f = new File(filename);
                try {
                    // createNewFile runs only when the file is absent; if it fails, the error is
                    // printed and saveBitmap2file is still called.
                    if (!f.exists()) {
                        f.createNewFile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PhotoBitmapUtil.saveBitmap2file(drawingCache, filename);

                //执行拍照
                SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date2 = new java.util.Date();
                // Taken from a second clock read, so it can differ from signnatureImageName when a
                // second boundary falls between the two reads; each path is rebuilt from its own
                // field.
                modifyImageName = format2.format(date2);
                String filename2 = picCachePath + "screen" + modifyImageName + ".jpg";
                File f2 = new File(filename2);
                // Any earlier file with this name is removed and an empty one is created, so the
                // camera app has a target to write into.
                if (f2.exists()) {
                    f2.delete();
                }
                try {
                    f2.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = MyFileProvider.getUriForFile(getBaseContext(), "com.mivator.labor.client.fileprovider", f2);
                } else {
                    imageUri = Uri.fromFile(f2);
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // With EXTRA_OUTPUT set, the camera writes the full image into f2 instead of
                // returning it in data; the result comes back in onActivityResult under
                // TAKE_PHOTO.
                startActivityForResult(intent, TAKE_PHOTO);

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PHOTO:
                // On a cancelled or failed capture nothing is uploaded, and the sign file written
                // before the camera opened stays on disk.
                if (resultCode != RESULT_OK) {
                    closeDialog();
                    return;
                }
                try {
                    // Reads the captured photo back through imageUri, scaled by
                    // compressByResolution with 480 and 640, and writes it over the same screen
                    // file, so the smaller image is the one uploaded.
                    Bitmap bitmap = PhotoBitmapUtil.compressByResolution(getBaseContext(), imageUri, 480, 640);
                    LogUtils.e(TAG, "bitmap:"+bitmap.getByteCount());
                    PhotoBitmapUtil.saveBitmap2file(bitmap, picCachePath + "screen" + modifyImageName + ".jpg");
                    upLoadFile();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(getApplicationContext(), "照片上传失败");
                }
                break;

        }
    }
    /**
     * Sends both images in one multipart POST, each as a part named "file", with the signature
     * first and the photo second, each under a millisecond-stamp name. requestEngine depends on
     * that order.
     */
    private void upLoadFile() {
        showDialog();
        String completeURL = getResources().getString(R.string.requestURL) + getResources().getString(R.string.uploadFile);
        OkHttpUtils.post()
                .addHeader("Authorization", "Bearer " + token)
                .url(completeURL)
                .addParams("needCompress", "1")
                .addFile("file", System.currentTimeMillis() + ".jpg", new File(picCachePath + "sign" + signnatureImageName + ".jpg"))
                .addFile("file", System.currentTimeMillis() + ".jpg", new File(picCachePath + "screen" + modifyImageName + ".jpg"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(getApplicationContext(), "照片上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        // Only a parsed code of 200 counts as success. Any other code, or a
                        // transport error in onError, ends with the same failure toast and no
                        // second request.
                        FileUploadModel fileUploadModel = new Gson().fromJson(response, FileUploadModel.class);
                        if (200 == fileUploadModel.getCode()) {
                            List<FileUploadModel.DataBean> list = fileUploadModel.getData();
                            requestEngine(list);
                        } else {
                            ToastUtils.showShort(getApplicationContext(), "照片上传失败");
                        }
                    }
                });
    }

    /**
     * 请求接口
     */
    private void requestEngine(List<FileUploadModel.DataBean> list) {
        // Takes index 0 as the signature path and index 1 as the photo path, matching the upload
        // part order. With fewer than two entries both stay empty strings, and the request is
        // still sent.
        String sign="";
        String photo="";
        int size=list.size();
        if(size>1){
            sign=list.get(0).getPath();
            photo=list.get(1).getPath();
        }
        Log.e("content","{\"detailIds\":\""+getIntent().getStringExtra("jigogndanIds")+"\",\n" +
                "\"sign\":\""+sign+"\",\n" +
                "\"photo\":\""+photo+"\"}");
        showDialog();
        // The JSON body is built by string concatenation, with the id read from this activity's
        // own "jigogndanIds" intent extra as a String. On code 200, SignEvent(1) is posted and the
        // screen finishes; otherwise the server's message is shown.
        OkHttpUtils.postString().addHeader("Authorization", "Bearer " + token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.updateSignById))
                .content("    {\n" +
                        "        \"sign\":\""+sign+"\",\n" +
                        "        \"photo\":\""+photo+"\",\n" +
                        "        \"id\":\""+getIntent().getStringExtra("jigogndanIds")+"\"\n" +
                        "    }")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(getApplicationContext(), "工友签字失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        WorkSheetConfirmModel worksheetForWorkerModel = new Gson().fromJson(response, WorkSheetConfirmModel.class);
                        if (200 == worksheetForWorkerModel.getCode()) {
                            ToastUtils.showShort(getApplicationContext(),"工友签字成功");
                            EventBus.getDefault().post(new SignEvent(1));
                            finish();
                        } else {
                            ToastUtils.showShort(getApplicationContext(), worksheetForWorkerModel.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs on the main thread because it touches views. It replaces the wage and remark lines with
     * the values carried by a JigongdanModifyEvent, so changes made elsewhere show here without
     * reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signSuccess(JigongdanModifyEvent event){
        //说明修改成功，更新显示内容
        confirm.setText("确认工资 "+event.getUpdatePrice()+"元");
        remark.setText(event.getRemark());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
