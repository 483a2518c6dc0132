/*
 * Checks SkuSwitcher's switch-and-restore cycle on SkuManager's current SKU. Switching to the
 * default records the SKU it left, and releasing puts that SKU back and clears the record. A plain
 * Application is used, so the app's own start-up does not run and setUp binds AppContext itself.
 */
package com.evdanix.cet.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.util.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SKU switch that start-up (initLib) and pushes rely on: back to CET-4, and restoring the other SKU. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkuSwitcherTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test gets a new Application, so AppContext is bound to it before any SKU call.
        AppContext.getInstance().init(app);
    }

    @Test
    public void switchesToOwnSkuAndRestoresTheSwitchedAwayOne() {
        // Starting from CET-6, confirmed by its suffix, gives the switch something to remember.
        SkuManager.getInstance().setCurrentSkuId(app, SkuManager.SKU_CET6);
        assertEquals("cet6", SkuManager.getInstance().getSkuSuffix(true));

        // The switch lands on CET-4 and flags that CET-6 is waiting to be restored.
        SkuSwitcher.checkSwitchToDefaultSku(app);
        assertEquals(SkuManager.SKU_CET4, SkuManager.getInstance().getCurrentSkuId(true));
        assertTrue(SkuSwitcher.isNeedRegistTerminatedSkuId(app));

        SkuSwitcher.releaseNeedResumeSku(app);
        assertEquals(SkuManager.SKU_CET6, SkuManager.getInstance().getCurrentSkuId(true));
        assertFalse(SkuSwitcher.isNeedRegistTerminatedSkuId(app));
    }

    @Test
    public void ownSkuKeepsNothingToRestore() {
        // Already on the default SKU, the check has nothing to leave behind, so no restore is
        // flagged.
        SkuSwitcher.setDefaultSku(app);
        SkuSwitcher.checkSwitchToDefaultSku(app);
        assertFalse(SkuSwitcher.isNeedRegistTerminatedSkuId(app));
        assertEquals(SkuManager.SKU_CET4, SkuManager.getInstance().getCurrentSkuId(true));
    }
}
