/*
 * Feeds a RecyclerView with scanned network terminals and ad rows, choosing the row layout from
 * each item's type. For terminal rows, onBindViewHolder shows the IP and MAC, looks up the MAC's
 * vendor prefix in TerminalScanFragment.manufacturers, and picks an icon from two sources: the
 * gateway IP read once in init, and four fixed vendor-name lists. The list passed to the
 * constructor is held by reference, so its size and order drive getItemCount and every bind.
 * Callers must notify the adapter after changing that list.
 */
package com.fy.wifiplus.wifi_router.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fy.wifiplus.R;
import com.fy.wifiplus.wifi_router.TerminalScanFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.TerminalInfo;
import unnamed.TerminalItem;
import unnamed.WifiUtils;

public class TerminalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Vendor names are lowercase so they can be compared with the lowercased manufacturer in
     * onBindViewHolder. A match needs the whole name to be equal, not just a prefix.
     */
    private String [] pcVendors = new String[]{"dell", "hp", "acer", "founder", "ibm", "sony", "microsoft", "msi", "toshiba",
            "clevo", "vmware", "azurewave", "intel"};
    private String [] mobileVendors = new String[]{"apple", "oppo", "vivo", "huawei", "xiaomi", "samsung", "htc", "meizu",
            "gionee", "yulong", "lemobile", "zte", "oneplus"};
    private String [] routerVendors = new String[]{"h3c", "cisco", "d-link", "netgear", "tp-link", "mercury", "tenda", "netcore",
            "fast"};
    private List<String> pcManufacturers;
    private List<String> mobileManufacturers;
    private List<String> routerManufacturers;
    private List<String> monitorManufacturers;
    private String[] monitorVendors = new String[]{"hikvision", "dahua", "tyco", "yaan"};
    private String gatewayIp;
    private List<TerminalItem> items = new ArrayList<>();
    private TerminalClickListener clickListener;

    public TerminalAdapter(Context context, List<TerminalItem> items) {
        this.context = context;
        this.items = items;
        init();
    }

    /**
     * Wraps the vendor arrays as lists for contains checks and reads the gateway IP once; a
     * gateway change after construction is not seen unless init runs again.
     */
    public void init() {
        pcManufacturers = Arrays.asList(pcVendors);
        mobileManufacturers = Arrays.asList(mobileVendors);
        routerManufacturers = Arrays.asList(routerVendors);
        monitorManufacturers = Arrays.asList(monitorVendors);
        gatewayIp = WifiUtils.getGatewayIp(context);
    }

    public void setClickListener(TerminalClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The item's type selects the layout in onCreateViewHolder: 1 for an ad row, 0 for a terminal
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        TerminalItem item = items.get(position);
        // Ad rows are left as inflated; only terminal rows are filled here.
        if (holder instanceof TerminalViewHolder && item != null) {
            TerminalViewHolder terminalViewHolder = (TerminalViewHolder) holder;
            TerminalInfo info = item.getInfo();
            String ip = info.getIp();
            terminalViewHolder.tvIp.setText(ip);
            String mac = info.getMac();
            terminalViewHolder.tvMac.setText(mac);
            // The first 8 characters of a colon-separated MAC hold the vendor prefix. For example,
            // "aa:bb:cc:dd:ee:ff" gives "aa:bb:cc", then "aabbcc" once the colons are removed,
            // then "AABBCC" as the lookup key. A null or shorter MAC yields an empty key.
            String macPrefix = mac != null && mac.length() >= 8 ? mac.substring(0, 8) : "";
            macPrefix = macPrefix.replace(":", "");
            String manufacturer = TerminalScanFragment.manufacturers.get(macPrefix.toUpperCase());//根据前缀获取设备厂商
            if (!TextUtils.isEmpty(manufacturer)) {//能搜到厂商
                // Position 0 is labelled as the local device with the "(本机)" suffix.
                if (position == 0) {
                    terminalViewHolder.tvManufacturer.setText(manufacturer + "(本机)");
                } else {
                    terminalViewHolder.tvManufacturer.setText(manufacturer);
                }
                manufacturer = manufacturer.toLowerCase();
                // The gateway check runs before the vendor lists, so a gateway gets the gateway
                // icon whatever its vendor. This branch is reached only when a vendor was found,
                // so a gateway with an unknown vendor gets the unknown icon.
                if (TextUtils.equals(gatewayIp, ip)) {//判断是否是网关ip
                    terminalViewHolder.ivDeviceType.setImageResource(R.drawable.ic_gateway);
                } else if (pcManufacturers.contains(manufacturer)){//判断是否是电脑
                    terminalViewHolder.ivDeviceType.setImageResource(R.drawable.ic_pc);
                } else if (mobileManufacturers.contains(manufacturer)){//判断是否是手机
                    terminalViewHolder.ivDeviceType.setImageResource(R.drawable.ic_mobile);
                } else if (routerManufacturers.contains(manufacturer)){//判断是否是路由器
                    terminalViewHolder.ivDeviceType.setImageResource(R.drawable.ic_router);
                } else if (monitorManufacturers.contains(manufacturer)){//判断是否是安防监控设备
                    terminalViewHolder.ivDeviceType.setImageResource(R.drawable.ic_monitoring_equipment);
                } else {//未知类型
                    terminalViewHolder.ivDeviceType.setImageResource(R.drawable.ic_unknow);
                }
            } else {
                if (position == 0) {
                    terminalViewHolder.tvManufacturer.setText("未知(本机)");
                } else {
                    terminalViewHolder.tvManufacturer.setText("未知");
                }
                terminalViewHolder.ivDeviceType.setImageResource(R.drawable.ic_unknow);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_terminal_ad, parent, false);
            return new AdViewHolder(view);
        } else if (viewType == 0){
            view = inflater.inflate(R.layout.item_terminal, parent, false);
            return new TerminalViewHolder(view);
        }
        return null;
    }

    /**
     * Holds the views of one terminal row. ButterKnife.bind fills the annotated fields from
     * itemView when the holder is created, so they are ready before the first bind.
     */
    public class TerminalViewHolder extends RecyclerView.ViewHolder {
        public TerminalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_device_type)
        TextView tvDeviceType;
        @BindView(R.id.tv_manufacturer)
        TextView tvManufacturer;
        @BindView(R.id.iv_device_type)
        ImageView ivDeviceType;
        @BindView(R.id.tv_ip)
        TextView tvIp;
        @BindView(R.id.tv_mac)
        TextView tvMac;
    }

    /**
     * Holds the views of an ad row, found by id once at creation so that binding does not search
     * the view tree again.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {

        View adView;
        ImageView adIcon;
        TextView adTitle;
        TextView adContent;
        TextView adButton;

        public AdViewHolder(View itemView) {
            super(itemView);
            adView = itemView;
            adIcon = itemView.findViewById(R.id.img_wifi_ad_icon);
            adTitle = itemView.findViewById(R.id.tv_wifi_ad_title);
            adContent = itemView.findViewById(R.id.tv_wifi_ad_content);
            adButton = itemView.findViewById(R.id.tv_wifi_ad_button);
        }
    }

    public interface TerminalClickListener {
        void onTerminalInfo(View v, int position);

        void onLimitNetSpeed(int position);

        void onKickDown(int position);

        void onDelete(int position);
    }
}
