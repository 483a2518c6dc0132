/*
 * Checks that LearnedRankPresenter.submitLearned posts the day's learned score to the stub
 * server's "wordScores" list and that, once the server accepts it, no callback reaches the
 * RankView. Shown records the name of each callback in shown, so an empty list at the end means
 * none arrived.
 */
package com.evdanix.cet.activity.words.wordlearned.presenter;

import com.evdanix.cet.activity.words.wordlearned.view.RankView;
import com.evdanix.cet.entity.Rankinfo;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Today's learned words sent for the school rank. */
@RunWith(RobolectricTestRunner.class)
public class LearnedRankPresenterTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Collects callback names in the order they arrive.
     */
    private final List<String> shown = new ArrayList<>();

    @Test
    public void acceptedSubmissionIsNotShownAsFailed() {
        StudyUser.signedIn("13800000001", "study123");
        Map<String, String> map = new LinkedHashMap<>();
        map.put("sku", "1");
        map.put("uId", "1001");
        map.put("sId", "5");
        map.put("scores", "12");
        new LearnedRankPresenter(new Shown(), null).submitLearned(map);
        // First waits for the upload to reach the server.
        StudyUser.await(() -> server.server().list("wordScores").size() == 1);
        // Then waits up to 2 s for any late callback; the deadline keeps a quiet run from blocking
        // forever.
        long until = System.currentTimeMillis() + 2000;
        StudyUser.await(() -> !shown.isEmpty() || System.currentTimeMillis() > until);
        // The scores value "12" from the map arrives as the number 12.
        assertEquals(12, server.server().list("wordScores").get(0).getAsJsonObject().get("scores").getAsLong());
        assertEquals("[]", shown.toString());
    }

    private class Shown implements RankView {
        @Override
        public void showRank(Rankinfo rankinfo) {
            shown.add("rank");
        }

        @Override
        public void showLearnedFailure() {
            shown.add("learnedFailure");
        }

        @Override
        public void showRankFailure() {
            shown.add("rankFailure");
        }
    }
}
