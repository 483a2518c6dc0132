package com.evdanix.cet.activity.words.wordlearned;

import android.view.View;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.LchiBaseActivity;
import com.evdanix.cet.common.user.RecordManager;
import com.evdanix.cet.common.user.ScoreManager;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.util.AppNavigator;

/**
 * Level summary, opened by the quiz page after the last word of a mission's last group. It sums
 * the mission's answers from WordLearnedCache, stores the score (stars as the share of right
 * answers, 0 to 1) and moves the saved progress on to the next mission. "Next" opens that
 * mission; on the pager's last mission only "back" is left.
 */
public class LevelSummaryActivity extends LchiBaseActivity {

    TextView titleText;
    TextView totalText;
    TextView wrongText;
    TextView newText;
    TextView timeText;
    TextView nextText;

    int chapterId;
    int missionId;
    boolean highWords;
    int chapterLast;
    int missionLast;
    private int[] nextPosition;

    void showSummary() {
        chapterId = getIntent().getIntExtra("chapter", -1);
        missionId = getIntent().getIntExtra("mission", -1);
        highWords = getIntent().getBooleanExtra("highWords", false);
        chapterLast = getIntent().getIntExtra("chapterLast", -1);
        missionLast = getIntent().getIntExtra("missionLast", -1);

        int total = 0;
        WordMissionLearn mission = WordLearnedCache.currentMission;
        if (mission != null && mission.getGroupList() != null) {
            for (WordMissionLearn.WordGroupLearn group : mission.getGroupList()) {
                if (group.getWordList() != null) {
                    total += group.getWordList().size();
                }
            }
        }
        // A continued mission adds the counts stored before it was left, as WordsPriseActivity
        // does when it saves the record.
        boolean continued = WordLearnedCache.isSubmitted;
        int wrong = (continued ? WordLearnedCache.lastPosition : 0) + WordLearnedCache.countNotRight();
        int unknown = (continued ? WordLearnedCache.lastRank : 0) + WordLearnedCache.countUnknown();
        long useTime = (continued ? WordLearnedCache.startTime : 0) + WordLearnedCache.totalDoneTime();
        float stars = total > 0 ? Math.max(0, total - wrong) / (float) total : 0f;

        int high = highWords ? 1 : 0;
        ScoreManager.getInstance().saveScore(high, chapterId, missionId, useTime, stars, wrong, unknown);
        // progressReset moves the record to the next mission unless this is the pager's last one.
        RecordManager.getInstance().saveRecord(high, chapterId, missionId, 1, 1, 0, 0, 0, 0, true, chapterLast, missionLast);
        WordLearnedCache.isSubmitted = false;
        WordLearnedCache.timeInfoList.clear();
        WordLearnedCache.knowInfoList.clear();

        titleText.setText(R.string.words2_level_summary);
        totalText.setText(getString(R.string.words2_summary_total, total));
        wrongText.setText(getString(R.string.words2_summary_wrong, wrong));
        newText.setText(getString(R.string.words2_summary_new, unknown));
        timeText.setText(getString(R.string.words2_summary_time, useTime / 1000));

        boolean isLast = chapterId == chapterLast && missionId == missionLast;
        if (!isLast) {
            nextPosition = RecordManager.getInstance().nextPosition(high, chapterId, missionId);
        }
        nextText.setVisibility(nextPosition != null ? View.VISIBLE : View.GONE);
    }

    void onSummaryClick(View view) {
        switch (view.getId()) {
            case R.id.tv_summary_next:
                if (nextPosition != null) {
                    AppNavigator.getInstance().openWordsLearned(this, nextPosition[0], nextPosition[1], highWords, chapterLast, missionLast);
                }
                finish();
                break;
            case R.id.img_action_back:
            case R.id.tv_summary_back:
                finish();
                break;
        }
    }
}
