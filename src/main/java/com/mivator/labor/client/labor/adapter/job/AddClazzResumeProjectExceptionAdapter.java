/*
 * Binds each project-experience entry into a row that shows its date span and project name. It
 * also registers the edit area as a child click, so the owner receives those taps through
 * BaseQuickAdapter's item-child click listener.
 */
package com.mivator.labor.client.labor.adapter.job;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivator.labor.client.R;
import com.velravex.labor.net.bean.ProjectException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AddClazzResumeProjectExceptionAdapter extends BaseQuickAdapter<ProjectException, BaseViewHolder> {

    /**
     * The date is day-precision only, with no time of day, and dots separate the year, month and
     * day.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

    public AddClazzResumeProjectExceptionAdapter(int layoutResId, List<ProjectException> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectException item) {

        Date startTime = new Date(item.getStartDate());
        Date endTime = new Date(item.getEndDate());
        // Both timestamps use the same pattern and are joined by one hyphen with no spaces: the
        // start day first, then the end day.
        helper.setText(R.id.project_exception_start_and_end_time, format.format(startTime) + "-" + format.format(endTime))
                .setText(R.id.project_exception_project_name, item.getProjectName())
                .addOnClickListener(R.id.ll_edit_project_exception);
    }
}
