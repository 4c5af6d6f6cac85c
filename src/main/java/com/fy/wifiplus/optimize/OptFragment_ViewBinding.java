/*
 * Connects OptFragment to the views of its inflated layout: the constructor looks up thirty-three
 * views by id and writes them straight into the fragment's package-visible fields, and unbind
 * writes null back into the same fields in the same order. The fragment can use its view fields
 * only between construction and unbind. One instance serves one view tree. Binding a new tree
 * needs a new instance, because unbind leaves this one spent.
 */
package com.fy.wifiplus.optimize;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;

/**
 * Assigns OptFragment's annotated view fields from fragment_opt and clears them again on unbind.
 */
public class OptFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null here marks the binding as spent, and
   * unbind tests for that before it touches any field.
   */
  private OptFragment target;

  /**
   * source is the root of the fragment's layout, and every id below is searched in its subtree.
   * The quoted text is used only in the exception message, so a missing sv_opt_item fails with a
   * message naming field 'mScrollView'.
   */
  public OptFragment_ViewBinding(OptFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from the layout or the view has another type.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_opt_item, "field 'mScrollView'", ScrollView.class);
    target.mImgOptAnim = Utils.findRequiredViewAsType(source, R.id.img_opt_anim, "field 'mImgOptAnim'", ImageView.class);
    target.mTvOptScore = Utils.findRequiredViewAsType(source, R.id.tv_opt_score, "field 'mTvOptScore'", TextView.class);
    target.mTvOptState = Utils.findRequiredViewAsType(source, R.id.tv_opt_state, "field 'mTvOptState'", TextView.class);
    // From here on the ids come in groups, one group per optimisation item: a RelativeLayout row
    // (rl_), a ProgressBar (pb_) and an ImageView (img_). The two app items also carry a
    // RecyclerView (rv_).
    target.mRvConnectedApp = Utils.findRequiredViewAsType(source, R.id.rv_opt_item_connected_app, "field 'mRvConnectedApp'", RecyclerView.class);
    target.mPbOptItemConnectedApp = Utils.findRequiredViewAsType(source, R.id.pb_opt_item_connected_app, "field 'mPbOptItemConnectedApp'", ProgressBar.class);
    target.mImgOptItemConnectedApp = Utils.findRequiredViewAsType(source, R.id.img_opt_item_connected_app, "field 'mImgOptItemConnectedApp'", ImageView.class);
    // The type argument has to match the layout. If a row becomes another layout class,
    // RelativeLayout.class here and the field's declared type must change together.
    target.mRlOptItemConnectedApp = Utils.findRequiredViewAsType(source, R.id.rl_opt_item_connected_app, "field 'mRlOptItemConnectedApp'", RelativeLayout.class);
    target.mRvUnconnectedApp = Utils.findRequiredViewAsType(source, R.id.rv_opt_item_unconnected_app, "field 'mRvUnconnectedApp'", RecyclerView.class);
    target.mPbOptItemUnconnectedApp = Utils.findRequiredViewAsType(source, R.id.pb_opt_item_unconnected_app, "field 'mPbOptItemUnconnectedApp'", ProgressBar.class);
    target.mImgOptItemUnconnectedApp = Utils.findRequiredViewAsType(source, R.id.img_opt_item_unconnected_app, "field 'mImgOptItemUnconnectedApp'", ImageView.class);
    target.mRlOptItemUnconnectedApp = Utils.findRequiredViewAsType(source, R.id.rl_opt_item_unconnected_app, "field 'mRlOptItemUnconnectedApp'", RelativeLayout.class);
    // The remaining seven groups have no list, only the row, the bar and the image. A new item
    // needs one line per view here and a matching null line in unbind.
    target.mRlOptItemWifi2G = Utils.findRequiredViewAsType(source, R.id.rl_opt_item_opt_wifi_2g, "field 'mRlOptItemWifi2G'", RelativeLayout.class);
    target.mPbOptItemOptWifi2G = Utils.findRequiredViewAsType(source, R.id.pb_opt_item_opt_wifi_2g, "field 'mPbOptItemOptWifi2G'", ProgressBar.class);
    target.mImgOptItemOptWifi2G = Utils.findRequiredViewAsType(source, R.id.img_opt_item_opt_wifi_2g, "field 'mImgOptItemOptWifi2G'", ImageView.class);
    target.mRlOptItemOptWlanMode = Utils.findRequiredViewAsType(source, R.id.rl_opt_item_opt_wlan_mode, "field 'mRlOptItemOptWlanMode'", RelativeLayout.class);
    target.mPbOptItemOptWlanMode = Utils.findRequiredViewAsType(source, R.id.pb_opt_item_opt_wlan_mode, "field 'mPbOptItemOptWlanMode'", ProgressBar.class);
    target.mImgOptItemOptWlanMode = Utils.findRequiredViewAsType(source, R.id.img_opt_item_opt_wlan_mode, "field 'mImgOptItemOptWlanMode'", ImageView.class);
    target.mRlOptItemOptHostDns = Utils.findRequiredViewAsType(source, R.id.rl_opt_item_opt_host_dns, "field 'mRlOptItemOptHostDns'", RelativeLayout.class);
    target.mPbOptItemOptHostDns = Utils.findRequiredViewAsType(source, R.id.pb_opt_item_opt_host_dns, "field 'mPbOptItemOptHostDns'", ProgressBar.class);
    target.mImgOptItemOptHostDns = Utils.findRequiredViewAsType(source, R.id.img_opt_item_opt_host_dns, "field 'mImgOptItemOptHostDns'", ImageView.class);
    target.mRlOptItemWifiEngine = Utils.findRequiredViewAsType(source, R.id.rl_opt_item_wifi_engine, "field 'mRlOptItemWifiEngine'", RelativeLayout.class);
    target.mPbOptItemWifiEngine = Utils.findRequiredViewAsType(source, R.id.pb_opt_item_wifi_engine, "field 'mPbOptItemWifiEngine'", ProgressBar.class);
    target.mImgOptItemWifiEngine = Utils.findRequiredViewAsType(source, R.id.img_opt_item_wifi_engine, "field 'mImgOptItemWifiEngine'", ImageView.class);
    target.mRlOptItemWifiLineRoute = Utils.findRequiredViewAsType(source, R.id.rl_opt_item_wifi_line_route, "field 'mRlOptItemWifiLineRoute'", RelativeLayout.class);
    target.mPbOptItemWifiLineRoute = Utils.findRequiredViewAsType(source, R.id.pb_opt_item_wifi_line_route, "field 'mPbOptItemWifiLineRoute'", ProgressBar.class);
    target.mImgOptItemWifiLineRoute = Utils.findRequiredViewAsType(source, R.id.img_opt_item_wifi_line_route, "field 'mImgOptItemWifiLineRoute'", ImageView.class);
    target.mRlOptItemWifiFilterBadWifi = Utils.findRequiredViewAsType(source, R.id.rl_opt_item_filter_bad_wifi, "field 'mRlOptItemWifiFilterBadWifi'", RelativeLayout.class);
    target.mPbOptItemWifiFilterBadWifi = Utils.findRequiredViewAsType(source, R.id.pb_opt_item_filter_bad_wifi, "field 'mPbOptItemWifiFilterBadWifi'", ProgressBar.class);
    target.mImgOptItemWifiFilterBadWifi = Utils.findRequiredViewAsType(source, R.id.img_opt_item_filter_bad_wifi, "field 'mImgOptItemWifiFilterBadWifi'", ImageView.class);
    target.mRlOptItemOptWifiMem = Utils.findRequiredViewAsType(source, R.id.rl_opt_item_opt_wifi_mem, "field 'mRlOptItemOptWifiMem'", RelativeLayout.class);
    target.mPbOptItemOptWifiMem = Utils.findRequiredViewAsType(source, R.id.pb_opt_item_opt_wifi_mem, "field 'mPbOptItemOptWifiMem'", ProgressBar.class);
    target.mImgOptItemOptWifiMem = Utils.findRequiredViewAsType(source, R.id.img_opt_item_opt_wifi_mem, "field 'mImgOptItemOptWifiMem'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local first, so the fields below are still cleared on the bound
    // object after this.target has been nulled.
    OptFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference stops the fragment from holding on to the old view tree. After this
    // point, any OptFragment code that reads these fields finds null.
    target.mScrollView = null;
    target.mImgOptAnim = null;
    target.mTvOptScore = null;
    target.mTvOptState = null;
    target.mRvConnectedApp = null;
    target.mPbOptItemConnectedApp = null;
    target.mImgOptItemConnectedApp = null;
    target.mRlOptItemConnectedApp = null;
    target.mRvUnconnectedApp = null;
    target.mPbOptItemUnconnectedApp = null;
    target.mImgOptItemUnconnectedApp = null;
    target.mRlOptItemUnconnectedApp = null;
    target.mRlOptItemWifi2G = null;
    target.mPbOptItemOptWifi2G = null;
    target.mImgOptItemOptWifi2G = null;
    target.mRlOptItemOptWlanMode = null;
    target.mPbOptItemOptWlanMode = null;
    target.mImgOptItemOptWlanMode = null;
    target.mRlOptItemOptHostDns = null;
    target.mPbOptItemOptHostDns = null;
    target.mImgOptItemOptHostDns = null;
    target.mRlOptItemWifiEngine = null;
    target.mPbOptItemWifiEngine = null;
    target.mImgOptItemWifiEngine = null;
    target.mRlOptItemWifiLineRoute = null;
    target.mPbOptItemWifiLineRoute = null;
    target.mImgOptItemWifiLineRoute = null;
    target.mRlOptItemWifiFilterBadWifi = null;
    target.mPbOptItemWifiFilterBadWifi = null;
    target.mImgOptItemWifiFilterBadWifi = null;
    target.mRlOptItemOptWifiMem = null;
    target.mPbOptItemOptWifiMem = null;
    target.mImgOptItemOptWifiMem = null;
  }
}
