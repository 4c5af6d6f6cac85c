/*
 * Runs app-wide start-up when the process begins. ContextInstaller is installed before the base
 * context is attached. onCreate then records a start time, publishes the static instance and runs
 * the helper libraries, channel setup and the AdMob and Facebook ad SDKs in a fixed order. It logs
 * how long start-up took for the current process and finally loads the app config into a static
 * field.
 */
package com.fy.wifiplus;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;

import unnamed.AppConfig;
import unnamed.AppConfigProvider;
import unnamed.AppInitializer;
import unnamed.AppManager;
import unnamed.ChannelManager;
import unnamed.ContextInstaller;
import unnamed.LibraryInitializer;
import unnamed.FileLogger;
import unnamed.ProcessUtil;
import unnamed.StartupHooks;

public class WifiEnhanceApp extends Application implements AudienceNetworkAds.InitListener {
    /**
     * Set only by loadAppConfig; stays null if the provider throws.
     */
    private static AppConfig appConfig;
    private static WifiEnhanceApp instance;
    private long startTime;
    public static final String TAG = "WifiEnhanceApp";

    @Override
    protected void attachBaseContext(Context base) {
        // Called before super.attachBaseContext, so it runs while the base context is not yet set.
        ContextInstaller.install(this);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Taken before all init calls, so the duration logged later covers them all.
        this.startTime = System.currentTimeMillis();
        // getInstance returns null until this line has run.
        instance = this;
        prepare();
        Utils.init(this);
        AppManager.getInstance().init(this);
        AppInitializer.init(this);
        ChannelManager.initChannel(this);
        LibraryInitializer.init(this);
        initAdMob();
        initFacebookAds();
        // Placed after the SDK init calls so their cost shows in the logged time, for example 350
        // ms if they take that long.
        logStartupTime();
        loadAppConfig();
        StartupHooks.noop();
    }

    private void prepare() {
    }

    public static WifiEnhanceApp getInstance() {
        return instance;
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
    }

    private void initFacebookAds() {
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        AudienceNetworkAds.buildInitSettings(this).withInitListener(this).initialize();
    }

    private void initAdMob() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    }

    private void logStartupTime() {
        // onCreate runs once in every process of the app, so the process name tells which process
        // the timing belongs to.
        String processName = ProcessUtil.getProcessName(this, android.os.Process.myPid());
        if (processName != null) {
            FileLogger.logInfo(TAG, "进程 ：%s 启动用时：%s毫秒 ！", processName, (System.currentTimeMillis() - this.startTime) + "");
            return;
        }
        FileLogger.logError(TAG, "获取进程名称失败！");
    }

    private void loadAppConfig() {
        try {
            // Any exception is swallowed, leaving appConfig unchanged.
            appConfig = AppConfigProvider.getInstance(this);
        } catch (Exception e) {
        }
    }
}
