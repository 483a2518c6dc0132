package com.evdanix.cet.activity.words.mission;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.evdanix.cet.R;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.util.AppNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C57: the words mission map opens through its launch:// route and reads the mode from "isHigh";
 * a logged-out user is told to log in and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionPagerRouteTest {

    @Test
    public void missionMapRouteNeedsLogin() {
        Application app = AppStart.agreed();
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());

        AppNavigator.openMissionPager(app, true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("true", intent.getData().getQueryParameter("isHigh"));
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(MissionPagerActivity_.class.getName(), target.activityInfo.name);

        MissionPagerActivity_ activity = Robolectric.buildActivity(MissionPagerActivity_.class, intent).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.cet_no_in) + app.getString(R.string.cet_app_name) + app.getString(R.string.login),
                ShadowToast.getTextOfLatestToast());
    }
}
