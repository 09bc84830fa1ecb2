/*
 * Binds SalaryListDetailActivity's view fields by finding each id in a source view, checking that
 * it is present and casting it to the field's type, and nulls the fields on unbind. A missing id
 * or a view of the wrong type fails during binding, with the quoted field name in the error,
 * rather than later when the field is used. The binder keeps the target only so unbind can clear
 * the same activity's fields.
 */
package com.mivator.labor.client.labor.activity.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class SalaryListDetailActivity_ViewBinding implements Unbinder {
    private SalaryListDetailActivity target;

    public SalaryListDetailActivity_ViewBinding(SalaryListDetailActivity target) {
        // Defaults the source to the window's decor view, which holds the content set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public SalaryListDetailActivity_ViewBinding(SalaryListDetailActivity target, View source) {
        this.target = target;

        target.salaryListDetailTitleBar = Utils.findRequiredViewAsType(source, R.id.salary_list_detail_titleBar, "field 'salaryListDetailTitleBar'", TitleBarView.class);
        target.salaryListDetailHeadImage = Utils.findRequiredViewAsType(source, R.id.salary_list_detail_headImage, "field 'salaryListDetailHeadImage'", ImageView.class);
        target.salaryListDetailName = Utils.findRequiredViewAsType(source, R.id.salary_list_detail_name, "field 'salaryListDetailName'", TextView.class);
        target.salaryListDetailIdCard = Utils.findRequiredViewAsType(source, R.id.salary_list_detail_idCard, "field 'salaryListDetailIdCard'", TextView.class);
        target.salaryListDetailIsAuth = Utils.findRequiredViewAsType(source, R.id.salary_list_detail_isAuth, "field 'salaryListDetailIsAuth'", ImageView.class);
        target.salaryListDetailContentList = Utils.findRequiredViewAsType(source, R.id.salary_list_detail_contentList, "field 'salaryListDetailContentList'", ListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mEmptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SalaryListDetailActivity target = this.target;
        // A second unbind throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.salaryListDetailTitleBar = null;
        target.salaryListDetailHeadImage = null;
        target.salaryListDetailName = null;
        target.salaryListDetailIdCard = null;
        target.salaryListDetailIsAuth = null;
        target.salaryListDetailContentList = null;
        target.mEmptyView = null;
    }
}
