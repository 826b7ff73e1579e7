/*
 * Builds one Retrofit lazily and shares it with every caller, using double-checked locking on the
 * class.
 */
package cn.fennetix.todaymed.util;

import cn.fennetix.todaymed.config.ApiConfig;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * One Retrofit for the app's backend (the host of ApiConfig), with fastjson bodies and RxJava2
 * calls.
 */
public class RetrofitFactory {

    /**
     * Volatile, so a thread that sees a non-null value also sees a fully built Retrofit.
     */
    private static volatile Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (RetrofitFactory.class) {
                // Checked again under the lock, because another thread may have built it while
                // this one waited.
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(ApiConfig.HOST)
                            .addConverterFactory(Retrofit2ConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }
}
