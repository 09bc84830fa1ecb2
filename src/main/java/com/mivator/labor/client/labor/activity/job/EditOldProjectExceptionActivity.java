/*
 * Edits or deletes one existing project experience, passed in under "oldException" together with
 * its list index under "position". The form is prefilled from the entry, and the picker and text
 * fields update it. Save and delete each return the entry, the unchanged index and a delete flag
 * with RESULT_OK, so the list screen can replace or remove the entry at that index. Validation and
 * date picking work as on the add screen, and backing out returns no result.
 */
package com.mivator.labor.client.labor.activity.job;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.velravex.labor.net.bean.ProjectException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EditOldProjectExceptionActivity extends BaseActivity {

    private TitleBarView titleBarView;
    private RelativeLayout selectStartTime;
    private RelativeLayout selectEndTime;
    /**
     * Delete runs no validation, so an entry can be removed even when its fields have been partly
     * cleared.
     */
    private TextView deleteProjectException;

    private TextView startTimeText;
    private TextView endTimeText;
    private EditText editProjectName;
    private EditText editJobContent;
    private TextView editJobContentLength;

    private SimpleDateFormat format;
    /**
     * Holds the time the screen was created and is used only as the picker's opening date.
     */
    private Calendar calendar;

    private ProjectException exception;
    /**
     * The list index, echoed back unchanged. It is -1 when the caller gave none.
     */
    private int position;

    private enum Select_Type {
        START_TIME, END_TIME
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_old_project_experience);
        titleBarView = (TitleBarView) findViewById(R.id.edit_project_exception_titleBar);
        selectStartTime = (RelativeLayout) findViewById(R.id.select_start_time_layout);
        selectEndTime = (RelativeLayout) findViewById(R.id.select_end_time_layout);

        startTimeText = (TextView) findViewById(R.id.start_time_text);
        endTimeText = (TextView) findViewById(R.id.end_time_text);
        deleteProjectException = (TextView) findViewById(R.id.delete_this_project_exception);
        editProjectName = (EditText) findViewById(R.id.edit_project_name);
        editJobContent = (EditText) findViewById(R.id.edit_job_content);
        editJobContentLength = (TextView) findViewById(R.id.edit_job_content_length);
    }

    @Override
    protected void initData() {
        calendar = Calendar.getInstance();
        format = new SimpleDateFormat("yyyy.MM.dd");

        Intent intent = getIntent();
        // Precondition: the caller supplies the entry with both dates set and non-null content,
        // since all three are read below.
        exception = intent.getParcelableExtra("oldException");
        position = intent.getIntExtra("position", -1);

        // Dates stored as epoch milliseconds are shown as yyyy.MM.dd, the same form the picker
        // writes, so the string comparison in judgeCanSave still holds.
        startTimeText.setText(format.format(new Date(exception.getStartDate())));
        endTimeText.setText(format.format(new Date(exception.getEndDate())));
        editProjectName.setText(exception.getProjectName());
        editJobContent.setText(exception.getContent());

        // Sets the counter for the prefilled text; for example, 40 characters of content shows
        // "40/255".
        editJobContentLength.setText(exception.getContent().length() + "/255");
    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        titleBarView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only name and content are copied from the form here, because the dates were
                // already written into the entry when picked.
                if(judgeCanSave()) {
                    exception.setProjectName(editProjectName.getText().toString().trim());
                    exception.setContent(editJobContent.getText().toString().trim());

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("oldException", exception);
                    bundle.putInt("position",position);
                    // false tells the list screen to replace the entry at position rather than
                    // remove it.
                    bundle.putBoolean("delete", false);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        selectStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(Select_Type.START_TIME);
            }
        });

        selectEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(Select_Type.END_TIME);
            }
        });

        deleteProjectException.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("oldException", exception);
                bundle.putInt("position",position);
                // true makes the list screen remove the entry at position. The entry is sent as
                // well, but the list screen's delete path uses only the index.
                bundle.putBoolean("delete", true);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Keeps the counter in step with typing.
        editJobContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                editJobContentLength.setText(length + "/255");
            }
        });
    }

    /**
     * 判断是否可以提交
     */
    private boolean judgeCanSave() {
        // Uses the same ordered checks as the add screen. A prefilled entry passes the date checks
        // unless the user picks an end before the start; for example, start "2020.06.01" against
        // end "2020.05.31" compares greater than 0 and is refused.
        if("".equals(startTimeText.getText().toString())) {
            ToastUtils.showShort(activity, "请选择开始时间");
            return false;
        }
        else if("".equals(endTimeText.getText().toString())) {
            ToastUtils.showShort(activity, "请选择结束时间");
            return false;
        }
        else if(startTimeText.getText().toString().compareTo(endTimeText.getText().toString()) > 0) {
            ToastUtils.showShort(activity, "结束时间不能早于开始时间");
            return false;
        }
        else if("".equals(editProjectName.getText().toString().trim())) {
            ToastUtils.showShort(activity, "请输入项目名称");
            return false;
        }
        else if("".equals(editJobContent.getText().toString().trim())) {
            ToastUtils.showShort(activity, "请输入工作能容");
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * The picker is bounded by 1 January 1970 and now, and it opens on the screen's creation date
     * rather than the entry's stored date. A pick overwrites the matching label and entry date.
     */
    private void selectDate(final Select_Type type) {
        Calendar startDate = Calendar.getInstance();
        // 设置起始时间点的年、月、日
        startDate.set(1970,0,1);

        Calendar endDate = Calendar.getInstance();

        TimePickerView datePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if(type == Select_Type.START_TIME) {
                    startTimeText.setText(format.format(date));
                    exception.setStartDate(date.getTime());
                }
                else {
                    endTimeText.setText(format.format(date));
                    exception.setEndDate(date.getTime());
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentSize(14)
                .setRangDate(startDate,endDate)
                .build();
        datePicker.setDate(calendar);
        datePicker.show();
    }
}
