/*
 * Shows a full-width loading dialog that cannot be cancelled, in a transparent window, whose
 * RadarView animates only while the dialog is visible: showing the dialog starts the scan and
 * dismissing it stops the scan.
 */
package com.fy.wifiplus.wifi_router.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fy.wifiplus.R;

public class TerminalLoadingDialog extends Dialog {

    @BindView(R.id.radarView)
    RadarView mRadarView;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;

    public TerminalLoadingDialog(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_terminal_loading, null);
        ButterKnife.bind(this, v);
        // Pairing start with show and stop with dismiss ends the sweep thread when the dialog
        // closes.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mRadarView.startScan();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mRadarView.stopScan();
            }
        });

        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(v);
        this.setCancelable(false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width with wrapped height; the transparent window background leaves only the
            // layout's own drawing visible.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
