/*
 * Shows the outcome of a speed test. It reads the delay, average and maximum speed from the
 * launching intent and passes them to a SpeedTestResultFragment placed in the content frame. It
 * also raises a shared static flag on SpeedTestFragment whenever the screen finishes.
 */
package com.fy.wifiplus.net_test;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.fy.wifiplus.R;
import com.fy.wifiplus.base.BaseAppCompatActivity;

import unnamed.SpeedTestFragment;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class SpeedTestResultActivity extends BaseAppCompatActivity {

    private SpeedTestResultFragment resultFragment;

    private int avgSpeed;
    private String delay;
    private int maxSpeed;

    private boolean addSpeedResult = false;

    @Override
    public void finish() {
        // Set before super.finish so the flag is raised on every finish, including the one
        // triggered by the back row in the result fragment.
        SpeedTestFragment.resetPending = true;
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_speed_test_result);
        SystemBarTintManager statusBarHelper = new SystemBarTintManager(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setStatusBarTintResource(R.color.bg_main_color);
        ButterKnife.bind(this);

        avgSpeed = getIntent().getIntExtra("avg_speed", 100);
        maxSpeed = getIntent().getIntExtra("max_speed", 200);
        delay = getIntent().getStringExtra("delay");
        addSpeedResult = getIntent().getBooleanExtra("add_speed_result", false);

        // The delay arrives as a string. If it is missing or not numeric, parseInt throws, the
        // exception is swallowed, and the delay stays at 100 ms.
        int delayMs = 100;

        try {
            delayMs = Integer.parseInt(delay);
        } catch (Exception e) {

        }

        // After a recreation the fragment manager has restored the result fragment already.
        if (savedInstanceState == null) {
            resultFragment = SpeedTestResultFragment.newInstance(delayMs, avgSpeed, maxSpeed);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, resultFragment)
                    .commit();
        }
    }

}
