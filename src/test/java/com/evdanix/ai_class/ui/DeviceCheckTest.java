/*
 * Builds BeginCheckActivity, clicks start, and builds the check screen from the intent that click
 * produced. It then checks the network line and the done button. The test holds both activities,
 * so isFinishing shows that finish was called on each.
 */
package com.evdanix.ai_class.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.devicecheck.view.BeginCheckActivity;
import com.evdanix.ai_class.ui.devicecheck.view.DeciveCheckActivity;
import com.evdanix.cet.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device check's start opens the check, which reports the network and "完成" closes both screens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCheckTest {

    @Test
    public void startOpensTheCheckAndDoneClosesBoth() {
        AppStart.agreed();
        BeginCheckActivity begin = Robolectric.buildActivity(BeginCheckActivity.class).setup().get();
        begin.findViewById(R.id.tv_start_check).performClick();
        Intent next = shadowOf(begin).getNextStartedActivity();
        // The start button's intent must name DeciveCheckActivity exactly, and the check screen is
        // then built from that same intent.
        assertEquals(DeciveCheckActivity.class.getName(), next.getComponent().getClassName());

        DeciveCheckActivity check = Robolectric.buildActivity(DeciveCheckActivity.class, next).setup().get();
        assertEquals(check.getString(R.string.ai_device_check_network_ok),
                ((TextView) check.findViewById(R.id.tv_check_network)).getText().toString());
        check.findViewById(R.id.tv_check_done).performClick();
        assertTrue(check.isFinishing());
        // The begin screen finishing as well shows that the done action reaches the screen that
        // opened the check.
        assertTrue(begin.isFinishing());
    }
}
