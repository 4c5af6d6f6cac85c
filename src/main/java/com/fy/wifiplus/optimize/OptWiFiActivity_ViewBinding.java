/*
 * Links OptWiFiActivity to its layout. The constructor fills three view fields and routes clicks
 * on layout_back to the activity's onClick. unbind undoes both.
 */
package com.fy.wifiplus.optimize;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;

/**
 * Binds OptWiFiActivity's views by id and its back click. Every lookup is required, so a missing
 * or mistyped view fails at bind time.
 */
public class OptWiFiActivity_ViewBinding implements Unbinder {
    private OptWiFiActivity target;

    /**
     * The back view is kept so unbind can detach its click listener.
     */
    private View backView;

    public OptWiFiActivity_ViewBinding(final OptWiFiActivity target, View source) {
        this.target = target;

        // One lookup serves both the field and the click listener. castView then checks that the
        // view is a LinearLayout.
        View view = Utils.findRequiredView(source, R.id.layout_back, "field 'mLlLayoutBack' and method 'onClick'");
        target.mLlLayoutBack = Utils.castView(view, R.id.layout_back, "field 'mLlLayoutBack'", LinearLayout.class);
        backView = view;
        // The debouncing listener filters out rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mFlOptContent = Utils.findRequiredViewAsType(source, R.id.fl_opt_content, "field 'mFlOptContent'", FrameLayout.class);
        target.mRvOptResult = Utils.findRequiredViewAsType(source, R.id.rv_opt_result, "field 'mRvOptResult'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OptWiFiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlLayoutBack = null;
        target.mFlOptContent = null;
        target.mRvOptResult = null;

        // The listener holds the activity, so it is detached here to drop that last reference.
        backView.setOnClickListener(null);
        backView = null;
    }
}
