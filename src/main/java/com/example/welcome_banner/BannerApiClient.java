/*
 * Builds and caches two Retrofit service proxies, one for the main host and one for the statistics
 * host. Each sits on an OkHttp client that runs a signing inspector and then a logging inspector
 * on every request. Callers get a proxy through getMainApi or getStatApi. The first successful
 * call stores the Retrofit and the proxy in public static fields, and later calls reuse them. Only
 * the main client has the RxJava2 adapter, which is why only MainApi declares Observable returns.
 */
package com.example.welcome_banner;

import android.content.Context;

import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.example.ad_banner.ADBanner;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class BannerApiClient {

    public static Retrofit mainRetrofit;
    public static MainApi mainApi;

    public BannerApiClient() {
    }

    public static MainApi getMainApi(Context context) {
        // Both fields are checked, so if an earlier build threw and left either one null, this
        // call builds again. A failure is printed and the current value is returned, which is null
        // after a first failure.
        if (mainRetrofit == null || mainApi == null) {
            try {
                Gson gson = new GsonBuilder().create();
                // OkHttp runs application interceptors in the order they were added, so the
                // signing inspector sees each request before RequestLogInspector does.
                OkHttpClient.Builder builder = (new OkHttpClient.Builder()).addInterceptor(createSignInspector()).addInterceptor(new RequestLogInspector());
                // builder is declared as OkHttpClient.Builder and is never null here, so the
                // instanceof test always holds and the client always comes from
                // NBSOkHttp3Instrumentation.builderInit.
                OkHttpClient okHttpClient = !(builder instanceof OkHttpClient.Builder) ? builder.build() : NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) builder);
                mainRetrofit = (new Retrofit.Builder()).baseUrl(ServerUrls.getKetangHost(context)).client(okHttpClient).addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
                mainApi = mainRetrofit.create(MainApi.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mainApi;
    }

    public static StatApi statApi;
    public static Retrofit statRetrofit;

    public static StatApi getStatApi(Context context) {
        if (statRetrofit == null || statApi == null) {
            try {
                Gson gson = (new GsonBuilder()).create();
                OkHttpClient.Builder builder = (new OkHttpClient.Builder()).addInterceptor(createSignInspector()).addInterceptor(new RequestLogInspector());
                OkHttpClient okHttpClient = !(builder instanceof OkHttpClient.Builder) ? builder.build() : NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) builder);
                // No call adapter is added here, so StatApi methods can only return a Retrofit
                // Call, as addPageNum does.
                statRetrofit = (new Retrofit.Builder()).baseUrl(ServerUrls.getApiHost(context)).client(okHttpClient).addConverterFactory(GsonConverterFactory.create(gson)).build();
                statApi = statRetrofit.create(StatApi.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return statApi;
    }

    public static RequestInspector createSignInspector() {
        // Pairs fixed KEY_ names with the request field names handed to RequestInspector, and a
        // new inspector is built for each client.
        HashMap<String, String> map = new HashMap<>();
        map.put("KEY_TOKEN", "signtoken");
        map.put("KEY_SIGN", "signature");
        map.put("KEY_PLATFORM", "platform");
        map.put("KEY_APP_VERSION", "appVersion");
        return new RequestInspector(map, "YOUR_SIGN_SECRET");
    }

    public interface StatApi {
        @FormUrlEncoded
        @POST("appMsg/addPageNum")
        Call<BaseModle> addPageNum(@Field("startPageId") int id, @Field("type") int type);
    }

    public interface MainApi {
        @FormUrlEncoded
        @POST("common/findAppStartPage")
        Call<BaseModle<WelcomeBanner>> findAppStartPage(@Field("appType") int appType, @Field("skuId") int skuId, @Field("vip") int vip);

        @FormUrlEncoded
        @POST("appBanner/findBannerList")
        Observable<BaseModle<List<ADBanner>>> findBannerList(@Field("skuId") int skuId, @Field("position") int position, @Field("vip") int vip);

        @FormUrlEncoded
        @POST("appBanner/clickRecord")
        Observable<BaseModle<String>> recordBannerClick(@Field("id") long id);

        @FormUrlEncoded
        @POST("common/setClickCount")
        Call<BaseModle> setClickCount(@Field("id") int id, @Field("type") int type);
    }
}
