// Stand-in for the Umeng common SDK (com.umeng.commonsdk), written from the app's calls, not the
// library's code.
package com.umeng.commonsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Process helpers of the SDK.
 */
public final class UMUtils {

    private UMUtils() {
    }

    /**
     * Whether this process is the app's main one, whose name is the package name. When the
     * process cannot be found among the running ones, it is taken to be the main one.
     */
    public static boolean isMainProgress(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return context.getPackageName().equals(process.processName);
                }
            }
        }
        return true;
    }
}
