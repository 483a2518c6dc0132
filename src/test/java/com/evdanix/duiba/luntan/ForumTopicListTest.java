/*
 * Runs under Robolectric with a stub server rule and covers the forum's setup and its home topic
 * list. Setup puts the sku, group and user id on the shared helper singletons, then calls
 * LuntanExportHelper.init with the test application. One test checks what init leaves behind. The
 * other loads the general topic list through TopicListModuleImp and waits on the Result listener
 * until a callback arrives. It then passes an IOException straight to a list observer built for
 * the same request and checks that the failure callback still carries a list of the same size.
 */
package com.evdanix.duiba.luntan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.luntan.topiclist.api.TopicListLunTanHomeMainObserver;
import com.evdanix.duiba.luntan.topiclist.api.TopicListModuleImp;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.evdanix.luntan_export.LuntanExportHelper;
import com.evdanix.stubserver.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;

/** The host's init of the forum and the forum home's topic list through the app's own list module. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForumTopicListTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The sku, group and user id are set before init is called, and every test in the class starts
     * from this state.
     */
    @Before
    public void initLikeTheHost() {
        // As CetSuportLibraryInit.initLib does for a logged-in user on the CET-4 sku.
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(4);
        SkuHelper.INSTANCE.setGROUP_ID(1);
        UserHelper.INSTANCE.setUSERID(1001);
        LuntanExportHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void initGivesTheForumTheAppAndTheUser() {
        assertNotNull(ApplicationHelper.mAppContext);
        // The 1001 passed to setUSERID in setup is expected back as a long from
        // getPOST_PERSON_UID.
        assertEquals(1001L, UserHelper.INSTANCE.getPOST_PERSON_UID());
    }

    @Test
    public void homeListLoadsFromServerAndFallsBackToItsCacheWhenOffline() {
        Result first = new Result();
        // The user id 1001 and the values 1, 0, 20, 0 and 0 are also given to the observer below,
        // so both describe the same request.
        new TopicListModuleImp().getGeneralTopicsWithExtra(1001L, 1L, 0L, 20, 0, 0L, first, 0L);
        // Returns once onSuccsess or onFailure has run, or after ten seconds; on a timeout list
        // stays null and the next assertion fails.
        first.await();
        assertNotNull(first.list.get());
        assertTrue(first.list.get().size() >= 2);
        boolean seen = false;
        for (TopicGeneral topic : first.list.get()) {
            // The literal's equals is called, so a topic with a null title just fails to match,
            // and |= keeps seen true once any title has matched.
            seen |= "四级听力怎么练".equals(topic.getTitle());
        }
        assertTrue(seen);

        // The same request failing for want of network is answered from the stored answer.
        Result offline = new Result();
        // onError runs on the test thread, so no await is needed; the result must arrive through
        // onFailure with a non-null list.
        new TopicListLunTanHomeMainObserver(offline, 1001L, 1L, 0L, 20, 0, 0L, false).onError(new IOException("no network"));
        assertTrue(offline.failed);
        // The offline list is compared with the first list by size only, not topic by topic.
        assertEquals(first.list.get().size(), offline.list.get().size());
    }

    /**
     * Holds one callback result for the test thread; the AtomicReference and volatile flags make
     * the values set in a callback visible to the polling loop in await.
     */
    static class Result implements OnHttpResponseListenner2<List<TopicGeneral>> {
        final AtomicReference<List<TopicGeneral>> list = new AtomicReference<>();
        volatile boolean done;
        volatile boolean failed;

        @Override
        public void onSubscribe(Disposable disposable) {
        }

        @Override
        public void onSuccsess(List<TopicGeneral> topics) {
            list.set(topics);
            done = true;
        }

        @Override
        public void onFailure(List<TopicGeneral> topics, Throwable throwable) {
            // The failure callback also stores its list, and the offline check reads it; failed is
            // written before done, so a reader that sees done also sees failed.
            list.set(topics);
            failed = true;
            done = true;
        }

        /**
         * Polls every 20 ms for up to ten seconds and idles the paused main looper each time, so
         * callbacks posted to the main thread get to run; an interrupt ends the wait early.
         */
        void await() {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
