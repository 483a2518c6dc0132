/*
 * Checks the recite flow against the stub server, in three steps that must run in order. First the
 * exam-point presenter loads a list into a one-element array through its view callback. Next the
 * collect model submits a collect for point 9101 and user 1001. Last, the collect presenter lists
 * that user's collected points. Every request is bound to Alive, whose lifecycle never emits, so
 * nothing is cancelled mid-test. The await helper idles the main looper until a condition yields a
 * non-null value.
 */
package com.evdanix.qbank.ui.recite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evdanix.qbank.bean.recite.AiCollectListVo;
import com.evdanix.qbank.bean.recite.AiExampointListVo;
import com.evdanix.qbank.ui.recite.contract.ReciteCollectContract;
import com.evdanix.qbank.ui.recite.contract.ReciteContract;
import com.evdanix.qbank.ui.recite.model.ReciteCollectModel;
import com.evdanix.qbank.ui.recite.presenter.ReciteCollectPresenter;
import com.evdanix.qbank.ui.recite.presenter.ReciteExampointPresenter;
import com.evdanix.qbank.api.base.ApiCallback;
import com.evdanix.qbank.bean.EmptyVo;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/** The exam points to recite load; collecting one puts it in the user's collected list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReciteTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** A screen that stays alive for the whole test. */
    static class Alive implements LifecycleProvider<ActivityEvent> {
        /**
         * Observable.never emits no event, so the screen never reports pause, stop or destroy.
         */
        @Override public Observable<ActivityEvent> lifecycle() { return Observable.never(); }
        /**
         * Ignores the requested event and uses the same never-ending binding.
         */
        @Override public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) { return bindToLifecycle(); }
        @Override public <T> LifecycleTransformer<T> bindToLifecycle() {
            // RxLifecycle.bind ends a stream when the lifecycle observable emits; with never()
            // that moment never comes.
            return com.trello.rxlifecycle2.RxLifecycle.bind(Observable.<ActivityEvent>never());
        }
    }

    /**
     * Polls for up to 10 s, idling first so a result posted to the main thread is seen on the
     * first check. Throws AssertionError instead of returning null on timeout.
     */
    private static <T> T await(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void pointsLoadAndACollectedPointIsListed() throws Exception {
        // The application is registered with AppContextHolder before any presenter or model runs.
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        // One-element arrays let the lambdas and anonymous classes write results, since captured
        // locals must be effectively final.
        AiExampointListVo[] points = new AiExampointListVo[1];
        // The empty parameter map is passed as is; the callback stores the loaded list for await
        // to pick up.
        new ReciteExampointPresenter(list -> points[0] = list).loadExampoints(new Alive(), new HashMap<>());
        assertEquals("Word formation", await(() -> points[0]).getList().get(0).getAiPointName());

        HashMap<String, Object> collect = new HashMap<>();
        // These ids are the ones the collected list is read back with below.
        collect.put("pointId", 9101);
        collect.put("userId", 1001);
        boolean[] saved = {false};
        new ReciteCollectModel().submitCollect(new Alive(), "k", collect, new ApiCallback<EmptyVo>() {
            @Override public void onSuccess(EmptyVo t) { saved[0] = true; }
        });
        // Maps false to null so await keeps polling until onSuccess sets the flag.
        await(() -> saved[0] ? true : null);

        AiCollectListVo[] collected = new AiCollectListVo[1];
        HashMap<String, Object> mine = new HashMap<>();
        mine.put("userId", 1001);
        new ReciteCollectPresenter(new ReciteCollectContract.ReciteCollectView() {
            @Override public void showCollectList(AiCollectListVo list) { collected[0] = list; }
            // Throws on showError, so an error response is not mistaken for an empty list.
            @Override public void showError() { throw new AssertionError("error"); }
        }).loadCollectList(new Alive(), mine);
        // The first collected entry carries the same name as the first loaded exam point, tying
        // the collect to that point.
        assertEquals("Word formation", await(() -> collected[0]).getList().get(0).getThreePointName());
    }
}
