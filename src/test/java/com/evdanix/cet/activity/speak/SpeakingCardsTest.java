package com.evdanix.cet.activity.speak;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.evdanix.cet.R;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.Finger;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.video.VideoPlayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home grid's "spoken" entry opens SpeakingActivity through its launch:// route; the
 * cards come from the server and at most ten are shown, one pager page and one dot each; a card's
 * picture opens its speaking list and the video row the item's teaching video.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakingCardsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void speakingRouteShowsAtMostTenServerCards() throws Exception {
        Application app = AppStart.agreed();
        JsonArray cards = server.server().list("oralCards");
        for (int i = 1; i <= 12; i++) {
            JsonObject card = new JsonObject();
            card.addProperty("id", i);
            card.addProperty("name", "card " + i);
            card.addProperty("joinNum", i);
            cards.add(card);
        }

        AppNavigator.openSpeaking(app, 61);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(SpeakingActivity_.class.getName(), target.activityInfo.name);

        SpeakingActivity_ activity = Robolectric.buildActivity(SpeakingActivity_.class, intent).setup().get();
        for (int i = 0; i < 600 && activity.dotsLayout.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(61, activity.itemId);
        assertEquals(10, activity.dotsLayout.getChildCount());
        assertEquals(10, activity.viewPager.getAdapter().getCount());

        // The card's picture opens its speaking list; the item's teaching video plays from its row.
        Finger.tap(activity.fragments.get(0).requireView().findViewById(R.id.sdv_cardimg));
        assertEquals(activity.titleView.getText().toString(), StudyUser.started(app, SpeakingListActivity_.class).getStringExtra("cardName"));
        StudyUser.await(() -> activity.videoNameView.getText().length() > 0);
        // Once the cards and the item's video are in, no loading dialog is left over them.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || !shown.isShowing());
        Finger.tap(activity.findViewById(R.id.speak_video));
        assertNotNull(StudyUser.started(app, VideoPlayActivity.class));
    }
}
