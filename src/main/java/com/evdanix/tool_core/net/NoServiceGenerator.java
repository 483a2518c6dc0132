/*
 * Builds a new OkHttpClient and Retrofit service on every call, using Gson conversion and RxJava 2
 * call adapters. It shares nothing with ServiceGenerator's cached client.
 */
package com.evdanix.tool_core.net;

import com.evdanix.tool_core.helper.ApiUrls;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Forum service for uploads (posts with pictures): no read or write timeout, a new service each call. */
public class NoServiceGenerator {
    public static <S> S getBBSService(Class<S> serviceClass) {
        // Zero read and write timeouts mean OkHttp never times out a slow upload; only connecting
        // is limited, to 15 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(ApiUrls.getClassBbsUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }
}
