/*
 * Binds TerminalLoadingDialog's radar and loading-image fields by id to views in the inflated
 * dialog layout, failing if either view is missing or has the wrong type. unbind clears both
 * fields and throws if it is called a second time.
 */
package com.fy.wifiplus.wifi_router.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;

public class TerminalLoadingDialog_ViewBinding implements Unbinder {
  private TerminalLoadingDialog target;

  public TerminalLoadingDialog_ViewBinding(TerminalLoadingDialog target, View source) {
    this.target = target;

    target.mRadarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'mRadarView'", RadarView.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    TerminalLoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadarView = null;
    target.mIvLoading = null;
  }
}
