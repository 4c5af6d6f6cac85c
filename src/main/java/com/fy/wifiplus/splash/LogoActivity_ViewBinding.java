/*
 * Binds LogoActivity's logo image and bottom view to their layout ids, and clears them again on
 * unbind.
 */
package com.fy.wifiplus.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;

public class LogoActivity_ViewBinding implements Unbinder {
  private LogoActivity target;

  public LogoActivity_ViewBinding(LogoActivity target, View source) {
    this.target = target;

    // Each required lookup fails with a message naming the field if its id is absent from the
    // layout.
    target.mImgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'mImgLogo'", ImageView.class);
    target.mViewLogoBottom = Utils.findRequiredView(source, R.id.view_logo_bottom, "field 'mViewLogoBottom'");
  }

  @Override
  public void unbind() {
    LogoActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLogo = null;
    target.mViewLogoBottom = null;
  }
}
