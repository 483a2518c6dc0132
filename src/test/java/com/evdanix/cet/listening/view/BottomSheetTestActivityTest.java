/*
 * Drives the developer bottom-sheet screen under Robolectric in two tests, each starting with
 * AppStart.agreed() and a fully set-up activity. One clicks the guide button and finds the overlay
 * it adds as the content view's new last child. It then checks the bottom note's top margin
 * against the button's position and expects "i know" to remove the overlay. The other clicks the
 * open button twice, idling the main looper after each click, and checks the sheet's state and top
 * edge.
 */
package com.evdanix.cet.listening.view;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cet.R;
import com.evdanix.cet.start.AppStart;

import org.junit.Test;

import java.time.Duration;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The developer screen's guide button lays a guide over the screen with its two notes
 * 32 px above and below the button; "i know" closes it. The open button shows the hidden sheet and hides it again.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetTestActivityTest {

    @Test
    public void guideShowsNotesOffsetFromTheButtonAndIKnowClosesIt() {
        AppStart.agreed();
        BottomSheetTestActivity activity = Robolectric.buildActivity(BottomSheetTestActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The child count before the click is also the index the overlay is expected at
        // afterwards, so the later lookups use it.
        int before = content.getChildCount();

        activity.guideButton.performClick();
        assertEquals(before + 1, content.getChildCount());
        View notRemind = activity.findViewById(R.id.cet_listen_question_guide_not_remind_tv);
        View iKnow = activity.findViewById(R.id.cet_listen_question_guide_i_know_tv);
        assertNotNull(notRemind);
        View bottomNote = (View) iKnow.getParent();
        // Climbs from the "i know" text's parent until it reaches the overlay's direct child that
        // holds that note, whose layout params carry the margin.
        while (bottomNote.getParent() != content.getChildAt(before)) {
            bottomNote = (View) bottomNote.getParent();
        }
        int[] target = new int[2];
        int[] origin = new int[2];
        activity.guideButton.getLocationInWindow(target);
        content.getLocationInWindow(origin);
        // Button bottom in content coordinates: a button at window y 300, content at 50 and height
        // 80 gives 330, so the expected top margin is 362.
        int buttonBottom = target[1] - origin[1] + activity.guideButton.getHeight();
        assertEquals(buttonBottom + 32, ((ViewGroup.MarginLayoutParams) bottomNote.getLayoutParams()).topMargin);

        iKnow.performClick();
        assertEquals(before, content.getChildCount());
        assertNull(activity.findViewById(R.id.cet_listen_question_guide_i_know_tv));
    }

    @Test
    public void openButtonShowsAndHidesTheSheet() {
        AppStart.agreed();
        BottomSheetTestActivity activity = Robolectric.buildActivity(BottomSheetTestActivity.class).setup().get();
        View sheet = activity.bottomSheetLayout;
        // A sheet whose top equals its parent's height sits just below the visible area.
        int bottom = ((View) sheet.getParent()).getHeight();
        assertEquals(bottom, sheet.getTop());
        activity.openButton.performClick();
        // The sheet moves over time, so two seconds of main-looper time let it finish before its
        // state and position are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(4, activity.bottomSheetBehavior.getState());
        assertTrue(sheet.getTop() < bottom);
        activity.openButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(5, activity.bottomSheetBehavior.getState());
        assertEquals(bottom, sheet.getTop());
    }
}
