/*
 * Shows a Wi-Fi dashboard: a signal score, ping latency, peak and average download speed, a
 * mobile-versus-Wi-Fi traffic pie chart, the first three apps of a sorted traffic list, and a
 * native ad plus an interstitial. onCreateView binds the views and builds the UI-thread Handler.
 * loadInitialData then computes the scores, starts the background measurements and the periodic
 * loops, and only after that are the broadcast receivers registered. Worker tasks on
 * ThreadPoolHelper return results through Handler messages 0 (latency), 2 (speeds) and 3 (app
 * list), so the workers never set view text themselves. The static scores, speeds and interstitial
 * flag are shared by every instance. The start button passes baseScore and resultScore to
 * OptWiFiActivity, and that activity's change broadcast brings the boosted score back onto the
 * screen.
 */
package com.fy.wifiplus.home_optimize;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.fy.wifiplus.R;
import com.fy.wifiplus.WifiEnhanceApp;
import com.fy.wifiplus.integral_wall.AppWallOverOptimizeActivity;
import com.fy.wifiplus.optimize.OptWiFiActivity;
import com.fy.wifiplus.subscribe.HardOptGuideDialog;
import com.fy.wifiplus.subscribe.WifiOptGuideDialog;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppConfigPrefs;
import unnamed.FreeOptPrefs;
import unnamed.InstallAppInfo;
import unnamed.NoOpLogger;
import unnamed.OptimizeStore;
import unnamed.SpeedScoreCalculator;
import unnamed.SubscribeManager;
import unnamed.ThreadPoolHelper;
import unnamed.ToastUtil;
import unnamed.AppContextHolder;
import unnamed.WifiUtils;
import unnamed.SizeFormatter;

public class SpeedFragment extends Fragment {

    public static final int[] scoreSteps = {17, 13, 9, 5};
    /**
     * Download speeds in KB/s, written by the measureDownloadSpeed worker thread and read on the
     * UI thread by message 2 and by computeWifiScore. maxSpeed is only ever raised, so it holds
     * the highest single sample since the class was loaded, across fragment instances.
     */
    public static float maxSpeed, avgSpeed;
    /**
     * Boosted score from SpeedScoreCalculator.boostScore. It drives the enhance-percentage label,
     * is sent to OptWiFiActivity as result_score, and is shown once the optimize broadcast
     * arrives.
     */
    public static int resultScore;
    /**
     * Set when the start button is pressed on a connected network. onResume then shows the
     * interstitial if it has loaded and clears the flag; otherwise the flag survives to the next
     * resume.
     */
    public static boolean interstitialPending = false;
    /**
     * Score before boosting, sent as base_score. It starts at 50, and refreshWifiStatus sets it
     * back to 50 when it is 0 before dividing by it.
     */
    public static int baseScore = 50;
    public static String optimizeScoreKey = "optimize_orignal_score";
    /**
     * Time of the last score scan. isScanExpired compares against it, so recomputation waits at
     * least three minutes after loadInitialData or after a scan animation ends.
     */
    private static long lastScanTime;
    protected final String tag = getClass().getSimpleName();
    /**
     * These views are null until ButterKnife.bind runs in onCreateView, so nothing that touches
     * them may run before that call.
     */
    @BindView(R.id.add_score_circle)
    TextView addCircle;
    @BindView(R.id.add_score_out_circle)
    ImageView addCircle_out;
    @BindView(R.id.speed_traffic_piechart)
    PieChart trafficPieChart;
    @BindView(R.id.speed_network_avgspeed)
    TextView tvAvgSpeed;
    @BindView(R.id.speed_network_delay)
    TextView tvDelay;
    @BindView(R.id.speed_network_maxspeed)
    TextView tvMaxSpeed;
    @BindView(R.id.speed_total_traffic_mobile_number)
    TextView tvMobileNumber;
    @BindView(R.id.speed_total_traffic_mobile_percent)
    TextView tvMobilePercent;
    @BindView(R.id.tv_signal_state)
    TextView tvSignalState;
    @BindView(R.id.speed_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.speed_total_traffic_wifi_number)
    TextView tvTrafficWifiNumber;
    @BindView(R.id.speed_total_traffic_wifi_percent)
    TextView tvTrafficWifiPercent;
    @BindView(R.id.layout_speed_traffic_title)
    RelativeLayout layoutTrafficTitle;
    @BindView(R.id.layout_open_nav_menu)
    RelativeLayout layoutOpenNavMenu;
    @BindView(R.id.layout_speed_wifi)
    LinearLayout layoutSpeedWifi;
    @BindView(R.id.wifi_state_img)
    ImageView wifi_state_img;
    @BindView(R.id.wifi_connect_img)
    ImageView wifi_connect_img;
    @BindView(R.id.wifi_score_unit)
    TextView wifi_score_unit;
    @BindView(R.id.wifi_strength)
    TextView wifiStrengthPercent;
    @BindView(R.id.layout_speed_traffic)
    LinearLayout layoutTraffic;
    /**
     * Its text is parsed back as a number by refreshWifiStatus and scheduleSignalAnimation, so
     * every value written here must be a plain integer string such as "0", "00" or "72".
     */
    @BindView(R.id.tv_speed_progress)
    TextView tvWifiPercent;
    @BindView(R.id.optimized_rightnow)
    TextView optimized_rightnow;
    @BindView(R.id.btn_speed_start)
    TextView btnStart;
    @BindView(R.id.view_menu_tip)
    View viewMenuRedTip;
    @BindView(R.id.flFaceBookAdContainer)
    FrameLayout mFlFaceBookAdContainer;
    /**
     * The host activity when it implements MenuListener. It is set in onAttach and cleared in
     * onDetach, and menu clicks are ignored while it is null.
     */
    private MenuListener menuListener;
    /**
     * Set by the host through setActionListener and called with code 2 when the start button is
     * pressed without Wi-Fi. It must be set before that can happen, as that click path calls it
     * directly.
     */
    private ActionListener actionListener;
    /**
     * Application-level WifiManager fetched in onCreateView. loadInitialData reads the RSSI
     * through it right afterwards, so it must be set by then.
     */
    private WifiManager wifiManager;
    /**
     * Created in initHandler on the thread running onCreateView, so its messages and posted
     * runnables run on the UI thread. onDestroy removes all of them, which is what ends the
     * repeating loops.
     */
    private Handler handler;
    private boolean wifiConnected;
    private WifiStateReceiver wifiReceiver;
    private OptimizeChangeReceiver optimizeReceiver;
    /**
     * Makes the delayed first refresh in onResume happen once per fragment instance, not on every
     * resume.
     */
    private boolean uiInitialized;
    /**
     * True once a speed test has started on the current connection. updateConnectionState starts
     * new measurements only while it is false, and both disconnect paths reset it.
     */
    private boolean speedTestStarted = false;
    /**
     * Score last returned by computeWifiScore, either freshly estimated or read back from
     * OptimizeStore. The optimize receiver uses it to pick the signal label.
     */
    private int currentScore;
    /**
     * Points gained by the last optimize launch, resultScore minus baseScore; for example, base 62
     * and result 78 give 16. showPendingGain and the optimize receiver show it as "+N" when
     * positive.
     */
    private int scoreGain;
    /**
     * RSSI baseline in dBm. The Wi-Fi receiver refreshes the display only when a new reading
     * differs from it by more than 10, then moves the baseline to that reading.
     */
    private int rssi;
    private InterstitialAd interstitialAd;
    private boolean viewCreated;
    /**
     * Copy of the latest sorted list delivered by message 3.
     */
    private List<InstallAppInfo> trafficApps = new ArrayList<>();
    /**
     * SSID of the current network as returned by WifiUtils.getSsid, or empty when disconnected.
     */
    private String wifiSsid = "";
    private NativeAd facebookAd;
    private View facebookAdView;
    /**
     * Colours for the native ad template, filled in by initColors before any ad can render.
     */
    private int bgColor;
    private int buttonColor;
    private int titleTextColor;
    private int buttonTextColor;
    private int descriptionTextColor;
    /**
     * Signal level (0 to 99) seen on the last adjusting tick. scheduleSignalAnimation nudges the
     * shown score by the square root of the change from it.
     */
    private int lastSignalLevel = 0;
    /**
     * Registered for system-dialog-close broadcasts in onResume and removed in onPause. It reads
     * the reason extra to tell a home-key press from a recent-apps press.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        String reasonKey = "reason";
        String homeKeyValue = "homekey";
        String recentAppsValue = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (TextUtils.equals(reason, homeKeyValue)) {
                } else if (TextUtils.equals(reason, recentAppsValue)) {
                }
            }
        }
    };

    /**
     * Builds a fresh endless spin for the outer badge ring: one full turn about the view centre
     * every 3.6 seconds at constant speed. Callers stop it with clearAnimation.
     */
    private RotateAnimation createRotateAnimation() {
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(3600);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }

    /**
     * Requests one native ad. Only onAdLoaded acts, handing over to showFacebookAd, while the
     * other callbacks just log. It is called once, at the end of loadInitialData.
     */
    private void loadFacebookAd() {
        // 创建Ad实例
        facebookAd = new NativeAd(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID");
        // 设置广告监听器
        facebookAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                LogUtils.dTag(tag, "onMediaDownloaded");
                // Native ad finished downloading all assets.
            }

            @Override
            public void onError(Ad ad, AdError error) {
                LogUtils.dTag(tag, "onError");
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                showFacebookAd();
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtils.dTag(tag, "onAdClicked");
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtils.dTag(tag, "onLoggingImpression");
                // Ad impression logged callback
            }
        });
        facebookAd.loadAd();
    }

    /**
     * Renders the loaded ad with the template colours into the container, after removing any
     * earlier ad view so they don't stack. The guard skips rendering if the fragment is detached
     * or the ad isn't ready.
     */
    private void showFacebookAd() {
        FragmentActivity activity = getActivity();
        if (activity != null && facebookAd != null && facebookAd.isAdLoaded()) {
            mFlFaceBookAdContainer.removeAllViews();
            NativeAdViewAttributes attributes = new NativeAdViewAttributes()
                    .setBackgroundColor(bgColor)
                    .setTitleTextColor(titleTextColor)
                    .setDescriptionTextColor(descriptionTextColor)
                    .setButtonBorderColor(buttonTextColor)
                    .setButtonTextColor(buttonTextColor)
                    .setButtonColor(buttonColor);
            facebookAdView = NativeAdView.render(activity, facebookAd, attributes);
            // The zero height is only a starting value; adjustAdHeight replaces it straight away.
            mFlFaceBookAdContainer.addView(facebookAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            adjustAdHeight();
        }
    }

    /**
     * 处理facebook广告高度
     */
    private void adjustAdHeight() {
        // Sets the ad view to 350 dp, converted with the system display density rather than the
        // fragment's resources; at density 2.0 that is 700 px. Does nothing before an ad view
        // exists.
        if (facebookAdView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = facebookAdView.getLayoutParams();
        layoutParams.height = (int) (350 * Resources.getSystem().getDisplayMetrics().density);
        facebookAdView.setLayoutParams(layoutParams);
        facebookAdView.requestLayout();
    }

    /**
     * Picks the signal icon by score band: below 60, 60–68, 69–74, 75–99 and 100–149 each get
     * their own image. So 72 falls in the 69–74 band and gets app_wifi_opt_signal_04. A score of
     * 150 or more leaves the current icon unchanged.
     */
    private void updateSignalIcon(int score) {
        if (score < 60) {
            wifi_state_img.setImageResource(R.drawable.app_wifi_opt_signal_02);
        } else if (score < 69) {
            wifi_state_img.setImageResource(R.drawable.app_wifi_opt_signal_03);
        } else if (score < 75) {
            wifi_state_img.setImageResource(R.drawable.app_wifi_opt_signal_04);
        } else if (score < 100) {
            wifi_state_img.setImageResource(R.drawable.app_wifi_opt_signal_05);
        } else if (score < 150) {
            wifi_state_img.setImageResource(R.drawable.app_wifi_opt_signal_06);
        }
    }

    /**
     * Sets the "+gain" text in every case, but shows and spins the badge only when canBoost is
     * true; otherwise it hides the badge and stops the spin. The signal label follows the same
     * bands in both branches: below 60 bad, 60–74 fair, 75 and up good, so a score of 74 reads
     * fair.
     */
    private void updateScoreBadge(int score, boolean canBoost, int scoreGain) {
        addCircle.setText("+" + scoreGain);
        if (canBoost) {
            addCircle.setVisibility(View.VISIBLE);
            addCircle_out.setVisibility(View.VISIBLE);
            addCircle_out.startAnimation(createRotateAnimation());
            if (score < 60) { // 信号差
                tvSignalState.setText(getString(R.string.app_wifi_sign_bad));
                tvSignalState.setBackgroundResource(R.drawable.bg_speed_signal_state_bad);
            } else if (score < 75) { // 信号一般
                tvSignalState.setText(getString(R.string.app_wifi_sign_ok));
                tvSignalState.setBackgroundResource(R.drawable.bg_speed_signal_state);
            } else { // 信号良好
                tvSignalState.setText(getString(R.string.app_wifi_sign_good));
                tvSignalState.setBackgroundResource(R.drawable.bg_speed_signal_state_good);
            }
        } else {
            addCircle.setVisibility(View.GONE);
            addCircle_out.setVisibility(View.GONE);
            addCircle_out.clearAnimation();
            if (score < 60) { // 信号差
                tvSignalState.setText(getString(R.string.app_wifi_sign_bad));
                tvSignalState.setBackgroundResource(R.drawable.bg_speed_signal_state_bad);
            } else if (score < 75) { // 信号一般
                tvSignalState.setText(getString(R.string.app_wifi_sign_ok));
                tvSignalState.setBackgroundResource(R.drawable.bg_speed_signal_state);
            } else { // 信号良好
                tvSignalState.setText(getString(R.string.app_wifi_sign_good));
                tvSignalState.setBackgroundResource(R.drawable.bg_speed_signal_state_good);
            }
        }
    }

    /**
     * Wires the four clickable areas, then sets the ad colours. It must run before loadInitialData
     * so those colours exist when the ad callback renders.
     */
    private void setupClickListeners(View view) {
        layoutOpenNavMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A menu tap counts only when a host listener exists. The click is then stored in
                // AppConfigPrefs and the red tip dot is hidden.
                if (menuListener != null) {
                    menuListener.onMenuClicked();
                    AppConfigPrefs.setMenuClicked(true);
                    viewMenuRedTip.setVisibility(View.GONE);
                }
            }
        });
        layoutTrafficTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        optimized_rightnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOptimizeNow();
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When connected, it flags the interstitial for the next onResume and runs the
                // free-use and subscription check in startOptimize. When not connected, it asks
                // the host to act with code 2.
                if (WifiUtils.isWifiConnected(getActivity())) {
                    interstitialPending = true;
                    SpeedFragment.this.startOptimize();
                } else {
                    actionListener.onActionRequested(2);
                }
            }
        });
        initColors();

    }

    /**
     * Counts a TextView from 'from' to 'to' over two seconds, writing the truncated integer on
     * each frame; from 50 to 80, the frame at fraction 0.5 shows 65. The animator is not stored,
     * so an overlapping call runs alongside it on the same view.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animateNumber(final TextView textView, final float from, final long to) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                textView.setText("" + (int) (from + value * (to - from)));
            }
        });
        animator.start();
    }

    /**
     * Draws a full pie with no centre hole, starting at 135 degrees. Touch rotation is on, the
     * legend is hidden, and a one-second reveal runs on both axes.
     */
    private void setupPieChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleColorTransparent(true);
        pieChart.setHoleRadius(0f);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationAngle(135);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setNoDataText(getString(R.string.app_wifi_no_data));
        pieChart.setDescription("");
        pieChart.getLegend().setEnabled(false);
        pieChart.setData(pieData);
        pieChart.animateXY(1000, 1000);
    }

    /**
     * Redraws the status card. When disconnected, every score, speed and badge view is reset and
     * the method returns. When connected, the score views reappear, updateScoreBadge hides the
     * badge and sets the signal label, and the button shows either the enhance percentage or the
     * showPendingGain fallback. The score is then revealed after a five-second scan animation or
     * shown at once, counting up only when canBoost is true.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void refreshWifiStatus(boolean isConnected, boolean canBoost, boolean shouldAnimateScanState, boolean animateSignalState, int score, int signalLevel) {
        if (!isConnected) {
            wifi_state_img.setImageResource(R.drawable.icon_signal01);
            wifi_connect_img.setVisibility(View.GONE);
            tvWifiName.setText(getString(R.string.app_wifi_unconnected));
            tvSignalState.setVisibility(View.GONE);
            tvWifiPercent.setVisibility(View.GONE);
            tvWifiPercent.setText("0");
            wifi_score_unit.setVisibility(View.GONE);
            btnStart.setText(getString(R.string.app_wifi_open_wifi));
            addCircle.setVisibility(View.GONE);
            addCircle_out.clearAnimation();
            addCircle_out.setVisibility(View.GONE);
            tvDelay.setText("--");
            tvAvgSpeed.setText(0 + "K/S");
            tvMaxSpeed.setText(0 + "K/S");
            // The next connection measures again (updateConnectionState's own reset is only
            // reached while connected).
            speedTestStarted = false;
            return;
        }
        tvWifiPercent.setVisibility(View.VISIBLE);
        wifi_score_unit.setVisibility(View.VISIBLE);
        tvSignalState.setVisibility(View.VISIBLE);
        wifi_connect_img.setVisibility(View.VISIBLE);
        updateScoreBadge(score, false, 0);
        // The percentage uses the shared static scores, not the score argument. Resetting a zero
        // baseScore to 50 keeps the division below from throwing.
        if ((resultScore - baseScore) > 0) {
            if (baseScore == 0) {
                baseScore = 50;
            }
            // Integer arithmetic capped at 80. Base 60 and result 75 give 15 * 100 / 60 = 25, so
            // the button ends in "25%"; base 50 and result 100 would give 100, shown as 80.
            int percent = Math.min(Math.abs((resultScore - baseScore) * 100 / baseScore), 80);
            btnStart.setText(getString(R.string.app_wifi_click_enhance) + percent + "%");
        } else {
            showPendingGain();
        }
        // The optimize_check resource must be an AnimationDrawable for the cast below. The
        // animator only times the drawable: its first frame (value 0) starts it, and its last
        // frame (value 1) stops it, records the scan time, updates the icon and counts the score
        // up from the number on screen.
        if (shouldAnimateScanState) {
            wifi_state_img.setImageResource(R.drawable.optimize_check);
            final AnimationDrawable drawable = (AnimationDrawable) wifi_state_img.getDrawable();
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    if (value == 0f) {
                        drawable.start();
                    } else if (value == 1f) {
                        drawable.stop();
                        lastScanTime = System.currentTimeMillis();
                        updateSignalIcon(score);
                        // The count starts from whatever number is displayed, for example "0"
                        // after a disconnect reset the text.
                        animateNumber(tvWifiPercent, Float.parseFloat(tvWifiPercent.getText().toString()), score);
                    }
                }
            });
            animator.setDuration(5000);
            animator.start();
        } else {
            // Without a scan, the icon changes immediately, and the number either counts from its
            // current value or jumps straight to the score.
            updateSignalIcon(score);
            if (canBoost) {
                animateNumber(tvWifiPercent, Float.parseFloat(tvWifiPercent.getText().toString()), score);
            } else {
                tvWifiPercent.setText(score + "");
            }
        }
    }

    /**
     * Exceptions are swallowed so a failed registration doesn't break onResume.
     * unregisterDialogReceiver does the same in onPause, where unregistering a receiver that isn't
     * registered throws IllegalArgumentException.
     */
    private void registerDialogReceiver() {
        try {
            getContext().registerReceiver(homeKeyReceiver,
                    new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception e) {
        }
    }

    private void unregisterDialogReceiver() {
        try {
            getContext().unregisterReceiver(homeKeyReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Creates the interstitial and starts loading it at once; the listener only logs. onStop
     * requests a new ad, so one may be ready when showInterstitialIfPending next runs.
     */
    private void initInterstitialAd() {
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                NoOpLogger.logDebug(tag, "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                NoOpLogger.logDebug(tag, "onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                NoOpLogger.logDebug(tag, "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                NoOpLogger.logDebug(tag, "onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                NoOpLogger.logDebug(tag, "onAdLoaded");
            }

            @Override
            public void onAdClicked() {
                NoOpLogger.logDebug(tag, "onAdClicked");
            }
        });
    }

    /**
     * The Wi-Fi receiver listens for RSSI, Wi-Fi state and connectivity changes and is reused
     * across calls. The optimize receiver is created and registered only while its field is null,
     * so it is registered at most once per fragment instance. The two registrations catch failures
     * separately, so one can't stop the other.
     */
    private void registerWifiReceivers() {
        try {
            if (wifiReceiver == null) {
                wifiReceiver = new WifiStateReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(wifiReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (optimizeReceiver == null) {
                optimizeReceiver = new OptimizeChangeReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(OptWiFiActivity.ACTION_OPTIMIZE_CHANGE);
                getActivity().registerReceiver(optimizeReceiver, filter);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each unregistration has its own try, so a failure for the first receiver, such as one that
     * was never registered, still lets the second be removed.
     */
    private void unregisterWifiReceivers() {
        try {
            getActivity().unregisterReceiver(wifiReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getActivity().unregisterReceiver(optimizeReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the ad only when a start-button press set the flag and the ad has finished loading.
     * The flag is cleared only after showing, so an ad that isn't ready yet is retried on a later
     * resume. interstitialAd must already exist, which onCreateView ensures before onResume.
     */
    private void showInterstitialIfPending() {
        if (interstitialPending && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialPending = false;
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Fixed template colours: white background and button, dark grey title, blue button text and
     * border, light grey description.
     */
    private void initColors() {
        bgColor = Color.WHITE;
        titleTextColor = Color.DKGRAY;
        buttonTextColor = Color.BLUE;
        descriptionTextColor = Color.LTGRAY;
        buttonColor = Color.WHITE;
    }

    /**
     * For subscribed users, the click is stored, then AppWallOverOptimizeActivity opens with no
     * transition animation if Wi-Fi is connected; otherwise a toast asks to connect first. Other
     * users get a guide dialog whose confirm opens the subscription dialog.
     */
    private void handleOptimizeNow() {
        if (SubscribeManager.getInstance().isSubscribed()) {
            markHardwareClicked();
            Log.d("click", "unable");
            if (WifiUtils.isWifiConnected(getActivity())) {
                startActivity(new Intent(getActivity(), AppWallOverOptimizeActivity.class));
                getActivity().overridePendingTransition(0, 0);
            } else {
                ToastUtil.show(getActivity(), "请先连接WiFi");
            }
        } else {
            HardOptGuideDialog.showGuide(getActivity(), new HardOptGuideDialog.HardOptGuideListener() {
                @Override
                public void onConfirm() {
                    SubscribeManager.getInstance().showSubscribeDialog(getActivity());
                }
            });
        }
    }

    /**
     * commit finishes the preference write on the calling thread before returning.
     */
    private void markHardwareClicked() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        sp.edit().putBoolean("HARDWARE_CLICK", true).commit();
    }

    /**
     * Gates OptWiFiActivity by the stored free-use count. At 0, a guide dialog must be confirmed
     * and the count becomes 1; at 1, it opens directly and the count becomes 2; at 2 or more, only
     * subscribers get it and others see the subscription dialog. A negative count also takes the
     * direct branch and is incremented. Every launch passes base_score and result_score and, when
     * they differ, stores the gap in scoreGain; 62 and 78 give 16.
     */
    private void startOptimize() {
        int optimizeNumber = FreeOptPrefs.getFreeOptCount();
        if (optimizeNumber >= 2) {
            if (SubscribeManager.getInstance().isSubscribed()) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), OptWiFiActivity.class);
                intent.putExtra("base_score", baseScore);
                intent.putExtra("result_score", resultScore);
                if (resultScore != baseScore) {
                    scoreGain = resultScore - baseScore;
                }
                startActivity(intent);
            } else {
                SubscribeManager.getInstance().showSubscribeDialog(getActivity());
            }
        } else if (optimizeNumber == 0) {
            // A final copy for the dialog callback. This branch runs only at 0, so confirming
            // stores 1.
            final int finalOptimizeNumber = optimizeNumber;
            WifiOptGuideDialog.showGuide(getActivity(), new WifiOptGuideDialog.WifiOptGuideListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), OptWiFiActivity.class);
                    intent.putExtra("base_score", baseScore);
                    intent.putExtra("result_score", resultScore);
                    if (resultScore != baseScore) {
                        scoreGain = resultScore - baseScore;
                    }
                    startActivity(intent);
                    // The count is written only inside onConfirm, so it doesn't change unless the
                    // user confirms the guide.
                    FreeOptPrefs.setFreeOptCount(finalOptimizeNumber + 1);
                }
            });
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), OptWiFiActivity.class);
            intent.putExtra("base_score", baseScore);
            intent.putExtra("result_score", resultScore);
            if (resultScore != baseScore) {
                scoreGain = resultScore - baseScore;
            }
            startActivity(intent);
            FreeOptPrefs.setFreeOptCount(optimizeNumber + 1);
        }
    }

    /**
     * Stamps lastScanTime first, so isScanExpired is false and computeWifiScore returns the stored
     * last result instead of estimating from an avgSpeed this instance hasn't measured yet. The
     * RSSI read here is the baseline for the receiver's 10 dBm check. Speed, latency and the app
     * list load in the background, the pie chart is built synchronously, and then the periodic
     * loops start and the ad is requested.
     */
    private void loadInitialData() {
        lastScanTime = System.currentTimeMillis();
        rssi = wifiManager.getConnectionInfo().getRssi();
        baseScore = computeWifiScore();
        resultScore = SpeedScoreCalculator.boostScore(baseScore);
        // Floating division avoids integer truncation before the cap: base 60 and result 75 give
        // 25.0, so the label ends "+25%". A zero baseScore doesn't throw here: the quotient is
        // infinite and capped to 80, or NaN when the scores are equal, which casts to 0.
        btnStart.setText("点击增强+" + (int) Math.min(Math.abs(((resultScore - baseScore)) / (baseScore * 1.0) * 100), 80) + "%");
        measureDownloadSpeed();
        measureLatency();
        loadTrafficApps();
        PieData pieData = createTrafficPieData();
        setupPieChart(trafficPieChart, pieData);
        scheduleStatusRefresh();
        // The level captured here is the reference for the first adjustment tick. If it is 0,
        // scheduleSignalAnimation never leaves its plain branch, since only the adjusting branch
        // reassigns it.
        lastSignalLevel = getWifiSignalLevel();
        scheduleSignalAnimation();
        loadFacebookAd();
    }

    /**
     * Every 15 seconds, recomputes and re-animates the score only when OptimizeStore reports an
     * optimization is due and the last scan is over three minutes old; otherwise it just
     * reschedules. The chain keeps going until onDestroy removes the handler's callbacks.
     */
    private void scheduleStatusRefresh() {
        handler.postDelayed(new Runnable() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void run() {
                if (OptimizeStore.isOptimizeDue() && isScanExpired()) {
                    baseScore = computeWifiScore();
                    refreshWifiStatus(WifiUtils.isWifiConnected(getContext()), true, true, true, baseScore, getWifiSignalLevel());
                }
                scheduleStatusRefresh();
            }
        }, 15 * 1000);
    }

    /**
     * Every 3 seconds, shows the current signal level. Once a non-zero reference exists and the
     * shown score is between 45 and 99, it moves the score by the truncated square root of the
     * level change: score 70, reference 60 and a current level of 51 give 70 − sqrt(9) = 67. The
     * result is clamped to 44–99 before display, and the icon follows it.
     */
    private void scheduleSignalAnimation() {
        handler.postDelayed(new Runnable() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void run() {
                if (lastSignalLevel > 0) {
                    int signalLevel = getWifiSignalLevel();
                    wifiStrengthPercent.setText(signalLevel + "%");
                    int shownScore = tvWifiPercent.getText() != null ? Integer.parseInt(tvWifiPercent.getText().toString().trim()) : 0;
                    if (shownScore > 44&&shownScore<100) {
                        int newScore;
                        if (signalLevel < lastSignalLevel) {
                            newScore = (int) (shownScore - Math.sqrt(lastSignalLevel - signalLevel));
                        } else {
                            newScore = (int) (shownScore + Math.sqrt(signalLevel - lastSignalLevel));
                        }
                        tvWifiPercent.setText("" + newScore);
                        // The reference moves to this reading, so each tick compares only with the
                        // previous adjusting tick.
                        lastSignalLevel = signalLevel;
                        // Clamping happens after the first setText, and the clamped value replaces
                        // it right away, so only 44 to 99 stays on screen.
                        newScore = newScore <= 99 ? newScore : 99;
                        newScore = newScore < 44 ? 44 : newScore;
                        tvWifiPercent.setText("" + newScore);
                        updateSignalIcon(newScore);
                    }
                } else {
                    int signalLevel = getWifiSignalLevel();
                    wifiStrengthPercent.setText(signalLevel + "%");
                }
                scheduleSignalAnimation();
            }
        }, 3 * 1000);
    }

    /**
     * The no-argument Handler binds to the looper of the calling thread, the UI thread in
     * onCreateView, so worker results are applied on the UI thread. Message codes: 0 latency text,
     * 2 speed texts, 3 app traffic list, 4 connection check.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        String avg = (String) msg.obj;
                        // The latency arrives as the integer part of the ping average, so "23"
                        // becomes "23ms".
                        tvDelay.setText(avg + "ms");
                        break;
                    case 2:
                        if (maxSpeed >= 1024) {
                            // Converts KB/s to MB/s and truncates to one decimal: 1536.7 / 1024 =
                            // 1.5006, (int) 15.006 % 10 = 5, giving 1.5. The static field keeps
                            // KB/s.
                            float maxMb = (float) (maxSpeed / 1024.0);
                            float tenths = (int) (maxMb * 10) % 10;
                            maxMb = (float) (tenths / 10.0 + (int) maxMb);
                            tvMaxSpeed.setText(maxMb + "m/s");
                        } else {
                            // Below 1024 KB/s the value is shown as a truncated integer, so 812.9
                            // appears as "812k/s".
                            tvMaxSpeed.setText((int) maxSpeed + "k/s");
                        }
                        if (avgSpeed >= 1024) {
                            float avgMb = (float) (avgSpeed / 1024.0);
                            float tenths = (int) (avgMb * 10) % 10;
                            avgMb = (float) (tenths / 10.0 + (int) avgMb);
                            tvAvgSpeed.setText(avgMb + "m/s");
                        } else {
                            tvAvgSpeed.setText((int) avgSpeed + "k/s");
                        }
                        // Each delivered result schedules the next test, which turns the
                        // measurement into a loop. When measureDownloadSpeed finds no Wi-Fi, it
                        // returns without sending message 2, so the loop ends until something
                        // calls it again.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //每次延迟30s后再次获取网速
                                measureDownloadSpeed();
                            }
                        }, 30 * 1000);
                        break;
                    case 3:
                        // Rows are rebuilt only for a non-empty list, so an empty result keeps the
                        // previous rows. At most three rows are added, and the third has no
                        // divider line.
                        List<InstallAppInfo> list = (List<InstallAppInfo>) msg.obj;
                        trafficApps.clear();
                        trafficApps.addAll(list);
                        if (trafficApps.size() > 0) {
                            layoutTraffic.removeAllViews();
                            for (int i = 0; i < list.size() && i < 3; i++) {
                                InstallAppInfo info = list.get(i);
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_speed_traffic, null);
                                ImageView icon = view.findViewById(R.id.item_speed_traffic_icon);
                                TextView name = view.findViewById(R.id.item_speed_traffic_name);
                                TextView traffic = view.findViewById(R.id.item_speed_traffic_number);
                                View line = view.findViewById(R.id.item_speed_traffic_line);
                                icon.setImageDrawable(info.getApplicationInfo().loadIcon(getActivity().getPackageManager()));
                                name.setText(info.getApplicationInfo().loadLabel(getActivity().getPackageManager()));
                                // Traffic is the UID's sent plus received bytes, formatted by
                                // SizeFormatter after a label.
                                traffic.setText(getString(R.string.app_wifi_traffic_title_start) + SizeFormatter.formatSize(info.getTraffic()));
                                if (i == 2) {
                                    line.setVisibility(View.GONE);
                                }
                                layoutTraffic.addView(view);
                            }
                        }
                        break;
                    case 4:
                        // Sent 100 ms after updateBaseScore recomputes the score.
                        checkConnectionState();
                        break;
                }
            }
        };
    }

    /**
     * 测延迟
     */
    private void measureLatency() {
        // Pings the host four times in a shell process, taking the host from the
        // wifiplus.ping.host system property with a default. In a summary line such as "rtt
        // min/avg/max/mdev = 12.345/23.456/34.567/5.678 ms", searching for '/' from index 20 skips
        // the slashes in the labels and lands before the average, and the text up to the next '.'
        // gives "23". The value reaches message 0 after a one-second delay; any exception leaves
        // the delay text as it was.
        if (!WifiUtils.isWifiConnected(getActivity())) {
            return;
        }
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Process process = Runtime.getRuntime().exec("ping -c 4 " + System.getProperty("wifiplus.ping.host", "www.baidu.com"));
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        if (line.contains("avg")) {
                            String latency = "";
                            int i = line.indexOf("/", 20);
                            i++;
                            int j = line.indexOf(".", i);
                            latency = line.substring(i, j);
                            Message message = new Message();
                            message.what = 0;
                            message.obj = latency;
                            handler.sendMessageDelayed(message, 1000);
                        }
                    }
                    reader.close();
                    process.destroy();
                } catch (Exception e) {

                }
            }
        });
    }

    private void measureDownloadSpeed() {
        // Skips the test without Wi-Fi and marks it started before the worker runs. The worker
        // makes three sequential POST requests, each with 5-second connect and read timeouts, to
        // the URL in the wifiplus.speed.url property. It counts the body bytes and times each
        // request from just before the response code to the last read.
        if (!WifiUtils.isWifiConnected(AppContextHolder.getContext())) {
            return;
        }
        speedTestStarted = true;
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                float allSpeed = 0;
                for (int i = 0; i < 3; i++) {
                    URL url = null;
                    HttpURLConnection connection = null;
                    int nByte = 0;
                    long start = 0, end = 0;
                    InputStream inputStream = null;
                    try {
                        url = new URL(System.getProperty("wifiplus.speed.url", "http://cn.bing.com/"));
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.setUseCaches(false);
                        connection.setRequestMethod("POST");
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection
                                .setRequestProperty(
                                        "User-Agent",
                                        "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:34.0) Gecko/20100101 Firefox/34.0");
                        start = System.currentTimeMillis();
                        int length = 1024;
                        byte[] buffer = new byte[length];
                        // A status of 400 or more returns from run itself, so the remaining
                        // samples and message 2 are skipped for this round.
                        if (connection.getResponseCode() >= 400) {
                            return;
                        }
                        inputStream = connection.getInputStream();
                        while (inputStream != null && (length = inputStream.read(buffer)) > 0) {
                            nByte += length;// the result is Byte
                        }
                        end = System.currentTimeMillis();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (connection != null)
                            connection.disconnect();
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Integer arithmetic runs before conversion to float: 51200 bytes in 200 ms
                    // gives 51200 * 1000 / 1024 = 50000, then 50000 / 200 = 250 KB/s.
                    float speed = (nByte * 1000 / 1024) / (end - start);// KB
                    allSpeed += speed;
                    if (speed > maxSpeed) {
                        maxSpeed = speed;
                    }
                }
                // The average always divides by three samples, whether or not each request
                // succeeded.
                avgSpeed = allSpeed / 3;
                handler.sendEmptyMessage(2);
            }
        });

    }


    /**
     * 加载流量最多的应用
     */
    private void loadTrafficApps() {
        // On a worker thread, collects every installed app without the system flag, with its UID's
        // transmitted plus received bytes since device boot from TrafficStats. It sorts them with
        // InstallAppInfo's own ordering and posts the list as message 3. getActivity() is called
        // from the worker, so the fragment must still be attached when it runs.
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = getActivity().getPackageManager();
                List<ApplicationInfo> packages = pm.getInstalledApplications(0);
                List<InstallAppInfo> apps = new ArrayList<InstallAppInfo>();
                int uid;
                long sent;
                long received;
                for (int i = 0; i < packages.size(); i++) {
                    if ((packages.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        InstallAppInfo app = new InstallAppInfo();
                        ApplicationInfo applicationInfo = packages.get(i);
                        app.setApplicationInfo(applicationInfo);
                        uid = applicationInfo.uid;
                        sent = TrafficStats.getUidTxBytes(uid);
                        received = TrafficStats.getUidRxBytes(uid);
                        app.setTraffic(sent + received);
                        apps.add(app);
                    }
                }
                Collections.sort(apps);
                Message msg = new Message();
                msg.what = 3;
                msg.obj = apps;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 流量统计
     */
    private PieData createTrafficPieData() {
        // Runs on the UI thread. Wi-Fi traffic is whatever remains of the device total after
        // mobile tx and rx, and shares are truncated integers: 300 MB mobile of 1200 MB total
        // gives 25% mobile and 75% Wi-Fi. A zero total counts as 0% mobile and 100% Wi-Fi. A
        // negative sum skips the texts and leaves both shares at 0, so the chart gets no entries.
        long trafficMobile = 0;
        int mobilePercent = 0;
        int wifiPercent = 0;
        trafficMobile = TrafficStats.getMobileTxBytes() + TrafficStats.getMobileRxBytes();
        long trafficTotal = TrafficStats.getTotalTxBytes() + TrafficStats.getTotalRxBytes();
        long trafficWifi = trafficTotal - trafficMobile;
        if (trafficMobile >= 0 && trafficTotal >= 0) {
            if (trafficTotal == 0) {
                mobilePercent = 0;
            } else {
                mobilePercent = (int) (trafficMobile * 100 / trafficTotal);
            }
            wifiPercent = 100 - mobilePercent;
            tvTrafficWifiPercent.setText("WiFi：" + wifiPercent + "%");
            tvTrafficWifiNumber.setText(getString(R.string.app_wifi_use_sts) + SizeFormatter.formatSize(trafficWifi));
            tvMobilePercent.setText("3G/4G：" + mobilePercent + "%");
            tvMobileNumber.setText(getString(R.string.app_wifi_use_sts) + SizeFormatter.formatSize(trafficMobile));
        }
        ArrayList<String> xValues = new ArrayList<String>();
        // Slices at 0% are left out of labels, values and colours alike, and mobile is always
        // added before Wi-Fi, so the colour list follows the order of the entries.
        if (mobilePercent > 0)
            xValues.add("3G/4G");
        if (wifiPercent > 0)
            xValues.add("WiFi");
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        if (mobilePercent > 0)
            yValues.add(new Entry(mobilePercent, 0));
        if (wifiPercent > 0)
            yValues.add(new Entry(wifiPercent, 1));
        // create pie data set
        PieDataSet dataSet = new PieDataSet(yValues, "");
        dataSet.setSliceSpace(0f);
        ArrayList<Integer> colors = new ArrayList<>();
        if (mobilePercent > 0)
            colors.add(Color.rgb(249, 111, 111));
        if (wifiPercent > 0)
            colors.add(Color.rgb(45, 154, 255));
        dataSet.setColors(colors);
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setValueTextSize(12f);
        // 往外拉的长度
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        // The shift is 5 dp converted with densityDpi / 160, which is 10 px at 320 dpi.
        dataSet.setSelectionShift(px);
        return new PieData(xValues, dataSet);
    }


    private void updateConnectionState() {
        // When connected, shows the SSID without quotes and the start button, and starts speed and
        // latency measurements unless a test already began on this connection. When disconnected,
        // it clears the SSID, shows "00" and the generic name, resets the test flag and stores the
        // disconnected state in OptimizeStore.
        if (WifiUtils.isWifiConnected(getActivity())) {
            wifiSsid = WifiUtils.getSsid(wifiManager);
            tvWifiName.setText(WifiUtils.stripQuotes(wifiSsid));
            btnStart.setVisibility(View.VISIBLE);
            if (!speedTestStarted) {
                measureDownloadSpeed();
                measureLatency();
            }
        } else {
            wifiSsid = "";
            tvWifiPercent.setText("00");
            tvWifiName.setText("WiFi");
            speedTestStarted = false;
            wifiConnected = false;
            OptimizeStore.setOptimizeWifiState(WifiEnhanceApp.getInstance(), false);
        }
    }

    private void updateBaseScore() {
        // Recomputes baseScore only when Wi-Fi is both connected and enabled, then queues message
        // 4 for 100 ms later.
        if (WifiUtils.isWifiConnected(getActivity()) && wifiManager.isWifiEnabled()) {
            baseScore = computeWifiScore();
            handler.sendEmptyMessageDelayed(4, 100);
        }
    }

    private void checkConnectionState() {
        if (WifiUtils.isWifiConnected(getActivity())) {
            return;
        }
    }

    /**
     * 检查wifi是否连接
     */
    private void resetSsidIfDisconnected() {
        // Called from onResume and from the Wi-Fi receiver.
        if (!WifiUtils.isWifiConnected(getContext())) {
            wifiSsid = "";
        }
    }

    /**
     * 计算分数
     */
    private int computeWifiScore() {
        // Estimates a fresh score only when an optimization is due and the last scan is over three
        // minutes old. It then derives currentScore from avgSpeed and the 0–99 signal level, sets
        // resultScore to its boost as a side effect, and saves currentScore. Otherwise it returns
        // the saved value and leaves resultScore as it was. Callers store the result in baseScore.
        if (OptimizeStore.isOptimizeDue() && isScanExpired()) {
            currentScore = SpeedScoreCalculator.estimateTarget(avgSpeed, getWifiSignalLevel());
            resultScore = SpeedScoreCalculator.boostScore(currentScore);
            OptimizeStore.saveLastOptResult(currentScore);
        } else {
            currentScore = OptimizeStore.getLastOptResult();
        }
        return currentScore;
    }

    private boolean isScanExpired() {
        // The comparison is strictly greater than 180000 ms, so a scan exactly three minutes old
        // still counts as fresh.
        return (System.currentTimeMillis() - lastScanTime) > 3 * 60 * 1000;
    }

    private void showPendingGain() {
        // Fallback label used when resultScore isn't above baseScore. The spinning "+N" badge
        // comes back only for a positive scoreGain from the last optimize launch.
        btnStart.setText(getString(R.string.app_opt_click_enhance));
        if (scoreGain > 0) {
            addCircle.setVisibility(View.VISIBLE);
            addCircle.setText("+" + scoreGain);
            addCircle_out.setVisibility(View.VISIBLE);
            addCircle_out.startAnimation(createRotateAnimation());
        }
    }

    public int getWifiSignalLevel() {
        // Reads the current RSSI and maps it onto 100 levels, giving 0 to 99. It needs an attached
        // activity, and the 3-second signal loop calls it on every tick.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int rssi = wifiManager.getConnectionInfo().getRssi();
        return WifiManager.calculateSignalLevel(rssi, 100);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity becomes the menu listener only if it implements MenuListener;
        // otherwise menu taps do nothing.
        if (context instanceof MenuListener) {
            menuListener = (MenuListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. Views are bound before anything touches them, wifiManager is set
        // before loadInitialData reads the RSSI, setupClickListeners fills the ad colours, and the
        // handler exists before loadInitialData posts to it. Receivers are registered last, after
        // the scores their callbacks use have been computed.
        View rootView = inflater.inflate(R.layout.fragment_speed, container, false);
        ButterKnife.bind(this, rootView);
        if (getActivity() != null) {
            wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        setupClickListeners(rootView);
        initHandler();
        loadInitialData();
        registerWifiReceivers();
        initInterstitialAd();
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Removing every callback and message ends the 15-second, 3-second and 30-second loops and
        // drops pending results before the receivers are removed.
        handler.removeCallbacksAndMessages(null);
        unregisterWifiReceivers();
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        menuListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registerDialogReceiver in onResume, so the dialog receiver is registered only
        // while the fragment is resumed.
        unregisterDialogReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first full refresh, with the scan animation, runs 500 ms after the first resume, and
        // uiInitialized keeps later resumes from repeating it. The interstitial check runs on
        // every resume.
        resetSsidIfDisconnected();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!uiInitialized) {
                    refreshWifiStatus(WifiUtils.isWifiConnected(getContext()), true, true, true, baseScore, getWifiSignalLevel());
                    uiInitialized = true;
                }
            }
        }, 500);
        registerDialogReceiver();
        showInterstitialIfPending();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Requests a new interstitial each time the fragment stops, so one may be loaded for the
        // next pending show.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Host callback for requested actions. Code 2, sent when the start button is pressed without
     * Wi-Fi, is the only code this fragment sends.
     */
    public interface ActionListener {
        void onActionRequested(int action);
    }

    /**
     * Notified when the menu area is tapped; the host activity supplies it by implementing the
     * interface.
     */
    public interface MenuListener {
        void onMenuClicked();
    }

    /**
     * Handles every non-null action. Connectivity changes redraw with the scan animation and
     * baseScore. RSSI changes redraw without animation, using resultScore, only when the reading
     * moved more than 10 dBm from the baseline. Any non-RSSI action, connectivity included, then
     * updates the SSID and measurements if Wi-Fi is connected. Every action ends with
     * updateBaseScore and checkConnectionState.
     */
    class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (null == action) {
                return;
            }
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                refreshWifiStatus(WifiUtils.isWifiConnected(getContext()), true, true, true, baseScore, getWifiSignalLevel());
            }
            if (action.equals(WifiManager.RSSI_CHANGED_ACTION)) {
                // A missing extra reads as 0. A baseline of -55 and a new reading of -67 differ by
                // 12, so the card redraws and -67 becomes the baseline; -60, a difference of 5,
                // changes nothing.
                int wifiRssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0);
                if (Math.abs(rssi - wifiRssi) > 10) {
                    refreshWifiStatus(WifiUtils.isWifiConnected(getContext()), true, false, false, resultScore, getWifiSignalLevel());
                    rssi = wifiRssi;
                }
                NoOpLogger.logInfo(tag, "WifiStateReceiver：WIFI RSSI CAHNGED");
            } else if (WifiUtils.isWifiConnected(getActivity())) {
                NoOpLogger.logInfo(tag, "WifiStateReceiver：WIFI CONNECTED");
                resetSsidIfDisconnected();
                updateConnectionState();
            } else {
                NoOpLogger.logInfo(tag, "WifiStateReceiver：WIFI UNCONNECTED");
            }
            updateBaseScore();
            checkConnectionState();
        }
    }

    /**
     * On the optimize-change broadcast, recomputes baseScore, puts resultScore on screen with its
     * icon, then redraws without the scan animation. That redraw hides the badge through
     * updateScoreBadge. So when the last launch recorded a positive scoreGain, the badge is shown
     * again afterwards, with the signal label taken from currentScore.
     */
    class OptimizeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(OptWiFiActivity.ACTION_OPTIMIZE_CHANGE)) {
                updateBaseScore();
                //优化后合理显示wifi状态
                tvWifiPercent.setText("" + resultScore);
                btnStart.setText(getString(R.string.app_wifi_click_enhance_start));
                updateSignalIcon(resultScore);
                refreshWifiStatus(WifiUtils.isWifiConnected(getContext()), true, false, false, resultScore, getWifiSignalLevel());
                if (scoreGain > 0) {
                    updateScoreBadge(currentScore, true, scoreGain);
                }
            }
        }
    }
}
