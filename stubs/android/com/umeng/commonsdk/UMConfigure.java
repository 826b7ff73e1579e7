// Stand-in for the Umeng common SDK (com.umeng.commonsdk), written from the app's calls, not the
// library's code. A plain stand-in of the push and analytics service: nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Takes the SDK's configuration; with logging on, each call writes one log line.
 */
public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";

    private static volatile boolean logEnabled;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Takes the app key and channel; safe to call in every process before init.
     */
    public static void preInit(Context context, String appKey, String channel) {
        log("preInit appKey=" + appKey + " channel=" + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        log("init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.i(TAG, message);
        }
    }
}
