/*
 * Lists installed apps with icon, label and recent traffic, and lets the user close one. A tap
 * shows a progress dialog, then after 500 ms the adapter kills the app's background processes,
 * records it in TrafficActivity.closedApps with the tap time, and removes its row. The adapter
 * keeps the caller's list itself, not a copy, so removals change that list too. The listener's
 * onEmpty is called when the last row goes.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.wifiplus.R;
import com.fy.wifiplus.traffic_management.TrafficActivity;

import java.util.List;

public class TrafficAdapter extends BaseAdapter{
    private Context context;
    private List<InstallAppInfo> items;
    private Handler handler;
    private ProgressDialog progressDialog;
    private OnEmptyListener listener;
    private final int type = 1;

    public TrafficAdapter(Context context, List<InstallAppInfo> items, OnEmptyListener listener) {
        this.context = context;
        this.items = items;
        // One dialog is created per adapter and reused for every tap.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("正在尝试关闭联网应用");
        this.listener = listener;
        initHandler();
    }

    private void removeItem(int position,final View view) {
        // The bounds check turns a missing item into a no-op. If the same row is tapped twice, the
        // second runnable gets -1 from indexOf and removes nothing.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
            if (items.size() == 0) {
                // onEmpty fires only on the removal that takes the list from one item to zero.
                listener.onEmpty();
            }
        }
    }

    public void initHandler() {
        // The no-argument Handler binds to the looper of the thread that calls initHandler, so the
        // delayed close work runs on that thread. handleMessage acts on no message.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 保存应用到流量统计记录
     */
    public void recordTraffic(InstallAppInfo app) {
        boolean found = false;
        // Matches by package name, and every matching entry gets the new time. The app is appended
        // only when none matched, so this method never adds a second entry for a package already
        // present.
        for (int i = 0; i < TrafficActivity.closedApps.size(); i++) {
            if (TrafficActivity.closedApps.get(i).getApplicationInfo().packageName.equals(app
                    .getApplicationInfo().packageName)) {
                TrafficActivity.closedApps.get(i).setClickTime(System.currentTimeMillis());
                found = true;
            }
        }
        if (!found) {
            app.setClickTime(System.currentTimeMillis());
            TrafficActivity.closedApps.add(app);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Rows are inflated without a parent and keep their holder in the view tag, so
            // findViewById runs once per row view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_traffic_statistics, null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.item_traffic_icon);
            holder.name = convertView.findViewById(R.id.item_traffic_name);
            holder.number = convertView.findViewById(R.id.item_traffic_number);
            holder.closeWifi = convertView.findViewById(R.id.item_traffic_close_wifi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final InstallAppInfo app = items.get(position);
        int uid = app.getApplicationInfo().uid;
        holder.icon.setImageDrawable(app.getApplicationInfo().loadIcon(context.getPackageManager()));
        holder.name.setText(app.getApplicationInfo().loadLabel(context.getPackageManager()));
        holder.number.setText("近期使用：" + SizeFormatter.formatSize(app.getTraffic()));
        // A recycled row gets a new click listener on each bind, so a tap always acts on the app
        // bound last.
        holder.closeWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (handler == null) initHandler();
                progressDialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        activityManager.killBackgroundProcesses(app.getApplicationInfo()
                                .packageName);
                        recordTraffic(app);
                        if (progressDialog != null) progressDialog.dismiss();
                        // The index is looked up again because earlier removals shift positions.
                        // With rows A, B and C, closing A first moves C from 2 to 1, so the
                        // captured position would be stale.
                        removeItem(items.indexOf(app), v);
                    }
                }, 500);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView number;
        TextView closeWifi;
    }

    public interface OnEmptyListener {
        public void onEmpty();
    }
}
