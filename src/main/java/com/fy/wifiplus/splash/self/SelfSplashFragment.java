/*
 * Shows the splash picture, a skip countdown and one ad drawn at random from the splash ad
 * position, then tells the host through SplashCallback when to leave. A message loop on
 * countdownHandler ticks about once a second. It starts at 2 with the skip text hidden, and
 * restarts at 4 with the text shown once an ad with a channel arrives. Finishing goes through
 * finishSplash, which uses canFinish so that a finish requested while the fragment is paused waits
 * for onResume. Pending handler work is dropped in onDestroy and the callback in onDetach.
 */
package com.fy.wifiplus.splash.self;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fy.wifiplus.R;
import com.fy.wifiplus.ad.CommonAdViewModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AdItem;
import unnamed.AdLauncher;
import unnamed.AdPosition;
import unnamed.AppInfo;
import unnamed.SplashCallback;

/**
 * fragment for self splash view
 */
public class SelfSplashFragment extends Fragment {
    private static final String TAG = "SelfSplashFragment";

    @BindView(R.id.view_logo_bottom)
    View mViewBottom;
    @BindView(R.id.img_logo)
    ImageView mImgLogo;
    @BindView(R.id.tv_skip)
    TextView mSkipView;

    private SplashCallback callback;
    /**
     * True while resumed, or after a finish was requested while not resumed; finishSplash, onPause
     * and onResume share it as a handshake.
     */
    public boolean canFinish = false;

    private CommonAdViewModel adViewModel;
    /**
     * Value shown on the skip text; the tick that shows 0 ends the splash, so 2 gives ticks 2, 1,
     * 0 about one second apart.
     */
    private int skipCountdown = 2;
    private Handler countdownHandler;
    private static int splashDurationMillis = 2000;
    private Handler mainHandler;
    private long startTime = 0;
    /**
     * Filled once from the first non-empty ad list; later emissions are ignored while it holds
     * items.
     */
    private List<AppInfo> ads = new ArrayList<AppInfo>();

    public static SelfSplashFragment newInstance() {
        return new SelfSplashFragment();
    }

    public SelfSplashFragment() {
        mainHandler = new Handler(Looper.getMainLooper());
        // The no-argument Handler binds to the looper of the thread that constructs the fragment.
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {

                    mSkipView.setText(String.format("点击跳过 %d", skipCountdown));
                    if (skipCountdown <= 0) {
                        countdownHandler.removeMessages(1);
                        finishSplash();
                    } else {
                        skipCountdown--;
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }

            }
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SplashCallback) {
            callback = (SplashCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement SplashCallBack");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_self_splash, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mainHandler.removeCallbacksAndMessages(null);
            countdownHandler.removeCallbacksAndMessages(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        canFinish = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A true value here means finishSplash ran while paused. Example: the countdown reaches 0
        // while paused, canFinish turns true, and this resume delivers the finish to the host.
        if (canFinish) {
            finishSplash();
        }
        canFinish = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // init ad
        initAd();
    }

    private void initAd() {
        // The first tick is queued at once and starts the 2-second countdown while the skip text
        // stays hidden.
        countdownHandler.sendEmptyMessage(1);
        mSkipView.setVisibility(View.INVISIBLE);

        // Keyed by the splash position and scoped to this fragment, so this fragment's store
        // returns the same ViewModel for that key.
        adViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get("AD_VIEW_MODEL_" + AdPosition.SPLASH.getKey(), CommonAdViewModel.class);
        adViewModel.setDataSource(AdPosition.SPLASH);
        observeAds();
    }

    private void showAd() {
        if (ads.size() > 0) {
            Random rand = new Random();
            // nextInt(size) gives an index from 0 to size-1; with three ads, one of 0, 1 or 2.
            final AppInfo ad = ads.get(rand.nextInt(ads.size()));
            if (ad == null || ad.getChannel() == null)
                return;

            // Cancels the running tick chain before restarting at 4, so ticks 4, 3, 2, 1, 0 take
            // about four seconds.
            countdownHandler.removeCallbacksAndMessages(null);
            skipCountdown = 4;
            countdownHandler.sendEmptyMessage(1);
            showSkipButton();

            // Picasso throws on an empty path (an ad without "pic"); such an ad shows no picture.
            if (!TextUtils.isEmpty(ad.getAppKey())) {
                Picasso.with(getContext()).load(ad.getAppKey()).into(mImgLogo);
            }

            mImgLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdLauncher.launch(getContext(), ad.getAppId(), ad.getChannel(), false, null);
                }
            });
        } else {
            countdownHandler.removeCallbacksAndMessages(null);
            finishAfterDelay();
        }
    }

    /**
     * Notifies the callback when the splash may finish, otherwise marks it as ready to finish.
     */
    private void finishSplash() {
        // The host is told at once while resumed; otherwise the request is stored and onResume
        // completes it.
        if (canFinish) {
            if(callback != null){
                callback.onSplashFinished();
            }
        } else {
            canFinish = true;
        }
    }

    public void observeAds() {
        startTime = System.currentTimeMillis();
        adViewModel.getAds().observe(this, new Observer<List<AdItem>>() {
            @Override
            public void onChanged(List<AdItem> adItems) {
                // The ads.size() == 0 test lets only the first non-empty list pick an ad.
                if (adItems.size() > 0 && ads.size() == 0) {
                    ads.addAll(adItems);
                    showAd();
                }
            }
        });
    }


    public void showSkipButton() {
        mSkipView.setVisibility(View.VISIBLE);
        mSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipClicked();
            }
        });
    }

    public void onSkipClicked() {
        finishSplash();
    }

    public void finishAfterDelay() {
        // Time since observeAds set startTime; for example, 500 ms elapsed leaves a wait of 1500
        // ms, and 2500 ms elapsed leaves 0.
        long delay = System.currentTimeMillis() - startTime;
        // 闪屏图片显示超过最短定时，直接退出，否则，继续等待
        if (delay > splashDurationMillis) {
            delay = 0;
        } else {
            delay = splashDurationMillis - delay;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls the host directly without checking canFinish, so this path does not wait
                // for a resume.
                if(callback != null){
                    callback.onSplashFinished();
                }
            }
        }, delay);
    }
}
