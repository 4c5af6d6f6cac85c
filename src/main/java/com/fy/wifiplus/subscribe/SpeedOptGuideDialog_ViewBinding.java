/*
 * Wires the OK and close views of SpeedOptGuideDialog to its onViewClick, and keeps both views so
 * unbind can detach their listeners.
 */
package com.fy.wifiplus.subscribe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;

public class SpeedOptGuideDialog_ViewBinding implements Unbinder {
  private SpeedOptGuideDialog target;

  private View okView;

  private View closeView;

  public SpeedOptGuideDialog_ViewBinding(final SpeedOptGuideDialog target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming onViewClick if the id is missing from the dialog's layout.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClick'");
    okView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap reaches
    // onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null; removing the listeners stops the
    // views from calling the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    okView.setOnClickListener(null);
    okView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
