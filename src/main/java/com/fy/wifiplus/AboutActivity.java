/*
 * Shows the about screen. After the layout is set and the status bar is tinted, ButterKnife binds
 * the views, and initViews fills in the version name and a tappable HTML link. The back row closes
 * the screen, and logo taps are counted by handleLogoTap. Long presses on the logo or the app name
 * are swallowed. Results that come back with request code 66666 are handed to the sign-in manager.
 */
package com.fy.wifiplus;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.fy.wifiplus.base.BaseActivity;

import unnamed.ChannelManager;
import unnamed.DeviceInfo;
import unnamed.GoogleSignInManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import unnamed.ToastUtil;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.layout_back)
    LinearLayout mLlLayoutBack;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_app_version_name)
    TextView mTvAppVersionName;
    @BindView(R.id.tv_user_guide)
    TextView mTvUserGuide;

    /**
     * Counts taps since the last details toast and runs from 0 to 7. It is a plain field, so it
     * starts again at 0 whenever the activity is recreated.
     */
    private int logoTapCount;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this request code reach the sign-in manager; every other code gets just
        // the base handling.
        if (requestCode == 66666) {
            GoogleSignInManager.getInstance().handleSignInIntent(data);
        }
    }

    /**
     * Returning true marks the long press as handled, so these two views consume it and do nothing
     * else; any other view returns false.
     */
    @OnLongClick({R.id.img_logo, R.id.tv_app_name})
    public boolean onViewLongClicked(View view) {
        switch (view.getId()) {
            case R.id.img_logo:
            case R.id.tv_app_name:
                return true;
        }
        return false;
    }

    // Every eighth tap on the logo shows channel and version details
    private void handleLogoTap() {
        // Example: taps one to seven raise the count from 0 to 7. The eighth tap finds 7, resets
        // the count to 0 and shows the joined string
        // channel_versionName_versionCode_defaultChannel.
        if (logoTapCount >= 7) {
            logoTapCount = 0;
            ToastUtil.showLong(this, ChannelManager.getChannel() + "_" + DeviceInfo.appVersionName + "_" + DeviceInfo.appVersionCode + "_" + ChannelManager.defaultChannel);
        } else {
            logoTapCount++;
        }
    }

    @Override
    public void initViews() {
        mTvAppVersionName.setText(DeviceInfo.appVersionName);
        // The markup becomes styled text with a clickable anchor. The movement method set on the
        // next line is what makes the link respond to taps.
        mTvUserGuide.setText(Html.fromHtml("<font color=\"#555555\"><a href='http://res.vendor.example/adsw/hd/privacy_wifi.html'>用户体验改进计划隐私保护申明</a></font>"));
        mTvUserGuide.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        SystemBarTintManager sysBar = new SystemBarTintManager(this);
        sysBar.setStatusBarTintEnabled(true);
        sysBar.setStatusBarTintResource(R.color.bg_main_color);
        // Binding has to come after setContentView so the views exist, and before initViews, which
        // writes to the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick({R.id.layout_back, R.id.img_logo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                this.finish();
                break;
            case R.id.img_logo:
                this.handleLogoTap();
                break;
        }
    }
}
