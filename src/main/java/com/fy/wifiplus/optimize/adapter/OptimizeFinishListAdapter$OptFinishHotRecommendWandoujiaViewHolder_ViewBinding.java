/*
 * Resolves the four views of OptFinishHotRecommendWandoujiaViewHolder and nulls them on unbind. It
 * matches the hot-recommend binding except that no slogan view is looked up, so its layout need
 * not contain tv_app_slogan.
 */
package com.fy.wifiplus.optimize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;
import com.fy.wifiplus.view.InfiniteLoopViewPager;

public class OptimizeFinishListAdapter$OptFinishHotRecommendWandoujiaViewHolder_ViewBinding implements Unbinder {
  private OptimizeFinishListAdapter.OptFinishHotRecommendWandoujiaViewHolder target;

  public OptimizeFinishListAdapter$OptFinishHotRecommendWandoujiaViewHolder_ViewBinding(
      OptimizeFinishListAdapter.OptFinishHotRecommendWandoujiaViewHolder target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    // The holder's constructor reads this pager's layout params right after binding. A missing
    // pager therefore fails here, before any null dereference there.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_app_pic, "field 'viewPager'", InfiniteLoopViewPager.class);
  }

  @Override
  public void unbind() {
    OptimizeFinishListAdapter.OptFinishHotRecommendWandoujiaViewHolder target = this.target;
    // Only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later call hit the check above.
    this.target = null;

    target.imgIcon = null;
    target.tvAppName = null;
    target.tvDownload = null;
    target.viewPager = null;
  }
}
