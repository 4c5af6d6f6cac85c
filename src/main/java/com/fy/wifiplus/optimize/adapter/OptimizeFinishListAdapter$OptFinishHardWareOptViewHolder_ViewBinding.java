/*
 * Sets the tvHardWareOpt field of OptFinishHardWareOptViewHolder from its item view and clears it
 * on the single unbind that is allowed.
 */
package com.fy.wifiplus.optimize.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;

public class OptimizeFinishListAdapter$OptFinishHardWareOptViewHolder_ViewBinding implements Unbinder {
  private OptimizeFinishListAdapter.OptFinishHardWareOptViewHolder target;

  public OptimizeFinishListAdapter$OptFinishHardWareOptViewHolder_ViewBinding(
      OptimizeFinishListAdapter.OptFinishHardWareOptViewHolder target, View source) {
    this.target = target;

    // The adapter later gives this view a click listener. The lookup throws if the id is missing
    // or the view is not a TextView.
    target.tvHardWareOpt = Utils.findRequiredViewAsType(source, R.id.tv_hard_ware_opt, "field 'tvHardWareOpt'", TextView.class);
  }

  @Override
  public void unbind() {
    OptimizeFinishListAdapter.OptFinishHardWareOptViewHolder target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHardWareOpt = null;
  }
}
