package com.evdanix.cet.activity.words.mission;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.LchiBaseActivity;
import com.evdanix.cet.activity.words.mission.presenter.MissionPresenter2;
import com.evdanix.cet.activity.words.mission.view.MissionView;
import com.evdanix.cet.activity.words.mission.view.WordsWrongBookOpenTypeSelectDialog;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.util.AppNavigator;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The old words home that AppNavigator.openWordsIndexActivity starts (app types other than 6; the
 * new index's "old words" link leads here too). It shows how many words the user has memorised
 * today, in the last seven days and in all, with the wrong and new word counts, over the entries
 * to the word screens: the mission map, the high-frequency missions, the three smart reviews, the
 * wrong-word book, the new-word book, the word list and the rank.
 */
public class WordsIndexActivity extends LchiBaseActivity implements MissionView, View.OnClickListener {

    private MissionPresenter2 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cet_activity_words_index);
        findViewById(R.id.img_action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int[] entries = {R.id.cet_words_index_mission_tv, R.id.cet_words_index_high_tv, R.id.cet_words_index_review_tv,
                R.id.cet_words_index_wrong_book_tv, R.id.cet_words_index_new_book_tv,
                R.id.cet_words_index_vocabulary_tv, R.id.cet_words_index_rank_tv};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
        presenter = new MissionPresenter2(this);
        presenter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The counts change while the user studies on the screens this one opens.
        presenter.loadStudyTimes();
        presenter.refreshStudyState();
        presenter.refreshRemainState();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cet_words_index_mission_tv) {
            AppNavigator.openMissionPager(this, false);
        } else if (id == R.id.cet_words_index_high_tv) {
            // The routed open keeps its login, network and VIP checks (DredgeVipDialogFragment for a non-VIP user).
            AppNavigator.openUrl(this, AppNavigator.buildLaunchUrl(this, "MissionPagerActivity") + "?isHigh=true");
        } else if (id == R.id.cet_words_index_review_tv) {
            presenter.checkReviewType();
        } else if (id == R.id.cet_words_index_wrong_book_tv) {
            WordsWrongBookOpenTypeSelectDialog.Companion.newInstance().show(getSupportFragmentManager(), "wrongBookOpenType");
        } else if (id == R.id.cet_words_index_new_book_tv) {
            AppNavigator.getInstance().openNewWords(this);
        } else if (id == R.id.cet_words_index_vocabulary_tv) {
            AppNavigator.getInstance().openVocabulary(this);
        } else if (id == R.id.cet_words_index_rank_tv) {
            AppNavigator.openRankList(this);
        }
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void showWordProgress(long memorisedCount, long vocabularySize) {
        setText(R.id.cet_words_index_progress_tv, getString(R.string.cet_words_index_progress, (int) memorisedCount, (int) vocabularySize));
    }

    /** The presenter's "wrong" count is the words memorised in the last seven days. */
    @Override
    public void showWrongCount(long count) {
        setText(R.id.cet_words_index_recent_tv, getString(R.string.cet_words_index_recent, (int) count));
    }

    @Override
    public void showStudyProgress(long count) {
        setText(R.id.cet_words_index_today_tv, getString(R.string.cet_words_index_today, (int) count));
    }

    @Override
    public void showBookLoading() {
        findViewById(R.id.cet_words_index_book_loading).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBookLoading() {
        findViewById(R.id.cet_words_index_book_loading).setVisibility(View.GONE);
    }

    @Override
    public void showBook(String bookName, int studyWords, String description, String cover) {
        setText(R.id.cet_words_index_book_name_tv, getString(R.string.cet_words_index_book, bookName, studyWords));
        setText(R.id.cet_words_index_book_desc_tv, description);
        if (cover != null) {
            ((SimpleDraweeView) findViewById(R.id.cet_words_index_book_cover)).setImageURI(Uri.parse(cover));
        }
    }

    @Override
    public void showBookEmpty() {
        hideBookLoading();
        setText(R.id.cet_words_index_book_name_tv, getString(R.string.cet_words_index_book_empty));
    }

    @Override
    public void showLoading() {
        showBookLoading();
    }

    @Override
    public void showSkuWords() {
        findViewById(R.id.cet_words_index_book_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSkuWords() {
        findViewById(R.id.cet_words_index_book_layout).setVisibility(View.GONE);
    }

    /** The presenter's "goal" is whether the new-word book holds any word. */
    @Override
    public void showGoalSet() {
        setText(R.id.cet_words_index_new_book_tv, getString(R.string.cet_words_index_new_book));
    }

    @Override
    public void showGoalUnset() {
        setText(R.id.cet_words_index_new_book_tv, getString(R.string.cet_words_index_new_book_empty));
    }

    /** The presenter's "review" is whether the wrong-word book holds any word. */
    @Override
    public void showReviewDone() {
        setText(R.id.cet_words_index_wrong_book_tv, getString(R.string.cet_words_index_wrong_book_empty));
    }

    @Override
    public void showReviewPending() {
        setText(R.id.cet_words_index_wrong_book_tv, getString(R.string.cet_words_index_wrong_book));
    }

    @Override
    public void showReviewType(TestPaperEnum.ReviewType reviewType) {
        AppNavigator.openIntelligentWords(this, reviewType);
    }

    @Override
    public void showNoReview() {
        Toast.makeText(this, R.string.cet_words_index_no_review, Toast.LENGTH_SHORT).show();
    }
}
