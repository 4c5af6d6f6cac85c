/*
 * Hosts three bottom tabs and a side drawer. switchTab hides every fragment created so far, then
 * shows or lazily adds the one for index 0, 1 or 2, records currentTab and locks the drawer closed
 * on every tab but 0. The drawer refreshes its Wi-Fi name, state and IP each time it opens, and it
 * offers lottery, Wi-Fi analysis and about entries; the lottery entry appears only after an
 * EventBus event delivers its intent. onCreate schedules preference resets and a service start one
 * second later. onNewIntent and onResume act on intent extras to switch tabs, open the drawer or
 * animate a sign score.
 */
package com.fy.wifiplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fy.wifiplus.base.BaseFragmentActivity;
import com.fy.wifiplus.home_optimize.SpeedFragment;
import com.fy.wifiplus.service.AppInfoService;
import com.fy.wifiplus.view.risenumber.RiseNumberTextView;
import com.fy.wifiplus.wifi_analyse.WiFiAnalyseActivity;
import com.fy.wifiplus.wifi_router.TerminalScanFragment;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionPrefs;
import unnamed.AppConfigPrefs;
import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.OptimizeStore;
import unnamed.ShakeAnimations;
import unnamed.SpeedTestFragment;
import unnamed.SubscribeManager;
import unnamed.ToastUtil;
import unnamed.ValueHolder;
import unnamed.WifiUtils;
import org.greenrobot.eventbus.Subscribe;

public class MainTabActivity extends BaseFragmentActivity implements SpeedFragment.ActionListener, SpeedFragment.MenuListener {

    /**
     * The log tag comes from the runtime class, so a subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    @BindView(R.id.drawerMenu)
    DrawerLayout mDrawerMenu;
    @BindView(R.id.fl_ad_container)
    FrameLayout mFlAdContainer;
    @BindView(R.id.layout_menu)
    LinearLayout mLayoutMenu;
    @BindView(R.id.layout_menu_ring_ad)
    RelativeLayout mLayoutMenuRingAd;
    @BindView(R.id.img_menu_ring_ad_icon)
    ImageView mImgMenuRingAdIcon;
    @BindView(R.id.tv_menu__ad_name)
    TextView mTvMenuRingAdName;
    @BindView(R.id.view_menu_ring_ad_red_tip)
    View mViewRingAdRedTip;
    @BindView(R.id.layout_menu_sign)
    RelativeLayout mLayoutMenuSign;
    @BindView(R.id.layout_menu_lottery)
    RelativeLayout mLayoutMenuLottery;
    @BindView(R.id.tv_menu_connected_wifi_ssid)
    TextView mTvMenuWifiConnectedSsid;
    @BindView(R.id.tv_menu_sign_state)
    TextView mTvMenuSignState;
    @BindView(R.id.tv_menu_sign_total)
    RiseNumberTextView mTvMenuSignTotal;
    @BindView(R.id.view_lottery_red_tip)
    View mViewLotteryRedTip;
    @BindView(R.id.layout_menu_hotRecommend)
    RelativeLayout mLayoutMenuHotRecommend;
    @BindView(R.id.img_menu_hotRecommend_icon)
    ImageView mImgMenuHotRecommendIcon;
    @BindView(R.id.tv_menu_hotRecommend_name)
    TextView mTvMenuHotRecommendName;
    @BindView(R.id.view_menu_hotRecommend_red_tip)
    View mHotRecommendRedTip;
    @BindView(R.id.layout_menu_wifi_analyse)
    RelativeLayout mLayoutWiFiAnalyse;
    @BindView(R.id.layout_menu_about)
    RelativeLayout mLayoutMenuAbout;
    @BindView(R.id.tab_wifi_img)
    ImageView imgWifi;
    @BindView(R.id.tab_wifi_txt)
    TextView tvWifi;
    @BindView(R.id.tab_wifi)
    LinearLayout tabWifi;
    @BindView(R.id.tab_speed_img)
    ImageView imgSpeed;
    @BindView(R.id.tab_speed_txt)
    TextView tvSpeed;
    @BindView(R.id.tab_speed)
    LinearLayout tabSpeed;
    @BindView(R.id.tab_traffic_img)
    ImageView imgTraffic;
    @BindView(R.id.tab_traffic_txt)
    TextView tvTraffic;
    @BindView(R.id.tab_traffic)
    LinearLayout tabTraffic;
    @BindView(R.id.tv_menu_wifi_connected_state)
    TextView mTvMenuWifiConnectedState;
    @BindView(R.id.tv_menu_ip_address)
    TextView mTvMenuIpAddress;
    @BindView(R.id.layout_menu_top)
    LinearLayout mLayoutMenuTop;
    @BindView(R.id.img_novicepack_tip)
    ImageView mImgNovicePackTip;

    /**
     * An Activity reference passed to the preference helpers during background setup.
     */
    private Activity activity = this;

    /**
     * Fetched in onCreate after setupDrawer. It is only read inside drawer callbacks and header
     * clicks, which run later.
     */
    private WifiManager wifiManager;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * fall outside the 2000 ms window.
     */
    private long lastBackPressTime = 0;
    /**
     * Index of the visible tab: 0 is SpeedFragment, 1 is SpeedTestFragment and 2 is
     * TerminalScanFragment. onClick uses it to ignore taps on the tab already shown.
     */
    private int currentTab = 0;
    private SpeedTestFragment trafficFragment;
    /**
     * Used only to post the delayed background start; onDestroy removes anything still pending.
     */
    private Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
        }
    };
    private FragmentManager fragmentManager;
    /**
     * Each tab fragment stays null until its tab is first shown. switchTab then adds it once and
     * afterwards only shows or hides it.
     */
    private TerminalScanFragment wifiFragment;
    private SpeedFragment speedFragment;
    /**
     * The intent delivered by the EventBus event. While it is null, tapping the lottery item only
     * closes the drawer.
     */
    private Intent lotteryIntent;
    /**
     * Set when the lottery screen is launched, so that the next onResume reopens the drawer once.
     */
    private boolean lotteryLaunched;

    /**
     * Only fragments that already exist are hidden; null ones were never added.
     */
    private void hideFragments(FragmentTransaction tran) {
        if (speedFragment != null)
            tran.hide(speedFragment);
        if (wifiFragment != null)
            tran.hide(wifiFragment);
        if (trafficFragment != null)
            tran.hide(trafficFragment);
    }

    private void setupDrawer() {
        // These entries and the tip start hidden. The lottery entry is made visible later by
        // receiveLotteryClickIntent.
        mLayoutMenuSign.setVisibility(View.GONE);
        mLayoutMenuLottery.setVisibility(View.GONE);
        mLayoutMenuHotRecommend.setVisibility(View.GONE);
        mLayoutMenuRingAd.setVisibility(View.GONE);

        mImgNovicePackTip.setVisibility(View.GONE);

        mDrawerMenu.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                Log.e(TAG, "onDrawerOpened--");
                // Connected branch: shows the SSID, a connected label and the IP, and makes the
                // drawer header close the drawer.
                if (WifiUtils.isWifiConnected(getApplicationContext())) {
                    String ssid = WifiUtils.getSsid(wifiManager);
                    if (ssid == null) {
                        ssid = "- - -";
                    } else {
                        // A null SSID, or one containing the placeholder text, becomes dashes.
                        // Quotes are stripped afterwards, so "Home" with quotes shows as Home.
                        ssid = ssid.contains("unknown ssid") ? "- - -" : ssid;
                    }
                    ssid = ssid.replace("\"", "");
                    mTvMenuWifiConnectedSsid.setText(ssid);
                    mTvMenuWifiConnectedState.setText(getString(R.string.app_home_wifi_connected));
                    mTvMenuWifiConnectedState.setVisibility(View.VISIBLE);
                    int wifiIp = 0;
                    // Without connection info the address stays 0 and is formatted from that
                    // value.
                    if (wifiManager.getConnectionInfo() != null) wifiIp = wifiManager.getConnectionInfo().getIpAddress();
                    String ipAddress = WifiUtils.intToIpv4(wifiIp);
                    mTvMenuIpAddress.setText("IP: " + ipAddress);
                    mTvMenuIpAddress.setVisibility(View.VISIBLE);
                    mLayoutMenuTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeMenu();
                        }
                    });
                } else {
                    mTvMenuWifiConnectedSsid.setText(getString(R.string.app_home_wifi_unconnected));
                    mTvMenuWifiConnectedState.setText(getString(R.string.app_home_unconnected));
                    mTvMenuIpAddress.setText("IP: 0.0.0.0");
                    // When Wi-Fi is switched off, the header enables it and closes the drawer.
                    // When Wi-Fi is on but not connected, the header keeps whatever listener it
                    // already had.
                    if (!WifiUtils.isWifiEnabled(getApplicationContext())) {
                        mTvMenuWifiConnectedState.setText(getString(R.string.app_home_open_wifi));
                        mTvMenuIpAddress.setVisibility(View.INVISIBLE);
                        mLayoutMenuTop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                wifiManager.setWifiEnabled(true);
                                closeMenu();
                            }
                        });
                    }
                }
                // The shake animator is built on the first open while the tip is visible: 3 s
                // start delay, 5 s per cycle, repeating without end. Later opens restart it only
                // when it is not already started.
                if (MainTabActivity.this.mImgNovicePackTip.getVisibility() == View.VISIBLE) {
                    if (MainTabActivity.this.novicePackAnimator == null) {
                        MainTabActivity.this.novicePackAnimator = ShakeAnimations.shake(MainTabActivity.this.mImgNovicePackTip, 10f);
                        MainTabActivity.this.novicePackAnimator.setStartDelay(3000);
                        MainTabActivity.this.novicePackAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        MainTabActivity.this.novicePackAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                        MainTabActivity.this.novicePackAnimator.setDuration(5000);
                        MainTabActivity.this.novicePackAnimator.start();
                    } else if (!MainTabActivity.this.novicePackAnimator.isStarted()) {
                        MainTabActivity.this.novicePackAnimator.start();
                    }
                }
                if (mLayoutMenuLottery.getVisibility() == View.VISIBLE) {
                    Calendar instance = Calendar.getInstance();
                    // Only the day of the month is compared. The red dot shows when today's number
                    // differs from the one saved at the last lottery click, for example saved 14
                    // and today 15.
                    if (instance.get(Calendar.DAY_OF_MONTH) != AppConfigPrefs.getLastLotteryClickDate()) {
                        mViewLotteryRedTip.setVisibility(View.VISIBLE);
                    } else {
                        mViewLotteryRedTip.setVisibility(View.GONE);
                    }
                }
            }

            public void onDrawerClosed(View drawerView) {
                Log.e(TAG, "onDrawerClosed--");
                // Closing cancels a running shake and puts the tip's rotation back to 0, since
                // cancel leaves the view at whatever angle the animation had reached.
                if (MainTabActivity.this.novicePackAnimator != null && MainTabActivity.this.mImgNovicePackTip.getVisibility() == View.VISIBLE) {
                    if (MainTabActivity.this.novicePackAnimator.isRunning()) {
                        MainTabActivity.this.novicePackAnimator.cancel();
                        MainTabActivity.this.mImgNovicePackTip.setRotation(0.0f);
                    }
                }
            }

            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Opens the drawer first. If the sign entry is visible, the total animates from the displayed
     * number to that number plus score over 500 ms. Example: text 12 and score 5 animate from 12
     * to 17, and text that is not a number counts as 0.
     */
    private void animateSignIncrease(int score) {
        this.onMenuClicked();
        if (this.mLayoutMenuSign.getVisibility() == View.VISIBLE) {
            int signTotal = 0;
            String totalText = this.mTvMenuSignTotal.getText().toString();
            try {
                signTotal = Integer.parseInt(totalText);
            } catch (Exception ignored) {
            }
            this.mTvMenuSignTotal.setTargetNumber(score + signTotal);
            this.mTvMenuSignTotal.setStartNumber(signTotal);
            this.mTvMenuSignTotal.setDuration(500L);
            this.mTvMenuSignTotal.start();
        }
    }

    @OnClick({R.id.layout_menu_lottery, R.id.layout_menu_wifi_analyse, R.id.layout_menu_about})
    public void menuItemClick(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_lottery:
                this.closeMenu();
                if (this.lotteryIntent != null) {
                    try {
                        // Set before launching so that onResume, on return, reopens the drawer.
                        // Exceptions from the launch or from saving the date are swallowed.
                        this.lotteryLaunched = true;
                        this.startActivity(this.lotteryIntent);
                        Calendar instance = Calendar.getInstance();
                        // The saved day of the month is what onDrawerOpened compares to decide
                        // whether the red dot shows.
                        AppConfigPrefs.setLastLotteryClickDate(instance.get(Calendar.DAY_OF_MONTH));
                    }
                    catch (Exception ignored) {
                    }
                    break;
                }
                break;
            case R.id.layout_menu_about:
                this.closeMenu();
                this.startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.layout_menu_wifi_analyse:
                this.closeMenu();
                this.startActivity(new Intent(this, WiFiAnalyseActivity.class));
                break;
        }
    }

    /**
     * Runs one second after onCreate. It resets the daily sign flag on a new day, stores the first
     * auto-action time, updates the optimize-Wi-Fi state and time, and starts AppInfoService with
     * the install-apps action.
     */
    private void startBackgroundTasks() {
        resetDailySignIfNeeded();
        long autoActionTime = ActionPrefs.getAutoActionTime(activity);
        // 0 means no time is stored yet, so only the first run records the current time.
        if (autoActionTime == 0L) {
            ActionPrefs.setAutoActionTime(activity, System.currentTimeMillis());
        }
        OptimizeStore.setOptimizeWifiState(activity, false);
        long currentTime = System.currentTimeMillis();
        long optimizeWifiTime = OptimizeStore.getOptimizeWifiTime(activity);
        // Restart the optimize period once 30 minutes have passed
        if (currentTime - optimizeWifiTime > 1800000L) {
            // Example: 31 minutes since the stored time exceeds 1800000 ms, so the stored time
            // moves to now; at 29 minutes this block is skipped.
            OptimizeStore.setOptimizeWifiState(activity, false);
            OptimizeStore.setOptimizeWifiTime(activity, currentTime);
        }
        // Cleared again in onDestroy.
        AppConstants.debugEnabled = true;
        Intent intent = new Intent(this, AppInfoService.class);
        intent.setAction(AppInfoService.ACTION_INSTALL_APPS);
        this.startService(intent);
    }

    /**
     * Compares today's day of the year with the stored sign date. On a new day it clears the
     * finished-sign flag and stores today. Example: stored 41 and today 42 clears the flag, and a
     * second call on day 42 does nothing.
     */
    private void resetDailySignIfNeeded() {
        AppPrefs.recordAppStoreDate(activity);
        Calendar instance = Calendar.getInstance();
        int todayDate = instance.get(Calendar.DAY_OF_YEAR);
        int storedDate = AppPrefs.getSignClickStatsTime(activity);
        if (storedDate != todayDate) {
            AppPrefs.setFlag(activity, "DID_FINISH_DAY_SIGN", false);
            AppPrefs.setSignClickStatsTime(activity, todayDate);
        }
    }

    /**
     * Puts all three tabs back to their normal look, so switchTab only has to highlight the chosen
     * one.
     */
    private void resetTabColors() {
        tvSpeed.setTextColor(getResources().getColor(R.color.tab_bottom_txt_normal));
        tvTraffic.setTextColor(getResources().getColor(R.color.tab_bottom_txt_normal));
        tvWifi.setTextColor(getResources().getColor(R.color.tab_bottom_txt_normal));

        imgSpeed.setImageResource(R.drawable.tab_01_n);
        imgTraffic.setImageResource(R.drawable.tab_05_n);
        imgWifi.setImageResource(R.drawable.tab_06_n);
    }

    private void selectTrafficTab() {
        switchTab(1);
    }

    @Override
    public void onMenuClicked() {
        // Opening only when the drawer is closed avoids restarting the animation; opening also
        // fires onDrawerOpened, which refreshes the drawer contents.
        if (!this.mDrawerMenu.isDrawerOpen(Gravity.START)) {
            this.mDrawerMenu.openDrawer(Gravity.START);
        }
    }

    /**
     * The order matters: all tab looks are reset and every fragment is hidden in one transaction,
     * then the target is highlighted and shown or added. An index outside 0 to 2 still records
     * currentTab but leaves every fragment hidden.
     */
    public void switchTab(int index) {
        resetTabColors();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        currentTab = index;
        switch (index) {
            case 0:
                // Only the first tab allows the drawer to be swiped open; the other two lock it
                // closed.
                mDrawerMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                tvSpeed.setTextColor(getResources().getColor(R.color.tab_bottom_txt_select));
                imgSpeed.setImageResource(R.drawable.tab_01_h);
                if (speedFragment == null) {
                    speedFragment = new SpeedFragment();
                    speedFragment.setActionListener(this);
                    ft.add(R.id.tab_content, speedFragment);
                } else {
                    ft.show(speedFragment);
                }
                break;
            case 1:
                mDrawerMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                tvTraffic.setTextColor(getResources().getColor(R.color.tab_bottom_txt_select));
                imgTraffic.setImageResource(R.drawable.tab_05_h);
                if (trafficFragment == null) {
                    trafficFragment = new SpeedTestFragment();
                    ft.add(R.id.tab_content, trafficFragment);
                } else {
                    ft.show(trafficFragment);
                    trafficFragment.hideFloatLayout();
                }
                break;
            case 2:
                mDrawerMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                tvWifi.setTextColor(getResources().getColor(R.color.tab_bottom_txt_select));
                imgWifi.setImageResource(R.drawable.tab_06_p);
                if (wifiFragment == null) {
                    wifiFragment = new TerminalScanFragment();
                    ft.add(R.id.tab_content, wifiFragment);
                } else {
                    ft.show(wifiFragment);
                }
                break;
        }
        // Allowing state loss lets this run after state has been saved, as it can from
        // onNewIntent, without throwing. A change made then may be lost if the activity is
        // recreated.
        ft.commitAllowingStateLoss();
    }

    public void closeMenu() {
        if (this.mDrawerMenu.isDrawerOpen(Gravity.START)) {
            // Passing false closes the drawer instantly, with no slide animation, before another
            // screen starts or Wi-Fi is switched on.
            this.mDrawerMenu.closeDrawer(Gravity.START, false);
        }
    }

    @Override
    public void onActionRequested(int index) {
        switchTab(index);
    }

    @OnClick({R.id.tab_wifi, R.id.tab_speed, R.id.tab_traffic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_wifi:
                // Taps on the tab already shown return early, so the transaction is not repeated.
                if (currentTab == 2) return;
                switchTab(2);
                break;
            case R.id.tab_speed:
                if (currentTab == 0) return;
                switchTab(0);
                break;
            case R.id.tab_traffic:
                if (currentTab == 1) return;
                selectTrafficTab();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        // Views must be bound before setupDrawer touches them, and fragmentManager must be set
        // before switchTab(0) uses it.
        ButterKnife.bind(this);
        // Unregistered in onDestroy; receiveLotteryClickIntent is the subscriber.
        EventBus.getDefault().register(this);
        setupDrawer();
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        fragmentManager = getSupportFragmentManager();
        switchTab(0);
        // Background setup waits one second after creation; onDestroy removes it if the activity
        // is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startBackgroundTasks();
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        // Undoes the flag set in startBackgroundTasks and drops the delayed start if it has not
        // run yet.
        AppConstants.debugEnabled = false;
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drawer. Otherwise the first press shows the exit toast, and
        // only a second press within 2000 ms reaches the default handling. Example: presses at 0
        // and 1.5 s exit, while presses at 0 and 2.5 s show the toast twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mDrawerMenu.isDrawerOpen(Gravity.START)) {
                mDrawerMenu.closeDrawer(Gravity.START);
                return true;
            }
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtil.show(WifiEnhanceApp.getInstance(),
                        getResources().getString(R.string.exit_msg));
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that onResume, which runs after this, reads the new intent's extras.
        setIntent(intent);
        if (intent.getBooleanExtra("show_wifi_tab", false)) {
            switchTab(2);
        }
        if (intent.getBooleanExtra("add_speed_test", false)) {
            // The speed-test tab makes its fragment when it is first opened.
            if (trafficFragment == null) {
                switchTab(1);
            }
            // By this point trafficFragment exists, either from earlier or from the switchTab(1)
            // call. It is then put in VIP mode and a test is started.
            trafficFragment.setVip(true);
            trafficFragment.clickTestButton();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscription check runs on every resume, not only the first.
        SubscribeManager.getInstance().checkSubscription();
        AppConfigPrefs.setFirstOpenApp(false);
        Intent intent = getIntent();
        if (trafficFragment != null && !trafficFragment.isHidden()) {
            trafficFragment.hideFloatLayout();
        }
        // Each extra is reset to 0 after use, so a later resume with the same intent neither
        // reopens the drawer nor replays the score animation.
        if (intent != null && intent.hasExtra("show_menu")) {
            if (intent.getIntExtra("show_menu", 0) == 1) {
                onMenuClicked();
            }
            intent.putExtra("show_menu", 0);
        }
        if (intent != null && intent.hasExtra("sign_score_add")) {
            int score = intent.getIntExtra("sign_score_add", 0);
            if (score > 0) {
                animateSignIncrease(score);
            }
            intent.putExtra("sign_score_add", 0);
        }
        // Returning from the lottery screen reopens the drawer once, then clears the flag.
        if (lotteryLaunched) {
            onMenuClicked();
            lotteryLaunched = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLotteryClickIntent(ValueHolder<Intent> holder) {
        if (holder != null && holder.getIndex() == 20) {
            Intent value = holder.getValue();
            if (value != null) {
                this.lotteryIntent = value;
                this.mLayoutMenuLottery.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Created lazily in onDrawerOpened and cancelled in onDrawerClosed. It stays null until the
     * drawer first opens while the tip is visible.
     */
    ObjectAnimator novicePackAnimator;
}
