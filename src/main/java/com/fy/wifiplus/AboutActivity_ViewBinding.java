/*
 * Connects AboutActivity's layout to its fields and handlers. The constructor looks up each
 * required view, casts it into the matching activity field, and installs listeners that forward
 * clicks to onClick and long presses to onViewLongClicked. The back row, app name and logo views
 * are kept here so that unbind can detach their listeners and clear the activity's fields. unbind
 * may run only once; a null target marks the bindings as already cleared.
 */
package com.fy.wifiplus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings are already gone.
     */
    private AboutActivity target;
    private View layoutBackView;
    private View appNameView;
    private View logoView;

    public AboutActivity_ViewBinding(AboutActivity aboutActivity, View view) {
        target = aboutActivity;
        // The description string is used in the error thrown when this id is missing from the
        // layout.
        View backView = Utils.findRequiredView(view, R.id.layout_back, "field 'mLlLayoutBack' and method 'onClick'");
        aboutActivity.mLlLayoutBack = Utils.castView(backView, R.id.layout_back, "field 'mLlLayoutBack'", LinearLayout.class);
        this.layoutBackView = backView;
        // The debouncing listener drops rapid repeat clicks, so a burst of taps on the back row is
        // not all forwarded to onClick.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                aboutActivity.onClick(clicked);
            }
        });

        // The app name gets only a long-click listener; its taps are not forwarded.
        View nameView = Utils.findRequiredView(view, R.id.tv_app_name, "field 'mTvAppName' and method 'onViewLongClicked'");
        aboutActivity.mTvAppName = Utils.castView(nameView, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
        this.appNameView = nameView;
        nameView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View clicked) {
                return aboutActivity.onViewLongClicked(clicked);
            }
        });

        aboutActivity.mTvAppVersionName = Utils.findRequiredViewAsType(view, R.id.tv_app_version_name, "field 'mTvAppVersionName'", TextView.class);
        aboutActivity.mTvUserGuide = Utils.findRequiredViewAsType(view, R.id.tv_user_guide, "field 'mTvUserGuide'", TextView.class);

        // The logo has no activity field. It is looked up only to attach a click listener and a
        // long-click listener that share the activity's handlers.
        View imgLogo = Utils.findRequiredView(view, R.id.img_logo, "method 'onClick' and method 'onViewLongClicked'");
        this.logoView = imgLogo;
        imgLogo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                aboutActivity.onClick(clicked);
            }
        });

        imgLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View clicked) {
                return aboutActivity.onViewLongClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity aboutActivity = this.target;
        // A second call throws here instead of touching views that were already released.
        if (aboutActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            aboutActivity.mLlLayoutBack = null;
            aboutActivity.mTvAppName = null;
            aboutActivity.mTvAppVersionName = null;
            aboutActivity.mTvUserGuide = null;
            // Listeners are removed before the view references are dropped, so the views stop
            // holding callbacks into the activity.
            this.layoutBackView.setOnClickListener(null);
            this.layoutBackView = null;
            this.appNameView.setOnLongClickListener(null);
            this.appNameView = null;

            this.logoView.setOnClickListener(null);
            this.logoView.setOnLongClickListener(null);
            this.logoView = null;
        }
    }
}
