/*
 * Checks that sharing today's check-in opens a share card showing the day counts and the day's
 * sentence, and that its share button saves a picture and opens the share panel. Two check-in days
 * are seeded on the stub server for the current user and SKU. The test polls the check-in screen
 * until it starts the share card with the expected extras. It then builds that card from the same
 * intent, clicks share and builds the panel from the intent the card started.
 */
package com.evdanix.clockin;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evdanix.cet.start.AppStart;
import com.evdanix.clockin.view.ClockInActivity;
import com.evdanix.clockin.view.ClockShareActivity;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.library.share.selfshare.SelfShare;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing today's check-in opens the share card with the day counts and the day's sentence; 分享 hands its picture to the share panel. */
@RunWith(RobolectricTestRunner.class)
public class ClockShareTest {
    /**
     * The stub server's named lists are what the screens load from, so each test seeds them before
     * opening a screen.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Polls up to 600 times with a 50 ms sleep and then a main-looper idle each round, so it waits
     * about 30 s at most. It returns silently on timeout, which leaves the failure to the asserts
     * that follow.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void todaySignOpensShareCard() throws InterruptedException {
        // User 1001 and SKU 4 match the seeded check-in days, so the screen counts them as this
        // user's.
        AppStart.agreed();
        UserHelper.INSTANCE.setUSERID(1001L);
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(4);
        // back = 0 and 1 seed today and yesterday, giving 2 consecutive days ending today and 2 in
        // total.
        for (int back = 0; back < 2; back++) {
            JsonObject day = new JsonObject();
            day.addProperty("userId", 1001);
            day.addProperty("skuId", 4);
            day.addProperty("date", LocalDate.now().minusDays(back).toString());
            server.server().list("clockDays").add(day);
        }
        ClockInActivity clock = Robolectric.buildActivity(ClockInActivity.class).setup().get();
        await(() -> {
            // Called on every poll because the screen may not have loaded its days yet. The wait
            // ends only once the started intent carries continuous_days 2.
            clock.goTodaySign(new android.view.View(clock));
            return shadowOf(clock).peekNextStartedActivity() != null
                    && shadowOf(clock).peekNextStartedActivity().getIntExtra("continuous_days", 0) == 2;
        });
        // Unlike peek, this removes the intent from the queue, so the card's own start is the next
        // one read.
        Intent share = shadowOf(clock).getNextStartedActivity();
        assertEquals(ClockShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(2, share.getIntExtra("total_days", 0));

        // The card is built from the check-in screen's intent so it reads the same day counts.
        ClockShareActivity card = Robolectric.buildActivity(ClockShareActivity.class, share).setup().get();
        TextView sentence = card.findViewById(R.id.clock_share_sentence_tv);
        // The sentence arrives asynchronously, so its text is awaited before comparing.
        await(() -> sentence.getText().length() > 0);
        assertEquals("Little by little, one travels far.", sentence.getText().toString());
        assertEquals("2", ((TextView) card.findViewById(R.id.clock_share_continuous_tv)).getText().toString());

        card.findViewById(R.id.clock_share_share_tv).performClick();
        Intent panel = shadowOf(card).getNextStartedActivity();
        assertEquals(SelfShare.class.getName(), panel.getComponent().getClassName());
        // The share click is expected to have written a non-empty .jpg into the cache directory
        // before the panel starts.
        assertTrue(java.util.Arrays.stream(card.getCacheDir().listFiles()).anyMatch(f -> f.getName().endsWith(".jpg") && f.length() > 0));
        SelfShare shown = Robolectric.buildActivity(SelfShare.class, panel).setup().get();
        ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        assertTrue(shown.isFinishing());
    }
}
