/*
 * Resolves the five views of OptFinishHotRecommendViewHolder from its item view, and unbind nulls
 * the same five. The holder's constructor runs this binding before it resizes the pager, so the
 * pager field must be set by the time the constructor returns here.
 */
package com.fy.wifiplus.optimize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;
import com.fy.wifiplus.view.InfiniteLoopViewPager;

public class OptimizeFinishListAdapter$OptFinishHotRecommendViewHolder_ViewBinding implements Unbinder {
  private OptimizeFinishListAdapter.OptFinishHotRecommendViewHolder target;

  public OptimizeFinishListAdapter$OptFinishHotRecommendViewHolder_ViewBinding(
      OptimizeFinishListAdapter.OptFinishHotRecommendViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has another type. A
    // layout change therefore surfaces when the holder is created.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tvAppSlogan = Utils.findRequiredViewAsType(source, R.id.tv_app_slogan, "field 'tvAppSlogan'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_app_pic, "field 'viewPager'", InfiniteLoopViewPager.class);
  }

  @Override
  public void unbind() {
    OptimizeFinishListAdapter.OptFinishHotRecommendViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvAppName = null;
    target.tvAppSlogan = null;
    target.tvDownload = null;
    target.viewPager = null;
  }
}
