/*
 * Retrofit declarations for the config server, each returning an RxJava Observable of ApiResponse,
 * so callers such as OnlineConfigManager subscribe and test code 1 themselves. The three static
 * factories ask ServiceGenerator for a service and read the host from ApiUrls.getApiUrl afresh on
 * every call.
 */
package com.evdanix.onlineconfig.retrofit;

import com.evdanix.onlineconfig.bean.OnlineInternalBean;
import com.evdanix.onlineconfig.bean.VersionBean;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.helper.ApiUrls;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The online-config server's APIs (on the api host): version, internal-test builds, switches. */
public class OnlineApi {

    public interface VersionApi {
        @GET("onlineconfig/version")
        Observable<ApiResponse<VersionBean>> getVersionInfo(@Query("appType") int appType, @Query("platform") int platform);
    }

    public interface InternalApi {
        @GET("onlineconfig/internal")
        Observable<ApiResponse<OnlineInternalBean>> getInternalInfo(@Query("appType") int appType, @Query("platform") int platform);

        @FormUrlEncoded
        @POST("onlineconfig/internal/update")
        Observable<ApiResponse<Integer>> postInternalUpdate(@Field("internalId") Integer internalId, @Field("platform") int platform,
                                                            @Field("uniqueId") String uniqueId, @Field("versionName") String versionName);
    }

    /**
     * OnlineConfigManager passes the channel id as appType and 1 as platform, and treats a null
     * answer or any code other than 1 as a failure.
     */
    public interface ConfigApi {
        @GET("onlineconfig/params")
        Observable<ApiResponse<Map<String, String>>> getConfigParams(@Query("appType") int appType, @Query("platform") int platform);
    }

    public static VersionApi versionApi() {
        return ServiceGenerator.getCustomService(ApiUrls.getApiUrl(), VersionApi.class);
    }

    public static InternalApi internalApi() {
        return ServiceGenerator.getCustomService(ApiUrls.getApiUrl(), InternalApi.class);
    }

    public static ConfigApi configApi() {
        return ServiceGenerator.getCustomService(ApiUrls.getApiUrl(), ConfigApi.class);
    }
}
