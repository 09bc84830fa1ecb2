/*
 * Binds GuideActivity's pager and its two buttons by layout ID, and routes both button clicks to
 * onViewClicked through ButterKnife's debouncing listener. It keeps the clicked views in its own
 * fields because unbind must remove those listeners as well as null the activity's fields. unbind
 * works once and throws on a second call.
 */
package com.mivator.labor.client.common.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    private View registerClickView;
    private View loginClickView;

    public GuideActivity_ViewBinding(GuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewPager, "field 'viewPager'", ViewPager.class);
        // The view is looked up once as a plain View and then cast for the field, so the same
        // instance gets both the field and the listener.
        View registerView = Utils.findRequiredView(source, R.id.guide_register, "field 'register' and method 'onViewClicked'");
        target.register = Utils.castView(registerView, R.id.guide_register, "field 'register'", Button.class);
        registerClickView = registerView;
        // The debouncing listener ignores a click that arrives while an earlier click on any bound
        // view is still pending, so a quick double tap does not open two screens.
        registerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View loginView = Utils.findRequiredView(source, R.id.guide_login, "field 'login' and method 'onViewClicked'");
        target.login = Utils.castView(loginView, R.id.guide_login, "field 'login'", Button.class);
        loginClickView = loginView;
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.register = null;
        target.login = null;

        // Removing the listeners drops the anonymous listeners that capture target, so the views
        // no longer hold the activity after unbinding.
        registerClickView.setOnClickListener(null);
        registerClickView = null;
        loginClickView.setOnClickListener(null);
        loginClickView = null;
    }
}
