/*
 * Runs a capture-then-upload chain. The button launches the system camera, which writes to a
 * FileProvider Uri, and onActivityResult decodes that file and saves a copy under the photo cache
 * path. upLoadFile then posts the copy, and on success faceInput posts the returned server path
 * with the person's id card type and number. The token, id card fields and imageUri are set in
 * onCreate or the click handler and read later by the callbacks. One progress dialog spans both
 * requests and is closed by whichever step ends the chain.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.logic.CommonLogic;
import com.mivator.labor.client.common.model.FileUploadModel;
import com.mivator.labor.client.common.utils.PhotoBitmapUtil;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.model.group.FaceInputParamModel;
import com.velravex.labor.net.cmd.NetRequestCmdWorker;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.MediaType;

/*
 * 人脸录入：用相机拍一张正脸照，上传后录入到证件对应的人员（appPersonnel/input）。
 * 本人录入(isSelf，默认)用登录信息里的证件并标记isFace=1、返回RESULT_OK；班组成员录入用传入的证件
 * */
public class CameraPreviewActivity extends BaseActivity {

    /**
     * Request code that onActivityResult checks to recognise the camera result.
     */
    private static final int TAKE_PHOTO = 1;

    TitleBarView faceInputTitleBar;
    private ImageView faceImage;
    private Button takePhoto;
    /**
     * Taken from the isSelf extra, and true when the extra is absent.
     */
    private boolean isSelf;
    /**
     * Is -1 when a non-self caller passes no idCardType extra.
     */
    private int idCardType;
    private String idCardNumber;
    private String token;
    /**
     * FileProvider Uri of the camera output file. onActivityResult needs it, so it is saved in
     * onSaveInstanceState and restored in onCreate.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_preview);
        ButterKnife.bind(this);
        faceImage = (ImageView) findViewById(R.id.face_input_image);
        takePhoto = (Button) findViewById(R.id.face_input_takePhoto);
        faceInputTitleBar.setTitleText("人脸录入");
        // loginInfo supplies the bearer token for both requests and, for self entry, the stored id
        // card.
        SharedPreferences sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
        token = sp.getString("token", "");
        isSelf = getIntent().getBooleanExtra("isSelf", true);
        if (isSelf) {
            // idCardType is stored as a string and parsed here, so an empty or non-numeric stored
            // value throws NumberFormatException.
            idCardType = Integer.parseInt(sp.getString("idCardType", ""));
            idCardNumber = sp.getString("idCardNumber", "");
        } else {
            idCardType = getIntent().getIntExtra("idCardType", -1);
            idCardNumber = getIntent().getStringExtra("idCardNumber");
        }
        // Restores the pending photo Uri if the activity was recreated while the camera app was
        // open.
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
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        faceInputTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses one face.jpg in the external cache and deletes it first, so a photo from
                // an earlier capture is not decoded again.
                File outputImage = new File(getExternalCacheDir(), "face.jpg");
                outputImage.delete();
                // The authority must equal the one the provider is declared with; otherwise
                // getUriForFile throws IllegalArgumentException.
                imageUri = FileProvider.getUriForFile(CameraPreviewActivity.this, "com.mivator.labor.client.fileprovider", outputImage);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full-size photo to imageUri, so the
                // result Intent's data is not used.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, TAKE_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled captures and any other request code.
        if (requestCode != TAKE_PHOTO || resultCode != RESULT_OK) {
            return;
        }
        Bitmap bitmap;
        InputStream in = null;
        // Decodes the full-size image. A missing file leaves bitmap null, and the finally block
        // closes the stream in either case.
        try {
            in = getContentResolver().openInputStream(imageUri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            bitmap = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // decodeStream also returns null for unreadable data, which leads to the same retry toast.
        if (bitmap == null) {
            ToastUtils.showShort(getApplicationContext(), "拍照失败，请重试");
            return;
        }
        faceImage.setImageBitmap(bitmap);
        // The timestamped name gives each capture its own cached copy.
        String path = CommonLogic.PHOTO_CACHE_PATH + "face" + System.currentTimeMillis() + ".jpg";
        // Re-encodes the image as JPEG at quality 100 before uploading.
        PhotoBitmapUtil.saveBitmap2file(bitmap, path);
        upLoadFile(path);
    }

    private void upLoadFile(String path) {
        // The dialog opened here stays up through faceInput and is closed by whichever callback
        // ends the chain.
        showDialog();
        // Multipart upload carrying the bearer token, needCompress=1 and a timestamped facecheck
        // file name. The endpoint is requestURL joined with the uploadFile resource.
        OkHttpUtils.post()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.uploadFile))
                .addParams("needCompress", "1")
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
                        // Code 200 means the upload succeeded; the first entry of data holds the
                        // stored path.
                        FileUploadModel model = new Gson().fromJson(response, FileUploadModel.class);
                        if (200 == model.getCode()) {
                            // The dialog stays open here because faceInput closes it.
                            faceInput(model.getData().get(0).getPath());
                        } else {
                            closeDialog();
                            ToastUtils.showShort(getApplicationContext(), "照片上传失败");
                        }
                    }
                });
    }

    /**
     * Posts FaceInputParamModel as JSON, built from the id card type and number chosen in onCreate
     * plus the uploaded path.
     */
    private void faceInput(String face) {
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + NetRequestCmdWorker.APPPERSONNEL_INPUT)
                .content(new Gson().toJson(new FaceInputParamModel(idCardType, idCardNumber, face)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Closes the dialog before parsing, so it is gone whatever the outcome.
                        closeDialog();
                        JsonObject result = new Gson().fromJson(response, JsonObject.class);
                        // Reads code and message straight from a JsonObject instead of a model
                        // class.
                        if (200 == result.get("code").getAsInt()) {
                            ToastUtils.showShort(getApplicationContext(), "人脸录入成功");
                            if (isSelf) {
                                // Written as a string, matching how loginInfo values are read with
                                // getString in onCreate.
                                getSharedPreferences("loginInfo", MODE_PRIVATE).edit().putString("isFace", "1").apply();
                            }
                            // On success the caller gets RESULT_OK and the page closes. On failure
                            // the page stays open for another try.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // The failure toast appends the server's message text.
                            ToastUtils.showShort(getApplicationContext(), "人脸录入失败，" + result.get("message").getAsString());
                        }
                    }
                });
    }
}
