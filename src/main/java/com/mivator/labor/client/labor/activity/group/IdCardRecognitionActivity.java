/*
 * Adds a person to a team from scanned id card data. Intent extras supply the card fields, head
 * image path and teamId; preferences supply the token, the user's id card fields and projectCode.
 * The user enters a phone number and picks a work type from a popup filled by requestWorkKindName.
 * The add button then runs a fixed chain: upLoadFile sends the head image, and on success
 * requestCreatePerson posts the person with the returned image path, broadcasts
 * IdCardAddFinishMessageEvent on EventBus, and closes the screen.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.model.FileUploadModel;
import com.mivator.labor.client.common.utils.LogUtils;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.group.ChooseWorkTypeAdapter;
import com.mivator.labor.client.labor.model.group.AddNewPersonParamModel;
import com.mivator.labor.client.labor.model.mine.WorkTypeModel;
import com.mivator.labor.client.labor.model.personManagement.CreatePersonModel;
import com.mivator.labor.client.labor.model.personManagement.IdCardAddFinishMessageEvent;
import com.mivator.labor.client.labor.view.knowledge.CustomPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

/**
 * 项目经理版
 * 身份证扫描
 */

public class IdCardRecognitionActivity extends BaseActivity {


    @BindView(R.id.add_phone_titleBar)
    TitleBarView addPhoneTitleBar;
    @BindView(R.id.add_phone_info_number)
    EditText addPhoneInfoNumber;
    @BindView(R.id.person_info_detail_work_type)
    TextView personInfoDetailWorkType;
    @BindView(R.id.person_info_detail_work_type_ll)
    LinearLayout personInfoDetailWorkTypeLl;
    @BindView(R.id.add_phone_info_increase)
    Button increase;
    /**
     * Overlay made visible while the work-type popup is open and hidden again by the popup's
     * dismiss listener.
     */
    @BindView(R.id.add_phone_info_view)
    View addPhoneInfoView;
    @BindView(R.id.add_phone_info_ll)
    LinearLayout addPhoneInfoLl;
    /**
     * Fields read from the scan result extras in initData; each stays null when its extra is
     * absent.
     */
    private String signDate;
    private String expiryDate;
    private String issueAuthority;
    private String nameStr;
    private String addressStr;
    private String birthdayStr;
    private String idNumberStr;
    private String ethnicStr;
    private String genderStr;
    /**
     * Only appears in the log line of the add button; nothing shown here changes it from 0.
     */
    private int type = 0;

    /**
     * Stays null until requestWorkKindName gets a response. The picker falls back to a toast while
     * it is null.
     */
    private WorkTypeModel workTypeModel;
    /**
     * Num of the chosen work type, sent as a string. It stays 0 until a list item is clicked.
     */
    private int workTypeId;

    private String token;
    /**
     * Local file path of the head photo, uploaded before the person is created.
     */
    private String headImage;
    /**
     * Last upload response; its first data entry's path becomes the person's image.
     */
    private FileUploadModel fileUploadModel;
    private String projectCode;
    private String teamId;
    private String idCardType;
    private String idCardNumber;

    /**
     * Full display height, used to make the work-type popup half the screen tall.
     */
    private int windowHeight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_phone_info);
        ButterKnife.bind(this);

        // Token and the logged-in user's id card fields from loginInfo; missing keys become empty
        // strings.
        SharedPreferences spInfo = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        token = spInfo.getString("token", "");
        idCardType = spInfo.getString("idCardType", "");
        idCardNumber = spInfo.getString("idCardNumber", "");

        SharedPreferences spInfo1 = getSharedPreferences("projectInfo", Context.MODE_PRIVATE);
        // Project the new person is added to, from the projectInfo preferences.
        projectCode = spInfo1.getString("projectCode", "");



    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        signDate = intent.getStringExtra("signDate");
        expiryDate = intent.getStringExtra("expiryDate");
        issueAuthority = intent.getStringExtra("issueAuthority");
        nameStr = intent.getStringExtra("name");
        addressStr = intent.getStringExtra("address");
        birthdayStr = intent.getStringExtra("birthday");
        idNumberStr = intent.getStringExtra("idNumber");
        ethnicStr = intent.getStringExtra("ethnic");
        genderStr = intent.getStringExtra("gender");
        headImage = intent.getStringExtra("headImage");
        teamId = intent.getStringExtra("teamId");


        // Fetches the work-type list up front so the picker can show it without waiting.
        requestWorkKindName();

        Display windowManager = getWindow().getWindowManager().getDefaultDisplay();
        windowHeight = windowManager.getHeight();
    }

    @Override
    protected void initEvents() {
        personInfoDetailWorkType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dims the screen behind the popup; the dismiss listener below undoes it.
                addPhoneInfoView.setVisibility(View.VISIBLE);
                View contentView = LayoutInflater.from(IdCardRecognitionActivity.this)
                        .inflate(R.layout.choose_work_type_popwindow_layout, null);

                // Full width and half the screen height, focusable, and not closed by outside
                // touches, so it closes on an item click or when focus is lost.
                final CustomPopWindow chooseWorkTypePopWindow = new CustomPopWindow.PopupWindowBuilder(IdCardRecognitionActivity.this)
                        .setView(contentView)
                        .size(WindowManager.LayoutParams.MATCH_PARENT,windowHeight / 2)
                        .setFocusable(true)
                        .setAnimationStyle(R.style.PopupAnimation)
                        .setOutsideTouchable(false)
                        .enableBackgroundDark(false)
                        .create();

                chooseWorkTypePopWindow.showAsDropDown(personInfoDetailWorkTypeLl,Gravity.BOTTOM,0,0);

                ListView chooseWorkTypeList = (ListView) contentView.findViewById(R.id.choose_workType_list);
                // The popup is shown even when the list has not loaded; it then stays empty apart
                // from the toast.
                if(workTypeModel != null)
                {
                    chooseWorkTypeList.setAdapter(new ChooseWorkTypeAdapter(IdCardRecognitionActivity.this, workTypeModel.getData()));
                }else {
                    ToastUtils.showShort(getApplicationContext(),"网络异常，请稍后再试");
                }

                chooseWorkTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Stores the clicked item's num as workTypeId and shows its name in place
                        // of the placeholder.
                        if(workTypeModel != null)
                        {
                            workTypeId = workTypeModel.getData().get(position).getNum();
                            personInfoDetailWorkType.setText(workTypeModel.getData().get(position).getName());
                        }

                        // Closes the popup after a choice, which also triggers the dismiss
                        // listener that hides the overlay.
                        if(chooseWorkTypePopWindow != null && chooseWorkTypePopWindow.getPopupWindow().isShowing())
                        {
                            chooseWorkTypePopWindow.dissmiss();
                        }
                    }
                });

                chooseWorkTypePopWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        addPhoneInfoView.setVisibility(View.GONE);
                    }
                });
            }
        });

        addPhoneTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e(TAG,signDate + ":" + expiryDate + ":" + issueAuthority + ":" + nameStr + ":" + addressStr + ":"
                        + birthdayStr + ":" + idNumberStr + ":" + ethnicStr + ":" + genderStr + ":" + type);

                // Requires a non-blank phone number and a chosen work type, which is detected by
                // the text no longer being the placeholder 请选择. Only then does the upload and
                // create chain start.
                if (TextUtils.isEmpty(addPhoneInfoNumber.getText().toString().trim())
                        || ("请选择".equals(personInfoDetailWorkType.getText().toString().trim())))
                    ToastUtils.showShort(getApplicationContext(), "输入信息不完整！");
                else
                    upLoadFile(headImage);
            }
        });
    }

    /**
     * Sends the file as multipart "file" under a name made from the current time in milliseconds
     * plus ".jpg", with needCompress set to "0". Only a 200 response continues to
     * requestCreatePerson.
     */
    private void upLoadFile(String path) {
        showDialog();
        OkHttpUtils
                .post()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.uploadFile))
                .addFile("file", System.currentTimeMillis() + ".jpg", new File(path))
                .addParams("needCompress", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(getApplicationContext(), "头像上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        fileUploadModel = new Gson().fromJson(response, FileUploadModel.class);

                        // Uses only the first uploaded entry's path as the image for the new
                        // person.
                        if (200 == fileUploadModel.getCode()) {
                            requestCreatePerson(fileUploadModel.getData().get(0).getPath());
                        } else {
                            ToastUtils.showShort(getApplicationContext(), "头像上传失败");
                        }
                    }
                });
    }


    /**
     * Reformats the scanned birthday from eight digits into dashed form, e.g. "19900105" becomes
     * "1990-01-05". A birthday shorter than eight characters makes substring throw before any
     * request is sent.
     */
    private void requestCreatePerson(String image) {
        String birthday = birthdayStr.substring(0, 4) + "-" + birthdayStr.substring(4, 6) + "-" + birthdayStr.substring(6, 8);
        // Combines the scan fields, the uploaded image path, project and team, the user's id card
        // fields, the typed phone number and workTypeId into one JSON body.
        AddNewPersonParamModel paramModel = new AddNewPersonParamModel(nameStr, idNumberStr, genderStr,
                ethnicStr, addressStr, birthday, image, projectCode, teamId, idCardType, idCardNumber, addPhoneInfoNumber.getText().toString().trim(),String.valueOf(workTypeId));
        Gson gson = new Gson();
        final String param = gson.toJson(paramModel);

        LogUtils.e(TAG, param);
        showDialog();
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.createPerson))
                .content(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(getApplicationContext(),"添加失败," + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        CreatePersonModel createPersonModel = new Gson().fromJson(response, CreatePersonModel.class);
                        // On success, the IdCardAddFinishMessageEvent lets subscribers react
                        // before this screen finishes.
                        if (200 == createPersonModel.getCode()) {
                            ToastUtils.showShort(getApplicationContext(),"添加成功");
                            EventBus.getDefault().post(new IdCardAddFinishMessageEvent());
                            finish();
                        } else {
                            // The server message is shown to the user and the code is logged. The
                            // screen stays open so the user can try again, which uploads the image
                            // again.
                            ToastUtils.showShort(getApplicationContext(),"添加失败，" + createPersonModel.getMessage());
                            LogUtils.e(TAG,"code:" + createPersonModel.getCode());
                        }
                    }
                });

    }

    /**
     * GETs the work-type list with the Bearer token. A failure only closes the dialog, leaving
     * workTypeModel null.
     */
    private void requestWorkKindName() {

        showDialog();
        OkHttpUtils
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getWorkKingNames))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        workTypeModel = new Gson().fromJson(response, WorkTypeModel.class);
                        // A non-200 model is still kept, so the picker will use whatever data it
                        // holds; only the code is logged.
                        if (200 != workTypeModel.getCode()) {
                            LogUtils.e(TAG, "code:" + workTypeModel.getCode());
                        }
                    }
                });
    }
}
