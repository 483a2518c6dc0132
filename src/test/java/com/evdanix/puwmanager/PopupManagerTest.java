/*
 * Drives the PopupManager singleton with empty DialogFragments on one activity. Each is queued
 * with a priority, or shown directly. getShowingTag reports which is up, and the checks after each
 * dismissal show which queued popup is let through next.
 */
package com.evdanix.puwmanager;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Home popups show one at a time, the higher priority first; the next follows a dismissal. */
@RunWith(RobolectricTestRunner.class)
public class PopupManagerTest {

    @Test
    public void popupsShowOneAtATimeByPriority() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        FragmentManager fm = activity.getSupportFragmentManager();
        PopupManager popups = PopupManager.getInstance();

        // The coupon is queued and idled first, so it is already showing when higher-priority
        // popups arrive. It stays showing: a shown popup is not displaced.
        popups.addPopup(fm, new DialogFragment(), "coupon", PopupOrder.ORDER_ADD_ADDRESS.getValue());
        shadowOf(Looper.getMainLooper()).idle();
        // The clock is queued at one below NEW_USER_FULI's priority, and the notice goes through
        // show() at IMPORTANCE_NOTIFY's priority.
        popups.addPopup(fm, new DialogFragment(), "clock", PopupPriority.NEW_USER_FULI.getPriority() - 1);
        popups.show(fm, new DialogFragment(), "notice", PopupType.IMPORTANCE_NOTIFY.getPriority());
        assertEquals("coupon", popups.getShowingTag());

        // After the coupon is dismissed, the notice, not the clock, comes up next, so the notice
        // ranks higher.
        popups.dismissDialog("coupon", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("notice", popups.getShowingTag());
        // dismissPopup drops the queued clock before it ever shows. With the notice dismissed as
        // well, nothing is left to show.
        popups.dismissPopup("clock", true);
        popups.dismissDialog("notice", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(popups.getShowingTag());
    }
}
