/*
 * Connects MainActivity to its layout: looks up each view by id under a root view, casts it to the
 * field's type and writes it into the activity. It fails with the quoted field description when an
 * id is absent or the view has the wrong type. The five tab views also get click listeners that
 * forward to onViewClicked; the frame layout and class-tab container get none. unbind reverses all
 * of this and may run only once.
 */
package com.mivator.labor.client.common.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the target's fields
   * are cleared.
   */
  private View viewTabHome;

  private View viewTabKnowledge;

  private View viewTabProject;

  private View viewTabMine;

  private View viewTabMessage;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming this field and method, when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.main_tab_home, "field 'tabHome' and method 'onViewClicked'");
    target.tabHome = Utils.castView(view, R.id.main_tab_home, "field 'tabHome'", TextView.class);
    viewTabHome = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posted after
    // the previous click has run. onViewClicked then applies its own 600 ms window on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_project, "field 'tabProject' and method 'onViewClicked'");
    target.tabProject = Utils.castView(view, R.id.main_tab_project, "field 'tabProject'", TextView.class);
    viewTabProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_mine, "field 'tabMine' and method 'onViewClicked'");
    target.tabMine = Utils.castView(view, R.id.main_tab_mine, "field 'tabMine'", TextView.class);
    viewTabMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.main_frame_layout, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.main_tab_knowledge, "field 'tabKnowledge' and method 'onViewClicked'");
    target.tabKnowledge = Utils.castView(view, R.id.main_tab_knowledge, "field 'tabKnowledge'", TextView.class);
    viewTabKnowledge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_message, "field 'tabMessage' and method 'onViewClicked'");
    target.tabMessage = Utils.castView(view, R.id.main_tab_message, "field 'tabMessage'", TextView.class);
    viewTabMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTabClazz = Utils.findRequiredViewAsType(source, R.id.rl_tab_clazz, "field 'rlTabClazz'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHome = null;
    target.tabProject = null;
    target.tabMine = null;
    target.frameLayout = null;
    target.tabKnowledge = null;
    target.tabMessage = null;
    target.rlTabClazz = null;

    // Removing the listeners drops the views' references back to the activity, which every doClick
    // above captures.
    viewTabHome.setOnClickListener(null);
    viewTabHome = null;
    viewTabProject.setOnClickListener(null);
    viewTabProject = null;
    viewTabMine.setOnClickListener(null);
    viewTabMine = null;
    viewTabKnowledge.setOnClickListener(null);
    viewTabKnowledge = null;
    viewTabMessage.setOnClickListener(null);
    viewTabMessage = null;
  }
}
