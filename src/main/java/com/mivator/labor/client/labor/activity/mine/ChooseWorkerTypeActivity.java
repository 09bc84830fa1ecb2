/*
 * Lets the user pick a role, then scan a QR code with CaptureActivity and act on what it contains.
 * If the first comma field is XYLabor, the code leads to a project lookup by team leader and, when
 * projects come back, to InviteWorkerJoinActivity. A code containing XYWGAQM and # is treated as a
 * helmet: its imei and name are kept while the user picks a project in ProjectListActivity, and
 * bindSafetyHelmet then sends the binding. The project list cached in the "projectInfo"
 * preferences feeds that picker. Request code 1 marks scan results and CommonCode.BINDING_HELMET
 * marks project choices.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.activity.ProjectListActivity;
import com.mivator.labor.client.common.logic.CommonCode;
import com.mivator.labor.client.common.model.ClassProjectListModel;
import com.mivator.labor.client.common.model.ClassProjectListParamModel;
import com.mivator.labor.client.common.model.ProjectListModel;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.velravex.labor.net.callback.CommonBooleanListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 选择工人类型
 */
public class ChooseWorkerTypeActivity extends BaseActivity {
    private TitleBarView titleBarView;
    private TextView imWorker;
    private TextView imManager;

    /**
     * Parsed once in onCreate from cached JSON. Gson returns null for an empty cache, and that
     * value is then passed as the projectList extra.
     */
    private ProjectListModel projectListModel;
    /**
     * Set by whichever role button was tapped before scanning. It decides whose id card the
     * project lookup uses and is forwarded to InviteWorkerJoinActivity.
     */
    private boolean isWorker;
    /**
     * Comes from the launching intent. It is compared with a scanned card number to stop users
     * scanning their own code, and it is sent with helmet bindings.
     */
    private String idCardNumber;
    private String idCardType;
    // 安全帽二维码信息
    private String imei;
    private String helmetName;
    // 扫码按钮是否已经点击了
    private boolean isClickScanButton = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_worker_type);

        Intent intent = getIntent();
        idCardNumber = intent.getStringExtra("idCardNumber");
        idCardType = intent.getStringExtra("idCardType");

        SharedPreferences pSp = getSharedPreferences("projectInfo", MODE_PRIVATE);
        String projectListJson = pSp.getString("projectListJson","");
        projectListModel = new Gson().fromJson(projectListJson, ProjectListModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resume的时候表示点击二维码的按钮点击事件已经消失了
        isClickScanButton = false;
    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imWorker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag stays true until onResume runs after the scanner closes, so a quick
                // second tap does not open a second scanner.
                if (!isClickScanButton) {
                    isWorker = true;
                    isClickScanButton = true;
                    startQRActivity();
                }
            }
        });

        imManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag stays true until onResume runs after the scanner closes, so a quick
                // second tap does not open a second scanner.
                if (!isClickScanButton) {
                    isWorker = false;
                    isClickScanButton = true;
                    startQRActivity();
                }
            }
        });
    }

    private void startQRActivity() {
        Intent QRIntent = new Intent(activity,CaptureActivity.class);
        // Request code 1 marks this result as a scan in onActivityResult.
        startActivityForResult(QRIntent,1);
    }

    @Override
    protected void initData() {
        titleBarView = (TitleBarView) findViewById(R.id.choose_worker_type_titleBar);
        imWorker = (TextView) findViewById(R.id.activity_choose_type_im_worker);
        imManager = (TextView) findViewById(R.id.activity_choose_type_im_manager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any progress dialog is closed first, whatever result arrives.
        closeDialog();

        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {

                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                // result_type 1 carries decoded text in result_string. Type 2 is reported as a
                // mismatched code, and any other type is ignored.
                if (bundle.getInt("result_type") == 1) {
                    String resultString = bundle.getString("result_string");
                    // The fields are comma-separated. Index 0 must be XYLabor, index 2 is used as
                    // an id-card type and index 3 as an id-card number.
                    String[] qrStr = resultString.split(",");
                    if ("XYLabor".equals(qrStr[0])) {
                        if (qrStr.length < 4) {
                            ToastUtils.showShort(this,"二维码不匹配，请确认！");
                            return;
                        }
                        if (idCardNumber.equals(qrStr[3])) {
                            ToastUtils.showShort(this,"自己不能扫自己的二维码");
                            return;
                        }
                        // A worker looks up the projects of the scanned person. A manager looks up
                        // projects under their own card. The full scan text is passed on in both
                        // cases.
                        if (isWorker) {
                            getProjectListByTeamer(qrStr[2],qrStr[3],resultString);
                        } else {
                            getProjectListByTeamer(idCardType,idCardNumber,resultString);
                        }
                    } else { // 如果二维码是安全帽的项目编号
                        if (resultString.contains("XYWGAQM") && resultString.contains("#")) {
                            String[] helmetString = resultString.split("#");

                            // Trace: "XYWGAQM123#Cap" splits into "XYWGAQM123" and "Cap". The
                            // first # is at index 10, so substring(7, 10) gives the imei "123" and
                            // the helmet name is "Cap".
                            imei = helmetString[0].substring(7, resultString.indexOf("#"));
                            helmetName = helmetString[1].trim();

                            Intent chooseBindingHelmetIntent = new Intent(this, ProjectListActivity.class);
                            chooseBindingHelmetIntent.putExtra("projectList",projectListModel);
                            chooseBindingHelmetIntent.putExtra("menu", "绑定安全帽");
                            // The chosen project returns under CommonCode.BINDING_HELMET and is
                            // handled in the else-if branch below.
                            startActivityForResult(chooseBindingHelmetIntent, CommonCode.BINDING_HELMET);
                        } else {
                            ToastUtils.showShort(this,"二维码不匹配，请确认！");
                        }
                    }
                } else if(bundle.getInt("result_type") == 2) {
                    ToastUtils.showShort(this,"二维码不匹配，请确认！");
                }
            }
        } else if (requestCode == CommonCode.BINDING_HELMET) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String projectCode = data.getStringExtra("projectCode");
                    // A null or empty project code is ignored without any message.
                    if (projectCode != null && !"".equals(projectCode)) {
                        bindSafetyHelmet(projectCode);
                    }
                }
            }
        }
    }

    /**
     * 获取当前工人所属某个班组长下的项目列表
     */
    private void getProjectListByTeamer(String idCardType, String idCardNumber, final String resultString) {
        SharedPreferences loginSp = getSharedPreferences("loginInfo", MODE_PRIVATE);
        String token = loginSp.getString("token","");
        // Integer.valueOf needs idCardType to be a decimal integer string. The third constructor
        // argument is always 3.
        String json = new Gson().toJson(new ClassProjectListParamModel(Integer.valueOf(idCardType),idCardNumber,3));

        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization","Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectListByTeamer))
                .content(json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        ToastUtils.showShort(activity,"网络异常，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        ClassProjectListModel projectListModel = new Gson().fromJson(response, ClassProjectListModel.class);
                        // Code 200 with a null or empty list means the scanned person leads no
                        // projects, which is reported as not a team leader's code.
                        if (200 == projectListModel.getCode()) {
                            final ArrayList<ClassProjectListModel.DataBean> data = projectListModel.getData();
                            if (data == null || data.isEmpty()) {
                                ToastUtils.showShort(activity,"此二维码不是班组长的二维码！");
                            } else {
                                Intent inviteWorkerIntent = new Intent(activity,InviteWorkerJoinActivity.class);
                                inviteWorkerIntent.putExtra("isWorker",isWorker);
                                inviteWorkerIntent.putExtra("resultString",resultString);
                                // Sends the projects as a parcelable list, then finishes so
                                // pressing back does not return to this screen.
                                inviteWorkerIntent.putParcelableArrayListExtra("data",data);
                                startActivity(inviteWorkerIntent);

                                finish();
                            }
                        } else {
                            ToastUtils.showShort(activity,projectListModel.getMessage());
                        }
                    }
                });
    }

    private void bindSafetyHelmet(String projectCode) {
        // Uses idCardType and idCardNumber from the intent, plus the imei and helmetName from the
        // last helmet scan. onPrepare shows the dialog and every outcome closes it.
        mNetWorkerManager.bindSafetyHelmet(idCardType, idCardNumber, imei, projectCode, helmetName, new CommonBooleanListener() {
            @Override
            public void onSuccess() {
                closeDialog();
                ToastUtils.showMyToast(activity,"绑定成功");
            }

            @Override
            public void onPrepare(String s) {
                showDialog();
            }

            @Override
            public void onException(Exception e) {
                closeDialog();
                ToastUtils.showMyToast(activity,"网络异常，请稍后重试！");
            }

            @Override
            public void onFail(String s) {
                closeDialog();
                ToastUtils.showMyToast(activity,s);
            }
        });
    }
}
