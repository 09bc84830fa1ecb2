/*
 * Reads the scanned text from the resultString extra and splits it on commas into qr. It shows the
 * project list passed in the data extra and sends one request when a project is tapped. The login
 * token, user id and own id card fields come from loginInfo and go into every request body.
 * isSending blocks further taps until the current request answers, and a 200 response finishes the
 * activity.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.model.ClassProjectListModel;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.activity.customize.PersonInformationActivity;
import com.mivator.labor.client.labor.adapter.group.WorkSheetProjectListAdapter;
import com.mivator.labor.client.labor.model.group.InvitationAddTeamParamModel;
import com.mivator.labor.client.labor.model.personManagement.JoinClassModel;
import com.mivator.labor.client.labor.model.project.JoinClassParamModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;

/*
 * 扫码后的加入/邀请：二维码为 XYLabor,用户id,证件类型,证件号码,姓名。
 * 工人(isWorker)扫的是班组长的码，列表是该班组长的项目，点一项即申请加入(addClass)；
 * 班组长扫的是工人的码，列表是自己的在建项目，点一项即邀请该工人(invitationAddTeam)；右上角“档案”看该工人的人员详情
 * */
public class InviteWorkerJoinActivity extends BaseActivity {

    private TitleBarView titleBar;
    private boolean isWorker;
    private String[] qr;
    private ArrayList<ClassProjectListModel.DataBean> data;
    private String token;
    private String userId;
    private String idCardType;
    private String idCardNumber;
    /**
     * True while a request is in flight. Both callbacks reset it, so a later tap can retry.
     */
    private boolean isSending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_worker_join);
        // Defaults to true, the worker case, when the extra is absent.
        isWorker = getIntent().getBooleanExtra("isWorker", true);
        // String.split drops trailing empty strings, so a code whose last field is empty yields
        // fewer parts.
        qr = getIntent().getStringExtra("resultString").split(",");
        // The project list arrives ready-made from the caller; this page does not load it.
        data = getIntent().getParcelableArrayListExtra("data");
        SharedPreferences sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        idCardType = sp.getString("idCardType", "");
        idCardNumber = sp.getString("idCardNumber", "");

        titleBar = (TitleBarView) findViewById(R.id.invite_worker_join_titleBar);
        titleBar.setTitleText(isWorker ? "申请加入班组" : "邀请工友");
        // Takes the name from index 4, falling back to index 3 when the scan has only four parts.
        String name = qr.length > 4 ? qr[4] : qr[3];
        ((TextView) findViewById(R.id.invite_worker_join_name)).setText(isWorker
                ? "班组长：" + name + "\n请选择要加入的项目" : "工友：" + name + "\n请选择邀请其加入的项目");
        ListView listView = (ListView) findViewById(R.id.invite_worker_join_listView);
        // The adapter and the click handler use the same data list, so a tapped position maps
        // straight to its project.
        listView.setAdapter(new WorkSheetProjectListAdapter(this, data));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while a request is pending, so a second tap cannot send a duplicate
                // join or invite.
                if (!isSending) {
                    send(data.get(position));
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the inviting side gets the 档案 button on the right of the title bar.
        if (!isWorker) {
            titleBar.setRightText("档案");
            titleBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the scanned person's id card type and number from qr[2] and qr[3] as
                    // string extras.
                    startActivity(new Intent(activity, PersonInformationActivity.class)
                            .putExtra("idCardType", qr[2]).putExtra("idCardNumber", qr[3]));
                }
            });
        }
    }

    private void send(ClassProjectListModel.DataBean project) {
        String url;
        String json;
        // The worker branch sends the tapped project's team id, its own id card and user id, and
        // qr[1]. The inviting branch also sends the scanned id card from qr[2] and qr[3] and the
        // project code.
        if (isWorker) {
            url = getResources().getString(R.string.addClass);
            json = new Gson().toJson(new JoinClassParamModel(project.getTeamId(), idCardType, idCardNumber, userId, qr[1]));
        } else {
            url = getResources().getString(R.string.invitationAddTeam);
            json = new Gson().toJson(new InvitationAddTeamParamModel(qr[2], qr[3], project.getProjectCode(),
                    project.getTeamId(), idCardType, idCardNumber, userId, qr[1]));
        }
        // Set before the request starts, so taps during the network call are ignored.
        isSending = true;
        showDialog();
        // Both branches share this JSON post with the bearer token; only the endpoint resource and
        // the body differ.
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + url)
                .content(json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        isSending = false;
                        ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        isSending = false;
                        // Both operations parse into JoinClassModel, and code 200 means the
                        // request was sent.
                        JoinClassModel model = new Gson().fromJson(response, JoinClassModel.class);
                        if (200 == model.getCode()) {
                            ToastUtils.showShort(getApplicationContext(), isWorker ? "申请已发出，请等待班组长同意!" : "邀请已发出，请等待工友同意!");
                            // Success closes the page. A failure keeps it open so another project
                            // can be tapped.
                            finish();
                        } else {
                            ToastUtils.showShort(getApplicationContext(), (isWorker ? "申请加入失败，" : "邀请发送失败，") + model.getMessage());
                        }
                    }
                });
    }
}
