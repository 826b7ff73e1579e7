// Stand-in for the Umeng common SDK (com.umeng.commonsdk), written from the app's calls, not the
// library's code. Nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Keeps the SDK configuration in static fields: preInit records the app key and channel, init
 * records them too and marks the SDK initialised. With logging on, each call writes one log line.
 */
public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";

    private static volatile boolean logEnabled;
    private static volatile boolean preInitialized;
    private static volatile boolean initialized;
    private static volatile String appKey;
    private static volatile String channel;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        log("setLogEnabled(" + enabled + ")");
    }

    /**
     * Records the app key and channel; safe to call in every process before init.
     */
    public static synchronized void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        preInitialized = true;
        log("preInit appKey=" + key + " channel=" + channelName);
    }

    /**
     * Records the app key and channel and marks the SDK initialised. The device type and push
     * secret are only logged.
     */
    public static synchronized void init(Context context, String key, String channelName, int deviceType,
            String pushSecret) {
        appKey = key;
        channel = channelName;
        preInitialized = true;
        initialized = true;
        log("init appKey=" + key + " channel=" + channelName + " deviceType=" + deviceType
                + " pushSecret=" + (pushSecret == null ? "none" : "set"));
    }

    public static boolean isPreInit() {
        return preInitialized;
    }

    public static boolean isInit() {
        return initialized;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.i(TAG, message);
        }
    }
}
