/*
 * Adds no behaviour of its own: every row is built by ChooseWorkTypeAdapter, which gets the same
 * activity and list of WorkTypeModel.DataBean.
 */
package com.mivator.labor.client.labor.adapter.mine;

import android.app.Activity;

import com.mivator.labor.client.labor.adapter.group.ChooseWorkTypeAdapter;
import com.mivator.labor.client.labor.model.mine.WorkTypeModel;

import java.util.ArrayList;

/*
 * 工种列表，与选择工种弹窗同一行样式
 * */
public class TypeOfWorkAdapter extends ChooseWorkTypeAdapter {

    public TypeOfWorkAdapter(Activity activity, ArrayList<WorkTypeModel.DataBean> data) {
        super(activity, data);
    }
}
