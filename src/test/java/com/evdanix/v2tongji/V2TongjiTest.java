/*
 * Checks the viewing-statistics reporter. init receives, keyed by activity class name, a screen
 * name and the name of the intent extra that holds the area: "liveg_index" and "scene" for
 * PayPage. Building params for an object that isn't registered gives null. For a PayPage started
 * with scene "r_home", the params are wrapped by the track-JSON builder and decode from Base64 to
 * an event. That event carries the screen name, the event type, a 32-character signature, the
 * scene in extendParam and a device id.
 */
package com.evdanix.v2tongji;

import android.app.Activity;
import android.app.Application;
import android.util.Base64;

import com.evdanix.v2tongji.viewing.AiServerPublicParams;
import com.evdanix.v2tongji.viewing.HttpServer2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Only pages named at init are tracked; their event goes out signed and Base64-wrapped. */
@RunWith(RobolectricTestRunner.class)
public class V2TongjiTest {
    /**
     * A bare activity whose class name is the key registered at init.
     */
    public static class PayPage extends Activity {
    }

    @Test
    public void trackedPageEventIsSignedWithItsScreenAndArea() throws Exception {
        HashMap<String, String> screens = new HashMap<>();
        screens.put(PayPage.class.getName(), "liveg_index");
        HashMap<String, String> areas = new HashMap<>();
        areas.put(PayPage.class.getName(), "scene");
        com.evdanix.tool_core.helper.AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        new V2TongjiInit().init(RuntimeEnvironment.getApplication(), areas, screens);

        android.content.Intent intent = new android.content.Intent().putExtra("scene", "r_home");
        // get() without setup() creates the activity with its intent but runs no lifecycle, which
        // is enough for reading its class and extras.
        Activity page = Robolectric.buildActivity(PayPage.class, intent).get();
        assertNull(new ViewingHoursReporter().buildParams(new Object(), "view", 0));
        AiServerPublicParams params = new ViewingHoursReporter().buildParams(page, "view", 0);

        // The "track" field holds the event JSON as UTF-8 bytes in Base64 without line breaks,
        // matching the NO_WRAP decode below.
        JSONObject wrapped = new JSONObject(HttpServer2.Companion.buildTrackJson(params));
        JSONObject event = new JSONObject(new String(Base64.decode(wrapped.getString("track"), Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertEquals("liveg_index", event.getString("screenName"));
        assertEquals("view", event.getString("eventType"));
        assertEquals(32, event.getString("signature").length());
        assertEquals("r_home", event.getJSONObject("extendParam").getString("scene"));
        assertTrue(event.has("deviceId"));
    }
}
