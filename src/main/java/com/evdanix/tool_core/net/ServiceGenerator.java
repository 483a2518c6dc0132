/*
 * Creates Retrofit services lazily and caches them in a map keyed by base URL and interface name.
 * All services share one OkHttpClient with a 15 second connect timeout and 20 second read and
 * write timeouts. getService and getBBSService only choose the base URL from ApiUrls, and the
 * methods that touch the map or the client are synchronized on the class.
 */
package com.evdanix.tool_core.net;

import com.evdanix.tool_core.helper.ApiUrls;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services: getService on the ketang API, getBBSService on the class forum API,
 * getCustomService on a given base URL. Services are kept per base URL and type.
 */
public class ServiceGenerator {
    private static final Map<String, Object> SERVICES = new HashMap<>();
    private static OkHttpClient client;

    /**
     * Built on first use and reused afterwards, so every cached service shares its connection
     * pool.
     */
    protected static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static <S> S getService(Class<S> serviceClass) {
        return getCustomService(ApiUrls.getKetangApiUrl(), serviceClass);
    }

    public static <S> S getBBSService(Class<S> serviceClass) {
        return getCustomService(ApiUrls.getClassBbsUrl(), serviceClass);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <S> S getCustomService(String baseUrl, Class<S> serviceClass) {
        // A base URL B and interface com.x.Api give the key "B#com.x.Api"; if the base URL
        // changes, a second service is created and kept alongside the first.
        String key = baseUrl + "#" + serviceClass.getName();
        Object service = SERVICES.get(key);
        if (service == null) {
            // Retrofit's baseUrl rejects a URL whose path does not end in "/", so it throws before
            // anything is cached.
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(serviceClass);
            SERVICES.put(key, service);
        }
        return (S) service;
    }
}
