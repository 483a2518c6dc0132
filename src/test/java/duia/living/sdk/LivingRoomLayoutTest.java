/*
 * Builds the live room in a 360x640 dp portrait configuration and checks that the first player
 * container is 16:9 of the screen width. It then switches to landscape and checks that both
 * containers fill their parent in height. The containers are found as the first two children of
 * the content view's first child, so the test depends on that layout order.
 */
package duia.living.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.evdanix.living_export.APPLivingVodBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import duia.living.sdk.living.play.view.LivingActivity;

/** The live room sizes its player containers 16:9 in portrait and full screen after turning. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-port")
public class LivingRoomLayoutTest {
    @Test
    public void playerContainersFollowTheOrientation() {
        APPLivingVodBean bean = new APPLivingVodBean();
        bean.action = 1;
        bean.title = "Listening";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingActivity.class)
                .putExtra(LivingActivity.EXTRA_BEAN, bean);
        ActivityController<LivingActivity> controller = Robolectric.buildActivity(LivingActivity.class, intent).setup();
        ViewGroup main = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup video = (ViewGroup) main.getChildAt(0);
        // Multiplying before dividing truncates only once: a 360 px width gives 3240 / 16 = 202
        // px, an int that must match the height the layout sets.
        int width = controller.get().getResources().getDisplayMetrics().widthPixels;
        assertEquals(width * 9 / 16, video.getLayoutParams().height);

        // "+land" adds landscape to the current qualifiers, and configurationChange delivers the
        // new configuration. The view objects read before the turn are the ones checked after it.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ((ViewGroup) main.getChildAt(1)).getLayoutParams().height);
    }
}
