/*
 * Returns true only when the running-process list has an entry whose name equals the package name
 * and whose importance is foreground; a null list counts as background.
 */
package cn.com.zennotor.lib.core.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppForegroundChecker {

    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Processes of the app with a suffixed name such as pkg:remote are not matched.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
