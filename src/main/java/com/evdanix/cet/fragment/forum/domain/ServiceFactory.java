/*
 * Holds lazily created Retrofit services in static fields. The English and recent-buy services
 * come from HttpServer with the normal read timeout, while the guide service gets its own OkHttp
 * client and Gson converter. Each getter builds its service on the first call and returns the same
 * instance afterwards, so the base URL is read only once per process.
 */
package com.evdanix.cet.fragment.forum.domain;

import com.evdanix.stubserver.StubServerSetting;
import com.evdanix.cet.entity.BaseModelGuide;
import com.evdanix.cet.entity.GuideWxInfo2;
import com.evdanix.cet.http.api.CetApi;
import com.evdanix.cet.http.api.RecentBuyApi;
import com.evdanix.cet.http.url.HttpUrl;
import com.evdanix.duiba.base_core.http.HttpServer;
import com.evdanix.signature.RequestLogInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ServiceFactory {
    private static CetApi englishService;
    private static RecentBuyApi skuService;

    public static CetApi getEnglishService() {
        if (englishService == null) {
            String url = HttpUrl.getENGLISH_URL_ENV();
            englishService = HttpServer.Companion.createBaseService(url, CetApi.class, HttpServer.Companion.getReadTimeNormal());
        }
        return englishService;
    }

    /**
     * Used by ForumPresenterImpl.loadRecentBuy; its base URL comes from UrlBuilder.getSkuUrl.
     */
    public static RecentBuyApi getSkuService() {
        if (skuService == null) {
            String url = UrlBuilder.getSkuUrl();
            skuService = HttpServer.Companion.createBaseService(url, RecentBuyApi.class, HttpServer.Companion.getReadTimeNormal());
        }
        return skuService;
    }


    private static GuideService guideService;

    public static GuideService getGuideService() {
        if (guideService == null) {
            String url = UrlBuilder.getGuideUrl();

            Gson gson = new GsonBuilder().create();
            // Stetho sees network traffic, and RequestLogInspector runs before it as an
            // application interceptor.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(new RequestLogInspector());


            OkHttpClient mClient = (OkHttpClient) ((!(builder instanceof OkHttpClient.Builder)) ? builder
                    .build() : NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) builder));


            // The base URL goes through StubServerSetting.route, and the RxJava2 adapter lets
            // GuideService return an Observable.
            guideService = new Retrofit.Builder().baseUrl(StubServerSetting.route(url))
                    .client(mClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(GuideService.class);
        }
        return guideService;
    }

    public interface GuideService {
        /**
         * skuId is sent under the query name _v191217 and the time under _t, as declared.
         */
        @GET("/guideJump/getByAppAndSku")
        io.reactivex.Observable<BaseModelGuide<List<GuideWxInfo2>>> getGuideJumpList(@Query("_v191217") String skuId, @Query("_t") long time);
    }
}
