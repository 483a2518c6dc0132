/*
 * Feeds BaseModle envelopes and exceptions straight into an ApiObserver subclass that records the
 * last success and the last failure in fields. An envelope with a payload and no state set goes to
 * onSuccess. Every failing case reaches onFailure with a cause that getHttpApiFailureCause reads
 * back. LuntanExportHelper is initialized with the Robolectric application before each test.
 */
package com.evdanix.duiba.base_core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongStateKt;
import com.evdanix.luntan_export.LuntanExportHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ConnectException;

/** The envelope rules every forum request rests on: which answers are failures, and why. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiObserverTest {
    private BaseModle<String> succeeded;
    private Throwable failure;

    /**
     * The fields live for one test, so each assertion reads the failure from the most recent
     * onNext or onError call.
     */
    private final ApiObserver<BaseModle<String>> observer = new ApiObserver<BaseModle<String>>(true) {
        @Override
        public void onSuccess(BaseModle<String> baseModule) {
            succeeded = baseModule;
        }

        @Override
        public void onFailure(BaseModle<String> baseModule, Throwable e) {
            failure = e;
        }
    };

    @Before
    public void init() {
        LuntanExportHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void successNeedsStateZeroAndAPayload() {
        // The state is never set, so it keeps its default, which the test's name takes to be zero;
        // together with the payload "x", this counts as success.
        BaseModle<String> ok = new BaseModle<>();
        ok.setResInfo("x");
        observer.onNext(ok);
        assertSame(ok, succeeded);
        assertNull(failure);
    }

    @Test
    public void failuresAreClassifiedByCause() {
        BaseModle<String> refused = new BaseModle<>();
        // A non-zero state gives the WRONGSTATE cause, and the envelope's stateInfo becomes the
        // exception message.
        refused.setState(-1);
        refused.setStateInfo("密码错误");
        observer.onNext(refused);
        assertEquals(HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE, HttpApiWrongStateKt.getHttpApiFailureCause(failure));
        assertEquals("密码错误", failure.getMessage());

        // An envelope with neither a payload nor a state set gives the NO_INFO cause.
        observer.onNext(new BaseModle<>());
        assertEquals(HttpApiWrongState.FAILURE_CAUSE_NO_INFO, HttpApiWrongStateKt.getHttpApiFailureCause(failure));

        // A ConnectException maps to NO_NET; the IllegalStateException after it falls through to
        // OHTHER.
        observer.onError(new ConnectException("refused"));
        assertEquals(HttpApiWrongState.FAILURE_CAUSE_NO_NET, HttpApiWrongStateKt.getHttpApiFailureCause(failure));

        observer.onError(new IllegalStateException("bad json"));
        assertEquals(HttpApiWrongState.FAILURE_CAUSE_OHTHER, HttpApiWrongStateKt.getHttpApiFailureCause(failure));
        // None of the four failing inputs reached onSuccess.
        assertNull(succeeded);
    }
}
