/*
 * Application subclass that sets up process-wide services once at startup and exposes them through
 * static fields: the app instance, its context, the shared preferences helper, a single Volley
 * request queue, the Bugly SDK, WeChat registration and push. onCreate stores the instance and
 * context before anything else. The static getters return null until the framework has run
 * onCreate.
 */
package cn.fennetix.todaymed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.fennetix.todaymed.constant.GlobalData;
import cn.fennetix.todaymed.util.PushHelper;
import cn.fennetix.todaymed.util.SharedPreferencesHelper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

public class AppContext extends Application {
    private static AppContext instance;
    public static Context AppContext = null;
    private IWXAPI api;

    // 全局Volley请求队列
    public static RequestQueue requestQueue;

    public static GlobalData data;

    public static GlobalData getData() {
        return data;
    }

    public static synchronized AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext = getApplicationContext();

        SharedPreferencesHelper.init(this, "todaymed");

        // 实例化请求队列对象
        requestQueue = Volley.newRequestQueue(this);

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // 注册到微信
        regToWx();

        initUmengSDK();
    }

    /**
     * 获取全局volleyRequestQueue
     */
    public static RequestQueue getHttpQueue() {
        return requestQueue;
    }

    public IWXAPI getWxApi() {
        return api;
    }

    /**
     * Creates the WeChat API object and registers the app id. It then keeps a receiver, registered
     * on the application, that repeats the registration each time the WeChat refresh broadcast
     * arrives. getWxApi returns null until this has run.
     */
    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        //将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        //动态监听微信启动广播进行注册到微信
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }


    /**
     * Pre-initialisation runs synchronously on the calling thread. In the main process, full push
     * initialisation runs on a new background thread so onCreate is not held up. In any other
     * process it runs directly.
     */
    private void initUmengSDK() {
        UMConfigure.setLogEnabled(true);
        PushHelper.preInit(this);
        if (UMUtils.isMainProgress(this)) {
            //主进程初始化
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(getApplicationContext());
                }
            }).start();
        } else {
            //子进程中同样初始化push sdk
            PushHelper.init(getApplicationContext());
        }
    }
}
