/*
 * Builds and caches Retrofit service interfaces, with one static Retrofit/API pair per backend.
 * Each get*Api method returns its cached API when both fields are set. Otherwise it builds a Gson
 * converter, an OkHttpClient whose interceptor chain depends on the remote
 * "open_okhttp_log_interceptor" flag, and a Retrofit bound to one base URL, then stores both in
 * the static fields. Construction exceptions are caught and printed, so a caller can receive null.
 * createProgressApi instead builds a fresh client on every call, under a class lock, to attach a
 * per-download progress listener.
 */
package com.evdanix.cet.fragment.forum.domain;

import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.http.api.CouponApi;
import com.evdanix.cet.http.api.CetApi;
import com.evdanix.cet.http.api.CetApi2;
import com.evdanix.cet.http.api.DuiaApi;
import com.evdanix.cet.http.api.ExamRecordApi;
import com.evdanix.cet.http.api.JinShanDictApi;
import com.evdanix.cet.http.api.UrlDownloadApi;
import com.evdanix.cet.http.api.UserInfoApi2;
import com.evdanix.cet.http.api.WordsBookApi;
import com.evdanix.cet.http.url.HttpUrl;
import com.evdanix.duiba.base_core.http.cache.HttpCacheInterceptor;
import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.evdanix.stubserver.StubServerSetting;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Deprecated
public class RetrofitProvider {


    /**
     * Each pair is written together by its getter. The cache check needs both fields non-null, so
     * clearing either one forces a rebuild on the next call.
     */
    public static Retrofit mainRetrofit;
    public static DuiaApi mainApi;

    public static Retrofit englishRetrofit;
    public static CetApi englishApi;

    public static Retrofit dataRetrofit;
    public static CetApi2 dataApi;


    public static Retrofit configRetrofit;
    public static UserInfoApi2 configApi;

    public static Retrofit progressRetrofit;
    public static UrlDownloadApi progressApi;

    public static Retrofit accountRetrofit;
    public static ExamRecordApi accountApi;

    public static Retrofit smallProgramRetrofit;
    public static WordsBookApi smallProgramApi;

    public static Retrofit dictRetrofit;
    public static JinShanDictApi dictApi;

    public static Retrofit contentRetrofit;
    public static CouponApi contentApi;

    /**
     * Reads the flag from OnlineConfigManager on every call, and only the exact value "open"
     * enables RequestLogInspector. The flag is consulted only when a client is built, so a change
     * affects only APIs not yet cached.
     */
    public static boolean isOkhttpLogEnabled(){
        String flag = com.evdanix.onlineconfig.api.OnlineConfigManager.getInstance().getConfig(MyApp.getInstance(),"open_okhttp_log_interceptor");
        return flag.equals("open");
    }

    /**
     * Main client: Stetho as a network interceptor plus RequestInspector as an application
     * interceptor, with OkHttp's default timeouts.
     */
    public static DuiaApi getMainApi(){
        if (mainRetrofit!=null&&mainApi!=null){
            return mainApi;
        }
        try{

            Gson mainGson = new GsonBuilder().create();
            OkHttpClient mainOkHttpClient;
            // The two branches differ only by RequestLogInspector. It is added after
            // RequestInspector, so among application interceptors it sees the request after
            // RequestInspector has handled it.
            if(isOkhttpLogEnabled()){
                mainOkHttpClient =  new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .addInterceptor(new RequestLogInspector())
                        .build();
            }else{
                mainOkHttpClient =  new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
            }

            // RxJava2CallAdapterFactory lets DuiaApi methods return RxJava types as well as Call.
            // The base URL is read once here, so a later change in UrlBuilder does not reach the
            // cached instance.
            mainRetrofit = new Retrofit.Builder()
                    .baseUrl(UrlBuilder.getApiUrl())
                    .client(mainOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(mainGson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mainApi = mainRetrofit.create(DuiaApi.class);

        }catch (Exception e){
            e.printStackTrace();
        }
        return mainApi;
    }

    /**
     * Compared with the main client, this adds HttpCacheInterceptor first and
     * ResponseFixInterceptor last among the application interceptors. It also sets a read timeout
     * of 120 * 1000 ms, which is 120 s.
     */
    public static CetApi getEnglishApi(){
        if(englishRetrofit!=null&&englishApi!=null){
            return englishApi;
        }
        try{
            Gson gson = new GsonBuilder().create();
            OkHttpClient okHttpClient;
            if(isOkhttpLogEnabled()){
                okHttpClient =  new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new HttpCacheInterceptor())
                        .addInterceptor(new RequestInspector())
                        .addInterceptor(new RequestLogInspector())
                        .addInterceptor(new ResponseFixInterceptor())
                        .readTimeout(120 * 1000, TimeUnit.MILLISECONDS)
                        .build();
            }else{
                okHttpClient =  new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new HttpCacheInterceptor())
                        .addInterceptor(new RequestInspector())
                        .addInterceptor(new ResponseFixInterceptor())
                        .readTimeout(120 * 1000, TimeUnit.MILLISECONDS)
                        .build();
            }

            englishRetrofit = new Retrofit.Builder()
                    .baseUrl(HttpUrl.getENGLISH_URL_ENV())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            englishApi = englishRetrofit.create(CetApi.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return englishApi;
    }

    /**
     * Same client recipe as getEnglishApi, but with the base URL from UrlBuilder.getKetangUrl and
     * the CetApi2 interface.
     */
    public static CetApi2 getDataApi(){
        if(dataRetrofit!=null&&dataApi!=null){
            return dataApi;
        }
        try{
            Gson gson = new GsonBuilder().create();
            OkHttpClient okHttpClient;
            if(isOkhttpLogEnabled()){
                okHttpClient =  new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new HttpCacheInterceptor())
                        .addInterceptor(new RequestInspector())
                        .addInterceptor(new RequestLogInspector())
                        .addInterceptor(new ResponseFixInterceptor())
                        .readTimeout(120 * 1000, TimeUnit.MILLISECONDS)
                        .build();
            }else{
                okHttpClient =  new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new HttpCacheInterceptor())
                        .addInterceptor(new RequestInspector())
                        .addInterceptor(new ResponseFixInterceptor())
                        .readTimeout(120 * 1000, TimeUnit.MILLISECONDS)
                        .build();
            }

            // A separate Retrofit and client from the English one, so the two caches are rebuilt
            // independently.
            dataRetrofit = new Retrofit.Builder()
                    .baseUrl(UrlBuilder.getKetangUrl())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            dataApi = dataRetrofit.create(CetApi2.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return dataApi;
    }

    /**
     * Same client recipe as getEnglishApi, with its base URL taken from HttpUrl at build time.
     */
    public static WordsBookApi getSmallProgramApi(){
        if(smallProgramRetrofit!=null&&smallProgramApi!=null){
            return smallProgramApi;
        }
        try{
            Gson gson = new GsonBuilder().create();
            OkHttpClient okHttpClient;
            if(isOkhttpLogEnabled()){
                okHttpClient =  new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new HttpCacheInterceptor())
                        .addInterceptor(new RequestInspector())
                        .addInterceptor(new RequestLogInspector())
                        .addInterceptor(new ResponseFixInterceptor())
                        .readTimeout(120 * 1000, TimeUnit.MILLISECONDS)
                        .build();
            }else{
                okHttpClient =  new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new HttpCacheInterceptor())
                        .addInterceptor(new RequestInspector())
                        .addInterceptor(new ResponseFixInterceptor())
                        .readTimeout(120 * 1000, TimeUnit.MILLISECONDS)
                        .build();
            }

            smallProgramRetrofit = new Retrofit.Builder()
                    .baseUrl(HttpUrl.getSMALL_PROGRAM_URL_ENV())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            smallProgramApi = smallProgramRetrofit.create(WordsBookApi.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return smallProgramApi;
    }

    /**
     * Like the main client, but with the 120 s read timeout, and without HttpCacheInterceptor or
     * ResponseFixInterceptor.
     */
    public static ExamRecordApi getAccountApi(){
        if (accountRetrofit!=null&&accountApi!=null){
            return accountApi;
        }
        try{
            Gson gson = new GsonBuilder().create();
            OkHttpClient okHttpClient;
            if(isOkhttpLogEnabled()){
                // This client's read timeout is 120 s whether logging is on or off.
                okHttpClient =  new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .addInterceptor(new RequestLogInspector())
                        .readTimeout(120 * 1000, TimeUnit.MILLISECONDS)
                        .build();
            }else{
                okHttpClient =  new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .readTimeout(120 * 1000, TimeUnit.MILLISECONDS)
                        .build();
            }

            accountRetrofit = new Retrofit.Builder()
                    .baseUrl(UrlBuilder.getNtikuUrl())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            accountApi = accountRetrofit.create(ExamRecordApi.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return accountApi;
    }

    /**
     * No call adapter factory is added here, so UserInfoApi2 methods are limited to Retrofit's
     * built-in return types such as Call.
     */
    public static UserInfoApi2 getConfigApi(){
        if(configRetrofit!=null&&configApi!=null){
            return configApi;
        }
        try{
            Gson gson = new GsonBuilder().create();
            OkHttpClient okHttpClient;
            if(isOkhttpLogEnabled()){
                okHttpClient =  new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .addInterceptor(new RequestLogInspector())
                        .build();
            }else{
                okHttpClient =  new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
            }

            configRetrofit = new Retrofit.Builder()
                    .baseUrl(UrlBuilder.getTuUrl())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            configApi = configRetrofit.create(UserInfoApi2.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return configApi;
    }

    /**
     * Not cached: each call builds a new client and overwrites progressRetrofit and progressApi,
     * tying the returned API to this listener. The class lock stops two concurrent calls from
     * interleaving these writes. If construction throws, the method returns whatever progressApi
     * held before, which is null or an API built for an earlier listener.
     */
    public static UrlDownloadApi createProgressApi(ProgressInterceptor.ProgressListener listener){
        synchronized (RetrofitProvider.class){
            try{
                Gson gson = new GsonBuilder().create();
                OkHttpClient okHttpClient;
                // This listener's body is empty, so the network-level wrapping below reports to no
                // one.
                ProgressInterceptor.ProgressListener progressListener = new ProgressInterceptor.ProgressListener() {
                    @Override
                    public void onProgress(long bytesRead, long contentLength, boolean done) {

                    }
                };
                // The body is wrapped twice. The network interceptor wraps the raw body first, and
                // the application interceptor wraps that result. The caller's listener therefore
                // counts bytes as the outer wrapper is read. There is no Stetho or inspector here,
                // and OkHttp's default 10 s read timeout applies.
                okHttpClient =  new OkHttpClient.Builder()
                        .addNetworkInterceptor(new ProgressInterceptor(progressListener))
                        .addInterceptor(new ProgressInterceptor(listener))
                        .build();

                // Without an RxJava adapter, UrlDownloadApi methods return Call types.
                progressRetrofit = new Retrofit.Builder()
                        .baseUrl(UrlBuilder.getItemUrl())
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                progressApi = progressRetrofit.create(UrlDownloadApi.class);
            }catch (Exception e){
                e.printStackTrace();
            }
            return progressApi;
        }
    }

    /**
     * The simplest client: Stetho only, with no RequestInspector and no check of the log flag. The
     * fixed base URL is passed through StubServerSetting.route, and its result is used as the base
     * URL.
     */
    public static JinShanDictApi getDictApi(){
        if(dictRetrofit!=null&&dictApi!=null){
            return dictApi;
        }
        try{
            Gson gson = new GsonBuilder().create();
            OkHttpClient okHttpClient =  new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .build();

            dictRetrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(StubServerSetting.route("http://dict-co.iciba.com/api/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            dictApi = dictRetrofit.create(JinShanDictApi.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return dictApi;
    }

    /**
     * Same client recipe as getEnglishApi and the same base URL as getMainApi. It still keeps its
     * own client and Retrofit, so it shares the host with DuiaApi but not the interceptors or
     * cache state.
     */
    public static CouponApi getContentApi(){
        if(contentRetrofit!=null&&contentApi!=null){
            return contentApi;
        }
        try{
            Gson gson = new GsonBuilder().create();
            OkHttpClient okHttpClient;
            if(isOkhttpLogEnabled()){
                okHttpClient =  new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new HttpCacheInterceptor())
                        .addInterceptor(new RequestInspector())
                        .addInterceptor(new RequestLogInspector())
                        .addInterceptor(new ResponseFixInterceptor())
                        .readTimeout(120 * 1000, TimeUnit.MILLISECONDS)
                        .build();
            }else{
                okHttpClient =  new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new HttpCacheInterceptor())
                        .addInterceptor(new RequestInspector())
                        .addInterceptor(new ResponseFixInterceptor())
                        .readTimeout(120 * 1000, TimeUnit.MILLISECONDS)
                        .build();
            }

            contentRetrofit = new Retrofit.Builder()
                    .baseUrl(UrlBuilder.getApiUrl())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            contentApi = contentRetrofit.create(CouponApi.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return contentApi;
    }

    /**
     * URLConnection's file-name map matches on the extension. A path it cannot map, such as a name
     * with no extension, falls back to "application/octet-stream", so the result is never null.
     */
    public static String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(path);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;

    }
}
