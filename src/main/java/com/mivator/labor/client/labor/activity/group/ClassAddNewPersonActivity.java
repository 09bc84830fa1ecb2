/*
 * Shows the identity card fields that an earlier OCR pass put in the launching Intent, and lets
 * the user either go on or scan again. Scan again opens the camera for the front side.
 * onActivityResult passes the captured file to recIDCard, and its callback starts a fresh copy of
 * this same screen with the new fields as extras, then finishes the current one. An
 * IdCardBackMessageEvent from EventBus first sets up the OCR token and then opens the camera for
 * the back side, whose result keeps this screen. An IdCardAddFinishMessageEvent closes the
 * screen. Next forwards the held card data to IdCardRecognitionActivity only when every required
 * field is present.
 */
package com.mivator.labor.client.labor.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.bumptech.glide.Glide;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.mivator.labor.client.common.utils.FileUtil;
import com.mivator.labor.client.common.utils.IdCardNumberHideUtils;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.model.mine.IdCardBackMessageEvent;
import com.mivator.labor.client.labor.model.personManagement.IdCardAddFinishMessageEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明：拍身份证录入新增班组
 */

public class ClassAddNewPersonActivity extends BaseActivity {
    /**
     * 请求拍照
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * 请求相册中图片
     */
    private final static int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    /**
     * Request codes tell the onActivityResult branches apart; the front and back camera captures
     * share REQUEST_CODE_CAMERA and are told apart by the returned contentType extra instead.
     */
    private final static int REQUEST_CODE_PICK_IMAGE_BACK = 202;

    /**
     * View fields are filled by ClassAddNewPersonActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, and are set to null again on unbind.
     */
    TitleBarView personIncreaseIdCardTitleBar;
    ImageView headImage;
    TextView name;
    ImageView vImage;
    TextView mobile;
    TextView sex;
    TextView nation;
    TextView birthday;
    TextView idCard;
    TextView address;
    Button again;//重新扫描
    Button next;//下一步

    /**
     * The card data is copied once from the launching Intent and never changed afterwards; a
     * rescan carries new values forward by starting a new instance, not by updating these fields.
     */
    private String nameStr;
    private String idNumberStr;
    private String genderStr;
    private String addressStr;
    private String birthdayStr;
    private String ethnicStr;
    private String headImagePath;
    /**
     * Falls back to -1 when the launcher gave no "from" extra; it is only passed on unchanged to
     * the next rescan instance.
     */
    private int from;
    private String teamId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_add_new_person);
        // Must run before the view fields are used below, or they would still be null.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so this instance receives the two subscribed
        // events only while it is alive.
        EventBus.getDefault().register(this);
        //获取intent信息
        Intent intent = getIntent();
        from = intent.getIntExtra("from", -1);
        nameStr = intent.getStringExtra("name");
        addressStr = intent.getStringExtra("address");
        birthdayStr = intent.getStringExtra("birthday");
        idNumberStr = intent.getStringExtra("idNumber");
        ethnicStr = intent.getStringExtra("ethnic");
        genderStr = intent.getStringExtra("gender");
        headImagePath = intent.getStringExtra("headImage");
        teamId = intent.getStringExtra("teamId");

        name.setText(nameStr);
        // Only the shown text is masked; idNumberStr keeps the full number that Next forwards.
        idCard.setText(IdCardNumberHideUtils.hideIdCardNumber(idNumberStr));
        sex.setText(genderStr);
        address.setText(addressStr);
        birthday.setText(birthdayStr);
        nation.setText(ethnicStr);
        //使用GlideCircleTransform显示圆形默认头像
        Glide.with(this).load(R.mipmap.default_head).error(R.mipmap.default_head).transform(new GlideCircleTransform(this)).into(headImage);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initEvents() {
        //titleBar事件监听
        personIncreaseIdCardTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //下一步
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All six text fields must be non-empty; headImagePath and teamId are not checked
                // and are forwarded even when null, for example when the launcher gave no "teamId"
                // extra.
                if(!TextUtils.isEmpty(nameStr)&&!TextUtils.isEmpty(idNumberStr)&&!TextUtils.isEmpty(genderStr)&&!TextUtils.isEmpty(addressStr)
                        &&!TextUtils.isEmpty(birthdayStr)&&!TextUtils.isEmpty(ethnicStr)){
                    Intent intent = new Intent(ClassAddNewPersonActivity.this,IdCardRecognitionActivity.class);
                    intent.putExtra("name", nameStr);
                    intent.putExtra("address", addressStr);
                    intent.putExtra("birthday", birthdayStr);
                    intent.putExtra("idNumber", idNumberStr);
                    intent.putExtra("ethnic", ethnicStr);
                    intent.putExtra("gender", genderStr);
                    intent.putExtra("headImage",headImagePath);
                    intent.putExtra("teamId",teamId);

                    startActivity(intent);
                }else{
                    ToastUtils.showShort(getApplicationContext(),"身份证信息不完整，请重新扫描");
                }



            }
        });
        //再次扫描
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera writes to the file path from FileUtil.getSaveFile, and
                // onActivityResult reads the image back from that same call, so both must resolve
                // to the same file.
                Intent intent = new Intent(ClassAddNewPersonActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("nativeEnable",
                        true);
                intent.putExtra("nativeEnableManual",
                        true);
                intent.putExtra("contentType",
                        "IDCardFront");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        });


    }

    // 用明文ak，sk初始化
    private void initAccessTokenWithAkSk() {
        // The progress dialog stays up while the token request runs and is closed in onResult
        // before the back-side camera opens, or in onError.
        showDialog();
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                closeDialog();
                result.getAccessToken();
                //跳转到身份证背面拍照界面
                Intent intent = new Intent(ClassAddNewPersonActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType",
                        "IDCardBack");
                // Uses the same request code as the front capture; the "IDCardBack" contentType is
                // what sends the result to recIDCard("back", ...).
                startActivityForResult(intent, REQUEST_CODE_CAMERA);


            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                LogUtils.e(TAG, "AK，SK方式获取token失败" + error.getMessage());
                closeDialog();
                ToastUtils.showShort(getApplicationContext(), "识别失败");
            }
        }, getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog opens for every result. Branches that start recognition leave it to the
        // recIDCard callbacks to close, and only the unmatched case, such as a cancelled capture,
        // closes it here at once.
        showDialog();

        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == Activity.RESULT_OK) {
            String filePath = getRealPathFromURI(data.getData());
            recIDCard("front", filePath);
        } else if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == Activity.RESULT_OK) {
            String filePath = getRealPathFromURI(data.getData());
            recIDCard("back", filePath);
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {//拍照结束后的返回
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                // The image path comes from the agreed save file, not from the returned Intent,
                // which here only carries which side was captured.
                String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        recIDCard("front", filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", filePath);
                    }
                }
            }
        } else {
            closeDialog();
        }

    }


    /**
     * Resolves a picked image URI to a file path. When the content resolver returns no cursor it
     * falls back to the URI's own path; otherwise it reads the DATA column of the first row and
     * closes the cursor.
     */
    private String getRealPathFromURI(Uri uri) {
        String result;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            result = uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    /**
     * 身份证识别
     *
     * @param idCardSide 身份证正反面
     * @param filePath   需要识别的图像
     */
    private void recIDCard(String idCardSide, String filePath) {
        // Builds the recognition request around the image file; idCardSide is "front" or "back" as
        // chosen by onActivityResult.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100, 越大图像质量越好但是请求时间越长。 不设置则默认值为20
        param.setImageQuality(20);
        // Recognition runs asynchronously, and one of the two callbacks below always closes the
        // dialog opened in onActivityResult.
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                closeDialog();
                // A back-side result carries no name fields, so only a front-side result replaces
                // this screen; after a back-side scan the shown card data stays.
                if (result != null && "front".equals(idCardSide)) {
                    //重新扫描，页面跳转,保存身份证信息
                    Intent intent = new Intent(ClassAddNewPersonActivity.this, ClassAddNewPersonActivity.class);
                    // If a word result is null, the first failing call throws, and the extras
                    // added before it are still sent. For example, a null ethnic result sends
                    // name, address, birthday and idNumber, but no ethnic, from or teamId, so Next
                    // on the new screen shows the incomplete-info toast.
                    try {
                        intent.putExtra("name",result.getName().toString());
                        intent.putExtra("address",result.getAddress().toString());
                        intent.putExtra("birthday",result.getBirthday().toString());
                        intent.putExtra("idNumber",result.getIdNumber().toString());
                        intent.putExtra("ethnic",result.getEthnic().toString());
                        intent.putExtra("gender",result.getGender().toString());
                        intent.putExtra("headImage",headImagePath);
                        intent.putExtra("from", from);
                        intent.putExtra("teamId",teamId);
                        LogUtils.e(TAG, result.toString());
                    }catch (Exception e){
                        LogUtils.e(TAG, e.getMessage());
                    }
                    // Runs even after a caught exception, so the user always moves to a new screen
                    // once a non-null front-side result arrives.
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onError(OCRError error) {

                // On failure the current screen and its earlier data stay in place, and the user
                // can scan again.
                LogUtils.e(TAG, error.getMessage());
                closeDialog();
                ToastUtils.showShort(getApplicationContext(),"识别失败");
            }
        });

    }
    /**
     * Delivered on the main thread, because the handler shows a dialog and later starts an
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void idCardMessage(IdCardBackMessageEvent event) {
        initAccessTokenWithAkSk();
    }

    /**
     * Closes this screen when a later step in the add flow posts its finish event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void idCardAddFinishMessage(IdCardAddFinishMessageEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so the bus no longer holds this finished instance.
        EventBus.getDefault().unregister(this);
    }
}
