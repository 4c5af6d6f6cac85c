/*
 * Centered dialog built from the subscribe guide layout, with a subscribe button and a close icon.
 * Close only dismisses; subscribe calls the listener's onConfirm and then dismisses, but only when
 * a listener is set. showGuide creates, wires and shows it in one call.
 */
package com.fy.wifiplus.subscribe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fy.wifiplus.R;

/**
 * @Description 介绍WifiPlus订阅服务, 引导用户订阅
 */
public class SubscribeDialog extends Dialog {

    private SubscribeListener listener;

    public SubscribeDialog(Context context) {
        // Theme id 0 makes Dialog use the context's default dialog theme.
        this(context, 0);
    }

    public SubscribeDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 加载布局
        setContentView(R.layout.app_subscribe_guide);
        // Bound after the layout is set, so both click targets exist.
        ButterKnife.bind(this);
    }

    public static void showGuide(Activity activity, SubscribeListener listener){
        SubscribeDialog dialog = new SubscribeDialog(activity);
        dialog.setListener(listener);
        dialog.show();
    }

    public void setListener(SubscribeListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        Window window = getWindow();
        // Gravity and wrap-content size are applied just before showing, so the dialog is sized to
        // its content.
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        super.show();
    }

    @OnClick({R.id.tv_subscribe, R.id.iv_close})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_subscribe:
                // Without a listener a tap on subscribe does nothing and the dialog stays open.
                if(listener != null){
                    listener.onConfirm();
                    dismiss();
                }
                break;
        }

    }

    public interface SubscribeListener{
        void onConfirm();
    }
}
