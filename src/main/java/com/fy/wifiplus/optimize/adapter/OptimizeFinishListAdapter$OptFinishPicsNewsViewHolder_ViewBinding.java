/*
 * Resolves the three pictures and four text views of OptFinishPicsNewsViewHolder from its item
 * view and nulls all seven on unbind. The adapter's bindPicsNews later fills the pictures from a
 * split icon string and the texts from the item, so each of these fields must be set before
 * binding.
 */
package com.fy.wifiplus.optimize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;

public class OptimizeFinishListAdapter$OptFinishPicsNewsViewHolder_ViewBinding implements Unbinder {
  private OptimizeFinishListAdapter.OptFinishPicsNewsViewHolder target;

  public OptimizeFinishListAdapter$OptFinishPicsNewsViewHolder_ViewBinding(
      OptimizeFinishListAdapter.OptFinishPicsNewsViewHolder target, View source) {
    this.target = target;

    // Each call throws if the layout lacks the id or the view has another type. All three picture
    // ids must exist even when fewer image URLs arrive.
    target.imgNewsPic1 = Utils.findRequiredViewAsType(source, R.id.img_news_pic1, "field 'imgNewsPic1'", ImageView.class);
    target.imgNewsPic2 = Utils.findRequiredViewAsType(source, R.id.img_news_pic2, "field 'imgNewsPic2'", ImageView.class);
    target.imgNewsPic3 = Utils.findRequiredViewAsType(source, R.id.img_news_pic3, "field 'imgNewsPic3'", ImageView.class);
    target.tvNewsAdFlag = Utils.findRequiredViewAsType(source, R.id.tv_news_ad_flag, "field 'tvNewsAdFlag'", TextView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsSource = Utils.findRequiredViewAsType(source, R.id.tv_news_source, "field 'tvNewsSource'", TextView.class);
    target.tvNewsDate = Utils.findRequiredViewAsType(source, R.id.tv_news_date, "field 'tvNewsDate'", TextView.class);
  }

  @Override
  public void unbind() {
    OptimizeFinishListAdapter.OptFinishPicsNewsViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgNewsPic1 = null;
    target.imgNewsPic2 = null;
    target.imgNewsPic3 = null;
    target.tvNewsAdFlag = null;
    target.tvNewsTitle = null;
    target.tvNewsSource = null;
    target.tvNewsDate = null;
  }
}
