/*
 * Builds a labour contract page for one worker and hands a rendered image of it to
 * ContractSaveActivity. onCreate reads the worker and team from the intent and resolves the
 * employing project from the "projectInfo" cache. The type dialog and the two date pickers each
 * update a field and then call refreshContent, which rewrites the whole contract text. save checks
 * those fields, snapshots the root layout to a JPEG, and passes that path along with the identity
 * and project data. This page then closes.
 */
package com.mivator.labor.client.labor.activity.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidong.pdf.PDFView;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.logic.CommonLogic;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.mivator.labor.client.common.model.ProjectListModel;
import com.mivator.labor.client.common.utils.IdCardNumberHideUtils;
import com.mivator.labor.client.common.utils.PhotoBitmapUtil;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 人脸核验通过后的劳动合同：选合同类型和期限，生成合同页图片，交给ContractSaveActivity签字并保存。
 * 项目按传入的班组(teamId)在缓存的项目列表里查找，查不到时用当前项目
 * */
public class ContractNoSignActivity extends NormalBaseActivity {

    /**
     * The dialog shows these in order, and contractType stores index + 1. Index 0 gives type 1 and
     * index 1 gives type 2, so refreshContent reads CONTRACT_TYPES[contractType - 1].
     */
    private static final String[] CONTRACT_TYPES = {"固定期限劳动合同", "以完成一定工作任务为期限的劳动合同"};

    TitleBarView contractNoSignTitleBar;
    ImageView contractNoSignHeadImage;
    TextView contractNoSignName;
    TextView contractNoSignIdCard;
    RelativeLayout contractNoSignTypeRl;
    PDFView contractNoSignPdfView;
    LinearLayout contractNoSignRootView;
    TextView contractNoSignType;
    RelativeLayout selectTimeLayout;
    TextView selectStartTime;
    TextView selectEndTime;
    ImageView contractNoSignSave;

    /**
     * Holds the contract body; refreshContent replaces its whole text on every change.
     */
    private TextView contentView;
    private String workerName;
    private int idCardType;
    private String idCardNumber;
    private String teamId;
    private String facePath;
    private String projectCode;
    private String projectName;
    /**
     * Stays -1 until a type is picked; after that it is 1 or 2. save treats any negative value as
     * no type chosen.
     */
    private int contractType = -1;
    /**
     * startDate and endDate stay null until picked. refreshContent prints an empty string for a
     * null date, and save refuses to continue until both are set.
     */
    private Date startDate;
    private Date endDate;
    /**
     * One pattern serves both the picker labels and the dates in the contract body, so the two
     * always match.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_no_sign);
        ButterKnife.bind(this);
        contentView = (TextView) findViewById(R.id.contract_no_sign_content);
        contractNoSignTitleBar.setTitleText("劳动合同");
        Intent intent = getIntent();
        workerName = intent.getStringExtra("workerName");
        // Set to -1 when the extra is absent; the value is forwarded unchanged to the save page.
        idCardType = intent.getIntExtra("idCardType", -1);
        idCardNumber = intent.getStringExtra("idCardNumber");
        teamId = intent.getStringExtra("teamId");
        facePath = intent.getStringExtra("facePath");
        contractNoSignName.setText(workerName);
        contractNoSignIdCard.setText(IdCardNumberHideUtils.hideIdCardNumber(idCardNumber));
        // The URL is the photoHead string resource followed by the headImage extra. The default
        // head is shown if loading fails, and the image is cropped to a circle.
        Glide.with(this).load(getResources().getString(R.string.photoHead) + intent.getStringExtra("headImage"))
                .error(R.mipmap.default_head).transform(new GlideCircleTransform(this)).into(contractNoSignHeadImage);

        // Starts with the cached current project as the fallback for when no entry matches the
        // team.
        SharedPreferences sp = getSharedPreferences("projectInfo", MODE_PRIVATE);
        projectCode = sp.getString("projectCode", "");
        projectName = sp.getString("projectName", "");
        // Gson returns null for empty input, so a missing projectListJson skips the loop and the
        // fallback project is kept.
        ProjectListModel projects = new Gson().fromJson(sp.getString("projectListJson", ""), ProjectListModel.class);
        if (projects != null && projects.getData() != null) {
            for (ProjectListModel.DataBean project : projects.getData()) {
                // A null teamId never matches. The loop does not stop at a match, so if several
                // entries share the team, the last one wins.
                if (teamId != null && teamId.equals(project.getTeamId())) {
                    projectCode = project.getProjectCode();
                    projectName = project.getProjectName();
                }
            }
        }
        // Renders the body once so it appears with blank type and dates before the user picks
        // anything.
        refreshContent();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        contractNoSignTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contractNoSignTypeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ContractNoSignActivity.this)
                        .setTitle("合同类型")
                        .setItems(CONTRACT_TYPES, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is 0-based; for example, tapping the second entry gives
                                // which = 1 and contractType = 2.
                                contractType = which + 1;
                                contractNoSignType.setText(CONTRACT_TYPES[which]);
                                refreshContent();
                            }
                        })
                        .show();
            }
        });
        selectStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(true);
            }
        });
        selectEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(false);
            }
        });
        contractNoSignSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * One picker serves both ends of the term: isStart decides whether the picked date goes to
     * startDate or endDate and to which label. setType enables only year, month and day.
     */
    private void pickDate(final boolean isStart) {
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isStart) {
                    startDate = date;
                    selectStartTime.setText(format.format(date));
                } else {
                    endDate = date;
                    selectEndTime.setText(format.format(date));
                }
                // Re-renders the contract so the new date appears in the body as well as in the
                // label.
                refreshContent();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentSize(14)
                .build()
                .show();
    }

    /**
     * Rebuilds the full text from the current fields each time instead of patching it, so every
     * call reflects all earlier choices.
     */
    private void refreshContent() {
        contentView.setText("甲方（用工项目）：" + projectName
                + "\n乙方（劳动者）：" + workerName
                + "\n身份证号码：" + idCardNumber
                + "\n合同类型：" + (contractType > 0 ? CONTRACT_TYPES[contractType - 1] : "")
                + "\n合同期限：" + (startDate == null ? "" : format.format(startDate)) + " 至 " + (endDate == null ? "" : format.format(endDate))
                + "\n\n一、乙方同意在甲方项目从事施工工作，服从甲方的安全管理和工作安排。"
                + "\n二、甲方按月足额支付乙方工资，不得克扣或无故拖欠。"
                + "\n三、甲方为乙方提供符合规定的劳动安全卫生条件和劳动防护用品。"
                + "\n四、本合同经双方签字后生效，期满或约定的工作任务完成即终止。"
                + "\n\n乙方签字：");
    }

    /**
     * Checks run in order: type, then both dates, then the term. before() is strict, so a start
     * and end on the same day pass; an end one day earlier than the start is rejected.
     */
    private void save() {
        if (contractType < 0) {
            ToastUtils.showShort(getApplicationContext(), "请选择合同类型");
        } else if (startDate == null || endDate == null) {
            ToastUtils.showShort(getApplicationContext(), "请选择合同期限");
        } else if (endDate.before(startDate)) {
            ToastUtils.showShort(getApplicationContext(), "结束时间不能早于开始时间");
        } else {
            // Renders the root layout at its current laid-out size. The canvas is filled white
            // first so areas the views leave unpainted come out white in the saved image.
            Bitmap bitmap = Bitmap.createBitmap(contractNoSignRootView.getWidth(), contractNoSignRootView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            contractNoSignRootView.draw(canvas);
            // The current time in milliseconds makes each file name distinct within the photo
            // cache directory.
            String path = CommonLogic.PHOTO_CACHE_PATH + "contract" + System.currentTimeMillis() + ".jpg";
            PhotoBitmapUtil.saveBitmap2file(bitmap, path);
            Intent intent = new Intent(this, ContractSaveActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("facePath", facePath);
            // organizationCode is always sent empty from this page.
            intent.putExtra("organizationCode", "");
            intent.putExtra("teamId", teamId);
            intent.putExtra("idCardNumber", idCardNumber);
            intent.putExtra("idCardType", idCardType);
            intent.putExtra("projectCode", projectCode);
            intent.putExtra("fileName", workerName + "劳动合同.jpg");
            intent.putExtra("contractType", contractType);
            startActivity(intent);
            // Closes this page so that going back from the save page does not return to the
            // unsigned contract.
            finish();
        }
    }
}
