/*
 * Connects each annotated view field of FaceCheckInActivity to its view in the layout, and
 * releases those references again on unbind.
 */
package com.mivator.labor.client.labor.activity.personManagement;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.view.TitleBarView;

public class FaceCheckInActivity_ViewBinding implements Unbinder {
  private FaceCheckInActivity target;

  /**
   * Searches from the activity window's decor view, so the content view must already be set when
   * this runs.
   */
  public FaceCheckInActivity_ViewBinding(FaceCheckInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view by id under source and casts it to the field's type; the
   * description string names the field in the error raised when a required view is absent.
   */
  public FaceCheckInActivity_ViewBinding(FaceCheckInActivity target, View source) {
    this.target = target;

    target.headImage = Utils.findRequiredViewAsType(source, R.id.face_check_headImage, "field 'headImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.face_check_name, "field 'name'", TextView.class);
    target.nameOwner = Utils.findRequiredViewAsType(source, R.id.face_check_name_owner, "field 'nameOwner'", TextView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.face_check_idCard, "field 'idCard'", TextView.class);
    target.goWork = Utils.findRequiredViewAsType(source, R.id.face_check_goWork, "field 'goWork'", Button.class);
    target.offWork = Utils.findRequiredViewAsType(source, R.id.face_check_offWork, "field 'offWork'", Button.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.face_check_mapView, "field 'mapView'", TextureMapView.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.face_check_location, "field 'locationTextView'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.face_check_refresh, "field 'refresh'", ImageView.class);
    target.again = Utils.findRequiredViewAsType(source, R.id.face_check_again, "field 'again'", Button.class);
    target.faceCheckInTitleBar = Utils.findRequiredViewAsType(source, R.id.face_checkIn_titleBar, "field 'faceCheckInTitleBar'", TitleBarView.class);
    target.faceCheckLocationTxt = Utils.findRequiredViewAsType(source, R.id.face_check_location_txt, "field 'faceCheckLocationTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    FaceCheckInActivity target = this.target;
    // unbind may run only once; a second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.headImage = null;
    target.name = null;
    target.nameOwner = null;
    target.idCard = null;
    target.goWork = null;
    target.offWork = null;
    target.mapView = null;
    target.locationTextView = null;
    target.refresh = null;
    target.again = null;
    target.faceCheckInTitleBar = null;
    target.faceCheckLocationTxt = null;
  }
}
