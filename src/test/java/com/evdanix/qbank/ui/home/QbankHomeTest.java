/*
 * Runs a Robolectric test against a stub server rule. The home view model is asked for the
 * subjects of sku 4. The test reads its page-state and subject LiveData while draining the main
 * looper, then checks the subject data kept in the "qbank-setting" preferences. Utils is
 * initialised with the Robolectric application before the view model is built, because SPUtils
 * reads preferences through it.
 */
package com.evdanix.qbank.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.qbank.base.QbankBaseViewModel;
import com.evdanix.qbank.ui.home.viewmodel.QbankHomeViewModel;
import com.evdanix.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The question-bank home loads a sku's subjects, shows them and keeps them for the sku. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QbankHomeTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void subjectsOfTheSkuLoadAndAreKept() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        QbankHomeViewModel model = new QbankHomeViewModel();
        model.loadSubjects(4L, true);
        // The state is read straight after the call, before any looper idle, so the loading state
        // must be set synchronously.
        assertEquals(Integer.valueOf(QbankBaseViewModel.STATE_LOADING_PAGE), model.getPageStateLiveData().getValue());

        // Polls for up to 10 s. Each round idles the main looper so posted LiveData updates are
        // delivered, then sleeps 20 ms so the request thread can progress. On timeout the value
        // stays null and the size check throws NullPointerException.
        long end = System.currentTimeMillis() + 10000;
        while (model.getSubjectsLiveData().getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, model.getSubjectsLiveData().getValue().size());
        assertEquals(Integer.valueOf(QbankBaseViewModel.STATE_CONTENT), model.getPageStateLiveData().getValue());
        // The key ends with the sku id 4. The kept data must contain CET-6 and not Postgraduate,
        // so only this sku's subjects are stored. The assert message is the stored string itself.
        String kept = SPUtils.getInstance("qbank-setting").getString("qbank_transfer_subject_data_4");
        assertTrue(kept, kept.contains("CET-6") && !kept.contains("Postgraduate"));
    }
}
