/*
 * Feeds a RecyclerView from a list of InstallAppInfo. setAppItems replaces the data and redraws
 * every row, onCreateViewHolder inflates item_opt_free_app, and onBindViewHolder loads the icon of
 * the app at that position.
 */
package com.fy.wifiplus.optimize.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fy.wifiplus.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.InstallAppInfo;

/**
 * A row of app icons: the running apps that the Wi-Fi optimisation frees.
 */
public class OptimizeFreeAdapter extends RecyclerView.Adapter<OptimizeFreeAdapter.AppIconViewHolder> {
    private Context context;
    private PackageManager packageManager;
    private List<InstallAppInfo> appItems = new ArrayList<>();

    public OptimizeFreeAdapter(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
    }

    /**
     * Keeps the caller's list itself, not a copy. The list must not be null, because getItemCount
     * reads its size. Later changes made by the caller show only after another notify.
     */
    public void setAppItems(List<InstallAppInfo> appItems) {
        this.appItems = appItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return appItems.size();
    }

    @Override
    public AppIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppIconViewHolder(LayoutInflater.from(context).inflate(R.layout.item_opt_free_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppIconViewHolder holder, int position) {
        // The icon is loaded from the package manager on every bind, so scrolling back to a row
        // loads it again.
        holder.imgAppIcon.setImageDrawable(appItems.get(position).getApplicationInfo().loadIcon(packageManager));
    }

    static class AppIconViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppIcon;

        AppIconViewHolder(View itemView) {
            super(itemView);
            imgAppIcon = itemView.findViewById(R.id.img_app_icon);
        }
    }
}
