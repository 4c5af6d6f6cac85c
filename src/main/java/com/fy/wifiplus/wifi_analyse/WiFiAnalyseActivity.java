/*
 * Builds the whole screen again on each resume. showConnection fills or hides the connection
 * block, and showNearby redraws the scan list from WifiManager's latest results. The WifiManager
 * is taken once in onCreate, and bandName and channelText turn a frequency in MHz into display
 * text for both sections. No scan is requested here, so the list shows only earlier scan results.
 */
package com.fy.wifiplus.wifi_analyse;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fy.wifiplus.R;
import com.fy.wifiplus.base.BaseActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.WifiUtils;

/**
 * Wi-Fi analysis from the drawer: the connected network (name, signal, band, link speed, channel,
 * IP and gateway) and the nearby networks, strongest first. Refreshed on every resume.
 */
public class WiFiAnalyseActivity extends BaseActivity {

    @BindView(R.id.layout_back)
    LinearLayout mLlLayoutBack;
    @BindView(R.id.tv_wifi_analyse_ssid)
    TextView mTvSsid;
    @BindView(R.id.tv_wifi_analyse_unconnected)
    TextView mTvUnconnected;
    @BindView(R.id.ll_wifi_analyse_details)
    LinearLayout mLlDetails;
    @BindView(R.id.tv_wifi_analyse_signal)
    TextView mTvSignal;
    @BindView(R.id.tv_wifi_analyse_band)
    TextView mTvBand;
    @BindView(R.id.tv_wifi_analyse_link_speed)
    TextView mTvLinkSpeed;
    @BindView(R.id.tv_wifi_analyse_channel)
    TextView mTvChannel;
    @BindView(R.id.tv_wifi_analyse_ip)
    TextView mTvIp;
    @BindView(R.id.tv_wifi_analyse_gateway)
    TextView mTvGateway;
    @BindView(R.id.ll_wifi_analyse_scan)
    LinearLayout mLlScanList;

    private WifiManager wifiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_analyse);
        SystemBarTintManager statusBarHelper = new SystemBarTintManager(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setStatusBarTintResource(R.color.bg_main_color);
        ButterKnife.bind(this);
        // Taken from the application context so the system service is not tied to this activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on resume rather than on create, so the data is current again after returning from
        // another screen.
        initViews();
    }

    @Override
    protected void initViews() {
        showConnection();
        showNearby();
    }

    private void showConnection() {
        // When disconnected, only the unconnected notice shows. The hidden details keep their last
        // text.
        if (!WifiUtils.isWifiConnected(this)) {
            mTvSsid.setVisibility(View.GONE);
            mLlDetails.setVisibility(View.GONE);
            mTvUnconnected.setVisibility(View.VISIBLE);
            return;
        }
        mTvUnconnected.setVisibility(View.GONE);
        mTvSsid.setVisibility(View.VISIBLE);
        mLlDetails.setVisibility(View.VISIBLE);

        WifiInfo info = wifiManager.getConnectionInfo();
        mTvSsid.setText(WifiUtils.getSsid(this));
        // The same rating as the home tab: below 60 bad, below 75 ok, else good.
        int level = WifiManager.calculateSignalLevel(info.getRssi(), 100);
        // calculateSignalLevel with 100 levels gives a value from 0 to 99; for example, a level of
        // 70 falls in the ok band.
        int rating;
        if (level < 60) {
            rating = R.string.app_wifi_sign_bad;
        } else if (level < 75) {
            rating = R.string.app_wifi_sign_ok;
        } else {
            rating = R.string.app_wifi_sign_good;
        }
        mTvSignal.setText(getString(R.string.wifi_analyse_signal_format, level, getString(rating)));
        int frequency = info.getFrequency();
        // The same frequency feeds both the band and the channel: 2437 MHz shows the 2.4 GHz band
        // and channel 6.
        mTvBand.setText(bandName(frequency));
        mTvLinkSpeed.setText(getString(R.string.wifi_analyse_speed_format, info.getLinkSpeed()));
        mTvChannel.setText(channelText(frequency));
        mTvIp.setText(WifiUtils.intToIpv4(info.getIpAddress()));
        mTvGateway.setText(WifiUtils.getGatewayIp(this));
    }

    private void showNearby() {
        // Cleared first because every resume adds the rows again.
        mLlScanList.removeAllViews();
        // Older platforms answer null when the Wi-Fi service cannot be reached.
        List<ScanResult> scan = wifiManager.getScanResults();
        if (scan == null) {
            return;
        }
        // The sort works on a copy, so the list from WifiManager stays as it was returned.
        List<ScanResult> results = new ArrayList<>(scan);
        Collections.sort(results, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult a, ScanResult b) {
                // Levels are negative dBm. Comparing -40 with -70 gives -70 - (-40) = -30, which
                // puts -40 first.
                return b.level - a.level;
            }
        });
        LayoutInflater inflater = LayoutInflater.from(this);
        for (ScanResult result : results) {
            // Inflated with the parent for its layout params but not attached, because addView
            // attaches it below. An empty SSID gets the hidden label.
            View row = inflater.inflate(R.layout.item_wifi_scan, mLlScanList, false);
            ((TextView) row.findViewById(R.id.tv_scan_ssid)).setText(TextUtils.isEmpty(result.SSID) ? getString(R.string.wifi_analyse_hidden) : result.SSID);
            ((TextView) row.findViewById(R.id.tv_scan_channel)).setText(channelText(result.frequency));
            ((TextView) row.findViewById(R.id.tv_scan_level)).setText(getString(R.string.wifi_analyse_dbm_format, result.level));
            mLlScanList.addView(row);
        }
    }

    private String bandName(int frequency) {
        // 2400-2499 MHz counts as the 2.4 GHz band and 5001-5899 MHz as the 5 GHz band. Any other
        // value gives the unknown label.
        if (frequency >= 2400 && frequency < 2500) {
            return getString(R.string.wifi_analyse_band_24);
        } else if (frequency > 5000 && frequency < 5900) {
            return getString(R.string.wifi_analyse_band_5);
        }
        return getString(R.string.wifi_analyse_unknown);
    }

    /**
     * 2.4 GHz: channels 1-13 are 5 MHz apart from 2412 MHz, channel 14 is 2484 MHz; 5 GHz:
     * channel = (MHz - 5000) / 5, e.g. 5180 MHz is channel 36.
     */
    private String channelText(int frequency) {
        int channel;
        // 2484 gets its own case because it is off the 5 MHz grid. The formula below would give
        // (2484 - 2407) / 5 = 15.
        if (frequency == 2484) {
            channel = 14;
        } else if (frequency >= 2412 && frequency <= 2472) {
            // Integer division from 2407: 2412 gives 1 and 2472 gives 13.
            channel = (frequency - 2407) / 5;
        } else if (frequency > 5000 && frequency < 5900) {
            // For example, 5745 MHz gives channel 149.
            channel = (frequency - 5000) / 5;
        } else {
            return getString(R.string.wifi_analyse_unknown);
        }
        return getString(R.string.wifi_analyse_channel_format, channel);
    }

    @OnClick(R.id.layout_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
        }
    }
}
