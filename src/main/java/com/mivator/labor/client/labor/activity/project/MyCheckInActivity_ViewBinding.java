/*
 * Finds the check-in screen's seven views in a view tree and assigns them to the activity's
 * fields: photo list, month label, calendar, days label, title bar, avatar and name. unbind sets
 * them back to null. The activity reads all of them in onCreate, so every lookup uses the required
 * form: a missing or mistyped view fails at once with the field name in its message rather than
 * later as a null reference.
 */
package com.mivator.labor.client.labor.activity.project;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.view.project.NewCalendar;

/**
 * 我的考勤记录界面的视图绑定
 */

public class MyCheckInActivity_ViewBinding implements Unbinder {
    private MyCheckInActivity target;

    public MyCheckInActivity_ViewBinding(MyCheckInActivity target) {
        // Without an explicit source, the views are searched under the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public MyCheckInActivity_ViewBinding(MyCheckInActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_checkIn_photo_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.chooseMonth = Utils.findRequiredViewAsType(source, R.id.my_checkIn_choose_month, "field 'chooseMonth'", TextView.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.my_checkIn_record_calendarView, "field 'calendarView'", NewCalendar.class);
        target.day = Utils.findRequiredViewAsType(source, R.id.my_checkIn_day, "field 'day'", TextView.class);
        target.myCheckInTitleBar = Utils.findRequiredViewAsType(source, R.id.my_checkIn_titleBar, "field 'myCheckInTitleBar'", TitleBarView.class);
        target.myCheckInHead = Utils.findRequiredViewAsType(source, R.id.my_checkIn_head, "field 'myCheckInHead'", ImageView.class);
        target.myCheckInName = Utils.findRequiredViewAsType(source, R.id.my_checkIn_name, "field 'myCheckInName'", TextView.class);
    }

    @Override
    public void unbind() {
        MyCheckInActivity target = this.target;
        // unbind works only once; target is nulled next, so a repeated call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.chooseMonth = null;
        target.calendarView = null;
        target.day = null;
        target.myCheckInTitleBar = null;
        target.myCheckInHead = null;
        target.myCheckInName = null;
    }
}
