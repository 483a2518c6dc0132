/*
 * Retrofit interface of the login server: each method posts a form-encoded body to a path relative
 * to the base address and returns an RxJava Observable of the BaseModel envelope, so no request is
 * sent until it is subscribed. LoginNetworkApi.api() obtains the implementation from
 * ServiceGenerator, and callers compose RxSchedulers and subscribe a BaseObserver.
 */
package duia.duiaapp.login.api;

import com.evdanix.tool_core.net.BaseModel;

import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The login server's API (passwords are sent as their MD5 hex).
 */
public interface LoginApi {

    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseModel<UserInfoEntity>> login(@Field("mobile") String mobile, @Field("password") String password,
                                                @Field("appType") int appType, @Field("deviceId") String deviceId,
                                                @Field("loginType") int loginType);

    /**
     * Asks the server to send a code to mobile; codeType tells which kind of code is wanted, and
     * the answer carries no data, only the envelope state.
     */
    @FormUrlEncoded
    @POST("user/sendCode")
    Observable<BaseModel<Object>> sendCode(@Field("mobile") String mobile, @Field("appType") int appType,
                                           @Field("codeType") int codeType);

    /**
     * Same answer as login, with the code from sendCode in place of the password.
     */
    @FormUrlEncoded
    @POST("user/loginByCode")
    Observable<BaseModel<UserInfoEntity>> loginByCode(@Field("mobile") String mobile, @Field("code") String code,
                                                      @Field("appType") int appType, @Field("deviceId") String deviceId,
                                                      @Field("loginType") int loginType);

    /**
     * Creates an account from mobile, the sent code and a password; registerSource tags where the
     * sign-up came from.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<BaseModel<UserInfoEntity>> register(@Field("mobile") String mobile, @Field("code") String code,
                                                   @Field("password") String password, @Field("appType") int appType,
                                                   @Field("registerSource") String registerSource);

    /**
     * Sets a new password for mobile once the sent code matches.
     */
    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<BaseModel<UserInfoEntity>> resetPassword(@Field("mobile") String mobile, @Field("code") String code,
                                                        @Field("password") String password, @Field("appType") int appType);

    @FormUrlEncoded
    @POST("user/verifyPassword")
    Observable<BaseModel<UserInfoEntity>> verifyPassword(@Field("mobile") String mobile, @Field("password") String password,
                                                         @Field("appType") int appType, @Field("deviceId") String deviceId,
                                                         @Field("type") int type);

    /**
     * Posts to users/ rather than user/; UpdateUserState reads the profile and VIP rights from
     * this answer.
     */
    @FormUrlEncoded
    @POST("users/getUserInfo")
    Observable<BaseModel<UserInfoEntity>> getUserInfo(@Field("userId") int userId, @Field("appType") int appType);

    /**
     * The answer data is a token string, which LoginNetworkApi stores when it is not empty.
     */
    @FormUrlEncoded
    @POST("user/checkLoginToken")
    Observable<BaseModel<String>> checkLoginToken(@Field("userId") int userId, @Field("loginToken") String loginToken);

    /**
     * Sends the stored user id and password to get a fresh login token.
     */
    @FormUrlEncoded
    @POST("user/getLoginToken")
    Observable<BaseModel<String>> getLoginToken(@Field("userId") int userId, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/getSid")
    Observable<BaseModel<String>> getSid(@Field("userId") int userId);

    /**
     * Answers OnekeyUserInfoEntity, which wraps the user and marks a fresh registration with
     * resultType 2.
     */
    @FormUrlEncoded
    @POST("user/oneKeyLogin")
    Observable<BaseModel<OnekeyUserInfoEntity>> oneKeyLogin(@Field("token") String token, @Field("authCode") String authCode,
                                                            @Field("loginType") int loginType, @Field("registerSource") String registerSource,
                                                            @Field("version") String version);

    /**
     * Logs in with a third-party open id instead of a phone number.
     */
    @FormUrlEncoded
    @POST("user/thirdLogin")
    Observable<BaseModel<UserInfoEntity>> thirdLogin(@Field("openId") String openId, @Field("type") int type,
                                                     @Field("appType") int appType, @Field("version") String version,
                                                     @Field("loginType") int loginType, @Field("face") int face);

    /**
     * Ties an open id to the account given by mobile and password.
     */
    @FormUrlEncoded
    @POST("user/bindAccount")
    Observable<BaseModel<UserInfoEntity>> bindAccount(@Field("openId") String openId, @Field("appType") int appType,
                                                      @Field("version") String version, @Field("loginType") int loginType,
                                                      @Field("mobile") String mobile, @Field("password") String password);

    /**
     * Answers no data; success shows only in the envelope state.
     */
    @FormUrlEncoded
    @POST("user/logoff")
    Observable<BaseModel<Object>> logoff(@Field("userId") int userId, @Field("mobile") String mobile);
}
