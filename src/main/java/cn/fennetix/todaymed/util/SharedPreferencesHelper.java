package cn.fennetix.todaymed.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the whole app, opened by init in AppContext.onCreate; the other calls
 * need that to have run.
 */
public class SharedPreferencesHelper {

    private static SharedPreferences preferences;

    public static void init(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Writes in the background; a read right after already sees the new value.
     */
    public static void applyString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
