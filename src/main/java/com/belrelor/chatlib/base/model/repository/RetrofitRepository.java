/*
 * Lazily builds and holds one shared Retrofit instance for the app. The HTTP client comes from
 * BaseApplication when it supplies one. Otherwise a client is built here with timeouts, request
 * logging, and the SSL helper's socket factory and hostname verifier. Responses are parsed with
 * the app's default Gson, and calls can return RxJava 2 types.
 */
package com.belrelor.chatlib.base.model.repository;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.belrelor.common.base.BaseApplication;
import com.belrelor.common.helper.GsonHelper;
import com.belrelor.common.util.SSL;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitRepository {

    private static final int TIME_OUT = 100;
    private static final int CONNECT_TIME_OUT = 15;
    private Retrofit retrofit;

    private static volatile RetrofitRepository instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check skip the lock once
     * the instance is built. The second check inside the lock stops two threads from both
     * constructing it.
     */
    public static RetrofitRepository getInstance() {
        if (instance == null) {
            synchronized (RetrofitRepository.class) {
                if (instance == null) {
                    instance = new RetrofitRepository();
                }
            }
        }
        return instance;
    }

    private static HttpLoggingInterceptor.Logger CUSTOM = new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.d("netLog--", message);
        }
    };

    private RetrofitRepository() {
        OkHttpClient okHttpClient;
        if (BaseApplication.getInstance().getOkHttpClientForRetrofit() == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(CUSTOM);
            // Full bodies are logged only when the app is built debuggable; otherwise the
            // interceptor logs nothing.
            boolean debuggable = (BaseApplication.getInstance().getApplicationInfo().flags
                    & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            interceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .sslSocketFactory(SSL.sslSocketFactory(),SSL.trustManager())
                    .hostnameVerifier(SSL.hostnameVerifier())
                    .build();
        } else {
            okHttpClient = BaseApplication.getInstance().getOkHttpClientForRetrofit();
        }


        // The base URL is read once here, so a later change in BaseApplication does not affect
        // this singleton. Retrofit rejects a base URL whose path does not end in a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseApplication.getInstance().getRetrofitBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.generateDefaultGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
