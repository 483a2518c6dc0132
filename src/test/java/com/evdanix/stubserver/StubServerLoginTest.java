package com.evdanix.stubserver;

import com.evdanix.arch.net.HttpClientFactory;
import com.evdanix.arch.net.RetrofitServiceFactory;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import static org.junit.Assert.assertEquals;

/**
 * The login server's rule, reached the way the app reaches its servers: a Retrofit service from
 * the app's RetrofitServiceFactory on the login host's production URL, which the setting sends to
 * the server stand-in. (The app's own login interface, LoginApi, is not in the build yet, so the
 * call is declared here.)
 */
public class StubServerLoginTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    interface Login {
        @FormUrlEncoded
        @POST("user/login")
        Call<JsonObject> login(@Field("mobile") String mobile, @Field("password") String password);
    }

    private Login service() {
        HttpClientFactory clients = domain -> new OkHttpClient();
        return RetrofitServiceFactory.Companion.getInstance().createService(clients, "http://ucapi.evdanix.com/", Login.class);
    }

    @Test
    public void storedPasswordLogsInAndWrongPasswordIsRefused() throws Exception {
        JsonObject right = service().login("13800000001", "study123").execute().body();
        assertEquals(0, right.get("state").getAsInt());
        assertEquals(1001, right.getAsJsonObject("resInfo").get("id").getAsInt());
        assertEquals(0, right.getAsJsonObject("resInfo").getAsJsonObject("userVipEntity").getAsJsonArray("skuIds").size());

        JsonObject wrong = service().login("13800000001", "study124").execute().body();
        assertEquals(-1, wrong.get("state").getAsInt());
        assertEquals("密码错误", wrong.get("stateInfo").getAsString());
    }

    @Test
    public void settingOffKeepsTheAppsOwnHosts() {
        String own = "https://ketang.api.evdanix.com/";
        assertEquals(server.server().baseUrl() + "/ketang.api.evdanix.com/", StubServerSetting.route(own));
        System.clearProperty(StubServerSetting.PROPERTY);
        assertEquals(own, StubServerSetting.route(own));
    }
}
