package cn.fennetix.todaymed.util;

public class TimeUtil {

    /**
     * Current Unix time in seconds, as a string.
     */
    public static String getCurrentTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
