/*
 * Connects a TerminalAdapter.TerminalViewHolder to the five views in its row layout through
 * ButterKnife. The constructor looks up each view by id and stores it in the matching holder
 * field, failing with a message that names the field if a view is missing or has the wrong type.
 * unbind clears those fields again. The binding keeps the holder only until unbind, so unbind must
 * come after construction and be called once.
 */
package com.fy.wifiplus.wifi_router.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;

public class TerminalAdapter$TerminalViewHolder_ViewBinding implements Unbinder {
  private TerminalAdapter.TerminalViewHolder target;

  public TerminalAdapter$TerminalViewHolder_ViewBinding(TerminalAdapter.TerminalViewHolder target,
      View source) {
    this.target = target;

    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    target.tvManufacturer = Utils.findRequiredViewAsType(source, R.id.tv_manufacturer, "field 'tvManufacturer'", TextView.class);
    target.ivDeviceType = Utils.findRequiredViewAsType(source, R.id.iv_device_type, "field 'ivDeviceType'", ImageView.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
  }

  @Override
  public void unbind() {
    TerminalAdapter.TerminalViewHolder target = this.target;
    // A second unbind finds target already null and throws, instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceType = null;
    target.tvManufacturer = null;
    target.ivDeviceType = null;
    target.tvIp = null;
    target.tvMac = null;
  }
}
