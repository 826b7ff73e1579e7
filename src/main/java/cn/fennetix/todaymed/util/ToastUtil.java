package cn.fennetix.todaymed.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.fennetix.todaymed.AppContext;

/**
 * Holds one shared Toast so that a new message replaces the text on screen instead of queueing
 * another toast.
 */
public class ToastUtil {
    /**
     * 避免吐一盘重复多次显示
     */
    static Toast toast;

    /**
     * 保持产生短toast.
     */
    @Deprecated
    public static void shortShow(String msg) {
        // Only a non-empty message is shown. Each call makes a new toast, so repeated calls queue
        // up one after another.
        if (StringUtil.isNotEmpty(msg)) {
            Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理异常，产生短toast.
     */
    public static void shortShow(Context context, String msg) {
        try {
            // The shared toast keeps the context from its first creation. Later calls only change
            // its text.
            if (toast != null) {
                toast.setText(msg);
            } else {
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            // Reached when the calling thread has no Looper. The toast is shown from the main
            // thread, and the calling thread goes on.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * 保持产生长toast.
     */
    public static void longShow(String msg) {
        if (StringUtil.isNotEmpty(msg)) {
            Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_LONG).show();
        }
    }

}
