/*
 * Two checks on the consent path. DefaultGuideCondition stops asking once agreement is stored.
 * AnnotationInitializer calls the application's @InitMethod methods only on its first run. The
 * Config annotation makes App the test application, so the initializer inspects its methods.
 */
package com.evdanix.privacyguide;

import android.app.Application;

import com.evdanix.privacyguide.annotation.InitMethod;
import com.evdanix.privacyguide.condition.DefaultGuideCondition;
import com.evdanix.privacyguide.initializer.AnnotationInitializer;
import com.evdanix.tool_core.helper.PrivacyStatusHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Consent written by the dialog ends the guide; the @InitMethod methods then run once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PrivacyConsentTest.App.class)
public class PrivacyConsentTest {

    /**
     * startInit counts each call. notMarked adds 100, so if it were ever called the count could
     * not be 1.
     */
    public static class App extends Application {
        int inits;

        @InitMethod
        public void startInit() {
            inits++;
        }

        public void notMarked() {
            inits += 100;
        }
    }

    @Test
    public void guideShowsUntilAgreed() {
        // The condition is read before and after storing agreement, so the same instance must pick
        // up the change.
        DefaultGuideCondition condition = new DefaultGuideCondition();
        assertTrue(condition.shouldShow());
        PrivacyStatusHelper.setAgreed(true);
        assertFalse(condition.shouldShow());
    }

    @Test
    public void initMethodsRunOnce() {
        App app = (App) org.robolectric.RuntimeEnvironment.getApplication();
        AnnotationInitializer initializer = new AnnotationInitializer();
        // Called twice on purpose: a count of 1 shows that the second run repeats nothing and that
        // only the marked method ran.
        initializer.initModules(app);
        initializer.initModules(app);
        assertEquals(1, app.inits);
    }
}
