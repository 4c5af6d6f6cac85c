/*
 * Connects HardOptActivity's annotated fields and its stop click to views found under a source
 * view, and undoes that on unbind. The constructor fills the eight fields by id and type and
 * installs a listener that forwards stop clicks to onViewClicked. unbind clears the same fields
 * and that listener, and it can succeed only once.
 */
package com.fy.wifiplus.integral_wall;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;

public class HardOptActivity_ViewBinding implements Unbinder {
    private HardOptActivity target;

    /**
     * The view is kept so unbind can remove the listener from the same view it was set on.
     */
    private View stopView;

    public HardOptActivity_ViewBinding(final HardOptActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted text names the field in that error.
        target.mIvStep1Ok = Utils.findRequiredViewAsType(source, R.id.iv_step_1_ok, "field 'mIvStep1Ok'", ImageView.class);
        target.mIvStep2Ok = Utils.findRequiredViewAsType(source, R.id.iv_step_2_ok, "field 'mIvStep2Ok'", ImageView.class);
        target.mIvStep3Ok = Utils.findRequiredViewAsType(source, R.id.iv_step_3_ok, "field 'mIvStep3Ok'", ImageView.class);
        target.mIvStep4Ok = Utils.findRequiredViewAsType(source, R.id.iv_step_4_ok, "field 'mIvStep4Ok'", ImageView.class);
        target.mPbStep1 = Utils.findRequiredViewAsType(source, R.id.pb_step1, "field 'mPbStep1'", ProgressBar.class);
        target.mPbStep2 = Utils.findRequiredViewAsType(source, R.id.pb_step2, "field 'mPbStep2'", ProgressBar.class);
        target.mPbStep3 = Utils.findRequiredViewAsType(source, R.id.pb_step3, "field 'mPbStep3'", ProgressBar.class);
        target.mPbStep4 = Utils.findRequiredViewAsType(source, R.id.pb_step4, "field 'mPbStep4'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tv_stop, "method 'onViewClicked'");
        stopView = view;
        // The debouncing listener drops rapid repeat clicks before calling target.onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        HardOptActivity target = this.target;
        // A second call throws because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvStep1Ok = null;
        target.mIvStep2Ok = null;
        target.mIvStep3Ok = null;
        target.mIvStep4Ok = null;
        target.mPbStep1 = null;
        target.mPbStep2 = null;
        target.mPbStep3 = null;
        target.mPbStep4 = null;

        stopView.setOnClickListener(null);
        stopView = null;
    }
}
