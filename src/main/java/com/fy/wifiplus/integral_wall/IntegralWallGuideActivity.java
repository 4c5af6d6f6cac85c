/*
 * Shows a guide screen whose action button closes it only when a network type name is available.
 * On creation it stores false as the hardware state, which AppWallOverOptimizeActivity sets to
 * true when a run finishes.
 */
package com.fy.wifiplus.integral_wall;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.wifiplus.R;
import com.fy.wifiplus.base.BaseActivity;

import unnamed.ActionPrefs;
import unnamed.AppUtils;
import unnamed.ToastUtil;

public class IntegralWallGuideActivity extends BaseActivity {
    private TextView actionButton;

    private void markGuideShown() {
        ActionPrefs.setHardwareState(activity, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        actionButton = findViewById(R.id.tv_action);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty network type name counts as no network, so the screen stays open and a
                // toast is shown.
                if (AppUtils.getNetworkTypeName(activity).equals("")) {
                    ToastUtil.show(activity, "请打开网络后重试");
                } else {
                    finish();
                }
            }
        });
        RelativeLayout bottomLayout = findViewById(R.id.layout_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);
        // markGuideShown runs on every creation, so each visit to this screen resets the stored
        // hardware state to false.
        initViews();
        markGuideShown();
    }

}
