/*
 * Runs a randomly paced progress animation over a list of named steps, then switches the screen to
 * a finished state and records when it ran. onCreate inflates the layout, initViews looks up the
 * views and wires the back and start buttons, and showFinishedState chooses between the start
 * screen and a "done recently" screen from the stored time. A start click resets
 * currentProgramIndex and currentPercent and posts message 1. Each message 1 handled in
 * onHandleMessage advances those two fields and posts the next one, until the last step sends
 * message 2. Message 2 shows the finish views and writes the result to preferences, and onDestroy
 * drops any pending messages.
 */
package com.fy.wifiplus.integral_wall;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fy.wifiplus.MainTabActivity;
import com.fy.wifiplus.R;
import com.fy.wifiplus.base.BaseActivity;
import com.fy.wifiplus.view.CircleProgressView;
import com.youth.banner.Banner;

import unnamed.ActionPrefs;
import unnamed.AppConfigPrefs;
import unnamed.AppUtils;
import unnamed.DimenUtils;
import unnamed.NotificationHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import unnamed.ToastUtil;
import unnamed.WifiUtils;

public class AppWallOverOptimizeActivity extends BaseActivity {

    /**
     * Six names but only five step ranges below. The sixth entry is only ever shown as a closing
     * title with no percent, so its index must never reach the range lookup in onHandleMessage.
     */
    private static final String[] programNames = {"Getting WiFi module info", "Checking WiFi drive info", "Loading WiFi driver", "Optimizing WiFi settings", "Accelerating WiFi module", "Complete..."};
    /**
     * These are per-step bounds for the random increment, indexed by currentProgramIndex, with one
     * entry for each animated row. If the increment falls between the bounds, step 0 gains 2 or 3
     * per tick, so it needs 34 to 50 ticks to pass 100. Step 1 gains between 1 and 8 per tick, so
     * its pace varies far more.
     */
    private static final int[] stepMinValues = {2, 1, 1, 1, 1};
    private static final int[] stepMaxValues = {3, 8, 2, 7, 2};
    private WifiManager wifiManager;
    /**
     * Holds the row being animated. It stays within 0..4 while ticks run and reaches 5 only when
     * the closing row is revealed.
     */
    private int currentProgramIndex;
    /**
     * Holds the current row's percent and is reset to 0 each time a step passes 100. A value of 0
     * at the start of a tick means the row is shown for the first time.
     */
    private int currentPercent;

    /**
     * The flag is static, so every instance shares it and it outlives this activity. It is set to
     * true in message 2 and is never cleared here.
     */
    public static boolean optimizeFinished = false;
    private TextView statusText;
    private TextView startButton;
    private Banner bannerView;
    private LinearLayout recommendLayout;
    private ImageView appIcon;
    private TextView appNameText;
    private TextView appSloganText;
    private TextView downloadText;
    private LinearLayout backButton;
    private LinearLayout finishLayout;              //展示完成的界面
    private LinearLayout programContainer;
    private CircleProgressView progressView;
    private RelativeLayout initLayout;
    /**
     * programRows, programTitles and programPercents are parallel arrays, and index i in each
     * refers to the same step.
     */
    private RelativeLayout[] programRows;
    private TextView[] programTitles;
    private TextView[] programPercents;

    private RelativeLayout optimizeDeepLayout;      // 显示优化中的界面
    private LinearLayout optimizeDeepIntroduce;     // 未优化前展示界面

    // 优化结束之后的文字提示
    private LinearLayout optimizeFinishView;
    private TextView optimizeFinishLine1;
    private TextView optimizeFinishLine2;
    private TextView optimizeFinishLine3;
    private ScrollView scrollView;
    private FrameLayout gdtContainer;


    /**
     * Uses the time the start button stores. Within 30 minutes (1,800,000 ms) of the last start it
     * hides the start controls and shows the "optimize later" text; otherwise it shows the status
     * text and the start button. Example: a start 10 minutes ago gives 600,000 ms, which is below
     * the limit, so the finished view is shown.
     */
    private void showFinishedState() {
        long lastOptimizeTime = System.currentTimeMillis() - ActionPrefs.getHardwareActionTime();
        if (lastOptimizeTime < 1000 * 60 * 30) {
            initLayout.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
            optimizeDeepIntroduce.setVisibility(View.GONE);

            optimizeFinishView.setVisibility(View.VISIBLE);
            optimizeFinishLine1.setText(R.string.app_opt_over_good);

            // The size is given in sp, so it follows the user's font scale.
            optimizeFinishLine2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            optimizeFinishLine2.setText(R.string.app_opt_over_opt_later);

            optimizeFinishLine3.setVisibility(View.GONE);

            statusText.setVisibility(View.GONE);
        } else {
            statusText.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        //广点通原生
        gdtContainer = this.findViewById(R.id.fl_gdt_container);
        backButton = findViewById(R.id.layout_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and opens MainTabActivity in its place.
                finish();
                startActivity(new Intent(activity, MainTabActivity.class));
            }
        });

        startButton = findViewById(R.id.tv_optimize_deep_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A run starts only while WiFi is connected. Otherwise a toast is shown and
                // neither counter is reset.
                if (WifiUtils.isWifiConnected(activity)) {

                    // Both counters are reset before posting, so a second click restarts from the
                    // first row. Hiding every title and percent lets the rows reappear one by one
                    // as ticks reach them.
                    currentProgramIndex = 0;
                    currentPercent = 0;
                    statusText.setText("正在优化...");
                    for (TextView textView : programTitles) {
                        textView.setVisibility(View.GONE);
                    }
                    for (TextView textView : programPercents) {
                        textView.setVisibility(View.GONE);
                    }
                    programContainer.setVisibility(View.VISIBLE);
                    // The first tick runs immediately. Every later tick is posted 30 ms after the
                    // previous one. A run already going is dropped, so only one chain ticks.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(1);
                    // The time is stored at start rather than at finish, so the 30-minute window
                    // in showFinishedState counts from the click even if the run is cut short.
                    ActionPrefs.setHardwareActionTime(System.currentTimeMillis());
                } else {
                    ToastUtil.show(activity, "请先连接WiFi");
                }
            }
        });

        // 显示优化项目，初始设置为不可见
        programContainer = findViewById(R.id.llyt_program);
        programContainer.setVisibility(View.GONE);

        // Each array takes its size from programNames (six entries), and the six ids fill it in
        // row order.
        programRows = new RelativeLayout[programNames.length];
        programRows[0] = findViewById(R.id.rlyt_program_1);
        programRows[1] = findViewById(R.id.rlyt_program_2);
        programRows[2] = findViewById(R.id.rlyt_program_3);
        programRows[3] = findViewById(R.id.rlyt_program_4);
        programRows[4] = findViewById(R.id.rlyt_program_5);
        programRows[5] = findViewById(R.id.rlyt_program_6);

        programTitles = new TextView[programNames.length];
        programTitles[0] = findViewById(R.id.tv_program_1);
        programTitles[1] = findViewById(R.id.tv_program_2);
        programTitles[2] = findViewById(R.id.tv_program_3);
        programTitles[3] = findViewById(R.id.tv_program_4);
        programTitles[4] = findViewById(R.id.tv_program_5);
        programTitles[5] = findViewById(R.id.tv_program_6);

        programPercents = new TextView[programNames.length];
        programPercents[0] = findViewById(R.id.tv_percent_1);
        programPercents[1] = findViewById(R.id.tv_percent_2);
        programPercents[2] = findViewById(R.id.tv_percent_3);
        programPercents[3] = findViewById(R.id.tv_percent_4);
        programPercents[4] = findViewById(R.id.tv_percent_5);
        programPercents[5] = findViewById(R.id.tv_percent_6);


        // The progress view is sized at 140 dp square and centered horizontally, with dp values
        // converted to pixels for this screen.
        progressView = new CircleProgressView(this);
        progressView.setProgressStyle(false);
        progressView.setStrokeWidth(DimenUtils.dpToPx(this, 10));
        progressView.setCircleMainColor(this.getResources().getColor(R.color.speed_main_color));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(this, 140), DimenUtils.dpToPx(this, 140));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressView.setLayoutParams(params);

        recommendLayout = findViewById(R.id.layout_recommend);
        appIcon = findViewById(R.id.img_icon);
        appNameText = findViewById(R.id.tv_app_name);
        appSloganText = findViewById(R.id.tv_app_slogan);
        downloadText = findViewById(R.id.tv_download);

        bannerView = findViewById(R.id.banner);
        scrollView = findViewById(R.id.optimize_deep_scroll_layout);

        optimizeDeepLayout = findViewById(R.id.optimize_deep_layout);
        optimizeDeepIntroduce = findViewById(R.id.optimize_deep_introduce);

        // 阻止事件穿透
        optimizeDeepIntroduce.setClickable(true);
        scrollView.setClickable(true);

        finishLayout = findViewById(R.id.finish_optimize);
        statusText = findViewById(R.id.status);

        optimizeFinishView = findViewById(R.id.optimize_finish);
        optimizeFinishLine1 = findViewById(R.id.optimize_finish_lin1);
        optimizeFinishLine2 = findViewById(R.id.optimize_finish_lin2);
        optimizeFinishLine3 = findViewById(R.id.optimize_finish_lin3);

        initLayout = findViewById(R.id.layout_optimize_init);
    }

    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 1:

                // On a step's first tick, this row is revealed at 0% and the previous row is set
                // to 100%. That is needed because the previous row's last displayed value was
                // below 100.
                if (currentPercent == 0) {
                    programTitles[currentProgramIndex].setText(programNames[currentProgramIndex]);
                    programTitles[currentProgramIndex].setVisibility(View.VISIBLE);
                    programPercents[currentProgramIndex].setText("0%");
                    programPercents[currentProgramIndex].setVisibility(View.VISIBLE);
                    if (currentProgramIndex > 0) {
                        programPercents[currentProgramIndex - 1].setText("100%");
                    }
                } else {
                    programPercents[currentProgramIndex].setText(currentPercent + "%");
                }

                // Example: at step 1 with currentPercent 96, an increment of 5 gives 101. The next
                // branch then moves to step 2 with the percent reset to 0.
                currentPercent = currentPercent + AppUtils.randomInRange(stepMinValues[currentProgramIndex], stepMaxValues[currentProgramIndex]);
                if (currentPercent >= 100) {
                    currentPercent = 0;
                    currentProgramIndex++;
                    // Once the index reaches 5 (programTitles.length - 1), row 4 is set to 100%
                    // and the closing title is revealed without a percent. Message 2 then follows
                    // after 500 ms instead of another tick, so no tick ever indexes the five-entry
                    // step arrays at 5.
                    if (currentProgramIndex >= programTitles.length - 1) {
                        programPercents[currentProgramIndex - 1].setText("100%");
                        programTitles[currentProgramIndex].setText(programNames[currentProgramIndex]);
                        programTitles[currentProgramIndex].setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(2, 500);
                    } else {
                        handler.sendEmptyMessageDelayed(1, 30);
                    }
                } else {
                    handler.sendEmptyMessageDelayed(1, 30);
                }
                break;
            case 2:
                // Hides the progress and start views and shows the finish views. requestLayout and
                // invalidate make the parent re-measure after these visibility changes.
                initLayout.setVisibility(View.GONE);
                programContainer.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                optimizeDeepIntroduce.setVisibility(View.GONE);

                finishLayout.setVisibility(View.VISIBLE);
                optimizeDeepLayout.requestLayout();
                optimizeDeepLayout.invalidate();
                optimizeFinishView.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);

                // Writes true to the same hardware state that IntegralWallGuideActivity sets to
                // false. It then clears the add-WiFi flag and the notification.
                ActionPrefs.setHardwareState(activity, true);

                AppConfigPrefs.setAddWifiState(false);
                NotificationHelper.cancelNotification(activity);
                optimizeFinished = true;

                handler.sendEmptyMessageDelayed(3, 2000);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there reads from it.
        // showFinishedState runs last because it uses those views.
        setContentView(R.layout.activity_optimize_deep);

        SystemBarTintManager statusBarHelper = new SystemBarTintManager(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setStatusBarTintResource(R.color.bg_main_color);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        initViews();
        showFinishedState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued ticks, so none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        bannerView.releaseBanner();
    }

}
