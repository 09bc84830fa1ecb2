/*
 * Binds the five view fields of SelectLocationPhotoActivity by looking each id up under a root
 * view and casting it to the field's type; unbind clears those fields and can be called only once.
 */
package com.mivator.labor.client.labor.activity.mine;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class SelectLocationPhotoActivity_ViewBinding implements Unbinder {
  private SelectLocationPhotoActivity target;

  public SelectLocationPhotoActivity_ViewBinding(SelectLocationPhotoActivity target) {
    // With no root given, the lookup starts from the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SelectLocationPhotoActivity_ViewBinding(SelectLocationPhotoActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or the
    // view has another type.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.select_photo_gridView, "field 'gridView'", GridView.class);
    target.dirName = Utils.findRequiredViewAsType(source, R.id.select_photo_dir_name, "field 'dirName'", TextView.class);
    target.dirNum = Utils.findRequiredViewAsType(source, R.id.select_photo_dir_num, "field 'dirNum'", TextView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.select_photo_bottom, "field 'bottom'", RelativeLayout.class);
    target.selectPhotoTitleBar = Utils.findRequiredViewAsType(source, R.id.select_photo_titleBar, "field 'selectPhotoTitleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    SelectLocationPhotoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.dirName = null;
    target.dirNum = null;
    target.bottom = null;
    target.selectPhotoTitleBar = null;
  }
}
