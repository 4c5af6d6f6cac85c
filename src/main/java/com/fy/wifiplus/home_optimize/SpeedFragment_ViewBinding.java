/*
 * Connects the view fields of a SpeedFragment to the views inside its layout and later clears
 * them. The constructor looks up each field by its id under source and assigns it straight to the
 * fragment, so those fields must be visible from this package. unbind nulls them all so the
 * fragment no longer holds views after its layout goes away. One binding object serves one bind
 * and exactly one unbind.
 */
package com.fy.wifiplus.home_optimize;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;
import com.github.mikephil.charting.charts.PieChart;

public class SpeedFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private SpeedFragment target;

  public SpeedFragment_ViewBinding(SpeedFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is missing
    // under source or the view has another type, and the quoted text names the field in that
    // message. Every lookup here is required, so a layout without any of these ids fails when the
    // binding is created, not later when the field is used.
    target.trafficPieChart = Utils.findRequiredViewAsType(source, R.id.speed_traffic_piechart, "field 'trafficPieChart'", PieChart.class);
    target.layoutOpenNavMenu = Utils.findRequiredViewAsType(source, R.id.layout_open_nav_menu, "field 'layoutOpenNavMenu'", RelativeLayout.class);
    // Looked up without a type, so this field receives the view as a plain View whatever its
    // actual class.
    target.viewMenuRedTip = Utils.findRequiredView(source, R.id.view_menu_tip, "field 'viewMenuRedTip'");
    target.tvWifiPercent = Utils.findRequiredViewAsType(source, R.id.tv_speed_progress, "field 'tvWifiPercent'", TextView.class);
    target.tvSignalState = Utils.findRequiredViewAsType(source, R.id.tv_signal_state, "field 'tvSignalState'", TextView.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.speed_wifi_name, "field 'tvWifiName'", TextView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_speed_start, "field 'btnStart'", TextView.class);
    target.tvDelay = Utils.findRequiredViewAsType(source, R.id.speed_network_delay, "field 'tvDelay'", TextView.class);
    target.tvAvgSpeed = Utils.findRequiredViewAsType(source, R.id.speed_network_avgspeed, "field 'tvAvgSpeed'", TextView.class);
    target.tvMaxSpeed = Utils.findRequiredViewAsType(source, R.id.speed_network_maxspeed, "field 'tvMaxSpeed'", TextView.class);
    target.layoutTrafficTitle = Utils.findRequiredViewAsType(source, R.id.layout_speed_traffic_title, "field 'layoutTrafficTitle'", RelativeLayout.class);
    target.layoutTraffic = Utils.findRequiredViewAsType(source, R.id.layout_speed_traffic, "field 'layoutTraffic'", LinearLayout.class);
    target.tvTrafficWifiPercent = Utils.findRequiredViewAsType(source, R.id.speed_total_traffic_wifi_percent, "field 'tvTrafficWifiPercent'", TextView.class);
    target.tvTrafficWifiNumber = Utils.findRequiredViewAsType(source, R.id.speed_total_traffic_wifi_number, "field 'tvTrafficWifiNumber'", TextView.class);
    target.tvMobilePercent = Utils.findRequiredViewAsType(source, R.id.speed_total_traffic_mobile_percent, "field 'tvMobilePercent'", TextView.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.speed_total_traffic_mobile_number, "field 'tvMobileNumber'", TextView.class);
    target.layoutSpeedWifi = Utils.findRequiredViewAsType(source, R.id.layout_speed_wifi, "field 'layoutSpeedWifi'", LinearLayout.class);
    target.optimized_rightnow = Utils.findRequiredViewAsType(source, R.id.optimized_rightnow, "field 'optimized_rightnow'", TextView.class);
    target.wifi_state_img = Utils.findRequiredViewAsType(source, R.id.wifi_state_img, "field 'wifi_state_img'", ImageView.class);
    target.wifi_connect_img = Utils.findRequiredViewAsType(source, R.id.wifi_connect_img, "field 'wifi_connect_img'", ImageView.class);
    target.wifi_score_unit = Utils.findRequiredViewAsType(source, R.id.wifi_score_unit, "field 'wifi_score_unit'", TextView.class);
    target.addCircle = Utils.findRequiredViewAsType(source, R.id.add_score_circle, "field 'addCircle'", TextView.class);
    target.addCircle_out = Utils.findRequiredViewAsType(source, R.id.add_score_out_circle, "field 'addCircle_out'", ImageView.class);
    target.wifiStrengthPercent = Utils.findRequiredViewAsType(source, R.id.wifi_strength, "field 'wifiStrengthPercent'", TextView.class);
    // The last lookup. A layout lacking this id still fails the whole constructor, leaving the
    // earlier fields already assigned.
    target.mFlFaceBookAdContainer = Utils.findRequiredViewAsType(source, R.id.flFaceBookAdContainer, "field 'mFlFaceBookAdContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the fields can be cleared through it after this.target is nulled.
    SpeedFragment target = this.target;
    // A second unbind call hits this check, since the first one left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor, 25 in all, is reset here. A field added to one list has
    // to be added to the other.
    target.trafficPieChart = null;
    target.layoutOpenNavMenu = null;
    target.viewMenuRedTip = null;
    target.tvWifiPercent = null;
    target.tvSignalState = null;
    target.tvWifiName = null;
    target.btnStart = null;
    target.tvDelay = null;
    target.tvAvgSpeed = null;
    target.tvMaxSpeed = null;
    target.layoutTrafficTitle = null;
    target.layoutTraffic = null;
    target.tvTrafficWifiPercent = null;
    target.tvTrafficWifiNumber = null;
    target.tvMobilePercent = null;
    target.tvMobileNumber = null;
    target.layoutSpeedWifi = null;
    target.optimized_rightnow = null;
    target.wifi_state_img = null;
    target.wifi_connect_img = null;
    target.wifi_score_unit = null;
    target.addCircle = null;
    target.addCircle_out = null;
    target.wifiStrengthPercent = null;
    target.mFlFaceBookAdContainer = null;
  }
}
