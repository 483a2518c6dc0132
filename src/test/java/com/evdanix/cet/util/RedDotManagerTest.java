/*
 * Drives RedDotManager.INSTANCE and reads its state back through EventBus's default sticky IdList:
 * adding id 7 twice keeps one entry, and removing an id that was never added leaves the rest
 * alone.
 */
package com.evdanix.cet.util;

import com.evdanix.cet.event.IdList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The class-tab badge rests on the sticky IdList that RedDotManager keeps. */
public class RedDotManagerTest {

    @Test
    public void redDotsAreKeptInTheStickyListOnceEach() {
        // The default EventBus lives across tests, so a stale sticky list is cleared first.
        EventBus.getDefault().removeStickyEvent(IdList.class);
        assertTrue(RedDotManager.INSTANCE.isEmpty());

        RedDotManager.INSTANCE.addRedDot(7);
        RedDotManager.INSTANCE.addRedDot(7);
        assertTrue(RedDotManager.INSTANCE.hasRedDot(7));
        assertEquals(1, EventBus.getDefault().getStickyEvent(IdList.class).getIds().size());

        RedDotManager.INSTANCE.removeRedDot(3);
        RedDotManager.INSTANCE.removeRedDot(7);
        assertFalse(RedDotManager.INSTANCE.hasRedDot(7));
        assertTrue(RedDotManager.INSTANCE.isEmpty());
    }
}
