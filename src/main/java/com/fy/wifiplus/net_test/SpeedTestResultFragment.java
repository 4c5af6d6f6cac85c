/*
 * Displays speed-test figures and ads on the result screen. newInstance packs the delay, average
 * and maximum into arguments, and onCreate unpacks them into fields. onCreateView binds the views,
 * reveals the optimize button, fills the texts through showResult, and then requests a banner and
 * an interstitial ad. A tap on the optimize button sends subscribed users to the main tab screen
 * and shows others a guide dialog that can open the subscription dialog. The back row finishes the
 * host activity.
 */
package com.fy.wifiplus.net_test;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fy.wifiplus.MainTabActivity;
import com.fy.wifiplus.R;
import com.fy.wifiplus.subscribe.SpeedOptGuideDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.NoOpLogger;
import unnamed.SpeedResult;
import unnamed.SubscribeManager;

public class SpeedTestResultFragment extends Fragment {

    private static final String TAG = "SpeedTestResultFragment";

    @BindView(R.id.tv_rank_tip)
    TextView mTvRankTip;
    @BindView(R.id.tv_net_delay)
    TextView mTvDelay;
    @BindView(R.id.tv_net_average)
    TextView mTvAverage;
    @BindView(R.id.tv_net_max)
    TextView mTvNetMax;
    @BindView(R.id.tv_net_test_opt)
    TextView mTvSpeedOpt;

    @BindView(R.id.fl_ad_container)
    FrameLayout mFlAdContainer;
    @BindView(R.id.fl_vungle_container)
    FrameLayout mFlVungleAdContainer;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;

    private int netDelay;
    private int netAverage;
    private int netMax;

    private boolean adShown = false;

    /**
     * The values go into the arguments bundle rather than constructor fields so they survive the
     * framework recreating the fragment through its no-argument constructor.
     */
    public static SpeedTestResultFragment newInstance(int delay, int netAverage, int netMax) {
        SpeedTestResultFragment fragment = new SpeedTestResultFragment();
        Bundle args = new Bundle();
        args.putInt("net_delay", delay);
        args.putInt("net_average", netAverage);
        args.putInt("net_max", netMax);
        fragment.setArguments(args);
        return fragment;
    }

    private void showResult(SpeedResult result) {
        if (result != null) {
            // The tip is chosen from the average alone against fixed thresholds. For example, an
            // average of 100 is not below 32 or 64 but is below 128, so tip3 is used; any average
            // of 500 or more gets tip7.
            int score = result.getAverage();

            int tipRes;

            if (score < 32) {
                tipRes = R.string.app_speed_result_tip1;
            } else if (score < 64) {
                tipRes = R.string.app_speed_result_tip2;
            } else if (score < 128) {
                tipRes = R.string.app_speed_result_tip3;
            } else if (score < 256) {
                tipRes = R.string.app_speed_result_tip4;
            } else if (score < 384) {
                tipRes = R.string.app_speed_result_tip5;
            } else if (score < 500) {
                tipRes = R.string.app_speed_result_tip6;
            } else {
                tipRes = R.string.app_speed_result_tip7;
            }

            SpannableString tipText = new SpannableString(getString(tipRes));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#fdeb3f"));
            // Colours every character except the first four and the last three. Each tip string
            // must therefore be at least seven characters long, or setSpan rejects the range.
            tipText.setSpan(foregroundColorSpan, 4, tipText.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvRankTip.setText(tipText);
            // Appending an empty string turns the int into text. Passing the int directly would
            // make setText treat it as a string resource id.
            mTvAverage.setText(result.getAverage() + "");
            mTvDelay.setText(result.getDelay() + "");
            mTvNetMax.setText(result.getMax() + "");
        }
    }

    private void showSpeedOptButton() {
        mTvSpeedOpt.setVisibility(View.VISIBLE);
    }

    private void showTestResult() {

        // Rebuilds a SpeedResult from the three argument fields each time the view is created, so
        // the figures shown always come from the arguments.
        showResult(new SpeedResult(netDelay, netAverage, netMax));
        loadAd();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys or missing arguments leave every figure at 0.
            netDelay = getArguments().getInt("net_delay", 0);
            netAverage = getArguments().getInt("net_average", 0);
            netMax = getArguments().getInt("net_max", 0);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed_test_result, container, false);
        // Binding must come before the show calls, which dereference the injected views.
        ButterKnife.bind(this, view);
        showSpeedOptButton();
        // Runs on every view creation, so each new view triggers fresh ad requests.
        showTestResult();
        return view;
    }


    @Override
    public void onDestroy() {
        // Drops any pending messages on the handler so none are delivered after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_net_test_opt, R.id.ll_back})
    public void viewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_net_test_opt:
                onSpeedOptClicked();
                break;
            case R.id.ll_back:
                // Finishing goes through the activity's finish override, which also raises the
                // shared reset flag.
                getActivity().finish();
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private void onSpeedOptClicked() {

        if (SubscribeManager.getInstance().isSubscribed()) {
            // Subscribed users are sent to the main tab screen with add_speed_test set.
            // Unsubscribed users see the guide dialog first, and confirming it opens the
            // subscription dialog.
            Intent intent = new Intent(getContext(), MainTabActivity.class);

            if (SubscribeManager.getInstance().isSubscribed()) {
                intent.putExtra("add_speed_test", true);
            }

            startActivity(intent);
        } else {
            SpeedOptGuideDialog.showGuide(getActivity(), new SpeedOptGuideDialog.SpeedOptGuideListener() {
                @Override
                public void onConfirm() {
                    SubscribeManager.getInstance().showSubscribeDialog(getActivity());
                }
            });
        }
    }

    private void loadAd() {
        AdView adView = new AdView(getContext());
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // Clears the container first so repeated calls leave only one banner in it.
        mFlAdContainer.removeAllViews();
        mFlAdContainer.addView(adView);

        AdRequest bannerRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView.loadAd(bannerRequest);


        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest interstitialRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(interstitialRequest);

        // The listener is attached after loadAd is called. The interstitial is shown as soon as it
        // loads, but only while the fragment is still added, so a load that finishes after the
        // user leaves is not shown.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                NoOpLogger.logDebug(TAG, "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                NoOpLogger.logDebug(TAG, "onAdClosed");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                NoOpLogger.logDebug(TAG, "onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                NoOpLogger.logDebug(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                NoOpLogger.logDebug(TAG, "onAdLoaded");
                if (isAdded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdOpened() {
                NoOpLogger.logDebug(TAG, "onAdOpened");
            }
        });
    }

    /**
     * Kept as a field so the listener callbacks can show the instance that loadAd created.
     */
    private InterstitialAd interstitialAd;
}
