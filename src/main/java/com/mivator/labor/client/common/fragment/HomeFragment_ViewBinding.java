/*
 * Binds twenty-four home screen views under the source view to HomeFragment fields and clears them
 * again on unbind. These include a Banner, check-in and salary widgets, scroll and refresh
 * containers, QR code entries, health readings and message rows. unbind nulls the same twenty-four
 * fields and drops the target reference. A missing or wrongly typed view throws during
 * construction, and calling unbind a second time throws because the target is already null.
 */
package com.mivator.labor.client.common.fragment;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.mivator.labor.client.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment's fields. Null after the first unbind.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Requires the banner library's Banner class, so the layout must declare that widget (or a
    // subclass) under this id. Any other class fails the type check and throws.
    target.banner = Utils.findRequiredViewAsType(source, R.id.fragment_home_header_banner, "field 'banner'", Banner.class);
    target.homeCheckInBtn = Utils.findRequiredViewAsType(source, R.id.home_checkIn_btn, "field 'homeCheckInBtn'", Button.class);
    target.homeCheckInRecord = Utils.findRequiredViewAsType(source, R.id.home_checkIn_record, "field 'homeCheckInRecord'", TextView.class);
    target.homeSalaryBtn = Utils.findRequiredViewAsType(source, R.id.home_salary_btn, "field 'homeSalaryBtn'", Button.class);
    target.homeSalaryRecord = Utils.findRequiredViewAsType(source, R.id.home_salary_record, "field 'homeSalaryRecord'", TextView.class);
    target.homeSalaryCompany = Utils.findRequiredViewAsType(source, R.id.home_salary_company, "field 'homeSalaryCompany'", TextView.class);
    target.homeSalaryMoney = Utils.findRequiredViewAsType(source, R.id.home_salary_money, "field 'homeSalaryMoney'", TextView.class);
    target.homeSalaryLl = Utils.findRequiredViewAsType(source, R.id.home_salary_ll, "field 'homeSalaryLl'", LinearLayout.class);
    target.homeSalaryTime = Utils.findRequiredViewAsType(source, R.id.home_salary_time, "field 'homeSalaryTime'", TextView.class);
    target.homeSalaryType = Utils.findRequiredViewAsType(source, R.id.home_salary_type, "field 'homeSalaryType'", TextView.class);
    // The scroll container must be the support-library NestedScrollView or a subclass for the cast
    // to pass.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The field is typed as SmartRefreshLayout, while the fragment may use it through that
    // library's RefreshLayout interface.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_header_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Unlike the other lookups, this one keeps the plain View type. blueView can be any widget
    // class, and only its presence under source is checked.
    target.blueView = Utils.findRequiredView(source, R.id.blue_view, "field 'blueView'");
    target.homeTopLl = Utils.findRequiredViewAsType(source, R.id.home_top_title_ll, "field 'homeTopLl'", LinearLayout.class);
    target.scanQrCode = Utils.findRequiredViewAsType(source, R.id.home_scan_qr_code, "field 'scanQrCode'", LinearLayout.class);
    target.myQrCode = Utils.findRequiredViewAsType(source, R.id.home_my_qr_code, "field 'myQrCode'", LinearLayout.class);
    target.healthHistory = Utils.findRequiredViewAsType(source, R.id.examine_health_history, "field 'healthHistory'", TextView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.tv_home_health_temperature, "field 'temperature'", TextView.class);
    target.bloodOxygen = Utils.findRequiredViewAsType(source, R.id.tv_home_health_blood_oxygen, "field 'bloodOxygen'", TextView.class);
    // The health block is a RelativeLayout while the message block below is a LinearLayout; each
    // must match its layout element's class exactly or a subclass.
    target.healthModule = Utils.findRequiredViewAsType(source, R.id.rl_home_health, "field 'healthModule'", RelativeLayout.class);
    target.messageModule = Utils.findRequiredViewAsType(source, R.id.ll_home_message_and_notify, "field 'messageModule'", LinearLayout.class);
    target.messageOne = Utils.findRequiredViewAsType(source, R.id.message_and_notify_one, "field 'messageOne'", TextView.class);
    target.messageTwo = Utils.findRequiredViewAsType(source, R.id.message_and_notify_two, "field 'messageTwo'", TextView.class);
    target.messageTwoLayout = Utils.findRequiredViewAsType(source, R.id.message_two_layout, "field 'messageTwoLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Takes the target into a local and nulls the field first, so a second unbind throws instead
    // of running the clearing again.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every view reference lets the fragment outlive its view without holding the old
    // hierarchy.
    target.banner = null;
    target.homeCheckInBtn = null;
    target.homeCheckInRecord = null;
    target.homeSalaryBtn = null;
    target.homeSalaryRecord = null;
    target.homeSalaryCompany = null;
    target.homeSalaryMoney = null;
    target.homeSalaryLl = null;
    target.homeSalaryTime = null;
    target.homeSalaryType = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.blueView = null;
    target.homeTopLl = null;
    target.scanQrCode = null;
    target.myQrCode = null;
    target.healthHistory = null;
    target.temperature = null;
    target.bloodOxygen = null;
    target.healthModule = null;
    target.messageModule = null;
    target.messageOne = null;
    target.messageTwo = null;
    target.messageTwoLayout = null;
  }
}
