/*
 * Hosts the optimisation run and its outcome on one screen. onCreate places OptFragment in
 * fl_opt_content. onOptFinished, the OptFinishedListener callback, records the run, sends the
 * broadcast and swaps the fragment container for the result list. Both scores come only from the
 * start intent and stay fixed for the activity's life.
 */
package com.fy.wifiplus.optimize;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fy.wifiplus.R;
import com.fy.wifiplus.base.BaseAppCompatActivity;
import com.fy.wifiplus.optimize.adapter.OptimizeFinishListAdapter;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.OptimizeStore;
import unnamed.ScoreEntry;
import unnamed.IntValueHolder;

/**
 * Wi-Fi optimisation screen. It runs the OptFragment animation from the home score
 * ("base_score"), then shows the result list with the gain up to "result_score", stores the
 * result and tells the home tab through the "action_optimize_change" broadcast.
 */
public class OptWiFiActivity extends BaseAppCompatActivity implements OptFragment.OptFinishedListener {
    /**
     * The intent sent with this action carries no extras, so the new values reach receivers only
     * through what onOptFinished has stored.
     */
    public static final String ACTION_OPTIMIZE_CHANGE = "action_optimize_change";

    @BindView(R.id.layout_back)
    LinearLayout mLlLayoutBack;
    @BindView(R.id.fl_opt_content)
    FrameLayout mFlOptContent;
    @BindView(R.id.rv_opt_result)
    RecyclerView mRvOptResult;

    private int baseScore;
    private int resultScore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opt_wifi);
        SystemBarTintManager statusBarHelper = new SystemBarTintManager(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setStatusBarTintResource(R.color.bg_main_color);
        ButterKnife.bind(this);

        // Without the extra the base score is 50. Without result_score the result equals the base,
        // so the gain that is shown and stored becomes 0.
        baseScore = getIntent().getIntExtra("base_score", 50);
        resultScore = getIntent().getIntExtra("result_score", baseScore);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_opt_content, OptFragment.newInstance(baseScore))
                    .commit();
        }
    }

    @Override
    public void onOptFinished() {
        // The gain is the plain difference: a base of 62 and a result of 85 give 23. A result
        // below the base gives a negative gain, which is passed on unchanged.
        int gain = resultScore - baseScore;
        // Everything is stored before the broadcast goes out, so a receiver that reads the store
        // on arrival already sees this run.
        OptimizeStore.saveLastOptTime(System.currentTimeMillis());
        OptimizeStore.saveLastOptResult(resultScore);
        OptimizeStore.incrementOptCount();
        OptimizeStore.addOptScore(gain);
        OptimizeStore.setOptimizeWifiState(this, true);
        sendBroadcast(new Intent(ACTION_OPTIMIZE_CHANGE));

        // Rank 1: the gain; rank 2: the entry to the hardware optimisation.
        List<ScoreEntry> entries = new ArrayList<>();
        ScoreEntry top = new ScoreEntry();
        top.setRank(1);
        top.setInfo(new IntValueHolder(gain));
        entries.add(top);
        ScoreEntry hardware = new ScoreEntry();
        hardware.setRank(2);
        // Only the first entry carries a value. The second has a rank but no info object.
        entries.add(hardware);

        mRvOptResult.setLayoutManager(new LinearLayoutManager(this));
        mRvOptResult.setAdapter(new OptimizeFinishListAdapter(this, entries));
        // The fragment container is hidden rather than the fragment removed, so the fragment stays
        // attached but is no longer visible.
        mFlOptContent.setVisibility(View.GONE);
        mRvOptResult.setVisibility(View.VISIBLE);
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
