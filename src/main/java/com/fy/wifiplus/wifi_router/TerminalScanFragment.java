/*
 * Shows the devices on the current Wi-Fi network in a list, with the device running the app always
 * first. onCreateView binds the views, registers with EventBus and starts a refresh. A refresh
 * loads the manufacturer table on a pool thread if it is empty, reads the ARP neighbours and posts
 * a TerminalListEvent. getTerminal receives that event on the main thread and rebuilds the list.
 * The scanning flag spans the whole cycle and is cleared only by getTerminal or by the
 * load-failure path.
 */
package com.fy.wifiplus.wifi_router;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fy.wifiplus.R;
import com.fy.wifiplus.wifi_router.adapter.TerminalAdapter;
import com.fy.wifiplus.wifi_router.view.TerminalLoadingDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ThreadPoolHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TerminalInfo;
import unnamed.TerminalItem;
import unnamed.TerminalListEvent;
import unnamed.ToastUtil;
import unnamed.WifiConnectedEvent;
import unnamed.WifiUtils;

/**
 * 设备扫描
 */
public class TerminalScanFragment extends Fragment {
    /**
     * 厂商表：MAC 前缀 -> 厂商名
     */
    public static Map<String, String> manufacturers = new HashMap<>();
    /**
     * The same list object is handed to the adapter in setupList, so it is only cleared and
     * refilled in place, followed by notifyDataSetChanged.
     */
    private List<TerminalItem> terminals = new ArrayList<>();
    private TerminalAdapter adapter;
    /**
     * Set when a scan starts and cleared when results or a failure arrive; blocks overlapping
     * scans.
     */
    private boolean scanning;
    private Handler handler;
    private TerminalLoadingDialog loadingDialog;
    /**
     * Bound fields are filled by ButterKnife.bind in onCreateView and must not be used before it.
     */
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.tv_wifi_name)
    TextView mTvWifiName;
    @BindView(R.id.tv_terminal_num)
    TextView mTvTerminalNum;
    @BindView(R.id.rv_terminal)
    RecyclerView rvTerminal;
    @BindView(R.id.iv_wifi_logo)
    ImageView mIvWifiLogo;
    @BindView(R.id.tv_not_wifi_prompt)
    TextView mTvNotWifiPrompt;
    @BindView(R.id.rl_wifi_num)
    RelativeLayout mRlWifiNum;
    @BindView(R.id.fl_float_ad)
    FrameLayout mFloatAdContainer;

    public TerminalScanFragment() {

    }

    private void initHandler() {
        // Bound to the main looper so the load-failure branch of refreshTerminals can reset state
        // and show UI from the worker thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

            }
        };
    }

    /**
     * 刷新设备列表
     */
    private void refreshTerminals(boolean showToast) {
        // Without Wi-Fi, the list and count are cleared and the prompt replaces the network
        // header; no scan starts and scanning is left untouched.
        if (!WifiUtils.isWifiConnected(getContext())) {
            if (showToast) {
                ToastUtil.show(getContext(), "需在wifi网络下进行！");
            }
            mTvWifiName.setText("");
            mTvTerminalNum.setText("0");
            terminals.clear();
            adapter.notifyDataSetChanged();
            mRlWifiNum.setVisibility(View.GONE);
            mTvNotWifiPrompt.setVisibility(View.VISIBLE);
            return;
        }
        mRlWifiNum.setVisibility(View.VISIBLE);
        mTvNotWifiPrompt.setVisibility(View.GONE);
        mFloatAdContainer.setVisibility(View.GONE);
        String ssid = WifiUtils.getSsid(getContext());
        mTvWifiName.setText(ssid);
        // A second refresh during a scan only shows a toast, so at most one background scan runs
        // from this path.
        if (scanning) {
            ToastUtil.show(getContext(), "正在扫描...");
            return;
        }
        scanning = true;
        mTvTerminalNum.setText("0");
        terminals.clear();
        adapter.notifyDataSetChanged();
        // Only user-driven or connect-triggered refreshes show the loading dialog; both result
        // paths call hideLoading, which ignores a dialog that isn't showing.
        if (showToast) {
            showLoading();
        }
        // A non-empty table means it was loaded earlier, so only the neighbour scan runs in the
        // background.
        if (manufacturers.size() > 0) {
            ThreadPoolHelper.execute(new Runnable() {
                @Override
                public void run() {
                    List<TerminalInfo> terminals = WifiUtils.getArpNeighbors(getContext());
                    EventBus.getDefault().post(new TerminalListEvent(terminals));
                }
            });
        } else {
            ThreadPoolHelper.execute(new Runnable() {
                @Override
                public void run() {
                    loadManufacturers(getContext());
                    // The table is checked again after loading, because a failed load can leave it
                    // empty; in that case no event is posted and the handler restores the idle
                    // state on the main thread.
                    if (manufacturers.size() > 0) {
                        List<TerminalInfo> terminals = WifiUtils.getArpNeighbors(getContext());
                        EventBus.getDefault().post(new TerminalListEvent(terminals));
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                scanning = false;
                                hideLoading();
                                ToastUtil.show(TerminalScanFragment.this.getContext(), "刷新数据失败！");
                            }
                        });
                    }
                }
            });
        }
    }

    private void setupList() {
        String ssid = WifiUtils.getSsid(getContext());
        mTvWifiName.setText(ssid);
        adapter = new TerminalAdapter(getContext(), terminals);
        adapter.setClickListener(new TerminalAdapter.TerminalClickListener() {
            @Override
            public void onTerminalInfo(View v, int position) {
            }

            @Override
            public void onLimitNetSpeed(int position) {

            }

            @Override
            public void onKickDown(int position) {

            }

            @Override
            public void onDelete(int position) {

            }
        });
        rvTerminal.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTerminal.setAdapter(adapter);
        // Runs after the adapter is attached, because refreshTerminals calls
        // adapter.notifyDataSetChanged.
        refreshTerminals(true);
    }

    private void setRefreshListener() {
        mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions thrown synchronously by a refresh are caught here so a tap doesn't
                // crash; work on the pool thread is outside this block.
                try {
                    refreshTerminals(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new TerminalLoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public Map<String, String> loadManufacturers(Context context) {
        BufferedReader reader = null;
        try {
            // Each line longer than 6 characters after trimming is split into a 6-character key
            // and a name taken from index 7 on, so the character at index 6 is dropped as a
            // separator. For example, "ABCDEF Name" maps "ABCDEF" to "Name". Shorter lines are
            // skipped.
            InputStream inputStream = context.getAssets().open("manufacturer.txt");
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // The table is replaced before any line is read, so an error part-way through keeps
            // the entries read so far, and the size check in refreshTerminals treats that as
            // success.
            manufacturers = new HashMap<>(24000);
            String str;
            while ((str = reader.readLine()) != null) {
                str = str.trim();
                if (str.length() > 6) {
                    String mac = str.substring(0, 6);
                    String name = str.substring(7);
                    manufacturers.put(mac, name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(getContext(), "初始化数据出错");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return manufacturers;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectedChange(WifiConnectedEvent event) {
        // A connect event passes true, so the loading dialog shows. A disconnect passes false, so
        // the not-on-Wi-Fi toast is suppressed and only the screen resets.
        refreshTerminals(event.isConnected());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTerminal(TerminalListEvent event) {
        List<TerminalInfo> terminals = event.getTerminals();
        try {
            // Sorted by TerminalInfo's own ordering. The count adds one for this device, so 3
            // neighbours display "4".
            Collections.sort(terminals);
            mTvTerminalNum.setText((terminals.size() + 1) + "");
            this.terminals.clear();
            //当前设备
            String ip = WifiUtils.getIpAddress(getContext());
            String mac = WifiUtils.getMacAddress(getContext());
            // This device's entry is built from its own IP and MAC and added before the sorted
            // neighbours, so it stays at position 0.
            TerminalInfo info = new TerminalInfo(getContext(), ip, mac);
            TerminalItem item = new TerminalItem();
            item.setType(0);
            item.setSpan(0);
            item.setInfo(info);
            this.terminals.add(item);
            for (TerminalInfo terminal : terminals) {
                TerminalItem terminalItem = new TerminalItem();
                terminalItem.setType(0);
                terminalItem.setSpan(0);
                terminalItem.setInfo(terminal);
                this.terminals.add(terminalItem);
            }
            adapter.notifyDataSetChanged();
            scanning = false;
            hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views are bound before setupList touches them, and the handler exists
        // before a refresh can need it.
        View view = inflater.inflate(R.layout.fragment_terminal_scan, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered only in onDestroy, so result and connection events can
        // arrive while the fragment still exists.
        EventBus.getDefault().register(this);
        initHandler();
        setupList();
        setRefreshListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
