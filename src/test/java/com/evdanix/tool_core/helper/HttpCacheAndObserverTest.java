/*
 * Checks three tool_core helpers without a server. The first is the string cache keyed by request
 * path, which gives an empty string once an entry's lifetime has passed or for a key never stored.
 * The second is the observer that routes an answer envelope to onSuccess or onException by its
 * state. The third is the EventBus wrapper for sticky events.
 */
package com.evdanix.tool_core.helper;

import android.app.Application;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The HTTP answer cache, sticky events and the answer envelope the tool_core requests rest on. */
@RunWith(RobolectricTestRunner.class)
public class HttpCacheAndObserverTest {

    @Test
    public void cachedAnswersLiveForTheirTime() throws Exception {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        // Stored without a lifetime and read back straight away.
        HttpCacheUtils.put("classbbs/list?id=3", "{\"state\":0}");
        // Stored with a lifetime of 1; the 1100 ms sleep below must outlast it, after which get
        // returns "" rather than null.
        HttpCacheUtils.put("short", "x", 1);
        assertEquals("{\"state\":0}", HttpCacheUtils.get("classbbs/list?id=3"));
        assertEquals("x", HttpCacheUtils.get("short"));
        Thread.sleep(1100);
        assertEquals("", HttpCacheUtils.get("short"));
        assertEquals("", HttpCacheUtils.get("never-stored"));
    }

    @Test
    public void answerStateChoosesTheCallback() {
        final List<String> calls = new ArrayList<>();
        BaseObserver<String> observer = new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                calls.add("success:" + s);
            }

            @Override
            protected void onException(BaseModel<String> model) {
                calls.add("exception:" + model.getState());
            }
        };
        // State 0 goes to onSuccess with the data "ok". State 1 goes to onException with the whole
        // model, which gives the order asserted below.
        observer.onNext(new BaseModel<>("ok", 0, "SUCCESS"));
        observer.onNext(new BaseModel<String>(null, 1, "参数缺失"));
        assertEquals("[success:ok, exception:1]", calls.toString());
    }

    @Test
    public void stickyEventsArePostedAndRemoved() {
        EventBusUtils.postStickyEvent("notice");
        assertEquals("notice", EventBus.getDefault().getStickyEvent(String.class));
        // After removal the default bus holds no sticky String, so the same type can be used again
        // without an old value.
        EventBusUtils.removeStickyEvent(String.class);
        assertNull(EventBus.getDefault().getStickyEvent(String.class));
    }
}
