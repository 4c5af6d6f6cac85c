/*
 * Base activity that, on Android 4.4 and later, draws under a translucent status bar, reports
 * pause and resume to MobclickAgent and calls DeviceInfo.init on each resume. Subclasses override
 * onHandleMessage to handle messages sent to handler, and initViews to find their views. Both are
 * empty here, and this class never calls initViews.
 */
package com.fy.wifiplus.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import unnamed.DeviceInfo;

public class BaseActivity extends Activity {

    public final String tag = this.getClass().getSimpleName();
    public BaseActivity activity = this;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any Exception thrown by a subclass's onHandleMessage is printed and dropped, so one
            // bad message does not end the looper thread.
            try {
                onHandleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 初始化控件
     */
    protected void initViews() {
    }

    /**
     * 处理handler
     */
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        try {
            MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);// 统计日志
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {

            MobclickAgent.onPause(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DeviceInfo.init(this);
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {
        }

    }
}
