/*
 * Collects a worker's ID card details by OCR, lets the user pick a work type, then uploads a photo
 * and submits the person for verification. Recognized fields arrive as intent extras: after each
 * successful scan the activity starts a fresh copy of itself carrying the new values and finishes
 * the old one. Submitting is a chain: the photo at headImagePath is uploaded, the server path from
 * the first upload result is passed to requestAuth, and a 200 reply posts a MessageEvent, which
 * this class answers by finishing. The userId and token from the "loginInfo" preferences go into
 * the work type request and the Authorization header of both network calls.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.logic.GlideRoundTransform;
import com.mivator.labor.client.common.model.FileUploadModel;
import com.mivator.labor.client.common.utils.FileUtil;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.MessageEvent;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.model.mine.AuthPersonParamModel;
import com.mivator.labor.client.labor.model.mine.AuthPersonResultModel;
import com.mivator.labor.client.labor.model.mine.IdCardBackMessageEvent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Describe:添加用户
 */

public class AddNewPersonActivity extends BaseActivity {

    /**
     * Fields below are filled by ButterKnife.bind in onCreate, so they are usable only after that
     * call.
     */
    @BindView(R.id.idCard_info_titleBar)
    TitleBarView idCardInfoTitleBar;
    @BindView(R.id.idCard_info_workType)
    TextView idCardInfoWorkType;
    @BindView(R.id.idCard_info_headImage)
    ImageView headImage;
    @BindView(R.id.idCard_info_name)
    EditText name;
    @BindView(R.id.idCard_info_v_Image)
    ImageView vImage;
    /**
     * Named mobile, but bound to the idCard_info_idCardNo view; the card number itself is shown
     * through idCard.
     */
    @BindView(R.id.idCard_info_idCardNo)
    TextView mobile;
    @BindView(R.id.idCard_info_sex)
    TextView sex;
    @BindView(R.id.idCard_info_nation)
    TextView nation;
    @BindView(R.id.idCard_info_birthday)
    TextView birthday;
    @BindView(R.id.idCard_info_idCard)
    TextView idCard;
    @BindView(R.id.idCard_info_address)
    EditText address;
    @BindView(R.id.idCard_info_again)
    Button again;
    @BindView(R.id.idCard_info_auth)
    Button auth;

    /**
     * Request codes for gallery picks of the card front and back and for the OCR camera; the work
     * type picker uses the literal 103 instead.
     */
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    private static final int REQUEST_CODE_CAMERA = 102;

    /**
     * These copies of the recognized fields, not the edit boxes, are what the submit check tests;
     * birthdayStr must hold at least eight characters for requestAuth to split it.
     */
    private String nameStr;//姓名
    private String idNumberStr;//身份证号码
    private String genderStr;//性别
    private String addressStr;//住址
    private String birthdayStr;//出生年月
    private String ethnicStr;//民族
    private String headImagePath;//人员照片

    private String token;
    private String userId;

    /**
     * Stays -1 until the work type picker returns a result; requestAuth sends it as a string.
     */
    private int workId = -1;//工种id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_idcareinfo);
        ButterKnife.bind(this);
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        // On a first launch without scan extras every field is null, so the submit button only
        // reports incomplete card data until a scan succeeds.
        Intent intent = getIntent();
        nameStr = intent.getStringExtra("name");
        addressStr = intent.getStringExtra("address");
        birthdayStr = intent.getStringExtra("birthday");
        idNumberStr = intent.getStringExtra("idNumber");
        ethnicStr = intent.getStringExtra("ethnic");
        genderStr = intent.getStringExtra("gender");
        headImagePath = intent.getStringExtra("headImage");
        name.setText(nameStr);
        idCard.setText(idNumberStr);
        sex.setText(genderStr);
        address.setText(addressStr);
        birthday.setText(birthdayStr);
        nation.setText(ethnicStr);
        // The head image view always shows the default image; headImagePath is kept only to be
        // uploaded.
        Glide.with(this)
                .load(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .transform(new GlideRoundTransform(this, 5))
                .into(headImage);

        // Runs on every creation, including the self-restart after each successful scan.
        checkBaiduToken();//检测百度识别插件token
    }

    /**
     * 检测百度识别插件token
     */
    private void checkBaiduToken() {
        // Initializes the native camera quality checks with the OCR license, whose error callback
        // only logs, and requests an access token with the key pair.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        // Codes 10 to 12 get fixed descriptions for the log; any other code is
                        // logged as its number.
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        Log.i("onError", "本地质量控制初始化错误，错误原因： " + msg);
                    }
                });
        initAccessTokenWithAkSk();
    }

    private void initAccessTokenWithAkSk() {
        // The token result is only logged, and a failure only prints its stack trace, so the
        // screen gives no sign either way.
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                Log.i("token", "token  onResult");
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, this, "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }


    //设置监听事件
    @Override
    protected void initEvents() {
        idCardInfoTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //选择工种
        idCardInfoWorkType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the logged-in user id and isUpdate 1, and its reply is matched
                // by request code 103 in onActivityResult, which reads "workId" and "workName".
                Intent intent = new Intent(AddNewPersonActivity.this, TypeOfWorkActivity.class);
                intent.putExtra("id", userId);
                intent.putExtra("isUpdate", 1);
                startActivityForResult(intent, 103);
            }
        });
        auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All six recognized fields must be non-empty; name and address are tested as
                // scanned, even though the user may have edited the boxes that requestAuth later
                // reads.
                if (TextUtils.isEmpty(nameStr) || TextUtils.isEmpty(idNumberStr) || TextUtils.isEmpty(genderStr) || TextUtils.isEmpty(addressStr) || TextUtils.isEmpty(birthdayStr) || TextUtils.isEmpty(ethnicStr)) {
                    ToastUtils.showShort(AddNewPersonActivity.this.getApplicationContext(), "身份证信息不完整，请重新扫描");
                } else {
                    //判断是否选择工种
                    String workTypeStr = idCardInfoWorkType.getText().toString().trim();
                    // The label still holding the placeholder text "请选择" means no work type has
                    // been picked yet.
                    if ("请选择".equals(workTypeStr)) {
                        ToastUtils.showShort(AddNewPersonActivity.this.getApplicationContext(), "请选择工种");
                    } else {
                        upLoadFile(headImagePath);
                    }
                }
            }
        });
        //重新拍摄（打开摄像机）
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera writes to the file from FileUtil.getSaveFile, the same file
                // onActivityResult later hands to recognition, and opens in front side mode with
                // native quality control allowed.
                Intent intent = new Intent(AddNewPersonActivity.this, CameraActivity.class);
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

    /**
     * requestAuth posts a MessageEvent on success, so this handler closes the screen along with
     * any other instance still registered.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        finish();
    }

    @Override
    protected void initData() {
        // Missing keys give empty strings, which would then be sent as an empty user id and a
        // "Bearer " header with no token.
        SharedPreferences userSharedPreferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        userId = userSharedPreferences.getString("userId", "");
        token = userSharedPreferences.getString("token", "");
    }

    //打开图库后返回相应文件路径
    private String getRealPathFromURI(Uri uri) {
        // When the resolver returns no cursor the URI's own path is used; otherwise the first
        // row's DATA column is read and the cursor is closed.
        String res = null;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (null == cursor) {
            res = uri.getPath();
        } else {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
            cursor.close();
        }
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress dialog opens for every result; recognition branches leave closing it to the
        // OCR callbacks, the other branches close it directly.
        showDialog();
        // 识别正面
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String filePath = getRealPathFromURI(uri);
            recIDCard("front", filePath);
        }
        // 识别反面
        else if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String filePath = getRealPathFromURI(uri);
            recIDCard("back", filePath);

        }
        //拍照
        else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera result carries only the side it shot; the image is read back from the
            // fixed save file.
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        recIDCard("front", filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", filePath);
                    }
                }
            }
        }

        else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {

            closeDialog();

            // A missing "workId" leaves -1, while the label shows whatever "workName" held.
            workId = data.getIntExtra("workId", -1);
            String workName = data.getStringExtra("workName");
            idCardInfoWorkType.setText(workName);
        } else {
            closeDialog();
        }
    }

    /**
     * 识别身份正反面
     *
     * @param idCardSide 正反面参数
     * @param filePath   待识别的本地图片路径
     */
    private void recIDCard(String idCardSide, String filePath) {
        // Quality 20 sets the compression of the image sent for recognition, and direction
        // detection lets rotated photos be read.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A non-null result restarts this activity with the recognized fields plus the
                // current headImagePath and finishes this one; a null result leaves the screen as
                // it was.
                closeDialog();
                if (result != null) {
                    Intent intent = new Intent(AddNewPersonActivity.this, AddNewPersonActivity.class);
                    intent.putExtra("headImage", headImagePath);
                    // If a getter returns null, its toString call throws, the remaining extras are
                    // skipped, and the restarted screen then fails the completeness check.
                    try {
                        intent.putExtra("name", result.getName().toString());
                        intent.putExtra("address", result.getAddress().toString());
                        intent.putExtra("birthday", result.getBirthday().toString());
                        intent.putExtra("idNumber", result.getIdNumber().toString());
                        intent.putExtra("ethnic", result.getEthnic().toString());
                        intent.putExtra("gender", result.getGender().toString());
                        LogUtils.e(TAG, result.toString());
                    } catch (Exception e) {
                        LogUtils.e(TAG, e.getMessage());
                    }
                    AddNewPersonActivity.this.startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onError(OCRError error) {
                LogUtils.e(TAG, error.getMessage());
                closeDialog();
                // On failure the current fields stay unchanged and only a toast is shown.
                ToastUtils.showShort(getApplicationContext(), "识别失败");
            }
        });
    }

    /**
     * 上传图片
     */
    private void upLoadFile(String path) {
        showDialog();
        // Multipart upload with needCompress set to 1 and a file name made of "facecheck", the
        // current time in milliseconds and ".jpg".
        OkHttpUtils.post()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.uploadFile))
                .addParams("needCompress", String.valueOf(1))
                .addFile("file", "facecheck" + System.currentTimeMillis() + ".jpg", new File(path))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(getApplicationContext(), "照片上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        closeDialog();
                        Gson gson = new Gson();
                        FileUploadModel fileUploadModel = gson.fromJson(response, FileUploadModel.class);

                        // Only code 200 continues, and the first entry of the data list supplies
                        // the server path for requestAuth.
                        if (200 == fileUploadModel.getCode()) {
                            requestAuth(fileUploadModel.getData().get(0).getPath());
                        } else {
                            ToastUtils.showShort(getApplicationContext(), "照片上传失败");
                        }
                    }
                });
    }

    /**
     * 认证
     */
    private void requestAuth(String fileUrl) {
        // Reads birthdayStr as eight digits for year, month and day; for example "19900102"
        // becomes "1990/01/02", while a shorter string throws StringIndexOutOfBoundsException.
        String newBirthday = birthdayStr.substring(0, 4) + "/" + birthdayStr.substring(4, 6) + "/" + birthdayStr.substring(6, 8);
        // Name and address come from the edit boxes, so user corrections are sent; the other
        // fields are the scanned values, and workId is sent as text.
        AuthPersonParamModel mAuthPersonParamModel = new AuthPersonParamModel(userId, name.getText().toString().trim(), idNumberStr, genderStr, ethnicStr, address.getText().toString().trim(), newBirthday, fileUrl, String.valueOf(workId));
        Gson gson = new Gson();
        String infoStr = gson.toJson(mAuthPersonParamModel);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        OkHttpUtils.postString()
                .mediaType(JSON)
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.appPersonnelAuthPerson))
                .content(infoStr)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(getApplicationContext(), "认证失败，" + e.getMessage());
                        closeDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Gson g = new Gson();
                        AuthPersonResultModel model = g.fromJson(response, AuthPersonResultModel.class);
                        // On 200 the MessageEvent closes any registered instance before this one
                        // finishes itself; other codes keep the screen open and show the server
                        // message.
                        if (200 == model.getCode()) {
                            ToastUtils.showShort(getApplicationContext(), "认证成功");
                            EventBus.getDefault().post(new MessageEvent());
                            finish();
                        } else {
                            ToastUtils.showShort(getApplicationContext(), "认证失败，" + model.getMessage());
                            LogUtils.e(TAG, "code:" + model.getCode());
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the finished activity gets no further events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribes to IdCardBackMessageEvent but does nothing with it.
     */
    @Subscribe
    public void onIdCardBackMessageEvent(IdCardBackMessageEvent event) {

    }

}
