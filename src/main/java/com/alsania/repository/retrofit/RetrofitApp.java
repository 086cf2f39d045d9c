/*
 * Keeps one Retrofit for the school API and rebuilds it whenever the public BASE_URL has been
 * reassigned. Code that changes the URL must do so before callers fetch the instance they keep.
 */
package com.alsania.repository.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app, pointed at the school's API server.
 */
public class RetrofitApp {

    /**
     * The school API's base URL (ends with "/"). A setting: runs and tests point it at the
     * stand-in server before the first call.
     */
    public static String BASE_URL = "http://127.0.0.1:8090/api/";

    private static Retrofit sRetrofit;
    /**
     * The URL sRetrofit was built with; getInstance compares it to BASE_URL to notice a change.
     */
    private static String sBuiltUrl;

    /**
     * Returns the shared Retrofit, built again only when BASE_URL has changed since it was built.
     * Callbacks are posted to the main thread, as on a device.
     */
    public static synchronized Retrofit getInstance() {
        if (sRetrofit == null || !BASE_URL.equals(sBuiltUrl)) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            sBuiltUrl = BASE_URL;
        }
        return sRetrofit;
    }
}
