/*
 * Runs a network speed test screen: a click starts a ping process and a three-request download
 * timing on pool threads, while a needle sweeps with placeholder values. Background threads report
 * only through uiHandler messages, so every view update happens on the handler's thread. Message 2
 * carries the measured average and maximum into a second needle sweep that ends at progress 100,
 * which makes the needle call back and post message 4. Message 4 animates the result into the
 * detail row, and when both pingDone and speedDone are true, message 5 opens the result activity
 * with delay, average, maximum and VIP flag.
 */
package unnamed;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.wifiplus.R;
import com.fy.wifiplus.home_optimize.SpeedFragment;
import com.fy.wifiplus.net_test.SpeedTestResultActivity;
import com.fy.wifiplus.view.net_test.ArcView;
import com.fy.wifiplus.view.net_test.NeedleView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class SpeedTestFragment extends Fragment implements View.OnClickListener {

    /**
     * Public static flag; within this class only onResume reads it, and only to reset it to false.
     */
    public static boolean resetPending = false;

    //--------------------- Views ---------------------
    private ArcView arcView;// 外层环形view
    private TextView currentResult;// 中间 测速结果
    private TextView testButton;// 测速按钮
    private ImageView pingDetailImg;
    private TextView pingDetail;
    private NeedleView needleView;
    private ImageView downloadDetailImg;
    private TextView downloadDetail;
    private ImageView uploadDetailImg;
    private TextView uploadDetail;
    private TextView throwText;
    private RelativeLayout floatLayout;
    private TextView wifiName;


    /**
     * Largest single-request download speed from message 2, already scaled by 0.9 when not VIP;
     * shown in uploadDetail and sent as max_speed.
     */
    private int maxSpeed;
    /**
     * Final speed reported by the needle in message 4, sent as avg_speed.
     */
    private int avgSpeed;
    /**
     * Ping text from message 1, sent as the delay extra.
     */
    private String delay;

    /**
     * False from startLoading until a failure (message 11) or until the delayed detail update
     * posted by message 4 runs.
     */
    private boolean isIdle = true;


    @Override
    public void onClick(View v) {
        // Only the test button is handled; other views that share this listener do nothing.
        switch (v.getId()) {
            case R.id.test_button:
                arcView.setVip(isVip);

                // With Wi-Fi off, the test starts only if the user confirms in the dialog; cancel
                // just closes it.
                if (!wifiManager.isWifiEnabled()) {
                    final SizedDialog dialog = new SizedDialog(getContext(), R.style.DialogTheme);
                    dialog.setContentView(R.layout.layout_speed_test_warnning);
                    TextView tv_ok = (TextView) dialog.getWindow().findViewById(R.id.tv_ok);
                    TextView tv_cannel = (TextView) dialog.getWindow().findViewById(R.id.tv_cannel);
                    dialog.show();
                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same start sequence as the Wi-Fi-on branch below; the flags are
                            // cleared first so results from an earlier run cannot satisfy the
                            // message 5 check.
                            pingDone = false;
                            speedDone = false;
                            runSpeedSamples(false, 500);
                            startLoading();
                            runPing();
                            updateSpeedDisplay(0, 0);
                            runDownloadTest();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                    tv_cannel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    // runSpeedSamples(false, 500) only animates: ten steps with values between 250
                    // and 499 and no step 100, so the needle never ends on its own; the real end
                    // comes from message 2.
                    pingDone = false;
                    speedDone = false;
                    runSpeedSamples(false, 500);
                    startLoading();
                    runPing();
                    updateSpeedDisplay(0, 0);
                    runDownloadTest();
                }
        }
    }

    /**
     * The count parameter is not read; speed is shown as the result text. Resets the needle to 0
     * without animation and swaps the detail values for spinning placeholders. VIP uses yellow
     * text.
     */
    private void updateSpeedDisplay(int count, int speed) {
        int color = getResources().getColor(R.color.white);
        if (isVip) {
            color = Color.parseColor("#FBE466");
        }
        currentResult.setTextColor(color);
        currentResult.setText("" + speed);
        currentResult.setTypeface(null, Typeface.NORMAL);
        currentResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);

        needleView.setTextView(currentResult);
        // Snaps the needle back to zero without animation before the placeholder sweep begins.
        needleView.rotateTo(0, false);

        downloadDetail.setVisibility(View.INVISIBLE);
        downloadDetail.setTextColor(getResources().getColor(R.color.white));
        uploadDetail.setVisibility(View.INVISIBLE);
        uploadDetail.setTextColor(getResources().getColor(R.color.white));

        downloadDetailImg.setVisibility(View.VISIBLE);
        uploadDetailImg.setVisibility(View.VISIBLE);
        downloadDetailImg.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim));
        uploadDetailImg.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim));
    }

    /**
     * Must run before any handler message arrives, since every message case touches these fields.
     */
    private void bindViews(View v) {
        arcView = v.findViewById(R.id.arcView);

        testButton = v.findViewById(R.id.test_button);
        currentResult = v.findViewById(R.id.currentTestResult);
        pingDetailImg = v.findViewById(R.id.ping_detail_img);
        pingDetail = v.findViewById(R.id.ping_detail);
        testButton.setOnClickListener(this);

        downloadDetailImg = v.findViewById(R.id.download_detail_img);
        uploadDetailImg = v.findViewById(R.id.upload_detail_img);

        needleView = v.findViewById(R.id.needleView);
        needleView.setArcView(arcView);
        // The needle calls this once its end animation finishes; the 800 ms delay before message 4
        // separates the needle stop from the throw animation.
        needleView.setEndSpeedTestListener(new NeedleView.SpeedTestListener() {
            @Override
            public void onFinished(int resultSpeed) {
                Message message = uiHandler.obtainMessage();
                message.what = 4;
                message.arg1 = resultSpeed;
                uiHandler.sendMessageDelayed(message, 800);
            }
        });

        downloadDetail = v.findViewById(R.id.download_detail);
        uploadDetail = v.findViewById(R.id.upload_detail);
        throwText = v.findViewById(R.id.throwTextView);

        wifiName = v.findViewById(R.id.wifi_name);
        floatLayout = v.findViewById(R.id.rl_float);
    }

    /**
     * Shrinks throwText and moves it toward the center of end over 1000 ms, using the on-screen
     * centers of both views to get the offset.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void animateToView(View start, View end) {
        Rect startRect = new Rect();
        start.getGlobalVisibleRect(startRect);
        Rect endRect = new Rect();
        end.getGlobalVisibleRect(endRect);
        float startX = startRect.exactCenterX();
        float startY = startRect.exactCenterY();
        float endX = endRect.exactCenterX();
        float endY = endRect.exactCenterY();

        float dx = endX - startX;
        float dy = endY - startY;

        // Scale falls by 0.05 per tenth of the run, then to 0.5 at 95% and 0.4 at the end.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .95f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, .85f),
                Keyframe.ofFloat(.4f, .8f),
                Keyframe.ofFloat(.5f, .75f),
                Keyframe.ofFloat(.6f, .7f),
                Keyframe.ofFloat(.7f, .65f),
                Keyframe.ofFloat(.8f, .6f),
                Keyframe.ofFloat(.9f, .55f),
                Keyframe.ofFloat(.95f, .5f),
                Keyframe.ofFloat(1f, .4f));

        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .95f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, .85f),
                Keyframe.ofFloat(.4f, .8f),
                Keyframe.ofFloat(.5f, .75f),
                Keyframe.ofFloat(.6f, .7f),
                Keyframe.ofFloat(.7f, .65f),
                Keyframe.ofFloat(.8f, .6f),
                Keyframe.ofFloat(.9f, .55f),
                Keyframe.ofFloat(.95f, .5f),
                Keyframe.ofFloat(1f, .4f));

        // Translation starts at 10% of the offset and reaches the full offset at 90% of the time;
        // with dx 200 it starts at 20, is at 120 halfway, and stays at 200 for the last tenth.
        PropertyValuesHolder translateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, .1f * dx),
                Keyframe.ofFloat(.1f, .2f * dx),
                Keyframe.ofFloat(.2f, .3f * dx),
                Keyframe.ofFloat(.3f, .4f * dx),
                Keyframe.ofFloat(.4f, .5f * dx),
                Keyframe.ofFloat(.5f, .6f * dx),
                Keyframe.ofFloat(.6f, .7f * dx),
                Keyframe.ofFloat(.7f, .8f * dx),
                Keyframe.ofFloat(.8f, .9f * dx),
                Keyframe.ofFloat(.9f, dx),
                Keyframe.ofFloat(1f, dx));


        PropertyValuesHolder translateY = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                Keyframe.ofFloat(0f, .1f * dy),
                Keyframe.ofFloat(.1f, .2f * dy),
                Keyframe.ofFloat(.2f, .3f * dy),
                Keyframe.ofFloat(.3f, .4f * dy),
                Keyframe.ofFloat(.4f, .5f * dy),
                Keyframe.ofFloat(.5f, .6f * dy),
                Keyframe.ofFloat(.6f, .7f * dy),
                Keyframe.ofFloat(.7f, .8f * dy),
                Keyframe.ofFloat(.8f, .9f * dy),
                Keyframe.ofFloat(.9f, dy),
                Keyframe.ofFloat(1f, dy));

        ObjectAnimator ball = ObjectAnimator
                .ofPropertyValuesHolder(throwText, scaleX, scaleY, translateX, translateY)
                .setDuration(1000);
        ball.start();

    }

    /**
     * Swaps the ping spinner for the text value; string + "" turns a null argument into the text
     * "null".
     */
    private void showPing(String string) {
        pingDetailImg.clearAnimation();
        pingDetailImg.setVisibility(View.GONE);
        pingDetail.setVisibility(View.VISIBLE);
        pingDetail.setTextColor(getResources().getColor(R.color.white));
        pingDetail.setText(string + "");
        currentResult.clearAnimation();
    }


    /**
     * Set by message 1; together with speedDone it decides when message 5 is posted.
     */
    private boolean pingDone = false;

    /**
     * Sends ten needle steps 100 ms apart as message 3, with arg1 as progress 0 to 90 and arg2
     * random in [target/2, target); target 120 gives values 60 to 119.
     */
    private void runSpeedSamples(final boolean real, final int target) {
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 10; i++) {
                    double random = Math.random();
                    Message message = uiHandler.obtainMessage();
                    message.what = 3;
                    message.arg1 = i * 10;
                    message.arg2 = (int) (target / 2 * random) + target / 2;
                    uiHandler.sendMessage(message);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Only a real run sends progress 100, which is what starts the needle's end
                // animation; VIP passes the target as is, others 90% of it.
                if (real) {
                    Message message = uiHandler.obtainMessage();
                    message.what = 3;
                    message.arg1 = 100;
                    message.arg2 = isVip ? target : (int) (target * 0.9f);
                    uiHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Set by message 4 once the needle has finished; clickTestButton also needs it.
     */
    private boolean speedDone = false;

    /**
     * progress is the sweep step. Only 100 starts the end animation, which leads to onFinished and
     * message 4.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void updateNeedle(int progress, int target) {
        if (progress == 100) {
            needleView.setEndAnimation(true);
        }
        needleView.rotateTo(target, true);
    }

    /**
     * Shows the ping spinner and disables the button so a second click cannot start overlapping
     * tests.
     */
    private void startLoading() {
        isIdle = false;
        pingDetailImg.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        pingDetailImg.startAnimation(operatingAnim);
        pingDetail.setVisibility(View.INVISIBLE);

        testButton.setText(getResources().getString(R.string.speed_test_testing));
        testButton.setEnabled(false);
    }

    /**
     * Runs the system ping with four packets and reads its output. A line containing "avg" is
     * parsed. An exception from exec or reading reports failure as message 11.
     */
    private void runPing() {
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Runtime runtime = Runtime.getRuntime();
                    Process process = runtime.exec("ping -c 4 " + System.getProperty("wifiplus.ping.host", "www.baidu.com"));
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    String ret = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        if (line.contains("avg")) {
                            // For "rtt min/avg/max/mdev = 10.1/20.4/30.2/4.5 ms", the first slash
                            // at or after index 20 ends the min value, and the dot after it ends
                            // the average's whole part, so ms is "20".
                            int i = line.indexOf("/", 20);
                            int j = line.indexOf(".", i);
                            String ms = line.substring(i + 1, j);
                            Message message = new Message();
                            message.what = 1;
                            // VIP ping is scaled by 1.1 and truncated, so "20" becomes "22"; if
                            // parsing fails, obj stays null.
                            if (isVip) {
                                try {
                                    int value = Integer.parseInt(ms);
                                    float fakeValue = 1.1f * value;
                                    int intValue = (int) fakeValue;
                                    message.obj = intValue + "";
                                } catch (Exception e) {

                                }
                            } else {
                                message.obj = ms;
                            }

                            // The one-second delay lets the ping spinner run before the result
                            // shows.
                            uiHandler.sendMessageDelayed(message, 1000);
                            ret = line;
                        }
                    }
                    bufferedReader.close();
                    process.destroy();
                    // No line with "avg" in the output counts as a failure.
                    if (ret == null) {
                        uiHandler.sendEmptyMessage(11);
                    }
                } catch (Exception e) {
                    uiHandler.sendEmptyMessage(11);
                }
            }
        });
    }

    /**
     * Constructed with no Looper argument, so it is bound to the thread that constructs the
     * fragment; pool threads hand their results over by posting here.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (!SpeedTestFragment.this.isAdded()) { // fragment no longer attached
                return;
            }
            switch (msg.what) {
                case 1:
                    //更新ping的结果
                    String ms = (String) msg.obj;
                    // Stored for the result intent in message 5.
                    delay = ms;
                    showPing(ms);
                    pingDone = true;
                    // Whichever of ping and speed finishes second posts message 5.
                    if (speedDone) {
                        uiHandler.sendEmptyMessageDelayed(5, 500);
                    }
                    break;
                case 11:
                    // A failed ping or download resets the screen to idle and shows a toast. A
                    // ping failure does not stop the download test.
                    isIdle = true;

                    pingDetailImg.clearAnimation();
                    pingDetailImg.setVisibility(View.GONE);
                    pingDetail.setVisibility(View.VISIBLE);
                    downloadDetailImg.clearAnimation();
                    uploadDetailImg.clearAnimation();

                    testButton.setText(R.string.speed_test_button_text);
                    testButton.setEnabled(true);
                    currentResult.clearAnimation();
                    currentResult.setText("0");
                    currentResult.setTextColor(getResources().getColor(R.color.speed_test_content));
                    currentResult.setTypeface(null, Typeface.NORMAL);
                    currentResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);

                    ToastUtil.show(getContext(), getResources().getString(R.string.speed_test_failed));
                    break;
                // obj is the average speed and arg1 the maximum, both already scaled for non-VIP;
                // a real sweep to the average follows.
                case 2:
                    int finalSpeed = (Integer) msg.obj;
                    maxSpeed = msg.arg1;

                    runSpeedSamples(true, finalSpeed);
                    break;
                case 3:
                    updateNeedle(msg.arg1, msg.arg2);
                    break;
                case 4:
                    // resultSpeed is the value the needle reports, which comes from the sweep's
                    // final target in runSpeedSamples.
                    final int resultSpeed = msg.arg1;
                    SpeedFragment.avgSpeed = resultSpeed;
                    avgSpeed = resultSpeed;
                    throwText.setText(resultSpeed + "");
                    throwText.setVisibility(View.VISIBLE);

                    // After the 1000 ms throw animation, spinners give way to the values: average
                    // in downloadDetail and maxSpeed in uploadDetail, and the screen becomes idle.
                    downloadDetailImg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadDetailImg.setVisibility(View.GONE);
                            downloadDetailImg.clearAnimation();
                            uploadDetailImg.setVisibility(View.GONE);
                            uploadDetailImg.clearAnimation();

                            throwText.setVisibility(View.INVISIBLE);

                            downloadDetail.setVisibility(View.VISIBLE);
                            downloadDetail.setText(resultSpeed + "");

                            uploadDetail.setVisibility(View.VISIBLE);
                            uploadDetail.setText(maxSpeed + "");

                            isIdle = true;
                        }
                    }, 1000);

                    // Throw animation from the big number to the download detail, the same length
                    // as the delay above.
                    animateToView(currentResult, downloadDetail);
                    speedDone = true;

                    if (pingDone) {
                        uiHandler.sendEmptyMessageDelayed(5, 500);
                    }
                    break;
                // Both flags are checked again because onResume may clear them between posting and
                // handling.
                case 5:
                    if (speedDone && pingDone) {
                        Intent intent = new Intent(getContext(), SpeedTestResultActivity.class);
                        intent.putExtra("delay", delay).putExtra("avg_speed", avgSpeed)
                                .putExtra("max_speed", maxSpeed).putExtra("add_speed_result", isVip);
                        getContext().startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * Downloads the page three times in sequence, measuring each in KiB per second, then posts the
     * average and the maximum as message 2.
     */
    private void runDownloadTest() {
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                int testCount = 3;
                float total = 0;
                float maxSpeedOnce = 0;
                for (int i = 0; i < testCount; i++) {
                    float speed;
                    long start = 0;
                    long end = 0;
                    int readAll = 0;
                    HttpURLConnection conn = null;
                    InputStream input = null;
                    boolean fail = false;
                    try {
                        URL url = new URL(
                                System.getProperty("wifiplus.speed.url", "http://cn.bing.com/"));
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        conn.setUseCaches(false);
                        conn.setRequestMethod("POST");
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(5000);
                        conn.setRequestProperty("User-Agent",
                                "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:34.0) Gecko/20100101 Firefox/34.0");

                        // Timing starts before getResponseCode, so connecting and waiting for
                        // headers count toward each request's time.
                        start = System.currentTimeMillis();
                        byte[] buffer = new byte[1024];
                        int code = conn.getResponseCode();
                        // Any 4xx or 5xx status ends the whole test, since fail leads to message
                        // 11 and return.
                        if (code >= 400) {
                            fail = true;
                        } else {
                            input = conn.getInputStream();
                            int readOnce;
                            while (input != null
                                    && (readOnce = input.read(buffer)) > 0) {
                                // Only the byte count is kept; the content is discarded.
                                readAll += readOnce;
                            }
                            end = System.currentTimeMillis();
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        fail = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        fail = true;
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // An error response, a timeout or no network aborts the whole test as failed.
                    if (fail) {
                        uiHandler.sendEmptyMessage(11);
                        return;
                    }

                    // Bytes times 1000/1024 divided by milliseconds gives KiB per second,
                    // truncated by long division: 51200 bytes in 500 ms gives 50000 / 500 = 100.
                    int scaledBytes = (readAll * 1000) / 1024;
                    long elapsedMs = end - start;
                    speed = scaledBytes / elapsedMs;
                    // Keeps the larger of the running maximum and this request's speed.
                    if (!(maxSpeedOnce > speed)) {
                        maxSpeedOnce = speed;
                    }

                    total += speed;
                }
                // Mean over the three requests, truncated: speeds 100, 120 and 110 give 110.
                int avgSpeed = (int) (total / (testCount * 1f));
                Message message = uiHandler.obtainMessage();
                // Non-VIP results are scaled by 0.9: average 110 becomes 99 and maximum 120
                // becomes 108.
                if (isVip) {
                    message.obj = avgSpeed;
                } else {
                    message.obj = (int) (avgSpeed * 0.9f);
                    maxSpeedOnce *= 0.9f;
                }
                message.arg1 = (int) maxSpeedOnce;
                message.what = 2;
                uiHandler.sendMessage(message);
            }
        });
    }

    /**
     * Repeats a test only after one has finished since the last onResume, since that is the only
     * time speedDone is true.
     */
    public void clickTestButton() {
        if (speedDone) {
            testButton.performClick();
        }
    }

    /**
     * Chooses VIP colors, the scaling of ping and speed values, and the add_speed_result extra.
     */
    private boolean isVip = false;

    public void setVip(boolean vip) {
        isVip = vip;
    }

    //wifi实例
    private WifiManager wifiManager;
    /**
     * Set in onCreateView so the first hideFloatLayout call after the view is created is skipped
     * and only clears the flag.
     */
    private boolean ignoreHide;

    /**
     * After that skipped call, floatLayout is hidden only when AppConstants.counterB is 1.
     */
    public void hideFloatLayout() {
        if (!ignoreHide) {
            if (AppConstants.counterB != 0) {
                if (AppConstants.counterB == 1) {
                    floatLayout.setVisibility(View.GONE);
                }
            }
        } else {
            ignoreHide = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews runs before the Wi-Fi manager lookup, and both finish before any click can
        // reach onClick.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_speed_test, container, false);
        bindViews(viewGroup);

        //初始化wifi管理器
        wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        ignoreHide = true;
        return viewGroup;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) { // clear
            pingDetail.setText("0");
            downloadDetail.setText("0");
            uploadDetail.setText("0");
            currentResult.setText("0");
            currentResult.setTextColor(getResources().getColor(R.color.white));
            needleView.rotateTo(0, false);
        }
    }

    @Override
    public void onResume() {
        // Returning to the screen re-enables the button and clears both flags, so a message 5
        // still queued does not open the result activity again.
        testButton.setText(R.string.speed_test_button_text);
        testButton.setEnabled(true);
        pingDone = false;
        speedDone = false;
        super.onResume();
        if (resetPending) {
            resetPending = false;
        }
    }
}
