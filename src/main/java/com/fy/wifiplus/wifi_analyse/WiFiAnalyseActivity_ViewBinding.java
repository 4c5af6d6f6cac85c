/*
 * Links WiFiAnalyseActivity to the views under source. The constructor fills eleven fields and
 * sends back clicks to onClick. unbind nulls the same fields and then detaches the listener. The
 * activity may use these fields only between the two calls.
 */
package com.fy.wifiplus.wifi_analyse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;

/**
 * Binds WiFiAnalyseActivity's views by id and its back click. Every lookup is required, so a
 * missing or mistyped view fails at bind time.
 */
public class WiFiAnalyseActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private WiFiAnalyseActivity target;

    /**
     * The back view is kept so unbind can detach its click listener.
     */
    private View backView;

    /**
     * source is the root that is searched by id. The quoted text only names the field in the
     * exception thrown for a missing or wrongly typed view.
     */
    public WiFiAnalyseActivity_ViewBinding(final WiFiAnalyseActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.layout_back, "field 'mLlLayoutBack' and method 'onClick'");
        target.mLlLayoutBack = Utils.castView(view, R.id.layout_back, "field 'mLlLayoutBack'", LinearLayout.class);
        backView = view;
        // The anonymous listener captures target, which is why the constructor parameter is final.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The connection views, the details block and the scan list container follow.
        // showConnection and showNearby read them on every resume, so all of them must be bound
        // before onResume runs.
        target.mTvSsid = Utils.findRequiredViewAsType(source, R.id.tv_wifi_analyse_ssid, "field 'mTvSsid'", TextView.class);
        target.mTvUnconnected = Utils.findRequiredViewAsType(source, R.id.tv_wifi_analyse_unconnected, "field 'mTvUnconnected'", TextView.class);
        target.mLlDetails = Utils.findRequiredViewAsType(source, R.id.ll_wifi_analyse_details, "field 'mLlDetails'", LinearLayout.class);
        target.mTvSignal = Utils.findRequiredViewAsType(source, R.id.tv_wifi_analyse_signal, "field 'mTvSignal'", TextView.class);
        target.mTvBand = Utils.findRequiredViewAsType(source, R.id.tv_wifi_analyse_band, "field 'mTvBand'", TextView.class);
        target.mTvLinkSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wifi_analyse_link_speed, "field 'mTvLinkSpeed'", TextView.class);
        target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.tv_wifi_analyse_channel, "field 'mTvChannel'", TextView.class);
        target.mTvIp = Utils.findRequiredViewAsType(source, R.id.tv_wifi_analyse_ip, "field 'mTvIp'", TextView.class);
        target.mTvGateway = Utils.findRequiredViewAsType(source, R.id.tv_wifi_analyse_gateway, "field 'mTvGateway'", TextView.class);
        target.mLlScanList = Utils.findRequiredViewAsType(source, R.id.ll_wifi_analyse_scan, "field 'mLlScanList'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WiFiAnalyseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before any field is cleared, so a second unbind stops at the check above.
        this.target = null;

        target.mLlLayoutBack = null;
        target.mTvSsid = null;
        target.mTvUnconnected = null;
        target.mLlDetails = null;
        target.mTvSignal = null;
        target.mTvBand = null;
        target.mTvLinkSpeed = null;
        target.mTvChannel = null;
        target.mTvIp = null;
        target.mTvGateway = null;
        target.mLlScanList = null;

        // This is the last step because the listener holds the activity until it is removed here.
        backView.setOnClickListener(null);
        backView = null;
    }
}
