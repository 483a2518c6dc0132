/*
 * Opens live entries through AppNavigator.openLiveEntry and checks where each one leads. live()
 * builds one OpenLive with fixed ids and a chosen state and start date. A state-1 entry starting
 * now opens LivingActivity with its room id. A state-2 entry a week old goes first to
 * LoginActivity and, after login, to DredgeVipDialogFragment for user 1001 or to RecordActivity
 * for user 1002, so the test relies on the server data treating only 1002 as VIP. login() switches
 * the signed-in user between these steps.
 */
package com.evdanix.cet.util;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.vip.api.VipHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.openlive.bean.OpenLive;
import com.evdanix.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.living.sdk.living.play.view.LivingActivity;
import duia.living.sdk.record.play.view.RecordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A live opens its room; an older replay asks for a login, then is for VIPs only. */
@RunWith(RobolectricTestRunner.class)
public class LiveEntryTest {
    /**
     * A fresh server per test method.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Polls up to 600 times, sleeping 50 ms and then idling the main looper, which is about 30 s
     * in all; it returns nothing, so callers assert again afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static OpenLive live(int states, long startDate) {
        OpenLive live = new OpenLive();
        live.setId(7003);
        live.setTitle("CET-4 reading");
        live.setStates(states);
        live.setOperatorCompany(2);
        live.setStartDate(startDate);
        live.setStartTime("19:00");
        live.setEndTime("20:00");
        live.setLiveId("room-7003");
        live.setRecordRoomId("rec-7003");
        live.setCcPlaybackId("pb-7003");
        return live;
    }

    /**
     * Writes the user to the login database helper and to UserHelper, then resets VipHelper, so
     * the entry opened next is checked against this id.
     */
    private static void login(int id) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(id);
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);
        UserHelper.INSTANCE.setUSERID(id);
        VipHelper.Companion.reset();
    }

    @Test
    public void liveOpensRoomAndOldReplayNeedsLoginAndVip() throws InterruptedException {
        Application app = AppStart.agreed();
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(4);
        // A bare FragmentActivity hosts the entries and gives the fragment manager that the VIP
        // dialog is shown in.
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppNavigator.openLiveEntry(list, live(1, System.currentTimeMillis()), list.getSupportFragmentManager());
        // The room is read from the Application's shadow, while the login screen below is read
        // from the list activity's, which shows which context each start uses.
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), room.getComponent().getClassName());
        // The room id travels inside the APPLivingVodBean extra, not as a plain string.
        assertEquals("room-7003", ((APPLivingVodBean) room.getSerializableExtra(LivingActivity.EXTRA_BEAN)).liveId);

        // 7 × 24 × 3600 × 1000 = 604,800,000 ms, so this replay started one week before now.
        OpenLive replay = live(2, System.currentTimeMillis() - 7L * 24 * 3600 * 1000);
        AppNavigator.openLiveEntry(list, replay, list.getSupportFragmentManager());
        // No user is stored yet, so the replay asks for a login first.
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        login(1001);
        AppNavigator.openLiveEntry(list, replay, list.getSupportFragmentManager());
        // Waits for the dialog by its class-name tag, because it shows only after asynchronous
        // work.
        await(() -> list.getSupportFragmentManager().findFragmentByTag(com.evdanix.cet.vip.view.DredgeVipDialogFragment.class.getName()) != null);
        assertNotNull(list.getSupportFragmentManager().findFragmentByTag(com.evdanix.cet.vip.view.DredgeVipDialogFragment.class.getName()));

        login(1002);
        AppNavigator.openLiveEntry(list, replay, list.getSupportFragmentManager());
        // peek leaves the intent in place, so the get below still returns it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(RecordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
