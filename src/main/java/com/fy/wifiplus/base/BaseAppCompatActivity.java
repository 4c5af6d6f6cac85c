/*
 * Gives AppCompatActivity screens the same behaviour as BaseActivity: a translucent status bar
 * from Android 4.4, MobclickAgent pause and resume reporting, DeviceInfo.init on each resume, and
 * a handler that forwards to onHandleMessage. Here the fields are protected and onCreate, onPause
 * and onResume are public, unlike the other base class.
 */
package com.fy.wifiplus.base;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import unnamed.DeviceInfo;

public class BaseAppCompatActivity extends AppCompatActivity {

    protected final String tag = getClass().getSimpleName();
    protected BaseAppCompatActivity activity = this;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * onHandleMessage runs on that thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        try {
            MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPause(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume and before the analytics call, outside the try, so an
        // exception from it is not caught here.
        DeviceInfo.init(this);
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {
        }

    }
}
