/*
 * Looks up the pager of OptFinishGoldAdViewHolder in its item view and nulls it again on unbind.
 * Each instance allows unbind only once.
 */
package com.fy.wifiplus.optimize.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;
import com.fy.wifiplus.view.InfiniteLoopViewPager;

public class OptimizeFinishListAdapter$OptFinishGoldAdViewHolder_ViewBinding implements Unbinder {
  private OptimizeFinishListAdapter.OptFinishGoldAdViewHolder target;

  public OptimizeFinishListAdapter$OptFinishGoldAdViewHolder_ViewBinding(OptimizeFinishListAdapter.OptFinishGoldAdViewHolder target,
      View source) {
    this.target = target;

    // Fails if the view with this id is missing or is not an InfiniteLoopViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", InfiniteLoopViewPager.class);
  }

  @Override
  public void unbind() {
    OptimizeFinishListAdapter.OptFinishGoldAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its field is cleared, so any later call hits the check above.
    this.target = null;

    target.viewPager = null;
  }
}
