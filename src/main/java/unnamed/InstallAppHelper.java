/*
 * Lists the user-installed apps and marks each one running or not. It first collects the names
 * from every running process and every package that process hosts. It then walks the installed
 * applications, keeps those without FLAG_SYSTEM, and looks each package name up in that set. On
 * recent Android versions the system returns only the caller's own processes, so other apps
 * usually come out as not running.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InstallAppHelper {

    /**
     * The installed non-system apps; those with a running process are marked running.
     */
    public static List<InstallAppInfo> getInstalledApps(Context context) {
        Set<String> running = new HashSet<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The process name is added as well as pkgList, because a package's default
                // process is named after the package.
                running.add(process.processName);
                if (process.pkgList != null) {
                    running.addAll(Arrays.asList(process.pkgList));
                }
            }
        }
        List<InstallAppInfo> apps = new ArrayList<>();
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            // Updated system apps still carry FLAG_SYSTEM, so they are excluded along with
            // preinstalled ones.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                InstallAppInfo info = new InstallAppInfo();
                info.setApplicationInfo(app);
                info.setRunning(running.contains(app.packageName));
                apps.add(info);
            }
        }
        return apps;
    }
}
