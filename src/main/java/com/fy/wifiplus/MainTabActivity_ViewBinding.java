/*
 * Wires a MainTabActivity's view fields to the views under a layout root and sends clicks on six
 * of those views to the activity's handlers. The constructor looks up each id under source, checks
 * its type and stores it straight into the activity's field. For the three tabs and three menu
 * rows it also keeps the view in its own field and attaches a debouncing click listener. The three
 * tabs call target.onClick and the three menu rows call target.menuItemClick. unbind reverses all
 * of this and may run only once per instance.
 */
package com.fy.wifiplus;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.wifiplus.view.risenumber.RiseNumberTextView;

public class MainTabActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind; unbind sets it back to null to mark the bindings
     * as cleared.
     */
    private MainTabActivity target;
    /**
     * These six fields keep the clickable views apart from the activity's fields, which unbind
     * nulls first, so their listeners can still be detached afterwards.
     */
    private View viewTabSpeed;
    private View viewTabTraffic;
    private View viewTabWifi;
    private View viewMenuLottery;
    private View viewMenuWifiAnalyse;
    private View viewMenuAbout;

    public MainTabActivity_ViewBinding(final MainTabActivity target, View source) {
        this.target = target;
        // findRequiredView throws if no view with this id exists under source; the description
        // string only goes into that error message.
        View view = Utils.findRequiredView(source, R.id.tab_speed, "field 'tabSpeed' and method 'onClick'");
        // castView fails if the found view is not a LinearLayout, so the layout and this field
        // type must agree.
        target.tabSpeed = Utils.castView(view, R.id.tab_speed, "field 'tabSpeed'", LinearLayout.class);
        this.viewTabSpeed = view;
        // The debouncing listener drops extra taps that arrive before it re-enables clicks, so a
        // fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets one onClick method tell the three tabs apart by the clicked
                // view's id.
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tab_traffic, "field 'tabTraffic' and method 'onClick'");
        target.tabTraffic = Utils.castView(view2, R.id.tab_traffic, "field 'tabTraffic'", LinearLayout.class);
        this.viewTabTraffic = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tab_wifi, "field 'tabWifi' and method 'onClick'");
        target.tabWifi = Utils.castView(view3, R.id.tab_wifi, "field 'tabWifi'", LinearLayout.class);
        this.viewTabWifi = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views have no click handler, so lookup and cast are done in one call and no extra
        // view reference is kept.
        target.imgSpeed = Utils.findRequiredViewAsType(source, R.id.tab_speed_img, "field 'imgSpeed'", ImageView.class);
        target.imgTraffic = Utils.findRequiredViewAsType(source, R.id.tab_traffic_img, "field 'imgTraffic'", ImageView.class);
        target.imgWifi = Utils.findRequiredViewAsType(source, R.id.tab_wifi_img, "field 'imgWifi'", ImageView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tab_speed_txt, "field 'tvSpeed'", TextView.class);
        target.tvTraffic = Utils.findRequiredViewAsType(source, R.id.tab_traffic_txt, "field 'tvTraffic'", TextView.class);
        target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tab_wifi_txt, "field 'tvWifi'", TextView.class);
        target.mDrawerMenu = Utils.findRequiredViewAsType(source, R.id.drawerMenu, "field 'mDrawerMenu'", DrawerLayout.class);
        target.mLayoutMenu = Utils.findRequiredViewAsType(source, R.id.layout_menu, "field 'mLayoutMenu'", LinearLayout.class);
        target.mLayoutMenuTop = Utils.findRequiredViewAsType(source, R.id.layout_menu_top, "field 'mLayoutMenuTop'", LinearLayout.class);
        target.mTvMenuWifiConnectedSsid = Utils.findRequiredViewAsType(source, R.id.tv_menu_connected_wifi_ssid, "field 'mTvMenuWifiConnectedSsid'", TextView.class);
        target.mTvMenuWifiConnectedState = Utils.findRequiredViewAsType(source, R.id.tv_menu_wifi_connected_state, "field 'mTvMenuWifiConnectedState'", TextView.class);
        target.mTvMenuIpAddress = Utils.findRequiredViewAsType(source, R.id.tv_menu_ip_address, "field 'mTvMenuIpAddress'", TextView.class);
        target.mLayoutMenuSign = Utils.findRequiredViewAsType(source, R.id.layout_menu_sign, "field 'mLayoutMenuSign'", RelativeLayout.class);
        // The cast is to the custom RiseNumberTextView type, so the layout must declare that exact
        // class or a subclass for this id.
        target.mTvMenuSignTotal = Utils.findRequiredViewAsType(source, R.id.tv_menu_sign_total, "field 'mTvMenuSignTotal'", RiseNumberTextView.class);
        target.mTvMenuSignState = Utils.findRequiredViewAsType(source, R.id.tv_menu_sign_state, "field 'mTvMenuSignState'", TextView.class);
        // The three menu rows from here on all share menuItemClick, which has to branch on the
        // clicked view.
        View view4 = Utils.findRequiredView(source, R.id.layout_menu_lottery, "field 'mLayoutMenuLottery' and method 'menuItemClick'");
        target.mLayoutMenuLottery = Utils.castView(view4, R.id.layout_menu_lottery, "field 'mLayoutMenuLottery'", RelativeLayout.class);
        this.viewMenuLottery = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuItemClick(v);
            }
        });
        // Stored as a plain View with no cast, so any view type in the layout is accepted for this
        // id.
        target.mViewLotteryRedTip = Utils.findRequiredView(source, R.id.view_lottery_red_tip, "field 'mViewLotteryRedTip'");
        target.mLayoutMenuRingAd = Utils.findRequiredViewAsType(source, R.id.layout_menu_ring_ad, "field 'mLayoutMenuRingAd'", RelativeLayout.class);
        target.mImgMenuRingAdIcon = Utils.findRequiredViewAsType(source, R.id.img_menu_ring_ad_icon, "field 'mImgMenuRingAdIcon'", ImageView.class);
        target.mTvMenuRingAdName = Utils.findRequiredViewAsType(source, R.id.tv_menu__ad_name, "field 'mTvMenuRingAdName'", TextView.class);
        target.mViewRingAdRedTip = Utils.findRequiredView(source, R.id.view_menu_ring_ad_red_tip, "field 'mViewRingAdRedTip'");
        target.mLayoutMenuHotRecommend = Utils.findRequiredViewAsType(source, R.id.layout_menu_hotRecommend, "field 'mLayoutMenuHotRecommend'", RelativeLayout.class);
        target.mImgMenuHotRecommendIcon = Utils.findRequiredViewAsType(source, R.id.img_menu_hotRecommend_icon, "field 'mImgMenuHotRecommendIcon'", ImageView.class);
        target.mHotRecommendRedTip = Utils.findRequiredView(source, R.id.view_menu_hotRecommend_red_tip, "field 'mHotRecommendRedTip'");
        target.mTvMenuHotRecommendName = Utils.findRequiredViewAsType(source, R.id.tv_menu_hotRecommend_name, "field 'mTvMenuHotRecommendName'", TextView.class);
        // The field name keeps its own spelling, mLayoutWiFiAnalyse, unlike the layout id.
        View view5 = Utils.findRequiredView(source, R.id.layout_menu_wifi_analyse, "field 'mLayoutWiFiAnalyse' and method 'menuItemClick'");
        target.mLayoutWiFiAnalyse = Utils.castView(view5, R.id.layout_menu_wifi_analyse, "field 'mLayoutWiFiAnalyse'", RelativeLayout.class);
        this.viewMenuWifiAnalyse = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuItemClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.layout_menu_about, "field 'mLayoutMenuAbout' and method 'menuItemClick'");
        target.mLayoutMenuAbout = Utils.castView(view6, R.id.layout_menu_about, "field 'mLayoutMenuAbout'", RelativeLayout.class);
        this.viewMenuAbout = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuItemClick(v);
            }
        });
        target.mImgNovicePackTip = Utils.findRequiredViewAsType(source, R.id.img_novicepack_tip, "field 'mImgNovicePackTip'", ImageView.class);
        // If any lookup above throws, the constructor stops partway: earlier fields are already
        // set and earlier listeners are already attached.
        target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mFlAdContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // A local copy is kept so the activity's fields can still be cleared after this.target is
        // set to null.
        MainTabActivity target = this.target;
        // A second call to unbind ends here with an IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field work, so any later unbind call fails at the check above.
        this.target = null;
        target.tabSpeed = null;
        target.tabTraffic = null;
        target.tabWifi = null;
        target.imgSpeed = null;
        target.imgTraffic = null;
        target.imgWifi = null;
        target.tvSpeed = null;
        target.tvTraffic = null;
        target.tvWifi = null;
        target.mDrawerMenu = null;
        target.mLayoutMenu = null;
        target.mLayoutMenuTop = null;
        target.mTvMenuWifiConnectedSsid = null;
        target.mTvMenuWifiConnectedState = null;
        target.mTvMenuIpAddress = null;
        target.mLayoutMenuSign = null;
        target.mTvMenuSignTotal = null;
        target.mTvMenuSignState = null;
        target.mLayoutMenuLottery = null;
        target.mViewLotteryRedTip = null;
        target.mLayoutMenuRingAd = null;
        target.mImgMenuRingAdIcon = null;
        target.mTvMenuRingAdName = null;
        target.mViewRingAdRedTip = null;
        target.mLayoutMenuHotRecommend = null;
        target.mImgMenuHotRecommendIcon = null;
        target.mHotRecommendRedTip = null;
        target.mTvMenuHotRecommendName = null;
        target.mLayoutWiFiAnalyse = null;
        target.mLayoutMenuAbout = null;
        target.mImgNovicePackTip = null;
        target.mFlAdContainer = null;
        // Each anonymous listener holds the activity, so removing it stops the view from keeping
        // the activity reachable after unbind.
        this.viewTabSpeed.setOnClickListener(null);
        this.viewTabSpeed = null;
        this.viewTabTraffic.setOnClickListener(null);
        this.viewTabTraffic = null;
        this.viewTabWifi.setOnClickListener(null);
        this.viewTabWifi = null;
        this.viewMenuLottery.setOnClickListener(null);
        this.viewMenuLottery = null;
        this.viewMenuWifiAnalyse.setOnClickListener(null);
        this.viewMenuWifiAnalyse = null;
        this.viewMenuAbout.setOnClickListener(null);
        this.viewMenuAbout = null;
    }
}
