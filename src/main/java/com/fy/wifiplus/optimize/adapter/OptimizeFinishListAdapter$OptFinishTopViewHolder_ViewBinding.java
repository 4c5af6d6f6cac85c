/*
 * Resolves the tip text view of OptFinishTopViewHolder and nulls it on unbind, which may be called
 * once.
 */
package com.fy.wifiplus.optimize.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;

public class OptimizeFinishListAdapter$OptFinishTopViewHolder_ViewBinding implements Unbinder {
  private OptimizeFinishListAdapter.OptFinishTopViewHolder target;

  public OptimizeFinishListAdapter$OptFinishTopViewHolder_ViewBinding(
      OptimizeFinishListAdapter.OptFinishTopViewHolder target, View source) {
    this.target = target;

    // The adapter's bindTop writes a partly coloured score tip into this view. The lookup throws
    // if the id is missing or the view is not a TextView.
    target.tvOptAddTip = Utils.findRequiredViewAsType(source, R.id.tv_opt_add_tip, "field 'tvOptAddTip'", TextView.class);
  }

  @Override
  public void unbind() {
    OptimizeFinishListAdapter.OptFinishTopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOptAddTip = null;
  }
}
