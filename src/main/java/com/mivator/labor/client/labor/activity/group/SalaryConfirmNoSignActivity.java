/*
 * Lets a worker sign a payroll entry and sends that signature to the server. The worker draws on
 * the PaletteView and may type a remark; tapping confirm saves a screenshot of the whole window as
 * the signature image, then opens the camera to take a photo into a second file. When the camera
 * returns, the photo is shrunk and rewritten, both files are uploaded in one multipart request,
 * and the returned paths with the remark go to payRollDetailSign. On success a
 * RefreshSalaryConfirmMessage is posted on EventBus and the screen closes. The two file names, the
 * camera URI and the login token are state shared across these steps.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import com.mivator.labor.client.common.model.FileUploadModel;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.MyFileProvider;
import com.mivator.labor.client.common.utils.PhotoBitmapUtil;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.model.group.JigongdanSignModel;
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

public class SalaryConfirmNoSignActivity extends BaseActivity{
    private EditText remark;
    private  TextView remarkCount;
    private TitleBarView titleBarView;
    private TextView rewrite;
    private PaletteView palette;
    private TextView confirm;
    private ScrollView scrollView;
    /**
     * Bearer token read from the "loginInfo" preferences in initData; an empty string when no
     * login is stored.
     */
    private String token;
    /**
     * Timestamps in yyyyMMddHHmmss form (14 digits) that name the sign and screen files under
     * picCachePath; the files are found again later only through these fields, which is why they
     * are saved across recreation.
     */
    private String signnatureImageName;
    private String modifyImageName;
    private static final int TAKE_PHOTO = 101;
    private static File SDCardRoot = Environment.getExternalStorageDirectory();
    /**
     * Folder for both image files, built once from the external storage directory plus
     * /Labor/imageCache/; every file path here is this prefix plus sign or screen, a timestamp and
     * .jpg.
     */
    private static String picCachePath = SDCardRoot + "/Labor/imageCache/";
    /**
     * Where the camera writes its photo; set in the confirm handler and read again in
     * onActivityResult.
     */
    private Uri imageUri;
    private Uri signImageUri;
    private PayRollInfo payrollInfo;
    private String id;
    private String type;

    private TextView projectNameView;
    private String projectName;

    private TextView clearRemark;


    private TextView workerName;
    private TextView payAmount;
    private TextView createTime;
    private TextView workerType;
    /**
     * Starts true and is false from onPrepare until success or failure; payRollDetailSign does
     * nothing while it is false, so a new sign request is skipped while one is in flight.
     */
    private boolean getNetData_sign = true;
    private JigongdanSignModel jigongdanSignModel ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_confirm_no_sign);
        Intent intent = getIntent();
        payrollInfo = intent.getParcelableExtra("payrollInfo");
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        projectName= intent.getStringExtra("projectName");
        // Restores the camera URI and file names if the activity was recreated while the camera
        // was in front, so onActivityResult can still find the photo.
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


        // Stops the ScrollView from taking the gesture, so strokes reach the palette instead of
        // scrolling; returning false leaves the touch to the palette's own handling.
        palette.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        clearRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remark.setText("");
            }
        });

        titleBarView.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存当前界面截图作为签字图片，然后拍照
                signnatureImageName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                // 获取屏幕尺寸
                Display display = getWindowManager().getDefaultDisplay();
                int currentScreenWidth = display.getWidth();  // 屏幕宽（像素）
                int currentScreenHeight = display.getHeight();// 屏幕高（像素）
                // The decor view's drawing cache holds the whole window, so the saved signature
                // image includes the drawn palette along with the rest of the visible screen.
                View view = SalaryConfirmNoSignActivity.this.getWindow().getDecorView();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                Bitmap bitmap = view.getDrawingCache();
                // Both files are named from the current time to the second; the sign and screen
                // prefixes keep them apart even when the two timestamps match.
                String signFile = picCachePath+"sign"+signnatureImageName+".jpg";
                File file = new File(signFile);
                // createNewFile errors are only printed here and below; the flow carries on and
                // relies on the save and camera steps to write the files.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                PhotoBitmapUtil.saveBitmap2file(bitmap,signFile);
                modifyImageName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                String modifyFile = picCachePath + "screen"+modifyImageName+".jpg";
                // Any old screen file is deleted and an empty one is created, so the camera writes
                // into a fresh file at the path imageUri points to.
                File screenFile = new File(modifyFile);
                if(screenFile.exists()){
                    screenFile.delete();
                }
                try {
                    screenFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // From API 24 a file URI handed to another app throws, so a content URI from the
                // file provider is used; its authority string must match the provider this app
                // declares.
                if(Build.VERSION.SDK_INT>=24){
                    imageUri = MyFileProvider.getUriForFile(SalaryConfirmNoSignActivity.this.getBaseContext(), "com.mivator.labor.client.fileprovider",screenFile);
                }else{
                    imageUri = Uri.fromFile(screenFile);
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The result comes back in onActivityResult under TAKE_PHOTO, which continues to
                // the upload.
                SalaryConfirmNoSignActivity.this.startActivityForResult(intent, TAKE_PHOTO);
            }
        });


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
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 100; for example, seven characters give 7/100.
                // The limit itself is not applied in this listener.
                int count = editable.length();
                remarkCount.setText((count)+"/100");
            }
        });



    }

    @Override
    protected void initData() {
        // The token read here is sent as a Bearer Authorization header in upLoadFile.
        SharedPreferences sp = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        token = sp.getString("token","");
        remark = (EditText) findViewById(R.id.salary_confirm_remark);
        remarkCount = (TextView) findViewById(R.id.salary_confirm_remarkCount);
        titleBarView = (TitleBarView) findViewById(R.id.increase_project_titleBar);
        rewrite = (TextView) findViewById(R.id.salary_confirm_rewrite);
        palette = (PaletteView) findViewById(R.id.salary_confirm_palette);
        confirm = (TextView) findViewById(R.id.salary_confirm_confirm);
        scrollView = (ScrollView) findViewById(R.id.salary_confirm_scrollView);
        projectNameView =(TextView) findViewById(R.id.salary_confirm_projectName);
        clearRemark = (TextView)findViewById(R.id.clear_remark);
        workerName = (TextView)findViewById(R.id.worker_name);
        payAmount = (TextView)findViewById(R.id.worker_payAmount);
        createTime = (TextView)findViewById(R.id.worker_statements_time);
        workerType = (TextView)findViewById(R.id.worker_type);
        projectNameView.setText(projectName);
        titleBarView.setTitleText("工资单签字");
        confirm.setBackgroundColor(getResources().getColor(R.color.blue));
        if ("1".equals(type)) {
            workerType.setText("按工种");
        } else{
            workerType.setText("按计工");
        }
        if(payrollInfo!=null){
            workerName.setText(payrollInfo.getWorkerName());
            // Same formatting as the signed view: two decimals without grouping, so 980 shows as
            // 980.00.
            DecimalFormat df = new DecimalFormat("#0.00");
            payAmount.setText("确认工资    ￥"+df.format(payrollInfo.getActualAmount()));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            Date date = new Date(payrollInfo.getCreateDate());
            createTime.setText("工资单时间："+sdf.format(date));

        }
    }


    /**
     * Sends both cached images under the same "file" field in one request, the signature
     * screenshot first and then the camera photo, with needCompress set to 1; the dialog shown
     * here is closed in each callback.
     */
    private void upLoadFile() {
        showDialog();
        OkHttpUtils.post().addHeader("Authorization", "Bearer " + token).url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.uploadFile))
                .addParams("needCompress","1")
                .addFile("file", System.currentTimeMillis() + ".jpg", new File(picCachePath + "sign"+ signnatureImageName + ".jpg"))
                .addFile("file", System.currentTimeMillis() + ".jpg", new File(picCachePath +"screen"+ modifyImageName + ".jpg"))
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                ToastUtils.showShort(SalaryConfirmNoSignActivity.this.getApplicationContext(), "照片上传失败");
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                Log.e(TAG, response);
                // The response is parsed as FileUploadModel; only a code of 200 moves on to the
                // signing call, and any other code shows the upload-failed toast.
                FileUploadModel fileUploadModel = new Gson().fromJson(response, FileUploadModel.class);
                if (200 == fileUploadModel.getCode()) {
                    payRollDetailSign(fileUploadModel);
                } else {
                    ToastUtils.showShort(SalaryConfirmNoSignActivity.this.getApplicationContext(), "照片上传失败");
                }
            }
        });
    }



    private void payRollDetailSign(FileUploadModel fileUploadModel) {
        if (getNetData_sign){
            // Sends the payroll id, the first and second returned paths and the trimmed remark;
            // the data list must hold at least two entries or get(1) throws.
            mNetWorkerManager.payRollDetailSign(id, fileUploadModel.getData().get(0).getPath(), fileUploadModel.getData().get(1).getPath(), remark.getText().toString().trim(), BaseManager.conTimeout, BaseManager.soTimeout, new CommonBooleanListener() {
                @Override
                public void onSuccess() {
                    // The flag is reset on every outcome, so a later confirm can sign again after
                    // a failure.
                    getNetData_sign = true;
                    closeDialog();
                    ToastUtils.showShort(getApplicationContext(), "工友签字成功");
                    // Posted before finish so EventBus subscribers for RefreshSalaryConfirmMessage
                    // hear of the signing.
                    EventBus.getDefault().post(new RefreshSalaryConfirmMessage());
                    finish();
                }

                @Override
                public void onPrepare(String tag) {
                    getNetData_sign = false;
                    showDialog();
                }

                @Override
                public void onException(Exception e) {
                    getNetData_sign = true;
                    Log.e(TAG, String.valueOf(e.getMessage()));
                    ToastUtils.showShort(getApplicationContext(), "工友签字失败，");
                    closeDialog();
                }

                @Override
                public void onFail(String msg) {
                    getNetData_sign = true;
                    ToastUtils.showShort(getApplicationContext(), "工友签字失败，");
                    LogUtils.e(TAG,msg);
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
                if(resultCode == RESULT_OK) {
                    try {
                        // The photo at imageUri is reduced using the 480 and 640 bounds and
                        // written back over the same screen file, so the upload sends the reduced
                        // image rather than the camera original.
                        Bitmap bit = PhotoBitmapUtil.compressByResolution(getBaseContext(), imageUri, 480, 640);
                        LogUtils.e(TAG,"bitmap:"+bit.getByteCount());
                        String screenFile = picCachePath + "screen"+modifyImageName+".jpg";
                        PhotoBitmapUtil.saveBitmap2file(bit,screenFile);
                        upLoadFile();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(getApplicationContext(), "照片上传失败");
                    }

                }else{
                    // On a cancelled or failed capture nothing is uploaded, and the signature
                    // screenshot stays in the cache folder.
                    closeDialog();
                }
                break;
        }
    }
}
