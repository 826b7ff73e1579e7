package cn.fennetix.todaymed.module.base;

import android.util.Log;

/**
 * Logs an error that is caught and not rethrown.
 */
public class ErrorAction {

    private static final String TAG = "ErrorAction";

    public static void print(Throwable throwable) {
        Log.e(TAG, "caught", throwable);
    }
}
