/*
 * Shows a check-in QR code for one person. On start it raises the window brightness, asks the
 * server for an image id for the photo path passed in the intent, and opens a popup to pick
 * clock-in (1) or clock-out (2). Picking a type joins the person's id card data, a timestamp, the
 * type, the image id and the project id into one comma-separated line. That line is Base64-encoded
 * and drawn as a 500 by 500 QR bitmap together with the person's head photo or a default head. The
 * server reply and the popup click meet only through faceImageIdModel, so a type picked before the
 * reply gives an error toast.
 */
package com.mivator.labor.client.labor.activity.personManagement;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.ams.common.util.Base64Util;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.logic.CommonLogic;
import com.mivator.labor.client.common.receiver.PushMessageReceiver;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.SystemUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.model.personManagement.FaceImageIdModel;
import com.mivator.labor.client.labor.model.personManagement.FindFaceModel;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;

import okhttp3.Call;
import okhttp3.MediaType;

/*
* 二维码页面
* */
public class QRCodeActivity extends BaseActivity {

    @BindView(R.id.qrcode_titleBar)
    TitleBarView qrcodeTitleBar;

    @BindView(R.id.qrCode_image)
    ImageView qrCodeImage;
    @BindView(R.id.qrcode_checkInType)
    TextView qrcodeCheckInType;
    @BindView(R.id.qrcode_checkInType_rl)
    RelativeLayout qrcodeCheckInTypeRl;

    /**
     * The token is sent as a Bearer header and is an empty string when loginInfo holds none.
     */
    private String token;
    private FindFaceModel faceInfo;
    private FaceImageIdModel faceImageIdModel;
    private String path;
    private String qrCodeText;
    private String projectId;

    /**
     * Brightness read in onCreate and written back in onPause, so the raised level of 199 applies
     * only while this screen is in front.
     */
    private int screenBrightness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        // The current level is read before raising it, because onPause needs it to restore.
        screenBrightness = SystemUtils.getScreenBrightness(getContentResolver());
        SystemUtils.setWindowBrightness(getWindow(), 199);
        ButterKnife.bind(this);
        // The matching remove is in onDestroy, so the receiver's list holds this activity only
        // while it exists.
        PushMessageReceiver.activities.add(this);
        // The popup is anchored to the decor view, which has no window token yet during onCreate,
        // so showing it waits until the view is attached.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                showChooseTypeWindow();
            }
        });
    }

    @Override
    protected void initEvents() {
        qrcodeTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qrcodeCheckInTypeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseTypeWindow();
            }
        });
    }

    @Override
    protected void initData() {
        //获取token
        SharedPreferences sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
        token = sp.getString("token", "");
        //接收数据
        Intent intent = getIntent();
        faceInfo = intent.getParcelableExtra("faceInfo");
        path = intent.getStringExtra("path");
        // These extras are null when the caller omits them, and generateQRCode dereferences
        // faceInfo, so callers must pass it.
        projectId = intent.getStringExtra("projectId");

        //根据图片路径获取图片id
        getIdFromImagePath();
    }

    /*
    * 获取图片id请求
    * */
    private void getIdFromImagePath() {
        showDialog();
        // The body is built by hand as {"path":"<path>"}, and the URL joins two string resources;
        // the reply arrives in the callback after this method has returned.
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getIdFromImagePath))
                .content("{\"path\":\"" + path + "\"}")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(getApplicationContext(), "图片id获取失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        // The model is stored before its code is checked, so a non-200 reply is
                        // still what generateQRCode later reads.
                        faceImageIdModel = new Gson().fromJson(response, FaceImageIdModel.class);
                        if (200 != faceImageIdModel.getCode()) {
                            ToastUtils.showShort(getApplicationContext(), "图片id获取失败");
                            LogUtils.e(TAG, "message:" + faceImageIdModel.getMessage());
                        }
                    }
                });
    }

    private void showChooseTypeWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.qrcode_checkin_popwindow_layout, null);
        // A fresh popup is built on each call, dims the background and is not closed by outside
        // touches, so the user must pick a type or close it.
        final CustomPopWindow typePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setFocusable(true)//是否获取焦点
                .setOutsideTouchable(false)//是否PopupWindow以外触摸dissmiss
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .size(-1, -1)
                .create()
                .showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        //处理popWindow 显示内容
        Button goWorkButton = (Button) contentView.findViewById(R.id.qrcode_checkin_popwindow_goWork);
        Button offWorkButton = (Button) contentView.findViewById(R.id.qrcode_checkin_popwindow_offWork);
        ImageView dismiss = (ImageView) contentView.findViewById(R.id.qrcode_checkin_popwindow_dismiss);
        goWorkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //生成二维码，上班考勤 1  下班考勤 2
                generateQRCode(1);
                qrcodeCheckInType.setText("上班考勤");
                //处理popWindow
                if (null != typePopWindow && typePopWindow.getPopupWindow().isShowing()) {
                    typePopWindow.dissmiss();
                }
            }
        });
        offWorkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //生成二维码，上班考勤 1  下班考勤 2
                generateQRCode(2);
                qrcodeCheckInType.setText("下班考勤");
                //处理popWindow
                if (null != typePopWindow && typePopWindow.getPopupWindow().isShowing()) {
                    typePopWindow.dissmiss();
                }
            }
        });
        // Closing without a choice also closes the screen, since no code would be shown.
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理popWindow
                if (null != typePopWindow && typePopWindow.getPopupWindow().isShowing()) {
                    typePopWindow.dissmiss();
                }
                finish();
            }
        });
    }

    /*
    * 生成二维码 checkType-->上班考勤 1  下班考勤 2
    * */
    private void generateQRCode(int checkType) {
        // Null here means the id request has not answered yet or failed outright.
        if (null == faceImageIdModel) {
            ToastUtils.showShort(getApplicationContext(), "图片id获取失败");
            return;
        }
        //时间
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(System.currentTimeMillis());
        //拼凑字符串 证件类型,证件号码,本地日期,设备号,人脸操作类型,图片ID,项目编码
        int idCardType = faceInfo.getData().getIdCardType();
        String idCardTypes = "";
        // Pads the card type to two digits: 3 becomes "03", while 12 stays "12".
        if (idCardType < 10) {
            idCardTypes = "0" + idCardType;
        } else {
            idCardTypes = idCardType + "";
        }
        // With card type 3 and check type 1 this reads "03,<card number>,<14-digit
        // time>,0005,1,<image id>,<projectId>"; a missing projectId appears as the word null.
        qrCodeText = idCardTypes + "," + faceInfo.getData().getIdCardNumber() + "," + time + "," + "0005" + "," + checkType
                + "," + faceImageIdModel.getData() + "," + projectId;
        //base64编码二维码文本
        qrCodeText = Base64Util.encode(qrCodeText.getBytes());
        // A blank photo name uses the default head resource, and the bitmap is then drawn right
        // here on the calling thread.
        if (TextUtils.isEmpty(faceInfo.getData().getHeadImage().trim())) {//本地图片生成二维码
            Bitmap mBitmap = CodeUtils.createImage(qrCodeText, 500, 500, BitmapFactory.decodeResource(getResources(), R.mipmap.default_head));
            qrCodeImage.setImageBitmap(mBitmap);
        } else {//网络图片生成二维码
            // Glide's get() blocks until the image loads, so the load runs on its own thread and
            // only setImageBitmap goes back to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The URL is the photoHead string resource followed by the head image
                        // name, cropped to the code's 500 by 500 size.
                        Bitmap bitmap = Glide.with(QRCodeActivity.this)
                                .load(getResources().getString(R.string.photoHead) + faceInfo.getData().getHeadImage())
                                .asBitmap()
                                .centerCrop()
                                .into(500, 500).get();
                        final Bitmap mBitmap = CodeUtils.createImage(qrCodeText, 500, 500, bitmap);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                qrCodeImage.setImageBitmap(mBitmap);
                            }
                        });
                    } catch (Exception e) {
                        final Bitmap mBitmap = CodeUtils.createImage(qrCodeText, 500, 500, BitmapFactory.decodeResource(getResources(), R.mipmap.default_head));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                qrCodeImage.setImageBitmap(mBitmap);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Copies a drawable into a bitmap of its intrinsic size; a drawable without one reports -1,
     * which createBitmap rejects. Opaque drawables get RGB_565, two bytes per pixel with no alpha,
     * and the others get ARGB_8888.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;         // 取 drawable 的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把 drawable 内容画到画布中
        return bitmap;
    }

    /**
     * Recursively deletes filePath. Children are always removed, and deleteThisPath only decides
     * whether the top path goes too. A directory is deleted only once it is empty, so a failed
     * child delete keeps each parent above it. With a.jpg and sub/b.jpg, b.jpg goes before sub,
     * and the root goes last. Errors such as listFiles returning null are caught and printed.
     */
    private void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SystemUtils.setWindowBrightness(getWindow(), screenBrightness);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This reapplies 199 on every return, including right after onCreate, because onPause
        // lowered it.
        SystemUtils.setWindowBrightness(getWindow(), 199);
    }

    @Override
    protected void onDestroy() {
        // Deletes the cache directory itself as well as everything in it, before the base class
        // tears down.
        deleteFolderFile(CommonLogic.PHOTO_CACHE_PATH, true);
        PushMessageReceiver.activities.remove(this);
        super.onDestroy();
    }
}
