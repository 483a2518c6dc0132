/*
 * Drives the timed mock-exam screen against a stub server. A user is written to the login store,
 * and the navigator's intent is replayed into the generated activity. The test then polls until
 * the action label changes twice: first once the paper has loaded, then again after the booking
 * tap. Finally it checks the toast, the booking count and the server's stored booking.
 */
package com.evdanix.cet.activity.modelexam;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.Finger;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The timed mock exam shows its paper; one-tap booking books it for the user. */
@RunWith(RobolectricTestRunner.class)
public class LimitTimeExamTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Polls up to 600 times with 50 ms sleeps, about 30 seconds in all, and idles the main looper
     * each round so posted callbacks run. On timeout it returns quietly, and the assertions that
     * follow report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void mockExamShowsPaperAndBooks() throws InterruptedException {
        Application app = AppStart.agreed();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(1001);
        user.setMobile("13800000001");
        // The stored mobile number is what the server's booking record must carry at the end of
        // the test.
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);

        // A bare FragmentActivity serves only as the context the navigator starts from. The intent
        // it records is then built into the generated LimittimeExamActivity_.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppNavigator.openLimitTimeExam(home);
        Intent opened = shadowOf(home).getNextStartedActivity();
        LimittimeExamActivity exam = Robolectric.buildActivity(LimittimeExamActivity_.class, opened).setup().get();
        TextView action = exam.findViewById(R.id.tv_gotomokao);
        await(() -> "预约".contentEquals(action.getText()));
        assertEquals("全真模拟 第1场", ((TextView) exam.findViewById(R.id.tv_mokaodescribe)).getText().toString());

        // The booking tap goes to tv_yuyue, while the label that is read back is tv_gotomokao.
        Finger.tap(exam.findViewById(R.id.tv_yuyue));
        await(() -> "已预约".contentEquals(action.getText()));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已预约", action.getText().toString());
        assertEquals("1", ((TextView) exam.findViewById(R.id.tv_mokao_yuyuenum)).getText().toString());
        assertEquals("13800000001", server.server().list("mockExamBookings").get(0).getAsJsonObject().get("mobile").getAsString());
    }
}
