/*
 * Shows a payroll entry that has already been signed. The PayRollInfo, project name and type
 * arrive as intent extras in onCreate, initData binds the views and fills them, and initEvents
 * attaches the back button and the two image taps. Each image tap opens ZoomImageViewActivity with
 * the tapped image's full reference as uri_one and the other as uri_two. The thumbnails themselves
 * are loaded through Glide from separate icon references prefixed with the photoHead string.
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

public class SalaryConfirmHaveSignActivity extends BaseActivity {

    /**
     * Read from the "payrollInfo" extra; null when the extra is absent, in which case initDownView
     * sets only the type label and leaves the detail views unfilled.
     */
    private PayRollInfo payrollInfo;

    private TextView remark_down;


    private ImageView sign_one_down;


    private ImageView sign_two_down;

    private TitleBarView titleBar;


    private TextView workerName;
    private TextView payAmount;
    private TextView createTime;
    private TextView projectName;
    private TextView signType;
    private String projectNameStr;
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_confirm_have_sign);
        Intent intent = getIntent();
        payrollInfo = intent.getParcelableExtra("payrollInfo");
        projectNameStr = intent.getStringExtra("projectName");
        type = intent.getStringExtra("type");
    }

    /**
     * Uses titleBar, sign_one_down and sign_two_down, which are only assigned in initDownView, so
     * initData must have run before this.
     */
    @Override
    protected void initEvents() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The two tap handlers differ only in order: the tapped thumbnail's full image goes as
        // uri_one and the other as uri_two, so the sign comes first here and the photo first
        // below.
        sign_one_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看大图
                Intent intent = new Intent(SalaryConfirmHaveSignActivity.this,ZoomImageViewActivity.class);
                intent.putExtra("uri_one",payrollInfo.getSign());
                intent.putExtra("uri_two",payrollInfo.getPhoto());
                SalaryConfirmHaveSignActivity.this.startActivity(intent);

            }
        });

        sign_two_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看大图
                Intent intent = new Intent(SalaryConfirmHaveSignActivity.this,ZoomImageViewActivity.class);

                intent.putExtra("uri_one",payrollInfo.getPhoto());
                intent.putExtra("uri_two",payrollInfo.getSign());
                SalaryConfirmHaveSignActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        initDownView();

    }


    private void initDownView() {
        remark_down = (TextView) findViewById(R.id.salary_bills_confirm_remark);
        sign_one_down = (ImageView) findViewById(R.id.salary_bills_confirm_photo);
        sign_two_down = (ImageView) findViewById(R.id.salary_bills_confirm_photo_2);
        titleBar = (TitleBarView) findViewById(R.id.increase_project_titleBar);

        workerName = (TextView) findViewById(R.id.worker_name);
        payAmount = (TextView) findViewById(R.id.worker_payAmount);
        createTime = (TextView) findViewById(R.id.worker_statements_time);
        projectName = (TextView) findViewById(R.id.salary_confirm_projectName);
        signType = (TextView) findViewById(R.id.worker_statements_sign_type);
        // Calling equals on the literal keeps a missing type extra from throwing; null or any
        // value other than "1" takes the second label.
        if("1".equals(type)){
            signType.setText("按工种发放");
        }else{
            signType.setText("按计工发放");
        }


        if (payrollInfo != null) {
            projectName.setText(projectNameStr);
            remark_down.setText(payrollInfo.getRemark());
            titleBar.setTitleText(payrollInfo.getWorkerName() + "的工资单");
            workerName.setText(payrollInfo.getWorkerName());
            // The pattern keeps two decimals with no grouping, so 1234.5 shows as 1234.50 and 0.5
            // as 0.50.
            DecimalFormat df = new DecimalFormat("#0.00");
            payAmount.setText("确认工资    ￥" + df.format(payrollInfo.getActualAmount()));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            // The create date is handed to the Date constructor and printed as year, month and day
            // separated by dots.
            Date date = new Date(payrollInfo.getCreateDate());
            createTime.setText("发放时间：" + sdf.format(date));

            // The thumbnails use the icon variants of the sign and photo, prefixed with the
            // photoHead resource string; if a load fails Glide shows default_head instead.
            Glide.with(this).load(getResources().getString(R.string.photoHead)+payrollInfo.getIconSign()).error(R.mipmap.default_head).into(sign_one_down);
            Glide.with(this).load(getResources().getString(R.string.photoHead)+payrollInfo.getIconPhoto()).error(R.mipmap.default_head).into(sign_two_down);
        }
    }
}
