/*
 * Tests GiftGivingApiImpl against the stub server in one sequential test. It reads the points
 * balance, lists the gifts, rewards a topic with one gift, tries a second gift the user cannot
 * afford, and then reads the balance again. Each call gets a new Listener whose await drives the
 * main looper until a callback has run. The steps therefore run strictly in order, and each one
 * depends on the server state the step before it left. The balance is 50 at the start and 40 after
 * the first reward, and it stays at 40 after the refused gift.
 */
package com.evdanix.duiba.luntan.giftgiving;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongStateKt;
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail;
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral;
import com.evdanix.duiba.luntan.giftgiving.remote.GiftGivingApiImpl;
import com.evdanix.luntan_export.LuntanExportHelper;
import com.evdanix.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import io.reactivex.disposables.Disposable;

/** Rewarding a topic with points: balance, gifts, giving one, and a gift one can't afford. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftGivingApiTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void rewardTakesTheGiftsPriceAndRefusesWhatTheUserCantAfford() {
        // No @Before method exists here, so the forum helper is initialised at the start of the
        // test.
        LuntanExportHelper.init(RuntimeEnvironment.getApplication());
        GiftGivingApiImpl api = new GiftGivingApiImpl();

        Listener<UserIntegral> balance = new Listener<>();
        api.getUserIntegral(1001L, balance);
        // User 1001 starts with 50 points on the server, and the later numbers all follow from
        // that balance.
        assertEquals(50, balance.await().getIntegral());

        Listener<List<GoodsDetail>> goods = new Listener<>();
        api.getGoodsList(1001L, 0, 0L, 20, goods);
        assertEquals(2, goods.await().size());

        Listener<Integer> reward = new Listener<>();
        // Rewards topic 2 with gift 1; the callback value of 40 is the same number as the balance
        // read at the end.
        api.rewardsTopic(1001L, 2L, 1L, reward);
        assertEquals(Integer.valueOf(40), reward.await());

        Listener<Integer> tooDear = new Listener<>();
        // Gift 2 costs more than the remaining 40 points, so this call must end in onFailure;
        // await still returns, and its value is not used.
        api.rewardsTopic(1001L, 2L, 2L, tooDear);
        tooDear.await();
        // The cause is read from the throwable with getHttpApiFailureCause, and it must be the
        // wrong-state cause rather than any other failure.
        assertEquals(HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE, HttpApiWrongStateKt.getHttpApiFailureCause(tooDear.error));

        Listener<UserIntegral> after = new Listener<>();
        api.getUserIntegral(1001L, after);
        // The balance is still 40, so the refused reward took no points.
        assertEquals(40, after.await().getIntegral());
    }

    /**
     * A one-shot holder for the result of a single call; its fields are volatile because the
     * callbacks can run on a thread other than the test's.
     */
    static class Listener<T> implements OnHttpResponseListenner2<T> {
        volatile T value;
        volatile Throwable error;
        volatile boolean done;

        @Override public void onSubscribe(Disposable disposable) { }
        @Override public void onSuccsess(T t) { value = t; done = true; }
        @Override public void onFailure(T t, Throwable throwable) { value = t; error = throwable; done = true; }

        /**
         * Uses the same 20 ms and ten-second polling; it returns value even after a timeout (then
         * null) or a failure, so callers check error themselves where it matters.
         */
        T await() {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
            }
            return value;
        }
    }
}
