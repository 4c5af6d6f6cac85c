/*
 * Connects HardOptResultActivity's annotated fields and its back click to views found under a
 * source view, and undoes that on unbind. The constructor fills the seven fields by id and type
 * and installs a listener that forwards back clicks to onViewClicked. unbind clears the same
 * fields and that listener, and it can succeed only once.
 */
package com.fy.wifiplus.integral_wall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fy.wifiplus.R;
import com.youth.banner.Banner;

public class HardOptResultActivity_ViewBinding implements Unbinder {
    private HardOptResultActivity target;

    /**
     * The view is kept so unbind can remove the listener from the same view it was set on.
     */
    private View backView;

    public HardOptResultActivity_ViewBinding(final HardOptResultActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing from the layout or has another type. The quoted
        // text names the field in that error.
        target.mLlRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'mLlRecommend'", LinearLayout.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
        target.mTvAppSlogan = Utils.findRequiredViewAsType(source, R.id.tv_app_slogan, "field 'mTvAppSlogan'", TextView.class);
        target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.mFlGdtContainer = Utils.findRequiredViewAsType(source, R.id.fl_gdt_container, "field 'mFlGdtContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        backView = view;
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
        HardOptResultActivity target = this.target;
        // A second call throws because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlRecommend = null;
        target.mIvIcon = null;
        target.mTvAppName = null;
        target.mTvAppSlogan = null;
        target.mTvDownload = null;
        target.banner = null;
        target.mFlGdtContainer = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
