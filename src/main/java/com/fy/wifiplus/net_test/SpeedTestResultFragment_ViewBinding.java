/*
 * Connects SpeedTestResultFragment to its inflated layout. The constructor looks up each bound
 * view by id, casts it, writes it into the fragment's package-private fields, and routes clicks on
 * the back row and the optimize button to viewClicked. unbind reverses all of this.
 */
package com.fy.wifiplus.net_test;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;

public class SpeedTestResultFragment_ViewBinding implements Unbinder {
  private SpeedTestResultFragment target;

  private View viewLlBack;

  private View viewTvNetTestOpt;

  public SpeedTestResultFragment_ViewBinding(final SpeedTestResultFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source view, so every bound id must
    // exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'viewClicked'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    // The clickable views are kept here so unbind can detach their listeners after the fragment's
    // fields have been cleared.
    viewLlBack = view;
    // ButterKnife's debouncing listener forwards the click to viewClicked, which dispatches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClicked(p0);
      }
    });
    target.mTvRankTip = Utils.findRequiredViewAsType(source, R.id.tv_rank_tip, "field 'mTvRankTip'", TextView.class);
    target.mTvDelay = Utils.findRequiredViewAsType(source, R.id.tv_net_delay, "field 'mTvDelay'", TextView.class);
    target.mTvAverage = Utils.findRequiredViewAsType(source, R.id.tv_net_average, "field 'mTvAverage'", TextView.class);
    target.mTvNetMax = Utils.findRequiredViewAsType(source, R.id.tv_net_max, "field 'mTvNetMax'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_net_test_opt, "field 'mTvSpeedOpt' and method 'viewClicked'");
    target.mTvSpeedOpt = Utils.castView(view, R.id.tv_net_test_opt, "field 'mTvSpeedOpt'", TextView.class);
    viewTvNetTestOpt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClicked(p0);
      }
    });
    target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mFlAdContainer'", FrameLayout.class);
    target.mFlVungleAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_vungle_container, "field 'mFlVungleAdContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SpeedTestResultFragment target = this.target;
    // Because target is set to null on the first call, a second unbind call fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBack = null;
    target.mTvRankTip = null;
    target.mTvDelay = null;
    target.mTvAverage = null;
    target.mTvNetMax = null;
    target.mTvSpeedOpt = null;
    target.mFlAdContainer = null;
    target.mFlVungleAdContainer = null;

    // Removing the listeners drops the fragment reference each anonymous listener holds.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvNetTestOpt.setOnClickListener(null);
    viewTvNetTestOpt = null;
  }
}
