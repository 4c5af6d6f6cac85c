/*
 * Resolves which installed activities can open an http link and returns the one whose class name
 * contains the highest-priority keyword from a fixed list, as a BrowserInfo holding its class and
 * package names. chooseBrowser drives the search, and keywordIndex turns each class name into a
 * rank. A null result means no handler matched any keyword.
 */
package com.mivinex.plugin.statistics.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.mivinex.plugin.statistics.objects.BrowserInfo;

import java.util.List;

public class BrowserHelper {
    public static BrowserInfo chooseBrowser(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.baidu.com"));
        List<ResolveInfo> list = context.getPackageManager()
                .queryIntentActivities(intent, 0);

        BrowserInfo ret = null;
        if (list != null && list.size() > 0) {
            // pick the browser whose class name matches the earliest keyword
            int importance = -1;
            for (ResolveInfo resolveInfo : list) {
                if (null == resolveInfo) continue;
                String className = resolveInfo.activityInfo.name;
                if (TextUtils.isEmpty(className)) continue;
                int rank = keywordIndex(className);
                if (rank > -1) {
                    BrowserInfo browserInfo = new BrowserInfo();
                    browserInfo.setClassName(className);
                    browserInfo.setPackageName(resolveInfo.activityInfo.packageName);
                    // A lower rank wins, and on a tie the earlier entry in the list is kept. For
                    // example, ranks 3 and then 0 leave importance at 0 and select the second
                    // browser.
                    if (rank < importance || importance == -1) {
                        importance = rank;
                        ret = browserInfo;
                    }
                }
            }
        }
        return ret;
    }

    private static int keywordIndex(String className) {
        int ret = -1;
        if (TextUtils.isEmpty(className)) {
            return ret;
        }

        // Array order is the priority, so index 0 is preferred. Matching is a case-sensitive
        // substring search, and the first keyword found stops the loop.
        String[] keywordArray = {".UCMobile.", ".opera.", ".tencent.", ".android."};
        for (int i = 0; i < keywordArray.length; ++i) {
            if (className.contains(keywordArray[i])) {
                ret = i;
                break;
            }
        }

        return ret;
    }
}
