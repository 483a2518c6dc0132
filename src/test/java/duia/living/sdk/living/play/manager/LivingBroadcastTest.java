/*
 * Opens the live room with a bean naming room cc-7001 and feeds it public broadcast messages
 * through onPublicMsg. An ordinary message leaves the control layer without a quiz view. The "CS"
 * message loads the question list into LVDataTransfer and, after a 1.5 s delay, adds a quiz view
 * found by LivingDetailHelper.ANSWER_VIEW_TAG. Clicking an answer stores the choice and removes
 * the quiz.
 */
package duia.living.sdk.living.play.manager;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evdanix.cet.start.AppStart;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.bean.DuiaBroadCastMsg;
import duia.living.sdk.living.play.view.LivingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's "CS" broadcast shows the room's in-class quiz 1.5 s later; other messages show nothing. */
@RunWith(RobolectricTestRunner.class)
public class LivingBroadcastTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void csBroadcastShowsTheQuiz() throws InterruptedException {
        APPLivingVodBean bean = new APPLivingVodBean();
        bean.action = 1;
        bean.liveId = "cc-7001";
        // AppStart.agreed() supplies the context for the intent. Action 1 and the liveId are the
        // only fields set on the bean.
        LivingActivity room = Robolectric.buildActivity(LivingActivity.class,
                new Intent(AppStart.agreed(), LivingActivity.class).putExtra(LivingActivity.EXTRA_BEAN, bean)).setup().get();
        // The control layer is the second child of the content view's first child. The quiz is
        // searched for inside it by tag.
        ViewGroup control = (ViewGroup) ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
        control = (ViewGroup) control.getChildAt(1);

        room.onPublicMsg(new DuiaBroadCastMsg("hello class"));
        // Idling 2 s covers the 1.5 s delay, so a quiz scheduled by this ordinary message would
        // already be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(control.findViewWithTag(LivingDetailHelper.ANSWER_VIEW_TAG));

        // Lower case, with spaces around and between the letters, still counts as the trigger.
        room.onPublicMsg(new DuiaBroadCastMsg(" c s "));
        // Polls up to 600 times 50 ms for the question list to arrive, and idles the main looper
        // between sleeps.
        for (int i = 0; i < 600 && LVDataTransfer.getInstance().getDataBean().questionList == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The quiz is posted 1.5 s after the broadcast, so the looper is moved forward by that
        // delay before searching.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ViewGroup quiz = control.findViewWithTag(LivingDetailHelper.ANSWER_VIEW_TAG);
        assertEquals("Which word means 'very large'?", ((TextView) quiz.getChildAt(0)).getText().toString());
        ((Button) quiz.getChildAt(2)).performClick();
        assertEquals(1, LVDataTransfer.getInstance().getDataBean().questionList.get(0).selected);
        assertNull(control.findViewWithTag(LivingDetailHelper.ANSWER_VIEW_TAG));
    }
}
