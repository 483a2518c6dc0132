/*
 * Builds single rows of OpenLiveAdapter2 by calling getView directly with a ListView as parent. It
 * then compares the action button's background fill colour with that of a known drawable. One test
 * clicks the button twice on a live starting a day ahead; the other recycles an ended live's row
 * for an upcoming one.
 */
package com.evdanix.cet.adapter;

import android.Manifest;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.start.AppStart;
import com.evdanix.openlive.bean.OpenLive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The open-live list's button on an upcoming class books it, and a second tap cancels. */
@RunWith(RobolectricTestRunner.class)
public class OpenLiveAdapter2Test {

    @Test
    public void bookingShowsBookedAndCancelClearsIt() {
        AppStart.agreed();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        OpenLive live = new OpenLive();
        live.setId(41);
        live.setStates(1);
        // 86,400,000 ms is 24 hours, so the live starts this time tomorrow.
        live.setStartDate(System.currentTimeMillis() + 86_400_000L);
        live.setStartTime("19:30");
        live.setEndTime("21:00");
        // A null convertView makes the adapter inflate a fresh row.
        View button = new OpenLiveAdapter2(activity, Collections.singletonList(live))
                .getView(0, null, new ListView(activity)).findViewById(R.id.kuaiji_item_zhuangtai);
        int booked = color(activity.getDrawable(R.drawable.cet_yiyuyue));

        // The first click books, so the background takes the booked drawable's colour; the second
        // click should change it away again.
        button.performClick();
        assertEquals(booked, color(button.getBackground()));
        button.performClick();
        assertNotEquals(booked, color(button.getBackground()));
    }

    @Test
    public void recycledEndedRowShowsUpcomingImage() {
        AppStart.agreed();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OpenLive ended = new OpenLive();
        ended.setStates(2);
        ended.setRecordRoomId("rec-1");
        OpenLive upcoming = new OpenLive();
        upcoming.setStates(1);
        OpenLiveAdapter2 adapter = new OpenLiveAdapter2(activity, Arrays.asList(ended, upcoming));
        ListView list = new ListView(activity);
        // The row built for position 0 (ended, with a record room) is passed back as convertView
        // for position 1. The test therefore sees what binding the upcoming live does to a button
        // that the ended state already styled.
        View button = adapter.getView(1, adapter.getView(0, null, list), list).findViewById(R.id.kuaiji_item_zhuangtai);
        assertEquals(color(activity.getDrawable(R.drawable.yijieshu)), color(button.getBackground()));
    }

    /**
     * Reads the default colour of a GradientDrawable's ColorStateList; a drawable of any other
     * type fails the cast.
     */
    private static int color(android.graphics.drawable.Drawable drawable) {
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }
}
