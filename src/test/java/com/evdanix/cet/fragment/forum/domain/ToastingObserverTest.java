/*
 * Feeds a ToastingObserver subclass a fixed sequence of onNext and onError calls. Through a shared
 * list of call labels, it checks which hook each call reaches. The overrides only record their
 * argument; onSubscribe and onComplete are left empty because only the routing is under test.
 */
package com.evdanix.cet.fragment.forum.domain;

import static org.junit.Assert.assertEquals;

import com.evdanix.cet.entity.BaseModle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The response routing that the goods list, home sections and listening repositories rest on,
 * for subscribers written with either hook form (on* or handle*).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToastingObserverTest {

    /**
     * Filled in call order by the hooks, then compared as a whole.
     */
    private final List<String> calls = new ArrayList<>();

    private final ToastingObserver<BaseModle<String>> observer = new ToastingObserver<BaseModle<String>>(false) {
        @Override
        public void handleSuccess(BaseModle<String> response) {
            calls.add("success " + response.getResInfo());
        }

        @Override
        public void handleServerError(BaseModle<String> response) {
            calls.add("server " + response.getState());
        }

        @Override
        public void handleFailure(Throwable e, BaseModle<String> response) {
            calls.add("failure " + e.getMessage());
        }

        @Override
        public void onNoNetwork() {
            calls.add("no network");
        }

        @Override
        public void onNoResult() {
            calls.add("no result");
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
        }

        @Override
        public void onComplete() {
        }
    };

    /**
     * Builds a response with only state and resInfo set.
     */
    private static BaseModle<String> response(int state, String resInfo) {
        BaseModle<String> model = new BaseModle<>();
        model.setState(state);
        model.setResInfo(resInfo);
        return model;
    }

    @Test
    public void routesEachResponseToOneHook() {
        // State 0 with data goes to success, and state 1 goes to the server-error hook with that
        // state. The two calls without data give one "no result" between them.
        observer.onNext(response(0, "goods"));
        observer.onNext(response(1, "goods"));
        observer.onNext(response(0, null));
        observer.onNext(null);
        observer.onError(new IOException("Failed to connect to /127.0.0.1:80"));
        observer.onError(new IOException("timeout"));

        List<String> expected = new ArrayList<>();
        expected.add("success goods");
        expected.add("server 1");
        expected.add("no result");
        expected.add("no network");
        expected.add("failure timeout");
        // Six inputs produce five entries, so one input reaches no hook at all.
        assertEquals(expected, calls);
    }
}
