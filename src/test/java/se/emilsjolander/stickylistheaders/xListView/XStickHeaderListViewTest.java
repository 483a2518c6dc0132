/*
 * Sends raw touch events to an XStickHeaderListView that has a two-item adapter and a header
 * height forced to 100. A 90 px drag does not refresh. A 400 px drag shows the release hint, and
 * letting go calls the listener once and shows the loading hint. stopRefresh then fills in the
 * header's refresh-time text.
 */
package se.emilsjolander.stickylistheaders.xListView;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Pulling the list down past the header's height and letting go starts a refresh. */
@RunWith(RobolectricTestRunner.class)
public class XStickHeaderListViewTest {

    /**
     * Builds an event at x 10 and the given y, with the down time and event time both set to now
     * and no meta state.
     */
    private static MotionEvent event(int action, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, 10, y, 0);
    }

    @Test
    public void pullPastHeaderRefreshes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XStickHeaderListView list = new XStickHeaderListView(activity);
        activity.setContentView(list);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        list.setPullRefreshEnable(true);
        // Set directly so the pull threshold does not depend on the header's measured height.
        list.headerHeight = 100;
        // A one-element array lets the lambda increment a counter it captures.
        final int[] refreshes = {0};
        list.setXListViewListener(() -> refreshes[0]++);

        list.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0));
        // A 90 px pull followed by release is not enough to start a refresh.
        list.onTouchEvent(event(MotionEvent.ACTION_MOVE, 90));
        list.onTouchEvent(event(MotionEvent.ACTION_UP, 90));
        assertEquals(0, refreshes[0]);

        list.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0));
        // 400 px is well past the 100 header height, so the hint switches to its release text
        // before the finger lifts.
        list.onTouchEvent(event(MotionEvent.ACTION_MOVE, 400));
        TextView hint = list.findViewById(R.id.xlistview_header_hint_textview);
        assertEquals("松开刷新数据", hint.getText().toString());
        list.onTouchEvent(event(MotionEvent.ACTION_UP, 400));
        assertEquals(1, refreshes[0]);
        assertEquals("正在加载...", hint.getText().toString());

        // Ending the refresh writes the last-refresh time into the header, so the time text is no
        // longer empty.
        list.stopRefresh();
        TextView time = list.findViewById(R.id.xlistview_header_time);
        assertFalse(time.getText().toString().isEmpty());
    }
}
