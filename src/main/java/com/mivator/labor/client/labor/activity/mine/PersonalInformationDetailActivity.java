/*
 * Shows the signed-in worker's profile and lets a verified worker replace their head photo.
 * initData reads the worker id and verification state from the launching Intent, and the id-card
 * type, id-card number and bearer token from the "loginInfo" preferences. It then fetches the
 * profile and fills the bound views. Tapping the top row opens a bottom pop-up offering camera or
 * album. The picked image comes back through onActivityResult, is uploaded by upLoadFile, and the
 * server path that upload returns is saved as the head image by updateImage, which then posts a
 * MessageEvent and reloads the profile.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.logic.CommonLogic;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.mivator.labor.client.common.model.FileUploadModel;
import com.mivator.labor.client.common.utils.IdCardNumberHideUtils;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.MessageEvent;
import com.mivator.labor.client.common.utils.PhotoBitmapUtil;
import com.mivator.labor.client.common.utils.SystemUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.model.mine.PersonalDetailModel;
import com.mivator.labor.client.labor.model.mine.UpdateImageParamModel;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;
import com.mivator.labor.client.labor.view.personManagement.ClearProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

/**
 * Every request below sends the token from initData as a bearer Authorization header and builds
 * its URL as the requestURL resource followed by an endpoint resource.
 */
public class PersonalInformationDetailActivity extends BaseActivity {

    @BindView(R.id.person_info_detail_headImage)
    ImageView headImage;                //头像
    @BindView(R.id.person_info_detail_name)
    TextView name;                      //姓名
    @BindView(R.id.person_info_detail_v_Image)
    TextView vImage;                    //v像
    /**
     * Shows the cell phone number from the profile response, not an id-card number.
     */
    @BindView(R.id.person_info_detail_idCardNo)
    TextView idCardNo;                  //电话
    @BindView(R.id.person_info_detail_sex)
    TextView sex;                       //性别
    @BindView(R.id.person_info_detail_idCard)
    TextView idCard;                    //身份证
    @BindView(R.id.person_info_detail_type_of_work)
    TextView typeOfWork;                //工种
    @BindView(R.id.person_info_detail_address)
    TextView address;                   //地址
    @BindView(R.id.person_info_detail_type_of_work_rl)
    RelativeLayout workTypeRl;
    @BindView(R.id.person_info_top_rl)
    RelativeLayout personInfoTopRl;
    @BindView(R.id.mine_titleBar)
    TitleBarView mineTitleBar;
    private Intent intent;
    private String id;
    /**
     * Kept as a string because the photo gate compares it with "1" and "2"; it starts from the
     * Intent extra and is replaced by the server value on each profile load.
     */
    private String isAuth;
    private String idCardType;
    private String idCardNumber;
    private String token;
    /**
     * Set just before the camera is launched and read back in onActivityResult, so it must survive
     * between those two calls.
     */
    private Uri imageUri;
    /**
     * Request codes that let onActivityResult tell a camera result from an album result.
     */
    private static final int TAKE_PHOTO = 101;
    private static final int CHOOSE_PHOTO = 102;
    /**
     * One progress dialog shared by the whole upload chain; it is shown when a photo result
     * arrives and stays open until the upload or the head-image update ends.
     */
    private ClearProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information_detail);
        // Binding must happen before any listener or network response touches the annotated view
        // fields, otherwise they are still null.
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void initEvents() {
        mineTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        workTypeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonalInformationDetailActivity.this, TypeOfWorkActivity.class);
                // Passes this worker's id on so the work-type screen edits the same record.
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        personInfoTopRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only states "1" and "2" may change the photo; a null isAuth also lands in the
                // toast branch, because equals is called on the constant.
                if (!"2".equals(isAuth) && !"1".equals(isAuth)) {
                    ToastUtils.showShort(getApplicationContext(), "您暂未实名认证，请先完成实名认证");
                } else {
                    showTakePhotoPopWindow();
                }
            }
        });
    }

    private void showTakePhotoPopWindow() {
        // Inflated without a parent; the builder below decides the size: full width, content
        // height, anchored to the bottom of the window.
        View contentView = LayoutInflater.from(this).inflate(R.layout.take_photo_popwindow_layout, null);
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        contentView.findViewById(R.id.change_head_takePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses a fixed name in the external cache, so each capture reuses the same file;
                // deleting and recreating it hands the camera an empty target.
                File outputImage = new File(PersonalInformationDetailActivity.this.activity.getExternalCacheDir(), "image.jpg");
                if (outputImage.exists()) {
                    outputImage.delete();
                }
                try {
                    outputImage.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(PersonalInformationDetailActivity.this.activity,
                            "com.mivator.labor.client.fileprovider", outputImage);
                } else {
                    imageUri = Uri.fromFile(outputImage);
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the camera writes the full image to imageUri, which is
                // why the result handler reads imageUri rather than the returned Intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, TAKE_PHOTO);
                // The pop-up is dismissed after the camera is started, so the sheet does not
                // remain when the user returns.
                popWindow.dissmiss();
            }
        });
        contentView.findViewById(R.id.change_head_photoAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The album screen returns the chosen paths as a string list under "imagePath",
                // which the CHOOSE_PHOTO branch reads.
                Intent intent = new Intent(PersonalInformationDetailActivity.this, SelectLocationPhotoActivity.class);
                startActivityForResult(intent, CHOOSE_PHOTO);
                popWindow.dissmiss();
            }
        });
        contentView.findViewById(R.id.change_head_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dissmiss();
            }
        });
    }

    @Override
    protected void initData() {
        intent = getIntent();
        id = intent.getStringExtra("id");
        isAuth = intent.getStringExtra("isAuth");
        SharedPreferences loginInfo = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        idCardType = loginInfo.getString("idCardType", "");
        idCardNumber = loginInfo.getString("idCardNumber", "");
        token = loginInfo.getString("token", "");
        // The fields set above are exactly the ones the request reads, so this call must come
        // last.
        requestPersonalDetailInfo();
    }

    //查询个人资料
    private void requestPersonalDetailInfo() {
        showDialog();
        // Looks the profile up by id-card type and number rather than by the Intent id.
        OkHttpUtils.get()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getById))
                .addParams("idCardType", idCardType)
                .addParams("idCardNumber", idCardNumber)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        // A code of 200 means success; any other code is only logged and leaves
                        // the screen unchanged.
                        PersonalDetailModel model = new Gson().fromJson(response, PersonalDetailModel.class);
                        if (200 == model.getCode()) {
                            if (model.getData() != null) {
                                name.setText("" + model.getData().getWorkerName());
                                idCard.setText(IdCardNumberHideUtils.hideIdCardNumber(model.getData().getIdCardNumber()));
                                // Gender "0" shows male and "1" shows female; any other value,
                                // null included, shows unknown.
                                if ("0".equals(model.getData().getGender())) {
                                    sex.setText("男");
                                } else if ("1".equals(model.getData().getGender())) {
                                    sex.setText("女");
                                } else {
                                    sex.setText("不明");
                                }
                                int auth = model.getData().getIsAuth();
                                // The verified badge follows the same rule as the photo gate: it
                                // is visible only for states 1 and 2.
                                if (auth == 2 || auth == 1) {
                                    vImage.setVisibility(View.VISIBLE);
                                } else {
                                    vImage.setVisibility(View.GONE);
                                }
                                typeOfWork.setText(model.getData().getWorkKind());
                                address.setText(model.getData().getAddress());
                                idCardNo.setText(model.getData().getCellPhone());
                                // Refreshes the gate from the server, so an int 2 becomes "2" and
                                // a later tap on the top row is allowed.
                                isAuth = String.valueOf(model.getData().getIsAuth());
                                // The head path is relative and is prefixed with the photoHead
                                // resource; a failed load shows default_head, and the image is
                                // cropped to a circle.
                                Glide.with(PersonalInformationDetailActivity.this).load(getResources().getString(R.string.photoHead) + model.getData().getHeadImage()).error(R.mipmap.default_head).
                                        transform(new GlideCircleTransform(PersonalInformationDetailActivity.this)).into(headImage);
                            }
                        } else {
                            LogUtils.e(TAG, "code:" + model.getCode());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Shown before decoding, because the success path keeps it open through both
                    // network calls.
                    dialog = ClearProgressDialog.show(PersonalInformationDetailActivity.this, "", "");
                    try {
                        InputStream inputStream = getContentResolver().openInputStream(imageUri);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // On one specific device model, reported by SystemUtils, the captured
                        // bitmap is turned 90 degrees before it is saved.
                        if ("MI 6".equals(SystemUtils.getSystemModel())) {
                            bitmap = PhotoBitmapUtil.rotaingImageView(90, bitmap);
                        }
                        // A millisecond-timestamp name gives each save its own file under
                        // PHOTO_CACHE_PATH, so earlier saves are not overwritten.
                        String savePath = CommonLogic.PHOTO_CACHE_PATH + System.currentTimeMillis() + ".jpg";
                        // When the save succeeds, the dialog is left open and the upload chain
                        // takes over dismissing it.
                        if (PhotoBitmapUtil.saveBitmap2file(bitmap, savePath)) {
                            upLoadFile(savePath);
                        } else {
                            dialog.dismiss();
                            ToastUtils.showShort(getApplicationContext(), "照片保存失败");
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, e.getMessage());
                        dialog.dismiss();
                        ToastUtils.showShort(getApplicationContext(), "头像上传失败");
                    }
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    dialog = ClearProgressDialog.show(PersonalInformationDetailActivity.this, "", "");
                    // The list may hold several paths, but only the first is uploaded; an empty
                    // list just closes the dialog.
                    ArrayList<String> picPathArr = data.getStringArrayListExtra("imagePath");
                    LogUtils.e(TAG, picPathArr.toString());
                    if (picPathArr.size() > 0) {
                        upLoadFile(picPathArr.get(0));
                    } else {
                        dialog.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    //上传文件
    private void upLoadFile(String picPath) {
        // Multipart POST with needCompress set to "0" and the file part named by the current time
        // in milliseconds; the server replies with a list of stored files.
        OkHttpUtils.post()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.uploadFile))
                .addParams("needCompress", "0")
                .addFile("file", System.currentTimeMillis() + ".jpg", new File(picPath))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtils.showShort(getApplicationContext(), "头像上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        FileUploadModel model = new Gson().fromJson(response, FileUploadModel.class);
                        // Takes the path of the first stored file and passes it on, keeping the
                        // dialog open; any other code closes the dialog and shows an upload
                        // failure.
                        if (200 == model.getCode()) {
                            updateImage(model.getData().get(0).getPath());
                        } else {
                            dialog.dismiss();
                            ToastUtils.showShort(getApplicationContext(), "头像上传失败");
                        }
                    }
                });
    }

    //修改头像
    private void updateImage(String headImage) {
        // Sends a JSON body built from the id-card type as an int, the id-card number and the new
        // head path, so the same identity used to load the profile is updated.
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.updateImage))
                .content(new Gson().toJson(new UpdateImageParamModel(Integer.parseInt(idCardType), idCardNumber, headImage)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtils.showShort(getApplicationContext(), "修改头像失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed before the code is checked, so the chain ends the dialog
                        // whether the update succeeds or not.
                        dialog.dismiss();
                        FileUploadModel model = new Gson().fromJson(response, FileUploadModel.class);
                        if (200 == model.getCode()) {
                            ToastUtils.showShort(getApplicationContext(), "修改头像成功");
                            // The MessageEvent tells any subscribers elsewhere that the profile
                            // changed, and the reload shows the new head image on this screen.
                            EventBus.getDefault().post(new MessageEvent());
                            requestPersonalDetailInfo();
                        } else {
                            ToastUtils.showShort(getApplicationContext(), "修改头像失败");
                        }
                    }
                });
    }
}
