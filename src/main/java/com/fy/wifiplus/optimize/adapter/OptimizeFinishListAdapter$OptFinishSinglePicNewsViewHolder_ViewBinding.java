/*
 * Resolves the one picture and four text views of OptFinishSinglePicNewsViewHolder and nulls them
 * on unbind. The holder sizes imgNewsPic right after this binding runs, and the adapter's
 * bindSinglePicNews then sets the texts and toggles tvNewsAdFlag.
 */
package com.fy.wifiplus.optimize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;

public class OptimizeFinishListAdapter$OptFinishSinglePicNewsViewHolder_ViewBinding implements Unbinder {
  private OptimizeFinishListAdapter.OptFinishSinglePicNewsViewHolder target;

  public OptimizeFinishListAdapter$OptFinishSinglePicNewsViewHolder_ViewBinding(
      OptimizeFinishListAdapter.OptFinishSinglePicNewsViewHolder target, View source) {
    this.target = target;

    // Throws on a missing id or on a view that is not an ImageView.
    target.imgNewsPic = Utils.findRequiredViewAsType(source, R.id.img_news_pic, "field 'imgNewsPic'", ImageView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsSource = Utils.findRequiredViewAsType(source, R.id.tv_news_source, "field 'tvNewsSource'", TextView.class);
    target.tvNewsDate = Utils.findRequiredViewAsType(source, R.id.tv_news_date, "field 'tvNewsDate'", TextView.class);
    // The ad flag view is required here even though it is hidden for items whose type is not 0.
    target.tvNewsAdFlag = Utils.findRequiredViewAsType(source, R.id.tv_news_ad_flag, "field 'tvNewsAdFlag'", TextView.class);
  }

  @Override
  public void unbind() {
    OptimizeFinishListAdapter.OptFinishSinglePicNewsViewHolder target = this.target;
    // A repeated unbind is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgNewsPic = null;
    target.tvNewsTitle = null;
    target.tvNewsSource = null;
    target.tvNewsDate = null;
    target.tvNewsAdFlag = null;
  }
}
