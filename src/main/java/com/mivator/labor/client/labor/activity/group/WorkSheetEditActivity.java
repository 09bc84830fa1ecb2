/*
 * Lets the user change the pay amount and remark of one existing record and save the change to the
 * server. initData fills the read-only labels and the salary field from the "detailBean"
 * parcelable and other intent extras, and initEvents wires the watchers and the confirm button.
 * Confirm sends id, amount and remark as JSON to the update URL, with the record id appended to
 * it. On code 200 it posts a JigongdanModifyEvent through EventBus carrying the new price and
 * remark, then finishes.
 */
package com.mivator.labor.client.labor.activity.group;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.model.group.JigongdanDetailModel;
import com.mivator.labor.client.labor.model.group.JigongdanModifyEvent;
import com.mivator.labor.client.labor.model.personManagement.CheckInModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

/**
 * 工单编辑页面，可以编辑工资，添加备注
 */

public class WorkSheetEditActivity extends BaseActivity {

    @BindView(R.id.work_sheet_edit_projectName)
    TextView projectName;
    @BindView(R.id.work_sheet_edit_name)
    TextView name;
    @BindView(R.id.work_sheet_edit_time)
    TextView time;
    @BindView(R.id.work_sheet_edit_day)
    TextView day;
    @BindView(R.id.work_sheet_edit_priceType)
    TextView priceType;
    @BindView(R.id.work_sheet_edit_confirm_salary)
    EditText salary;
    @BindView(R.id.work_sheet_edit_remark)
    EditText remark;
    @BindView(R.id.work_sheet_edit_blueBlock)
    View block;
    @BindView(R.id.work_sheet_edit_remarkCount)
    TextView remarkCount;
    @BindView(R.id.work_sheet_edit_confirm)
    TextView confirm;
    @BindView(R.id.increase_project_titleBar)
    TitleBarView titleBarView;

    private JigongdanDetailModel.DataBean detailBean;

    /**
     * Both flags go back to true in afterTextChanged; priceOnchange gates the decimal trim in
     * onTextChanged and is cleared after it runs, while priceBefore is only toggled and read
     * nowhere else.
     */
    private boolean priceBefore = true;
    private boolean priceOnchange = true;

    /**
     * Copy of the remark field kept up to date by its watcher; the confirm request sends this
     * value as remark, and it starts empty.
     */
    private String remarkStr = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sheet_edit);
        ButterKnife.bind(this);
        confirm.setBackgroundColor(getResources().getColor(R.color.blue));
        titleBarView.setTitleText("计工单编辑");
    }

    @Override
    protected void initEvents() {
        titleBarView.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LinkedHashMap keeps the JSON keys in the order id, amount, remark; the id comes
                // from the "jigogndanIds" extra, which is also appended to the URL.
                Map<String, String> params = new LinkedHashMap<>();
                params.put("id", getIntent().getStringExtra("jigogndanIds"));
                params.put("amount", salary.getText().toString());
                params.put("remark", remarkStr);
                String content = new Gson().toJson(params);
                Log.e("updateContent", content);
                Log.e("updateurl",getResources().getString(R.string.requestURL) + getResources().getString(R.string.jigongdanUpdateById)+getIntent().getStringExtra("jigogndanIds"));
                // An empty salary stops here with a prompt before any request is sent; otherwise
                // the amount is sent as the typed text, not parsed as a number.
                if (salary.getText().toString().equals("")){
                    ToastUtils.showShort(getApplicationContext(),"请填写修改工资");
                    return;
                }
                OkHttpUtils.postString()
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.jigongdanUpdateById)+getIntent().getStringExtra("jigogndanIds"))
                        .content(content)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                closeDialog();
                                ToastUtils.showShort(getApplicationContext(),"修改失败，请稍后重试");
                            }

                            @Override
                            public void onResponse(String response, int id) {

                                closeDialog();
                                Gson gson = new Gson();
                                CheckInModel model = gson.fromJson(response, CheckInModel.class);
                                // The event carries the field texts as strings, so a listener
                                // receives the new price and remark exactly as typed.
                                if (200 == model.getCode()){
                                    //发消息通知修改结果，并关闭当前页面
                                    JigongdanModifyEvent event = new JigongdanModifyEvent();
                                    event.setRemark(remark.getText().toString());
                                    event.setUpdatePrice(salary.getText().toString());
                                    EventBus.getDefault().post(event);
                                    finish();
                                }else {
                                    ToastUtils.showShort(getApplicationContext(),model.getMessage());
                                }
                            }
                        });



            }
        });
        salary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (priceBefore) {
                    priceBefore = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (priceOnchange) {
                    // 小数点后最多保留两位
                    if (s.toString().indexOf(".") > 0) {
                        // For "12.345" the dot is at index 2 and 6-1-2 = 3 digits follow, so the
                        // text becomes subSequence(0, 5) = "12.34" and the cursor moves to its
                        // end; a dot at index 0 fails the indexOf > 0 test and is left alone.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                            salary.setText(s);
                            salary.setSelection(s.length());
                        }
                    }
                    priceOnchange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                priceBefore = true;
                priceOnchange = true;
            }
        });
        remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 100, e.g. "37/100"; this watcher only
                // displays the count and does not cut longer text.
                int remarks = s.length();
                remarkCount.setText(remarks + "/100");
                try {
                    remarkStr = s.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected void initData() {
        // The detailBean extra must be present, since its getters are called right away; the
        // salary field starts from its payAmuont and the pricing type is shown as its raw value.
        detailBean = getIntent().getParcelableExtra("detailBean");
        projectName.setText(getIntent().getStringExtra("projectName"));
        name.setText(detailBean.getWorkerName());
        time.setText("工单时间 " + detailBean.getStartDate() + " - " +
                detailBean.getEndDate());
        day.setText("考勤天数 " + detailBean.getRecordDay());
        priceType.setText("计价方式 " + detailBean.getType());
        salary.setText(String.valueOf(detailBean.getPayAmuont()));
    }
}
