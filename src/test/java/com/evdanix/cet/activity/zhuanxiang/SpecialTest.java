/*
 * Exercises the special-project screen end to end under Robolectric. AppNavigator opens a project
 * from a bare host activity, the captured intent is replayed into SpecialActivity_, and the test
 * waits for the stub server's data to fill the course title and the papers list. Taps on the
 * screen's entries are then checked by which activity class gets started next, consuming each
 * recorded start in turn. The first test edits the stub record for project 61 before opening so
 * its practice papers resolve; the second signs a user in through StudyUser instead.
 */
package com.evdanix.cet.activity.zhuanxiang;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.hw_essay_correct.view.ECCGuideActivity;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.Finger;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.video.VideoPlayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A special project shows its teaching course and its practice papers; the course opens its video, a paper asks a logged-out user to log in. The seed's listening project's listening entry asks a logged-out user to log in. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Same bounded poll as elsewhere: at most 600 rounds of 50 ms, idling the main looper each
     * round and returning quietly on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void specialShowsCourseAndPapers() throws InterruptedException {
        Application app = AppStart.agreed();
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(4);
        // The practice config reads "type=specialId".
        server.server().find("specialItems", "id", "61").getAsJsonObject("configs").getAsJsonArray("tkzx")
                .get(0).getAsJsonObject().addProperty("confValue", "3=11");
        // A plain FragmentActivity serves only as the context that openSpecial starts from, so the
        // intent it starts can be read back.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppNavigator.openSpecial(home, 61, server.server().find("specialItems", "id", "61").get("name").getAsString());
        Intent opened = shadowOf(home).getNextStartedActivity();
        // Building from the recorded intent hands the screen whatever extras openSpecial put in
        // it.
        SpecialActivity special = Robolectric.buildActivity(SpecialActivity_.class, opened).setup().get();
        RecyclerView papers = special.findViewById(R.id.rcv_tiku);
        TextView course = special.findViewById(R.id.tv_jiaoxue_one);
        // Both conditions must hold: the course title text is set and the list has exactly two
        // papers.
        await(() -> "长对话技巧".contentEquals(course.getText()) && papers.getAdapter() != null && papers.getAdapter().getItemCount() == 2);
        assertEquals("长对话技巧", course.getText().toString());
        assertEquals(2, papers.getAdapter().getItemCount());
        Finger.tap(special.findViewById(R.id.listening_entrance_layout));
        // getNextStartedActivity consumes the recorded start, so later checks see only newer ones.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Finger.tap(special.findViewById(R.id.rl_jiaoxue));
        // peek leaves the start in place, so the following get can still read it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Creates and binds the first paper's holder directly through the adapter, so its click
        // listener can be exercised without the list laying out its children.
        RecyclerView.ViewHolder first = papers.getAdapter().createViewHolder(papers, papers.getAdapter().getItemViewType(0));
        papers.getAdapter().bindViewHolder(first, 0);
        first.itemView.performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** The writing project's essay entrance opens essay correction for a signed-in user. */
    @Test
    public void writingEntranceOpensEssayCorrection() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppNavigator.openSpecial(home, 61, app.getString(R.string.cet_special_project_writing));
        SpecialActivity special = Robolectric.buildActivity(SpecialActivity_.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView course = special.findViewById(R.id.tv_jiaoxue_one);
        // Tapping only after the course text arrives ensures the project's data has loaded.
        StudyUser.await(() -> course.getText().length() > 0);
        Finger.tap(special.findViewById(R.id.fl_hw_essay_enter));
        assertNotNull(StudyUser.started(app, ECCGuideActivity.class));
    }
}
