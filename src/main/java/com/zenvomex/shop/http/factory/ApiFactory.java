/*
 * Lazily builds one Retrofit ApiService and hands that same instance out through all three
 * accessors. Its OkHttp client adds the stored user id to each request. Retrofit posts every
 * enqueued callback through a Handler on the main looper, so response handlers run on the UI
 * thread.
 */
package com.zenvomex.shop.http.factory;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.zenvomex.shop.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API service against the server named by the string resource base_url. The signed-in
 * user (SP "userid") goes with each request in the "userid" header.
 */
public class ApiFactory {
    private static ApiService apiService;

    /**
     * Synchronized so that two first callers cannot build two clients. ShopTestBase.settle finds
     * this method by reflection under the name api and reads its client's dispatcher, so renaming
     * it breaks that helper.
     */
    private static synchronized ApiService api() {
        if (apiService == null) {
            // The interceptor reads userid when each request is sent, not when the client is
            // built, so signing in or out applies to the next request without rebuilding the
            // service.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("userid", SPUtils.getInstance().getString("userid")).build()))
                    .build();
            Handler mainHandler = new Handler(Looper.getMainLooper());
            apiService = new Retrofit.Builder()
                    .baseUrl(Utils.getApp().getString(R.string.base_url))
                    .client(client)
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    public static ApiService gitHubAPI() {
        return api();
    }

    public static ApiService gitUserAPI() {
        return api();
    }

    public static ApiService getCartApi() {
        return api();
    }
}
