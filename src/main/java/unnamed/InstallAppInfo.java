/*
 * Holds an installed app's ApplicationInfo with a traffic figure, a running flag and a click time.
 * Its natural ordering puts higher traffic first, so sorting a list of these yields the heaviest
 * users at the front; running state and click time do not affect the order.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

import java.io.Serializable;

/**
 * Comparable is raw, so compareTo receives Object and casts; passing anything other than an
 * InstallAppInfo throws ClassCastException.
 */
public class InstallAppInfo implements Serializable, Comparable {

    private ApplicationInfo applicationInfo;
    private long traffic;
    private boolean isRunning = false;//是否正在运行
    private long clickTime;

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public void setTraffic(long traffic) {
        this.traffic = traffic;
    }

    public long getTraffic() {
        return traffic;
    }


    // 按流量降序排列
    public int compareByTraffic(InstallAppInfo info) {
        // Example: traffic 500 against 200 returns -1, placing 500 first; equal traffic returns 0.
        // Comparing instead of subtracting keeps long differences from overflowing an int result.
        int flag;
        if (this.getTraffic() > info.getTraffic()) {
            flag = -1;
        } else if (this.getTraffic() < info.getTraffic()) {
            flag = 1;
        } else {
            flag = 0;
        }
        return flag;
    }

    @Override
    public int compareTo(Object o) {
        return compareByTraffic((InstallAppInfo) o);
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public String toString() {
        return "InstallAppInfo{" +
                "applicationInfo=" + applicationInfo +
                ", traffic=" + traffic +
                ", isRunning=" + isRunning +
                ", clickTime=" + clickTime +
                '}';
    }
}
