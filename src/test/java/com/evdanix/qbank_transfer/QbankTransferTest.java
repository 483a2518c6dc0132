/*
 * Drives the question-bank entry helper against the stub server. With the app context, SKU 4 and
 * user 1001 set, it asks for the papers of special topic 11 and polls until the callback fills a
 * shared slot. It then checks that the server gives two papers and checks the first paper's
 * last-attempt fields. Finally it asks for a screen that isn't in the build and expects no
 * activity start and the "bank unavailable" toast.
 */
package com.evdanix.qbank_transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.qbank_transfer.bean.SpecialListEntity;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.helper.AppContextHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

/** The question-bank door: a special topic's papers come from the server; a screen not in the build is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QbankTransferTest {
    /**
     * Points the app's base URLs at the stub server for this test and resets the server's state
     * afterwards.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void specialPapersLoadAndMissingScreensSayTheBankIsUnavailable() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(4);
        UserHelper.INSTANCE.setUSERID(1001L);
        // A one-element array lets the anonymous callback store its answer. Null means no answer
        // yet, and the string "failed" marks a failure, which makes the later cast to a list
        // throw.
        Object[] result = new Object[1];
        QbankTransferHelper.getSpecials(null, 11, new QbankCallback<List<SpecialListEntity>>() {
            @Override
            public void onSuccess(List<SpecialListEntity> list) {
                result[0] = list;
            }

            @Override
            public void onFailure() {
                result[0] = "failed";
            }
        });
        // Polls for up to ten seconds and idles the main looper each round so that the callback
        // posted there can run.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        @SuppressWarnings("unchecked")
        List<SpecialListEntity> papers = (List<SpecialListEntity>) result[0];
        assertEquals(2, papers.size());
        assertEquals(1, papers.get(0).getLastDoStatus());
        assertEquals("up-8101", papers.get(0).getLastDoUserPaperId());

        // An empty parameter map is enough here, because only the refusal is checked: no activity
        // start and the unavailable toast.
        QbankTransferHelper.toCollectSet(new HashMap<>());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(com.evdanix.cet.R.string.qbank_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
