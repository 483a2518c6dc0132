/*
 * Drives ReplyPresenter against the stub server. A hand-written ReplyView records what the
 * presenter passes back, in volatile fields. The test loads user 1001's replies, deletes the
 * newest, tries a delete as user 1002, and reloads to find one reply fewer. Results arrive
 * asynchronously, so after each call await polls until the matching field is set, idling the main
 * looper between checks. It gives up after 10 s and leaves the report to the following assertion.
 */
package com.evdanix.duiabang.reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.evdanix.duiba.luntan.reply.view.ReplyView;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe;
import com.evdanix.duiabang.reply.presenter.ReplyPresenter;
import com.evdanix.luntan_export.LuntanExportHelper;
import com.evdanix.stubserver.StubServerRule;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.Disposable;

/** Replies to me, through the presenter the forum's MyReplyFragment uses (ReplyPresenterImpl). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReplyPresenterTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * One recording view serves all steps; its fields keep their last values, which is why the
     * list is cleared before the reload.
     */
    private final View view = new View();

    @Test
    public void listsRepliesToMeAndDeletesOne() {
        Application app = RuntimeEnvironment.getApplication();
        LuntanExportHelper.init(app);
        ReplyPresenter presenter = new ReplyPresenter(app, view, null, new com.evdanix.duiabang.reply.model.ReplyModel());

        // Requests user 1001's replies; the stub data holds two, and the newest comes first in the
        // list.
        presenter.loadTopicList(0, 1001L, 0L, 20, 2);
        await(() -> view.list != null);
        assertEquals(2, view.list.size());
        TopicGeneralRelyMe newest = view.list.get(0);
        assertEquals("我也是这么练的", newest.getReplyContent());
        assertEquals("四级听力怎么练", newest.getTitle());

        // Deleting a reply removes its row; someone else's reply can't be deleted.
        RxFragment host = new RxFragment() { };
        presenter.loadReplyPage(0, 1001, (int) newest.getReplyId(), host);
        await(() -> view.removed != null);
        // removeItem is called with position 0, the row of the reply just deleted.
        assertEquals(Integer.valueOf(0), view.removed);

        // Reply 1 asked for by user 1002 must fail; any of the view's failure callbacks sets the
        // failure field.
        presenter.loadReplyPage(0, 1002, 1, host);
        await(() -> view.failure != null);
        assertNotNull(view.failure);

        // Cleared so that await waits for the new answer rather than passing at once on the old
        // list.
        view.list = null;
        presenter.loadTopicList(0, 1001L, 0L, 20, 2);
        await(() -> view.list != null);
        // Two replies minus the deleted one.
        assertEquals(1, view.list.size());
    }

    /**
     * Returns when the condition holds, after about 10 s, or on interrupt, and never fails by
     * itself. Each round runs the tasks queued on the main looper, so main-thread callbacks can
     * set the fields, then sleeps 20 ms.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * The fields are volatile so writes made on callback threads are seen by the polling test
     * thread. showDataEmpty and showLoadingFail forward to other recorders, so every failure path
     * ends up in the failure field.
     */
    static class View implements ReplyView {
        volatile List<TopicGeneralRelyMe> list;
        volatile Integer removed;
        volatile Throwable failure;

        @Override public void addDisposable(Disposable disposable) { }
        @Override public void onListLoaded(int mode, List<TopicGeneralRelyMe> list) { this.list = list; }
        @Override public void removeItem(int position) { removed = position; }
        @Override public void onDeleteDone() { }
        @Override public void onDeleteFailed() { }
        @Override public Context getHostContext5() { return RuntimeEnvironment.getApplication(); }
        @Override public void showNoNet(Throwable throwable) { failure = throwable; }
        @Override public void showEmpty(Throwable throwable) { failure = throwable; }
        @Override public void showLoadFailed(Throwable throwable) { failure = throwable; }
        @Override public void showContent() { }
        @Override public void showDataEmpty(Throwable throwable) { showEmpty(throwable); }
        @Override public void showLoadingFail(Throwable throwable) { showLoadFailed(throwable); }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public Context getViewContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void showError(Throwable throwable) { failure = throwable; }
        @Override public void showToast(String toastString) { }
    }
}
