/*
 * Shows a staged Wi-Fi optimization screen that plays a timed progress sequence and then reports
 * completion to its host. A pool thread walks a fixed script: it posts message codes to uiHandler
 * and sleeps between them. The handler, running on the looper it was created on, shows each row
 * with a spinner and then swaps the spinner for a check icon. The thread also collects the running
 * apps and passes them in a message to fill a horizontal list. The calls must come in this order:
 * newInstance stores the score, onCreate reads it, and onCreateView binds the views, hides the
 * rows and starts the script; ANIM_FINISHED finally calls the host's OptFinishedListener.
 */
package com.fy.wifiplus.optimize;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fy.wifiplus.R;
import com.fy.wifiplus.WifiEnhanceApp;
import com.fy.wifiplus.optimize.adapter.OptimizeFreeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ThreadPoolHelper;
import unnamed.InstallAppInfo;
import unnamed.InstallAppHelper;

/**
 * APP内WiFi加速优化页面
 */
public class OptFragment extends Fragment {
    /**
     * Bundle key shared by newInstance, which writes the score, and onCreate, which reads it back.
     */
    private static final String ARG_BASE_SCORE = "arg_base_score";
    /**
     * Stays 0 when the fragment has no arguments, and becomes 50 when arguments exist but lack
     * this key.
     */
    private int baseScore;
    /**
     * Set in onAttach only when the host context implements the interface and cleared in onDetach,
     * so it may be null when ANIM_FINISHED arrives.
     */
    private OptFinishedListener listener;
    private boolean started = false;

    @BindView(R.id.sv_opt_item)
    ScrollView mScrollView;
    @BindView(R.id.img_opt_anim)
    ImageView mImgOptAnim;
    @BindView(R.id.tv_opt_score)
    TextView mTvOptScore;
    @BindView(R.id.tv_opt_state)
    TextView mTvOptState;

    // 正在运行的软件
    @BindView(R.id.rv_opt_item_connected_app)
    RecyclerView mRvConnectedApp;
    @BindView(R.id.pb_opt_item_connected_app)
    ProgressBar mPbOptItemConnectedApp;
    @BindView(R.id.img_opt_item_connected_app)
    ImageView mImgOptItemConnectedApp;
    @BindView(R.id.rl_opt_item_connected_app)
    RelativeLayout mRlOptItemConnectedApp;

    // 未运行软件
    @BindView(R.id.rv_opt_item_unconnected_app)
    RecyclerView mRvUnconnectedApp;
    @BindView(R.id.pb_opt_item_unconnected_app)
    ProgressBar mPbOptItemUnconnectedApp;
    @BindView(R.id.img_opt_item_unconnected_app)
    ImageView mImgOptItemUnconnectedApp;
    @BindView(R.id.rl_opt_item_unconnected_app)
    RelativeLayout mRlOptItemUnconnectedApp;

    // 优化2.4G
    @BindView(R.id.rl_opt_item_opt_wifi_2g)
    RelativeLayout mRlOptItemWifi2G;
    @BindView(R.id.pb_opt_item_opt_wifi_2g)
    ProgressBar mPbOptItemOptWifi2G;
    @BindView(R.id.img_opt_item_opt_wifi_2g)
    ImageView mImgOptItemOptWifi2G;

    // 切换WIFI&蜂窝
    @BindView(R.id.rl_opt_item_opt_wlan_mode)
    RelativeLayout mRlOptItemOptWlanMode;
    @BindView(R.id.pb_opt_item_opt_wlan_mode)
    ProgressBar mPbOptItemOptWlanMode;
    @BindView(R.id.img_opt_item_opt_wlan_mode)
    ImageView mImgOptItemOptWlanMode;

    // 优化域名（DNS）
    @BindView(R.id.rl_opt_item_opt_host_dns)
    RelativeLayout mRlOptItemOptHostDns;
    @BindView(R.id.pb_opt_item_opt_host_dns)
    ProgressBar mPbOptItemOptHostDns;
    @BindView(R.id.img_opt_item_opt_host_dns)
    ImageView mImgOptItemOptHostDns;

    // 强化连网引擎
    @BindView(R.id.rl_opt_item_wifi_engine)
    RelativeLayout mRlOptItemWifiEngine;
    @BindView(R.id.pb_opt_item_wifi_engine)
    ProgressBar mPbOptItemWifiEngine;
    @BindView(R.id.img_opt_item_wifi_engine)
    ImageView mImgOptItemWifiEngine;

    //WiFi连接加密
    @BindView(R.id.rl_opt_item_wifi_line_route)
    RelativeLayout mRlOptItemWifiLineRoute;
    @BindView(R.id.pb_opt_item_wifi_line_route)
    ProgressBar mPbOptItemWifiLineRoute;
    @BindView(R.id.img_opt_item_wifi_line_route)
    ImageView mImgOptItemWifiLineRoute;

    // 过滤坏Wifi
    @BindView(R.id.rl_opt_item_filter_bad_wifi)
    RelativeLayout mRlOptItemWifiFilterBadWifi;
    @BindView(R.id.pb_opt_item_filter_bad_wifi)
    ProgressBar mPbOptItemWifiFilterBadWifi;
    @BindView(R.id.img_opt_item_filter_bad_wifi)
    ImageView mImgOptItemWifiFilterBadWifi;

    // 回收配额
    @BindView(R.id.rl_opt_item_opt_wifi_mem)
    RelativeLayout mRlOptItemOptWifiMem;
    @BindView(R.id.pb_opt_item_opt_wifi_mem)
    ProgressBar mPbOptItemOptWifiMem;
    @BindView(R.id.img_opt_item_opt_wifi_mem)
    ImageView mImgOptItemOptWifiMem;

    /**
     * 用 {@link #newInstance(int)} 创建实例
     */
    public OptFragment() {
    }

    /**
     * @param baseScore 初始显示的分数
     * @return 新实例
     */
    public static OptFragment newInstance(int baseScore) {
        OptFragment fragment = new OptFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_BASE_SCORE, baseScore);
        // The score goes into the arguments rather than a field because the framework restores a
        // fragment's arguments when it recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 一个假的加速动画
     */
    private void runOptimizeSequence() {
        // The whole script runs on a pool thread because pauseFor blocks with Thread.sleep;
        // sleeping on the main thread would freeze the UI. Each step reaches the screen only
        // through uiHandler messages.
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                // START_ANIM is queued before any row message, so the spinning image starts before
                // the first row appears.
                uiHandler.sendEmptyMessage(START_ANIM);
                uiHandler.sendEmptyMessage(WIFI_2G_UNCHECKED);
                // Each of the seven checklist steps waits 1500 plus nextInt(500) ms, which is 1500
                // to 1999 ms. If nextInt returns 237, the pause is 1737 ms. Together with the two
                // fixed 1000 ms pauses, the run lasts about 12.5 to 16 seconds.
                pauseFor(random.nextInt(500) + 1500);
                uiHandler.sendEmptyMessage(WIFI_2G_CHECKED);

                uiHandler.sendEmptyMessage(OPT_SWITCH_WLAN_UNCHECKED);
                pauseFor(random.nextInt(500) + 1500);
                uiHandler.sendEmptyMessage(OPT_SWITCH_WLAN_CHECKED);

                uiHandler.sendEmptyMessage(OPT_DNS_UNCHECKED);
                pauseFor(random.nextInt(500) + 1500);
                uiHandler.sendEmptyMessage(OPT_DNS_CHECKED);

                uiHandler.sendEmptyMessage(OPT_WIFI_ENGINE_UNCHECKED);
                pauseFor(random.nextInt(500) + 1500);
                uiHandler.sendEmptyMessage(OPT_WIFI_ENGINE_CHECKED);

                uiHandler.sendEmptyMessage(OPT_WIFI_LINE_ROUTE_UNCHECKED);
                pauseFor(random.nextInt(500) + 1500);
                uiHandler.sendEmptyMessage(OPT_WIFI_LINE_ROUTE_CHECKED);

                uiHandler.sendEmptyMessage(OPT_FILTER_BAD_WIFI_UNCHECKED);
                pauseFor(random.nextInt(500) + 1500);
                uiHandler.sendEmptyMessage(OPT_FILTER_BAD_WIFI_CHECKED);

                uiHandler.sendEmptyMessage(OPT_CONFIG_RES_UNCHECKED);
                pauseFor(random.nextInt(500) + 1500);
                uiHandler.sendEmptyMessage(OPT_CONFIG_RES_CHECKED);

                uiHandler.sendEmptyMessage(OPT_CONNECT_APP_UNCHECKED);
                pauseFor(1000);

                // The installed-app query runs here on the worker thread, so a slow lookup delays
                // only the script and not the UI.
                List<InstallAppInfo> appList = InstallAppHelper.getInstalledApps(WifiEnhanceApp.getInstance());
                // A null or empty app list sends no SHOW_RUNNING_APPS, but the row is still marked
                // checked below.
                if (appList != null && appList.size() > 0) {
                    List<InstallAppInfo> activeApps = new ArrayList<>();
                    for (int i = 0; i < appList.size(); i++) {
                        InstallAppInfo info = appList.get(i);
                        // Entries that are null or not running are skipped, so the list can end up
                        // empty; SHOW_RUNNING_APPS then leaves the RecyclerView untouched.
                        if (info != null && info.isRunning()) {
                            activeApps.add(info);
                        }
                    }

                    // Message.obtain takes a message from the framework pool. obj carries the list
                    // to the main thread, and the worker does not touch the list after sending it.
                    Message msg = Message.obtain();
                    msg.what = SHOW_RUNNING_APPS;
                    msg.obj = activeApps;
                    uiHandler.sendMessage(msg);
                }

                // Sent after SHOW_RUNNING_APPS, so the running-app list is filled before this row
                // gets its check icon.
                uiHandler.sendEmptyMessage(OPT_CONNECT_APP_CHECKED);

                // The last pause leaves the final check icon on screen before ANIM_FINISHED hands
                // control to the listener.
                pauseFor(1000);
                uiHandler.sendEmptyMessage(ANIM_FINISHED);
            }
        });
    }

    /**
     * 可以令当前线程休息 sleepTime 毫秒
     */
    private void pauseFor(long sleepTime) {
        // An interrupt only ends this pause early. The exception is printed and swallowed, so the
        // script carries on with the next step instead of stopping.
        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        mRlOptItemConnectedApp.setVisibility(View.GONE);
        mRlOptItemUnconnectedApp.setVisibility(View.GONE);
        mRlOptItemWifi2G.setVisibility(View.GONE);
        mRlOptItemOptWlanMode.setVisibility(View.GONE);
        mRlOptItemOptHostDns.setVisibility(View.GONE);
        mRlOptItemWifiEngine.setVisibility(View.GONE);
        mRlOptItemWifiLineRoute.setVisibility(View.GONE);
        mRlOptItemWifiFilterBadWifi.setVisibility(View.GONE);
        mRlOptItemOptWifiMem.setVisibility(View.GONE);
        // The int is concatenated into a String on purpose: TextView.setText(int) would treat the
        // number as a string resource id.
        mTvOptScore.setText("" + baseScore);
        // Nested scrolling is turned off so the horizontal app list does not take part in nested
        // scrolling with its parent.
        mRvConnectedApp.setNestedScrollingEnabled(false);
        // 横向排列
        mRvConnectedApp.setLayoutManager(new AutoLineaLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * These are the message codes handleMessage switches on, so each must stay unique. Any new
     * step needs both a code here and a case in the switch.
     */
    private static final int START_ANIM = 0;
    private static final int ANIM_FINISHED = 20;

    private static final int WIFI_2G_UNCHECKED = 1;
    private static final int WIFI_2G_CHECKED = 2;

    private static final int OPT_SWITCH_WLAN_UNCHECKED = 3;
    private static final int OPT_SWITCH_WLAN_CHECKED = 4;

    private static final int OPT_DNS_UNCHECKED = 5;
    private static final int OPT_DNS_CHECKED = 6;

    private static final int OPT_WIFI_ENGINE_UNCHECKED = 7;
    private static final int OPT_WIFI_ENGINE_CHECKED = 8;

    private static final int OPT_WIFI_LINE_ROUTE_UNCHECKED = 9;
    private static final int OPT_WIFI_LINE_ROUTE_CHECKED = 10;

    private static final int OPT_FILTER_BAD_WIFI_UNCHECKED = 11;
    private static final int OPT_FILTER_BAD_WIFI_CHECKED = 12;

    private static final int OPT_CONFIG_RES_UNCHECKED = 13;
    private static final int OPT_CONFIG_RES_CHECKED = 14;

    private static final int OPT_CONNECT_APP_UNCHECKED = 15;
    private static final int OPT_CONNECT_APP_CHECKED = 16;

    private static final int SHOW_RUNNING_APPS = 19;

    /**
     * The Handler is created with the no-argument constructor while the fragment is being
     * constructed, so it binds to that thread's looper. Every view change below runs on that
     * thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment has left its activity are dropped. getString
            // needs an attached fragment and would otherwise throw IllegalStateException.
            if (!isAdded() || isDetached() || isRemoving()) {
                return;
            }

            switch (msg.what) {
                case START_ANIM: {

                    Drawable drawable = mImgOptAnim.getDrawable();
                    if (drawable != null && drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).start();
                    }
                }
                break;

                // Each step has the same two-message pattern. The UNCHECKED case shows the row and
                // its spinner, hides the check icon and sets the status line; the matching CHECKED
                // case swaps the spinner for the icon and leaves the status text alone.
                case WIFI_2G_UNCHECKED:
                    mRlOptItemWifi2G.setVisibility(View.VISIBLE);
                    mImgOptItemOptWifi2G.setVisibility(View.GONE);
                    mPbOptItemOptWifi2G.setVisibility(View.VISIBLE);
                    mTvOptState.setText(getString(R.string.app_enhance_netport));
                    break;

                case WIFI_2G_CHECKED:
                    mRlOptItemWifi2G.setVisibility(View.VISIBLE);
                    mImgOptItemOptWifi2G.setVisibility(View.VISIBLE);
                    mPbOptItemOptWifi2G.setVisibility(View.GONE);
                    break;

                case OPT_SWITCH_WLAN_UNCHECKED:
                    mRlOptItemOptWlanMode.setVisibility(View.VISIBLE);
                    mPbOptItemOptWlanMode.setVisibility(View.VISIBLE);
                    mImgOptItemOptWlanMode.setVisibility(View.GONE);
                    mTvOptState.setText(getString(R.string.app_enhance_wifi));
                    break;

                case OPT_SWITCH_WLAN_CHECKED:
                    mRlOptItemOptWlanMode.setVisibility(View.VISIBLE);
                    mPbOptItemOptWlanMode.setVisibility(View.GONE);
                    mImgOptItemOptWlanMode.setVisibility(View.VISIBLE);
                    break;

                case OPT_DNS_UNCHECKED:
                    mRlOptItemOptHostDns.setVisibility(View.VISIBLE);
                    mPbOptItemOptHostDns.setVisibility(View.VISIBLE);
                    mImgOptItemOptHostDns.setVisibility(View.GONE);
                    mTvOptState.setText(getString(R.string.app_enhance_dns));
                    break;

                case OPT_DNS_CHECKED:
                    mRlOptItemOptHostDns.setVisibility(View.VISIBLE);
                    mPbOptItemOptHostDns.setVisibility(View.GONE);
                    mImgOptItemOptHostDns.setVisibility(View.VISIBLE);
                    break;

                case OPT_WIFI_ENGINE_UNCHECKED:
                    mRlOptItemWifiEngine.setVisibility(View.VISIBLE);
                    mPbOptItemWifiEngine.setVisibility(View.VISIBLE);
                    mImgOptItemWifiEngine.setVisibility(View.GONE);
                    mTvOptState.setText(getString(R.string.app_enhance_wifi_engine));
                    break;

                case OPT_WIFI_ENGINE_CHECKED:
                    mRlOptItemWifiEngine.setVisibility(View.VISIBLE);
                    mPbOptItemWifiEngine.setVisibility(View.GONE);
                    mImgOptItemWifiEngine.setVisibility(View.VISIBLE);
                    break;

                case OPT_WIFI_LINE_ROUTE_UNCHECKED:
                    mRlOptItemWifiLineRoute.setVisibility(View.VISIBLE);
                    mPbOptItemWifiLineRoute.setVisibility(View.VISIBLE);
                    mImgOptItemWifiLineRoute.setVisibility(View.GONE);
                    mTvOptState.setText(getString(R.string.app_enhance_wifi_encrypt));
                    break;

                case OPT_WIFI_LINE_ROUTE_CHECKED:
                    mRlOptItemWifiLineRoute.setVisibility(View.VISIBLE);
                    mPbOptItemWifiLineRoute.setVisibility(View.GONE);
                    mImgOptItemWifiLineRoute.setVisibility(View.VISIBLE);
                    break;

                case OPT_FILTER_BAD_WIFI_UNCHECKED:
                    mRlOptItemWifiFilterBadWifi.setVisibility(View.VISIBLE);
                    mPbOptItemWifiFilterBadWifi.setVisibility(View.VISIBLE);
                    mImgOptItemWifiFilterBadWifi.setVisibility(View.GONE);
                    mTvOptState.setText(getString(R.string.app_enhance_filter_wifi));
                    break;

                case OPT_FILTER_BAD_WIFI_CHECKED:
                    mRlOptItemWifiFilterBadWifi.setVisibility(View.VISIBLE);
                    mPbOptItemWifiFilterBadWifi.setVisibility(View.GONE);
                    mImgOptItemWifiFilterBadWifi.setVisibility(View.VISIBLE);
                    break;

                case OPT_CONFIG_RES_UNCHECKED:
                    mRlOptItemOptWifiMem.setVisibility(View.VISIBLE);
                    mPbOptItemOptWifiMem.setVisibility(View.VISIBLE);
                    mImgOptItemOptWifiMem.setVisibility(View.GONE);
                    mTvOptState.setText(getString(R.string.app_enhance_config_res));
                    break;

                case OPT_CONFIG_RES_CHECKED:
                    mRlOptItemOptWifiMem.setVisibility(View.VISIBLE);
                    mPbOptItemOptWifiMem.setVisibility(View.GONE);
                    mImgOptItemOptWifiMem.setVisibility(View.VISIBLE);
                    break;

                // Unlike the other steps, this one sets no status text, so mTvOptState keeps the
                // text from the previous step.
                case OPT_CONNECT_APP_UNCHECKED:
                    mRlOptItemConnectedApp.setVisibility(View.VISIBLE);
                    mPbOptItemConnectedApp.setVisibility(View.VISIBLE);
                    mImgOptItemConnectedApp.setVisibility(View.GONE);
                    break;

                case OPT_CONNECT_APP_CHECKED:
                    mRlOptItemConnectedApp.setVisibility(View.VISIBLE);
                    mPbOptItemConnectedApp.setVisibility(View.GONE);
                    mImgOptItemConnectedApp.setVisibility(View.VISIBLE);
                    break;

                case SHOW_RUNNING_APPS: {
                    // The cast is unchecked and depends on the worker putting a List of
                    // InstallAppInfo into obj for this code.
                    List<InstallAppInfo> activeApps = (List<InstallAppInfo>) msg.obj;
                    if (activeApps != null && activeApps.size() > 0) {
                        // A new adapter is created and attached for each message, so a second
                        // SHOW_RUNNING_APPS would replace the list rather than add to it.
                        OptimizeFreeAdapter adapter = new OptimizeFreeAdapter(getContext());
                        mRvConnectedApp.setAdapter(adapter);
                        adapter.setAppItems(activeApps);
                        mRvConnectedApp.setVisibility(View.VISIBLE);
                    }
                }
                break;

                case ANIM_FINISHED:
                    // If the host does not implement the interface, or the fragment has already
                    // detached, the sequence ends without notifying anyone.
                    if (listener != null) {
                        listener.onOptFinished();
                    }
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OptFinishedListener is accepted silently and gets no
        // completion callback.
        if (context instanceof OptFinishedListener) {
            listener = (OptFinishedListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The default of 50 applies only when arguments exist but lack the key; with no
            // arguments at all, baseScore stays 0.
            baseScore = getArguments().getInt(ARG_BASE_SCORE, 50);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_opt, container, false);
        ButterKnife.bind(this, view);
        initViews();
        // The script starts every time the view is created, so each recreation of the view starts
        // a new background run with its own timings.
        runOptimizeSequence();
        return view;
    }

    @Override
    public void onDestroy() {
        // This clears every message still queued. It does not stop the worker thread, which may
        // keep posting; the isAdded check in handleMessage drops those messages once the fragment
        // is no longer added.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops ANIM_FINISHED from calling back into an activity the
        // fragment has left.
        listener = null;
    }

    /**
     * The host activity implements this interface. onOptFinished is called on the handler's thread
     * after the final pause, and only if the fragment is still added at that moment.
     */
    public interface OptFinishedListener {
        void onOptFinished();
    }
}
