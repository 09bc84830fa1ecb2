/*
 * Shows one worker's signed pay entry: the project, the worker's name, the confirmed amount, the
 * payment date, the remark, and two signature or photo images. onCreate reads the PayRollInfo and
 * the project name from the intent. initData finds the views and fills them. Tapping either image
 * opens a zoom screen that shows both images, with the tapped one first.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.activity.ZoomImageViewActivity;
import com.mivator.labor.client.common.view.TitleBarView;
import com.velravex.labor.net.bean.PayRollInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StatementsDetailHaveSignActivity extends BaseActivity {

    private TextView projectName;
    private TextView workerName;
    private TextView payAmount;
    private TextView createTime;
    private ImageView sign_one_down;
    private ImageView sign_two_down;
    private TextView remark_down;
    private String projectNameStr;
    private PayRollInfo payrollInfo;
    private TitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statements_have_sign);
        Intent intent = getIntent();
        payrollInfo = intent.getParcelableExtra("payrollInfo");
        projectNameStr = intent.getStringExtra("projectName");
    }

    /**
     * The listeners set here use titleBar and the two image views, which are only assigned in
     * initDownView. Those views must be found before this runs.
     */
    @Override
    protected void initEvents() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sign_one_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StatementsDetailHaveSignActivity.this, ZoomImageViewActivity.class);
                // The first image opens the zoom screen with the sign as "uri_one" and the photo
                // as "uri_two". The second image swaps them, so the tapped image is passed first.
                intent.putExtra("uri_one", payrollInfo.getSign());
                intent.putExtra("uri_two", payrollInfo.getPhoto());
                startActivity(intent);
            }
        });
        sign_two_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StatementsDetailHaveSignActivity.this, ZoomImageViewActivity.class);
                intent.putExtra("uri_one", payrollInfo.getPhoto());
                intent.putExtra("uri_two", payrollInfo.getSign());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        initDownView();
    }


    private void initDownView() {
        remark_down = (TextView) findViewById(R.id.salary_bills_confirm_remark);
        workerName = (TextView) findViewById(R.id.worker_name);
        payAmount = (TextView) findViewById(R.id.worker_payAmount);
        createTime = (TextView) findViewById(R.id.worker_statements_time);
        projectName = (TextView) findViewById(R.id.salary_confirm_projectName);
        sign_one_down = (ImageView) findViewById(R.id.salary_bills_confirm_photo);
        sign_two_down = (ImageView) findViewById(R.id.salary_bills_confirm_photo_2);
        titleBar = (TitleBarView) findViewById(R.id.increase_project_titleBar);
        // Without a PayRollInfo the views are found but left unfilled.
        if (payrollInfo != null) {
            projectName.setText(projectNameStr);
            remark_down.setText(payrollInfo.getRemark());
            titleBar.setTitleText(payrollInfo.getWorkerName() + "的结算单");
            workerName.setText(payrollInfo.getWorkerName());
            DecimalFormat df = new DecimalFormat("#0.00");
            // Shows the settled actual amount with two fixed decimals. For example, 300 shows as
            // "300.00".
            payAmount.setText("确认工资    ￥" + df.format(payrollInfo.getSettleActualAmount()));
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            // The create date here is the one the detail screen copied from the statement before
            // starting this activity.
            Date date = new Date(payrollInfo.getCreateDate());
            createTime.setText("发放时间：" + format.format(date));
            // Each image URL is the photoHead string resource followed by the entry's icon path.
            // default_head is shown if loading fails.
            Glide.with(this).load(getResources().getString(R.string.photoHead) + payrollInfo.getIconSign()).error(R.mipmap.default_head).into(sign_one_down);
            Glide.with(this).load(getResources().getString(R.string.photoHead) + payrollInfo.getIconPhoto()).error(R.mipmap.default_head).into(sign_two_down);
        }
    }

}
