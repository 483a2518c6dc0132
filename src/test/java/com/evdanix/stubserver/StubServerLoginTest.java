package com.evdanix.stubserver;

import android.app.Application;

import com.evdanix.tool_core.net.BaseModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import duia.duiaapp.login.api.LoginNetworkApi;
import duia.duiaapp.login.core.model.UserInfoEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * O12: a phone + password login through the app's own LoginApi (as LoginNetworkApi builds it, on
 * the ketang host of ApiUrls), which the setting sends to the server stand-in: the stored password
 * logs in, a wrong one is refused with the login server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubServerLoginTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private static BaseModel<UserInfoEntity> login(String mobile, String password) {
        return LoginNetworkApi.api().login(mobile, password, 4, "device", 1).blockingFirst();
    }

    @Test
    public void storedPasswordLogsInAndWrongPasswordIsRefused() {
        BaseModel<UserInfoEntity> right = login("13800000001", "study123");
        assertEquals(BaseModel.STATE_SUCCESS, right.getState());
        assertEquals(1001, right.getResInfo().getId());
        assertEquals(0, right.getResInfo().getUserVipEntity().getSkuIds().size());

        BaseModel<UserInfoEntity> wrong = login("13800000001", "study124");
        assertEquals(-1, wrong.getState());
        assertEquals("密码错误", wrong.getStateInfo());
        assertNull(wrong.getResInfo());
    }

    @Test
    public void settingOffKeepsTheAppsOwnHosts() {
        String own = "https://ketang.api.evdanix.com/";
        assertEquals(server.server().baseUrl() + "/ketang.api.evdanix.com/", StubServerSetting.route(own));
        System.clearProperty(StubServerSetting.PROPERTY);
        assertEquals(own, StubServerSetting.route(own));
    }
}
