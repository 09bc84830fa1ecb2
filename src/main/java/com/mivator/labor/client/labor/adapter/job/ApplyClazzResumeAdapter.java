/*
 * Binds each résumé into a BaseQuickAdapter row with a numbered title, its work kinds as one
 * comma-joined line and its creation time tagged as updated. The apply button is registered as a
 * child click, so the owner handles it through the item-child click listener.
 */
package com.mivator.labor.client.labor.adapter.job;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.utils.ArabicToChineseUtils;
import com.velravex.labor.net.bean.ClazzResumeInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ApplyClazzResumeAdapter extends BaseQuickAdapter<ClazzResumeInfo,BaseViewHolder> {

    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    public ApplyClazzResumeAdapter(int layoutResId, List<ClazzResumeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClazzResumeInfo item) {

        StringBuilder stringBuilder = new StringBuilder();
        List<ClazzResumeInfo.WorkKind> workKinds = item.getWorkSets();
        // Commas go only between entries, so kinds A, B and C give "A,B,C", and an empty list
        // gives empty text.
        for (int i = 0; i < workKinds.size(); i ++) {
            stringBuilder.append(workKinds.get(i).getWork());
            if (i < workKinds.size() - 1) {
                stringBuilder.append(",");
            }
        }
        Date date = new Date(item.getCreateDate());
        // The title number comes from the 1-based layout position, not from the item, so it
        // follows the row's place in the list.
        helper.setText(R.id.resume_name, "简历" + ArabicToChineseUtils.formatInteger(helper.getLayoutPosition() + 1))
                .setText(R.id.resume_work_kind, stringBuilder.toString())
                .setText(R.id.resume_update_time, format.format(date) + " 更新")
                .addOnClickListener(R.id.apply_button);
    }
}
