/*
 * Fills the flContainer field of OptFinishGdtViewHolder from its item view and clears it on
 * unbind. Each instance can be unbound only once.
 */
package com.fy.wifiplus.optimize.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;

public class OptimizeFinishListAdapter$OptFinishGdtViewHolder_ViewBinding implements Unbinder {
  private OptimizeFinishListAdapter.OptFinishGdtViewHolder target;

  public OptimizeFinishListAdapter$OptFinishGdtViewHolder_ViewBinding(OptimizeFinishListAdapter.OptFinishGdtViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a FrameLayout.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OptimizeFinishListAdapter.OptFinishGdtViewHolder target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
