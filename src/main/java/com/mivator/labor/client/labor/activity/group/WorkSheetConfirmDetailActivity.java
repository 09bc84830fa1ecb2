/*
 * Shows a work sheet, read-only, together with its stored signature image and photo. onCreate
 * fills the labels from the Parcelable detail bean and the project name in the intent, and shows
 * the closing time and the pay type in two places each. Glide loads both images from their stored
 * paths. initEvents makes either image open a zoom screen, and initData wires the back button.
 */
package com.mivator.labor.client.labor.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.activity.ZoomImageViewActivity;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.model.group.JigongdanDetailModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WorkSheetConfirmDetailActivity extends NormalBaseActivity {

    @BindView(R.id.new_construction_team_titleBar)
    TitleBarView workSheetConfirmDetailTitleBar;
    @BindView(R.id.work_sheet_confirm_detail_rl)
    RelativeLayout workSheetConfirmDetailRl;
    @BindView(R.id.work_sheet_confirm_detail_projectName)
    TextView workSheetConfirmDetailProjectName;
    @BindView(R.id.work_sheet_confirm_detail_name)
    TextView workSheetConfirmDetailName;
    @BindView(R.id.work_sheet_confirm_detail_time)
    TextView workSheetConfirmDetailTime;
    @BindView(R.id.work_sheet_confirm_detail_salary)
    TextView workSheetConfirmDetailSalary;
    @BindView(R.id.work_sheet_confirm_detail_day)
    TextView workSheetConfirmDetailDay;
    @BindView(R.id.work_sheet_confirm_detail_status)
    TextView workSheetConfirmDetailStatus;
    @BindView(R.id.work_sheet_confirm_detail_confirm)
    TextView workSheetConfirmDetailConfirm;
    @BindView(R.id.work_sheet_confirm_detail_line)
    View workSheetConfirmDetailLine;
    @BindView(R.id.work_sheet_confirm_detail_none_view)
    View noneView;
    @BindView(R.id.work_sheet_confirm_detail_accessory)
    ImageView workSheetConfirmDetailAccessory;
    @BindView(R.id.work_sheet_confirm_detail_time_tv)
    TextView workSheetConfirmTime;
    @BindView(R.id.work_sheet_confirm_detail_confirm_type)
    TextView confirmType;
    @BindView(R.id.work_sheet_confirm_detail_remark)
    TextView workSheetConfirmDetailRemark;
    @BindView(R.id.work_sheet_confirm_detail_remark_prompt_text)
    TextView workSheetConfirmDetailRemarkPromptText;
    @BindView(R.id.work_sheet_confirm_detail_photo)
    LinearLayout workSheetConfirmDetailPhoto;

    /**
     * Read from the launching intent under "detailBean"; onCreate dereferences it at once, so the
     * screen must always be started with it.
     */
    private JigongdanDetailModel.DataBean detailBean;
    @BindView(R.id.work_sheet_confirm_detail_photo1)
    ImageView workSheetConfirmDetailPhoto1;
    @BindView(R.id.work_sheet_confirm_detail_photo2)
    ImageView workSheetConfirmDetailPhoto2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_sheet_confirm_detail);
        ButterKnife.bind(this);
        detailBean = getIntent().getParcelableExtra("detailBean");
        String projectStr = getIntent().getStringExtra("projectName");
        workSheetConfirmDetailProjectName.setText(projectStr);
        workSheetConfirmDetailName.setText(detailBean.getWorkerName());
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy.MM.dd");
        // A closing time of 0 means none is set, and both time labels keep their layout text; any
        // other value is read as epoch milliseconds.
        if (detailBean.getClosingTime() != 0) {
            Date date1 = new Date(detailBean.getClosingTime());
            workSheetConfirmDetailTime.setText("工单时间 " + format1.format(date1));
        }
        // Uses the same mapping as confirmType below: 1 shows 计时, 2 shows 计量, and any other value
        // shows 包月.
        workSheetConfirmDetailDay.setText("计价方式 " + (detailBean.getType() == 1 ? "计时" : detailBean.getType() == 2 ? "计量" : "包月"));
        // In this screen, the salary label holds the confirmed pay amount.
        String str = "确认工资 " + detailBean.getPayAmuont() + "元";
        workSheetConfirmDetailSalary.setText(str);
        workSheetConfirmDetailRemark.setText(detailBean.getNote());

        if (detailBean.getClosingTime() != 0) {
            // format1.format receives the long directly. DateFormat.format(Object) accepts a
            // Number and reads it as epoch milliseconds, so this label shows the same yyyy.MM.dd
            // text as the Date path above.
            workSheetConfirmTime.setText("工单时间 " + format1.format(detailBean.getClosingTime()));
        }

        int type = detailBean.getType();

        if (type == 1) {
            confirmType.setText("计时");
        } else if (type == 2) {
            confirmType.setText("计量");
        } else {
            confirmType.setText("包月");
        }
        // Sign and photo hold paths that get the photoHead string resource put in front of them to
        // form the load address; asBitmap decodes each one as a still image.
        Glide.with(this).load(getResources().getString(R.string.photoHead)+detailBean.getSign()).asBitmap().into(workSheetConfirmDetailPhoto1);
        Glide.with(this).load(getResources().getString(R.string.photoHead)+detailBean.getPhoto()).asBitmap().into(workSheetConfirmDetailPhoto2);
    }

    @Override
    protected void initEvents() {
        // Each thumbnail opens the zoom screen with the tapped image as uri_one and the other as
        // uri_two, passing the raw paths without the photoHead prefix.
        workSheetConfirmDetailPhoto1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkSheetConfirmDetailActivity.this, ZoomImageViewActivity.class);
                intent.putExtra("uri_one",detailBean.getSign());
                intent.putExtra("uri_two",detailBean.getPhoto());
                startActivity(intent);
            }
        });
        workSheetConfirmDetailPhoto2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkSheetConfirmDetailActivity.this, ZoomImageViewActivity.class);
                intent.putExtra("uri_one",detailBean.getPhoto());
                intent.putExtra("uri_two",detailBean.getSign());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The back control only finishes the screen and returns no result to the caller.
        workSheetConfirmDetailTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
