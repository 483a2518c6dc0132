/*
 * Loads the forum home's topics from the stub server and puts them into the adapter of a
 * ForumListRV. The list is hosted in a bare RxAppCompatActivity, measured and laid out so that its
 * rows exist as child views. The test then finds the row with a known title and taps that row's
 * like area. The SkuHelper and UserHelper singletons, LuntanExportHelper and Fresco are all set up
 * before the activity and list are built. The await helper pumps the main looper so network
 * callbacks and view updates can run while the test thread waits.
 */
package com.evdanix.duiba.luntan.topiclist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter;
import com.evdanix.duiba.luntan.topiclist.api.TopicListModuleImp;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;
import com.evdanix.luntan_export.LuntanExportHelper;
import com.evdanix.stubserver.StubServerRule;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;

/** From a list: the forum home's topics shown in ForumListRV's TopicListAdapter rows, and a like tapped on a row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopicListPraiseTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void rowShowsTheTopicAndItsLikeReachesTheServer() {
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(4);
        SkuHelper.INSTANCE.setGROUP_ID(1);
        UserHelper.INSTANCE.setUSERID(1001);
        LuntanExportHelper.init(RuntimeEnvironment.getApplication());
        // The application's native library directory is pointed at the host's temp folder before
        // Fresco.initialize reads the application.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        RxAppCompatActivity activity = controller.setup().get();
        ForumListRV list = new ForumListRV(activity);
        activity.setContentView(list);

        // The listener may answer on another thread, so the result goes through an
        // AtomicReference; null means no answer yet. A failure stores an empty list, which ends
        // the wait at once and lets assertNotNull(row) fail instead of timing out.
        AtomicReference<List<TopicGeneral>> topics = new AtomicReference<>();
        new TopicListModuleImp().getGeneralTopicsWithExtra(1001L, 1L, 0L, 20, 0, 0L, new com.evdanix.duiba.base_core.http.OnHttpResponseListenner2<List<TopicGeneral>>() {
            public void onSubscribe(Disposable d) { }
            public void onSuccsess(List<TopicGeneral> o) { topics.set(o); }
            public void onFailure(List<TopicGeneral> o, Throwable t) { topics.set(new ArrayList<>()); }
        }, 0L);
        // Returns after at most about 10 seconds whether or not the topics arrived.
        await(() -> topics.get() != null);
        TopicListAdapter adapter = (TopicListAdapter) list.getAdapter();
        // A copy is handed to the adapter, so the adapter's later changes do not touch the list
        // held by the reference.
        adapter.setNewData(new ArrayList<>(topics.get()));
        // A RecyclerView creates child rows only during layout, so an exact 1080x1920 pass is
        // needed before getChildCount returns anything.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View row = null;
        // Only rows that were laid out are searched, so the wanted topic must fall within the
        // first screen; if two rows match, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.lt_item_topic_list_topic_title_tv);
            if ("四级听力怎么练".equals(title.getText().toString())) row = list.getChildAt(i);
        }
        assertNotNull(row);
        // getChildAdapterPosition maps the row view back to its data index, so `topic` is the same
        // object that the row's click handler changes.
        TopicGeneral topic = (TopicGeneral) adapter.getData().get(list.getChildAdapterPosition(row));
        assertFalse(topic.isPraised());
        // Before any like, the count view shows the click-to-like string rather than a number.
        assertEquals(activity.getString(R.string.lt_list_click_zan_text), ((TextView) row.findViewById(R.id.lt_item_topic_list_zan_num_tv)).getText().toString());

        row.findViewById(R.id.lt_item_topic_list_zan_layout).performClick();
        // Passes once the click handler has set isPraised on this same TopicGeneral after the
        // server answers.
        await(topic::isPraised);
        assertTrue(topic.isPraised());
        // From the unliked state, one like makes the count read "1".
        assertEquals("1", ((TextView) row.findViewById(R.id.lt_item_topic_list_zan_num_tv)).getText().toString());
    }

    /** A screen of the app's kind to hold the list. */
    public static class Host extends RxAppCompatActivity {
    }

    /**
     * Polls `done` for up to 10000 ms, idling the main looper and sleeping 20 ms each round so
     * background threads can post their results. On timeout or interrupt it simply returns,
     * leaving the next assertion to report the failure.
     */
    private static void await(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
