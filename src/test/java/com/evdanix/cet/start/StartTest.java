/*
 * Runs the app's real start under Robolectric, with a StubServerRule server answering its
 * requests. One test checks that agreeing through AppStart.agreed() sets the SKU name and leads to
 * the online-config request. The other walks the launcher chain, WelcomeActivity to
 * AEWelcomeActivity to MainActivity_, and then switches tabs. follow builds each screen from the
 * intent the one before it started, so extras pass along the chain as on a device. answered polls
 * the server's request log while idling the main looper, because requests are answered off the
 * test thread.
 */
package com.evdanix.cet.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.ability_evaluation.view.AEWelcomeActivity;
import com.evdanix.cet.activity.main.MainActivity;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.activity.welcome.WelcomeActivity;
import com.evdanix.cet.fragment.forum.ClassCenterFragment;
import com.evdanix.cet.fragment.home_page_main.view.MainPageFragment;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start on the real Application, and the launcher's way to the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A fresh server per test, so the request log starts empty for each test method.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Only the privacy guide's 同意 starts MyApp's modules: the sku is set and the online config is asked for. */
    @Test
    public void agreeingStartsTheAppModules() throws Exception {
        // Checked before agreeing, so the later request can only come from AppStart.agreed() and
        // not from the rule's own setup.
        assertFalse(server.server().requests().contains("GET onlineconfig/params"));
        Application app = AppStart.agreed();
        // The SKU name must equal the app-name string resource, which shows the sku was set during
        // start.
        assertEquals(app.getString(R.string.cet_app_name), SkuHelper.INSTANCE.getSKU_NAME());
        // The whole request log is the failure message, so a miss prints what the server did
        // receive.
        assertTrue(server.server().requests().toString(), answered("GET onlineconfig/params"));
    }

    /** The launcher leads through the ability-test intro to the main screen; its tabs switch the shown page. */
    @Test
    public void launcherReachesTheMainTabs() throws Exception {
        AppStart.agreed();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Activity intro = follow(welcome, AEWelcomeActivity.class);
        MainActivity main = (MainActivity) follow(intro, MainActivity_.class);

        assertEquals(MainActivity.TAB_HOME, main.getCurrentTab());
        assertTrue(shownTab(main) instanceof MainPageFragment);
        // The home page must have asked for its commodity list by the time the main screen is up.
        assertTrue(answered("POST commodity/commodityListForEnglish"));

        ((RadioButton) main.findViewById(R.id.cet_main_tab_class_rb)).performClick();
        // Runs the main looper one second forward so the tab click's posted work, including
        // fragment changes, has happened before the tab is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.TAB_CLASS, main.getCurrentTab());
        assertTrue(shownTab(main) instanceof ClassCenterFragment);
    }

    /**
     * Fails at once if the screen started nothing or started a class other than the expected one.
     */
    private static Activity follow(Activity from, Class<? extends Activity> expected) {
        // Five seconds of looper time let starts posted with a delay fire before the next intent
        // is read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        // Compared by class name, because the intent only holds the component's name.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Built from the intent itself, so its extras reach the new screen.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Returns the first visible fragment placed in framelayout_main_modle, or null; a null makes
     * the caller's instanceof assertion fail instead of throwing.
     */
    private static Fragment shownTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.framelayout_main_modle) {
                return f;
            }
        }
        return null;
    }

    /**
     * Up to 600 rounds, each idling 100 ms of looper time and sleeping 100 ms of real time, which
     * is about a minute at most; the final contains check gives false on a timeout.
     */
    private boolean answered(String request) throws InterruptedException {
        for (int i = 0; i < 600 && !server.server().requests().contains(request); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        return server.server().requests().contains(request);
    }
}
