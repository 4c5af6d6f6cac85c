/*
 * Splash activity that activates app-wide state, restores subscriptions and asks for
 * READ_PHONE_STATE if it is not granted, then hosts SelfSplashFragment. The fragment reports back
 * through onSplashFinished. That callback opens GuideActivity on the app's first open and
 * MainTabActivity otherwise, then finishes this screen. With AppConstants.debugEnabled set, the
 * splash is skipped and MainTabActivity opens at once.
 */
package com.fy.wifiplus.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fy.wifiplus.MainTabActivity;
import com.fy.wifiplus.R;
import com.fy.wifiplus.base.BaseAppCompatActivity;
import com.fy.wifiplus.guide.ui.GuideActivity;
import com.fy.wifiplus.splash.self.SelfSplashFragment;

import unnamed.AppConfigPrefs;
import unnamed.AppConstants;
import unnamed.DimenUtils;
import unnamed.SplashCallback;
import unnamed.StateDispatcher;
import unnamed.SubscribeManager;

public class LogoActivity extends BaseAppCompatActivity implements SplashCallback {
    public static final String TAG = "LogoActivity";

    @BindView(R.id.img_logo)
    ImageView mImgLogo;//logo
    @BindView(R.id.view_logo_bottom)
    View mViewLogoBottom;

    /**
     * Set by the first onSplashFinished call, so a later call from the fragment's countdown or
     * delayed finish opens no second screen.
     */
    private boolean launched;

    @Override
    public void initViews() {
        DimenUtils.setViewHeightRatio(mViewLogoBottom, DimenUtils.getScreenHeight(this), 0.27f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two calls run before the debug shortcut, so they happen on both paths.
        StateDispatcher.getInstance().activate();

        SubscribeManager.getInstance().restoreSubscription();

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous; the splash goes on without waiting for the user's
            // answer.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, 10);
        }

        if (AppConstants.debugEnabled) {
            startActivity(new Intent(activity, MainTabActivity.class));
            finish();
            // Returns before setContentView and ButterKnife.bind, so initViews must not run on
            // this path: its views are never bound.
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.app_splash_activity);
        ButterKnife.bind(this);

        initViews();
        // The fragment's onAttach requires this activity to implement SplashCallback, which it
        // does.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, SelfSplashFragment.newInstance()).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed without reaching super, so it cannot close the splash; other keys get
        // the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSplashFinished() {
        if (!launched) {
            // 启动主界面
            launched = true;

            Intent intent;
            if (AppConfigPrefs.isFirstOpenApp()) {
                intent = new Intent(activity, GuideActivity.class);
            } else {
                intent = new Intent(this, MainTabActivity.class);
            }
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
