/*
 * Binds the fragment's view fields to views in an inflated layout and releases them again. The
 * constructor looks up each view by id and stores it in the target fragment. unbind nulls the same
 * fields and forgets the target. It can run once; a second call throws.
 */
package com.fy.wifiplus.wifi_router;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;

public class TerminalScanFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state is how a repeated unbind is detected.
   */
  private TerminalScanFragment target;

  public TerminalScanFragment_ViewBinding(TerminalScanFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has a different type. The
    // quoted field description is used in that failure's message.
    target.mIvRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'mIvRefresh'", ImageView.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
    target.mTvTerminalNum = Utils.findRequiredViewAsType(source, R.id.tv_terminal_num, "field 'mTvTerminalNum'", TextView.class);
    target.rvTerminal = Utils.findRequiredViewAsType(source, R.id.rv_terminal, "field 'rvTerminal'", RecyclerView.class);
    target.mIvWifiLogo = Utils.findRequiredViewAsType(source, R.id.iv_wifi_logo, "field 'mIvWifiLogo'", ImageView.class);
    target.mTvNotWifiPrompt = Utils.findRequiredViewAsType(source, R.id.tv_not_wifi_prompt, "field 'mTvNotWifiPrompt'", TextView.class);
    target.mRlWifiNum = Utils.findRequiredViewAsType(source, R.id.rl_wifi_num, "field 'mRlWifiNum'", RelativeLayout.class);
    target.mFloatAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_float_ad, "field 'mFloatAdContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TerminalScanFragment target = this.target;
    // Guards against a repeated unbind, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the fragment drops its view references.
    // Using a field afterwards gives a NullPointerException.
    target.mIvRefresh = null;
    target.mTvWifiName = null;
    target.mTvTerminalNum = null;
    target.rvTerminal = null;
    target.mIvWifiLogo = null;
    target.mTvNotWifiPrompt = null;
    target.mRlWifiNum = null;
    target.mFloatAdContainer = null;
  }
}
