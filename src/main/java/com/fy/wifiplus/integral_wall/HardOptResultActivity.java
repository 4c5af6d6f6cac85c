/*
 * Displays the result screen opened after HardOptActivity. It inflates its layout, binds views
 * with ButterKnife, tints the status bar, and closes when the back row is tapped. onDestroy clears
 * pending handler messages and releases the banner.
 */
package com.fy.wifiplus.integral_wall;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fy.wifiplus.R;
import com.fy.wifiplus.base.BaseActivity;
import com.youth.banner.Banner;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class HardOptResultActivity extends BaseActivity {
    @BindView(R.id.layout_recommend)
    LinearLayout mLlRecommend;
    @BindView(R.id.img_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_app_slogan)
    TextView mTvAppSlogan;
    @BindView(R.id.tv_download)
    TextView mTvDownload;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.fl_gdt_container)
    FrameLayout mFlGdtContainer;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hard_opt_result);
        // Binding follows setContentView because the ids are looked up in that layout.
        ButterKnife.bind(this);
        SystemBarTintManager statusBarHelper = new SystemBarTintManager(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setStatusBarTintResource(R.color.bg_main_color);
        initPlaceholderView();
    }

    private void initPlaceholderView() {
    }

    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {

        }
    }


    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // banner is filled by binding, so this call depends on ButterKnife.bind having run in
        // onCreate.
        banner.releaseBanner();
    }
}
