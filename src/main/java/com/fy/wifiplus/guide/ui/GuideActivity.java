/*
 * Shows three guide images in a ViewPager with one dot per image beneath it, highlighting the dot
 * of the current page. onCreate sets the layout, then initViews finds the pager and the dot row,
 * then initPager fills both. That order is required because initPager uses the views that
 * initViews looks up.
 */
package com.fy.wifiplus.guide.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fy.wifiplus.R;
import com.fy.wifiplus.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimenUtils;
import unnamed.GuidePagerAdapter;

public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private List<Integer> guideImages;
    /**
     * Holds one dot per entry in guideImages, in the same order. The scroll listener indexes into
     * it.
     */
    private ImageView[] dots;//底部的点

    /**
     * A wrong target type only fails as a ClassCastException at the assignment.
     */
    private <T extends View> T findView(int res) {
        return findViewById(res);
    }

    private void initPager() {
        guideImages = new ArrayList<>();
        guideImages.add(R.drawable.img_guide1);
        guideImages.add(R.drawable.img_guide2);
        guideImages.add(R.drawable.img_guide3);
        viewPager.setAdapter(new GuidePagerAdapter(activity, guideImages));
        LinearLayout.LayoutParams params;
        dots = new ImageView[guideImages.size()];
        for (int i = 0; i < guideImages.size(); i++) {
            final ImageView imageView = new ImageView(this);
            // Each dot is 9dp square with 7dp on both sides, so it takes 23dp of row width; three
            // dots take 69dp.
            params = new LinearLayout.LayoutParams(DimenUtils.dpToPx(this, 9), DimenUtils.dpToPx(this, 9));
            params.setMargins(DimenUtils.dpToPx(this, 7), 0, DimenUtils.dpToPx(this, 7), 0);
            imageView.setLayoutParams(params);
            dots[i] = imageView;
            // The first page starts selected, so dot 0 gets the _n drawable and the rest get _s,
            // matching what onPageScrolled sets later.
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.ic_vip_banner_n);
            } else {
                imageView.setBackgroundResource(R.drawable.ic_vip_banner_s);
            }
            dotLayout.addView(dots[i]);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // position is the index of the leftmost page on screen. The modulo keeps it inside
                // dots; for example, position 4 with 3 dots gives index 1.
                int index = position % dots.length;
                for (int i = 0; i < dots.length; i++) {
                    if (i == index) {
                        dots[i].setBackgroundResource(R.drawable.ic_vip_banner_n);
                    } else {
                        dots[i].setBackgroundResource(R.drawable.ic_vip_banner_s);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initViews() {
        viewPager = findView(R.id.viewPagerGuide);//banner
        dotLayout = findView(R.id.ll_layout_dot);//底部的点
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Runtime.getRuntime().gc();
        super.onCreate(savedInstanceState);
        // Unlike BaseActivity, which adds this flag only from Android 4.4, this adds it on every
        // version.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_guide);
        initViews();
        initPager();
    }

    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        super.onDestroy();
    }
}
