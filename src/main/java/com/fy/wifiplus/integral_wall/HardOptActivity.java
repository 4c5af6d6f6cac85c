/*
 * Steps through four checklist rows on a fixed 2-second timer and then opens
 * HardOptResultActivity. ButterKnife binds the check icons and progress bars in onCreate, and
 * showStep(1) then starts a chain. Each showStep marks the earlier rows done, leaves the remaining
 * progress bars visible and posts message 1 to stepHandler with the next step in arg1. Step 4
 * posts message 2 instead, which marks all four rows done and replaces this activity with the
 * result screen. The stop button closes the screen, and onDestroy removes any pending messages.
 */
package com.fy.wifiplus.integral_wall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fy.wifiplus.R;
import com.fy.wifiplus.base.BaseActivity;

public class HardOptActivity extends BaseActivity {
    @BindView(R.id.iv_step_1_ok)
    ImageView mIvStep1Ok;
    @BindView(R.id.iv_step_2_ok)
    ImageView mIvStep2Ok;
    @BindView(R.id.iv_step_3_ok)
    ImageView mIvStep3Ok;
    @BindView(R.id.iv_step_4_ok)
    ImageView mIvStep4Ok;
    @BindView(R.id.pb_step1)
    ProgressBar mPbStep1;
    @BindView(R.id.pb_step2)
    ProgressBar mPbStep2;
    @BindView(R.id.pb_step3)
    ProgressBar mPbStep3;
    @BindView(R.id.pb_step4)
    ProgressBar mPbStep4;
    /**
     * The handler is created with the no-argument constructor, so it runs on the looper of the
     * thread that builds the activity. Message 1 carries the step to show in arg1, and message 2
     * ends the sequence.
     */
    private Handler stepHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showStep(msg.arg1);
                    break;
                case 2:
                    updateStepViews(4);
                    startResultActivity();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hard_opt);
        // Binding must come before showStep(1), which writes to the bound fields.
        ButterKnife.bind(this);
        showStep(1);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued step, so none touches the views or opens the result screen after
        // destruction.
        stepHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.tv_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_stop:
                finish();
                break;
        }
    }

    /**
     * Step n shows rows 1..n-1 as done and rows n..4 still in progress, then schedules step n+1
     * after 2000 ms. Example: step 1 runs at 0 s, step 2 at 2 s, step 3 at 4 s, step 4 at 6 s, and
     * message 2 at 8 s. A value outside 1..4 changes nothing and schedules nothing.
     */
    private void showStep(int step) {
        long delayMillis = 2000l;
        switch (step) {
            case 1:
                mIvStep1Ok.setVisibility(View.GONE);
                mIvStep2Ok.setVisibility(View.GONE);
                mIvStep3Ok.setVisibility(View.GONE);
                mIvStep4Ok.setVisibility(View.GONE);
                mPbStep1.setVisibility(View.VISIBLE);
                mPbStep2.setVisibility(View.VISIBLE);
                mPbStep3.setVisibility(View.VISIBLE);
                mPbStep4.setVisibility(View.VISIBLE);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = 2;
                stepHandler.sendMessageDelayed(msg, delayMillis);
                break;
            case 2:
                mIvStep1Ok.setVisibility(View.VISIBLE);
                mIvStep2Ok.setVisibility(View.GONE);
                mIvStep3Ok.setVisibility(View.GONE);
                mIvStep4Ok.setVisibility(View.GONE);
                mPbStep1.setVisibility(View.GONE);
                mPbStep2.setVisibility(View.VISIBLE);
                mPbStep3.setVisibility(View.VISIBLE);
                mPbStep4.setVisibility(View.VISIBLE);
                Message msg1 = Message.obtain();
                msg1.what = 1;
                msg1.arg1 = 3;
                stepHandler.sendMessageDelayed(msg1, delayMillis);
                break;
            case 3:
                mIvStep1Ok.setVisibility(View.VISIBLE);
                mIvStep2Ok.setVisibility(View.VISIBLE);
                mIvStep3Ok.setVisibility(View.GONE);
                mIvStep4Ok.setVisibility(View.GONE);
                mPbStep1.setVisibility(View.GONE);
                mPbStep2.setVisibility(View.GONE);
                mPbStep3.setVisibility(View.VISIBLE);
                mPbStep4.setVisibility(View.VISIBLE);
                Message msg2 = Message.obtain();
                msg2.what = 1;
                msg2.arg1 = 4;
                stepHandler.sendMessageDelayed(msg2, delayMillis);
                break;
            case 4:
                mIvStep1Ok.setVisibility(View.VISIBLE);
                mIvStep2Ok.setVisibility(View.VISIBLE);
                mIvStep3Ok.setVisibility(View.VISIBLE);
                mIvStep4Ok.setVisibility(View.GONE);
                mPbStep1.setVisibility(View.GONE);
                mPbStep2.setVisibility(View.GONE);
                mPbStep3.setVisibility(View.GONE);
                mPbStep4.setVisibility(View.VISIBLE);
                Message msg3 = Message.obtain();
                msg3.what = 2;
                stepHandler.sendMessageDelayed(msg3, delayMillis);
                break;
        }
    }

    /**
     * Calling finish removes this screen, so pressing back on the result screen does not return to
     * the animation.
     */
    private void startResultActivity() {
        startActivity(new Intent(this, HardOptResultActivity.class));
        finish();
    }

    /**
     * Values 1 to 3 give the same visibility pattern as showStep, but nothing is scheduled. Value
     * 4, which only message 2 passes, marks every row done and hides all four progress bars.
     */
    private void updateStepViews(int doneSteps) {
        switch (doneSteps) {
            case 1:
                mIvStep1Ok.setVisibility(View.VISIBLE);
                mIvStep2Ok.setVisibility(View.GONE);
                mIvStep3Ok.setVisibility(View.GONE);
                mIvStep4Ok.setVisibility(View.GONE);
                mPbStep1.setVisibility(View.GONE);
                mPbStep2.setVisibility(View.VISIBLE);
                mPbStep3.setVisibility(View.VISIBLE);
                mPbStep4.setVisibility(View.VISIBLE);
                break;
            case 2:
                mIvStep1Ok.setVisibility(View.VISIBLE);
                mIvStep2Ok.setVisibility(View.VISIBLE);
                mIvStep3Ok.setVisibility(View.GONE);
                mIvStep4Ok.setVisibility(View.GONE);
                mPbStep1.setVisibility(View.GONE);
                mPbStep2.setVisibility(View.GONE);
                mPbStep3.setVisibility(View.VISIBLE);
                mPbStep4.setVisibility(View.VISIBLE);
                break;
            case 3:
                mIvStep1Ok.setVisibility(View.VISIBLE);
                mIvStep2Ok.setVisibility(View.VISIBLE);
                mIvStep3Ok.setVisibility(View.VISIBLE);
                mIvStep4Ok.setVisibility(View.GONE);
                mPbStep1.setVisibility(View.GONE);
                mPbStep2.setVisibility(View.GONE);
                mPbStep3.setVisibility(View.GONE);
                mPbStep4.setVisibility(View.VISIBLE);
                break;
            case 4:
                mIvStep1Ok.setVisibility(View.VISIBLE);
                mIvStep2Ok.setVisibility(View.VISIBLE);
                mIvStep3Ok.setVisibility(View.VISIBLE);
                mIvStep4Ok.setVisibility(View.VISIBLE);
                mPbStep1.setVisibility(View.GONE);
                mPbStep2.setVisibility(View.GONE);
                mPbStep3.setVisibility(View.GONE);
                mPbStep4.setVisibility(View.GONE);
                break;
        }
    }
}
