/*
 * Binds the fragment's bottom view, logo image and skip text to their ids inside the inflated
 * view, and releases them on unbind so the fragment no longer holds the views.
 */
package com.fy.wifiplus.splash.self;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;

public class SelfSplashFragment_ViewBinding implements Unbinder {
  private SelfSplashFragment target;

  public SelfSplashFragment_ViewBinding(SelfSplashFragment target, View source) {
    this.target = target;

    target.mViewBottom = Utils.findRequiredView(source, R.id.view_logo_bottom, "field 'mViewBottom'");
    target.mImgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'mImgLogo'", ImageView.class);
    // Each required lookup fails with a message naming the field when its id is missing.
    target.mSkipView = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mSkipView'", TextView.class);
  }

  @Override
  public void unbind() {
    SelfSplashFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewBottom = null;
    target.mImgLogo = null;
    target.mSkipView = null;
  }
}
