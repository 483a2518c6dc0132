/*
 * Runs one page of a four-choice word quiz inside WordsPriseActivity, reading and writing that
 * activity's page list, timer flags and answered flag directly. initViews takes the word from the
 * mission in WordLearnedCache and shuffles its options onto buttons A to D. An option tap, or an
 * EventBus event naming this page, colors the buttons, updates the word's wrong mark and usually
 * appends a timing record to WordLearnedCache.timeInfoList. The fragment then either asks the
 * activity to advance or shows a panel whose next button opens the following page, group or level
 * summary. initData registers for events and onDestroy unregisters.
 */
package com.evdanix.cet.fragment.words;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.wordlearned.LevelSummaryActivity_;
import com.evdanix.cet.activity.words.wordlearned.WordsLearnedActivity_;
import com.evdanix.cet.activity.words.wordlearned.WordsPriseActivity;
import com.evdanix.cet.activity.words.wordlearned.WordLearnedCache;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.common.user.WordStateHelper;
import com.evdanix.cet.common.user.WordLearnRepository;
import com.evdanix.cet.entity.EventBusInfo;
import com.evdanix.cet.entity.MissionTimeinfo;
import com.evdanix.cet.entity.Optioninfo;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.util.SpeechPlayer;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every getActivity() call below is cast to WordsPriseActivity, so the fragment must be hosted by
 * that activity; any other host makes the first cast throw ClassCastException.
 */
public class PriseWordsFragment extends BaseFragment {

    /**
     * Timing record for this page's answer; callers set its right or wrong flag, and recordTime
     * stores the elapsed time and adds this same object to WordLearnedCache.timeInfoList.
     */
    MissionTimeinfo missionTimeinfo;
    /**
     * Options after shuffling; the entry at index i is shown on button A, B, C or D for i = 0, 1,
     * 2, 3, and correctIndex points into this list.
     */
    ArrayList<Optioninfo> shuffledOptions;
    /**
     * Zero-based position of this page's word in its group's word list, compared with the
     * activity's page count to detect the last page and matched against EventBusInfo.getIndex() in
     * onEvent.
     */
    private int wordIndex;
    /**
     * Taken from the groupsize argument and forwarded as the groupnum extra when the level summary
     * is opened.
     */
    private int groupSize;
    /**
     * True when this page belongs to the mission's last group; on the last page it makes the next
     * button open the level summary instead of the next group's screen.
     */
    private boolean isLastGroup;
    RelativeLayout playLayout;
    TextView tvProgress;
    TextView tvCount;
    TextView tvAnalysis;
    RelativeLayout layoutAnalysis;
    TextView tvWord;
    TextView tvPron;
    ImageView ivSound;
    RelativeLayout layoutOptions;
    TextView tvSoundHint;
    RelativeLayout layoutNext;
    TextView tvNextHint;
    /**
     * Answer panel: initViews hides it, and it becomes visible after a wrong tap, after a correct
     * tap on the last page, or after a reveal event.
     */
    LinearLayout llAnswer;
    TextView tvOptionA;
    TextView tvOptionB;
    TextView tvOptionC;
    TextView tvOptionD;
    TextView tvSummary;
    /**
     * Next button whose clicks bindNextClick handles; initViews relabels it only on the last page.
     */
    TextView tvNext;

    /**
     * Word shown on this page; stays null when the cached mission has no groups, in which case
     * showWord draws nothing.
     */
    private WordMissionLearn.WordLearn currentWord;
    /**
     * When true, recordTime skips the per-word test-time update; it is also forwarded unchanged to
     * whichever screen the next button opens.
     */
    private boolean highWords;
    /**
     * Mission taken from the static WordLearnedCache; serialized into the next-group intent as the
     * missioninfo extra.
     */
    private WordMissionLearn missionLearn;
    /**
     * chapterLast and missionLast come from the arguments and are only forwarded as extras of the
     * same names on navigation.
     */
    private int chapterLast;
    private int missionLast;
    /**
     * Raw option array of the current word, kept exactly as the word returned it.
     */
    private String[] optionTexts;

    /**
     * Scratch list rebuilt by setOptions; shuffleOptions removes entries from it, so after a
     * four-option shuffle it holds only the one entry that was placed last.
     */
    private ArrayList<Optioninfo> optionPool = new ArrayList<>();
    /**
     * Position 0 to 3 of the correct option in shuffledOptions, matching buttons A to D; it is -1
     * until setOptions finds a correct entry, and -1 matches no branch in onViewClicked or
     * onEvent, so a tap then only sets the answered flags.
     */
    private int correctIndex = -1;
    /**
     * One-based group number from the groupid argument; initViews reads group groupId - 1, so a
     * value of 1 selects the first group in the list.
     */
    private int groupId = 1;

    /**
     * Set by the first option tap; together with eventAnswered it blocks any further answer on
     * this page, and this class never clears either flag.
     */
    private boolean answered = false;

    /**
     * Set when onEvent reveals the answer; from then on option taps are ignored just as after a
     * real tap.
     */
    private boolean eventAnswered = false;

    /**
     * Despite the names, recordTime stores the tap time in startTime and the activity's start time
     * in endTime, and the stored duration is startTime - endTime.
     */
    long startTime = 0;
    long endTime = 0;

    /**
     * Reads the page arguments, resolves the word, fills the views and binds the next button. It
     * needs the view fields set before it runs, because it calls setVisibility on llAnswer and
     * setText on the word, option and next views.
     */
    void initViews() {
        // wordCount is the number of pages held by the activity, so wordIndex == wordCount - 1 in
        // later checks means this is the last page.
        wordCount = ((WordsPriseActivity) getActivity()).getPageList().size();
        missionTimeinfo = new MissionTimeinfo();

        // getArguments() must return a bundle; Bundle.getInt returns 0 and getBoolean returns
        // false for keys that are absent.
        Bundle bundle = getArguments();
        wordIndex = bundle.getInt("index");
        isLastGroup = bundle.getBoolean("islast");
        highWords = bundle.getBoolean("highWords");
        groupSize = bundle.getInt("groupsize");
        chapterLast = bundle.getInt("chapterLast");
        missionLast = bundle.getInt("missionLast");
        // groupid is one-based; a missing key yields 0, and the group lookup below would then ask
        // for index -1 and throw.
        groupId = bundle.getInt("groupid");

        // The mission lives in a static cache shared with other screens, so this page shows
        // whatever mission was stored there before it was created.
        if (WordLearnedCache.currentMission != null) {
            missionLearn = WordLearnedCache.currentMission;
        }
        // Example: groupid 2 and index 3 select the fourth word of the second group. When the
        // mission or its group list is missing or empty, currentWord stays null.
        if (missionLearn != null && missionLearn.getGroupList() != null && missionLearn.getGroupList().size() > 0) {
            currentWord = missionLearn.getGroupList().get(groupId - 1).getWordList().get(wordIndex);
        }

        // The panel stays hidden until an answer tap or a reveal event makes it visible.
        llAnswer.setVisibility(View.GONE);

        showWord();

        // Only the last page relabels the next button: to the level-summary label when this is the
        // last group, otherwise to the next-group label; earlier pages keep the layout's text.
        if (wordIndex == wordCount - 1) {
            if (isLastGroup) {
                tvNext.setText("关卡小结");
            } else {
                tvNext.setText("下一组");
            }
        }

        //绑定监听
        bindNextClick();
    }

    /**
     * Page count of the activity, assigned at the start of initViews; it stays 0 until then.
     */
    private int wordCount = 0;

    /**
     * When WordLearnedCache.isSubmitted is true, the word is first reloaded through
     * WordLearnRepository. Then the name, the bracketed pronunciation and the options are written.
     * An empty name or pronunciation leaves that view's existing text in place. A word with a null
     * or empty option array finishes the whole activity instead of showing a page without choices.
     */
    private void showWord() {
        if (currentWord != null) {
            if (WordLearnedCache.isSubmitted) {
                // The loaded object replaces currentWord for the rest of the page, so the ids,
                // group id and word index used later when recording and navigating come from it.
                currentWord = WordLearnRepository.getInstance().loadWordDetails(currentWord);
            }

            if (!CommonUtils2.isEmpty(currentWord.getWordName())) {
                Log.e("ceshiyuyin", currentWord.getWordName() + "");
                tvWord.setText(currentWord.getWordName());
            }
            if (!CommonUtils2.isEmpty(currentWord.getPron())) {
                // A pronunciation p is displayed as [p], with the brackets added here.
                tvPron.setText("[" + currentWord.getPron() + "]");

            }

            if (currentWord.getOptions() != null && currentWord.getOptions().length > 0) {
                Log.e("ceshiyuyin", "有选项");
                optionTexts = currentWord.getOptions();
                setOptions(currentWord.getOptions());
            } else {
                getActivity().finish();
            }
        }
    }

    // the last option is the correct one; options are shown in random order
    private void setOptions(String[] options) {

        // The pool is a field that outlives a single call, so it is emptied before being refilled.
        optionPool.clear();

        for (int k = 0; k < options.length; k++) {
            Optioninfo optionInfo;

            // Every element except the one at options.length - 1 is built as a distractor; for a
            // four-element array, indexes 0, 1 and 2 are distractors and index 3 is correct.
            if (k != options.length - 1) {
                optionInfo = new Optioninfo();
                optionInfo.setContent(options[k]);
                optionInfo.setIscorrect(false);
            } else {
                optionInfo = new Optioninfo();
                optionInfo.setContent(options[k]);
                optionInfo.setIscorrect(true);
            }
            optionPool.add(optionInfo);

        }

        // shuffleOptions removes entries from optionPool while it works, so after this line
        // optionPool no longer holds the full option set.
        shuffledOptions = shuffleOptions(optionPool);


        // The loop scans the whole list, so correctIndex ends at the last correct position found;
        // with a single correct entry that is its only position.
        for (int i = 0; i < shuffledOptions.size(); i++) {
            if (shuffledOptions.get(i).isIscorrect()) {
                correctIndex = i;
                // Only when the APK level equals the debug level, the correct position is shown as
                // a toast and written to the log; other builds skip both.
                if (ApkLevelHelper.INSTANCE.getAPK_LEVEL_DEBUG().equals(ApkLevelHelper.INSTANCE.getAPK_LEVEL())) {
                    Toast.makeText(ApplicationHelper.Companion.getMAppContext(), "correctIndex = " + correctIndex, Toast.LENGTH_SHORT).show();
                    android.util.Log.d("PriseWordsFragment", "correctindex = " + correctIndex);
                }
            }
        }

        if (shuffledOptions != null && shuffledOptions.size() > 0) {
            // Position i goes to button A, B, C or D for i = 0 to 3; onViewClicked and onEvent use
            // this same mapping when they compare with correctIndex.
            tvOptionA.setText(shuffledOptions.get(0).getContent());
            tvOptionB.setText(shuffledOptions.get(1).getContent());
            tvOptionC.setText(shuffledOptions.get(2).getContent());
            tvOptionD.setText(shuffledOptions.get(3).getContent());
        } else {
            Log.e("PriseWordsFragment", "listsfinal == null 背单词选项显示成默认了");
        }

    }


    /**
     * Builds a random order of the entries by drawing without replacement: one of 4, then one of
     * the remaining 3, then one of 2, then the last one left, giving 4 × 3 × 2 = 24 possible
     * orders. Example: [w1, w2, w3, c] with draws 2, 2, 0 takes w3, then c from [w1, w2, c], then
     * w1 from [w1, w2], then w2, giving [w3, c, w1, w2], so correctIndex becomes 1 and button B is
     * correct. The input list is modified.
     */
    private ArrayList<Optioninfo> shuffleOptions(ArrayList<Optioninfo> options) {
        ArrayList<Optioninfo> listsfinal = new ArrayList<>();
        int randomOne = new Random().nextInt(4);
        listsfinal.add(options.get(randomOne));
        // remove(Object) takes out the first entry equal to the pick, shrinking the list so that
        // the next draw's bound of 3 matches the number of entries left.
        options.remove(options.get(randomOne));

        int randomTwo = new Random().nextInt(3);
        listsfinal.add(options.get(randomTwo));
        options.remove(options.get(randomTwo));

        int randomThree = new Random().nextInt(2);
        listsfinal.add(options.get(randomThree));
        options.remove(options.get(randomThree));

        // After three removals from four entries exactly one remains, at index 0, and it fills the
        // last position.
        listsfinal.add(options.get(0));
        return listsfinal;
    }

    /**
     * Subscribes to tvNext clicks through RxBinding; throttleFirst lets only the first click in
     * each 1000 ms window through, so a quick double tap cannot start two activities. The handler
     * runs the same navigation as the tv_prisenext case in onViewClicked.
     */
    private void bindNextClick() {
        com.jakewharton.rxbinding2.view.RxView.clicks(tvNext).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        ((WordsPriseActivity) getActivity()).answered = false;
                        // On the last page the click leaves this activity, opening the level
                        // summary for the last group or the learning screen for the next group;
                        // finish() then closes the quiz activity.
                        if (wordIndex == wordCount - 1) {
                            if (isLastGroup) {
                                // Example extras: with 10 pages zoomsize is 10, and groupnum
                                // carries groupSize from the arguments.
                                Intent intent = new Intent(getActivity(), LevelSummaryActivity_.class);
                                intent.putExtra("chapter", currentWord.getChapterId());
                                intent.putExtra("mission", currentWord.getMissionId());
                                intent.putExtra("zoomsize", wordCount);
                                intent.putExtra("highWords", highWords);
                                intent.putExtra("groupnum", groupSize);
                                intent.putExtra("chapterLast", chapterLast);
                                intent.putExtra("missionLast", missionLast);
                                getActivity().startActivity(intent);
                                getActivity().finish();
                            } else {
                                // Sends an analytics event whose id is the prefix joined with the
                                // current SKU id from SkuManager.
                                MobclickAgent.onEvent(context, CommonUtils2.join(new Object[]{"jixuxx_", String.valueOf(SkuManager.getInstance().getSkuId(false))}));
                                Intent intent = new Intent(getActivity(), WordsLearnedActivity_.class);
                                intent.putExtra("chapter", currentWord.getChapterId());
                                intent.putExtra("mission", currentWord.getMissionId());
                                intent.putExtra("highWords", highWords);
                                intent.putExtra("chapterLast", chapterLast);
                                intent.putExtra("missionLast", missionLast);
                                // missioninfo is attached only when a cached mission exists; the
                                // mission then travels to the next screen serialized inside the
                                // intent.
                                if (missionLearn != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("missioninfo", missionLearn);
                                    intent.putExtras(bundle);
                                }
                                // zoom is the next group number: a word whose getGroupId() is 2
                                // sends 3.
                                intent.putExtra("zoom", currentWord.getGroupId() + 1);
                                getActivity().startActivity(intent);
                                getActivity().finish();
                            }
                        } else {
                            // Before the last page the click moves on only when the activity
                            // reports timeUp; otherwise it does nothing beyond clearing the
                            // answered flag.
                            if (((WordsPriseActivity) getActivity()).timeUp) {
                                ((WordsPriseActivity) getActivity()).nextPage();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    /**
     * Routes clicks from the sound button, the four option buttons, the panel's next button and
     * the analysis button by view id. Each option case answers at most once: it checks both
     * answered flags, sets them, then compares its own position (A 0, B 1, C 2, D 3) with
     * correctIndex. A hit colors only the tapped button, clears the word's wrong mark and records
     * a right answer. A miss colors the tapped button wrong and the correct one right, pauses the
     * activity timer, marks the word wrong, records a wrong answer and shows the panel.
     */
    void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_fayin:
                // Plays the word's speech by its name; it works whether or not the page has been
                // answered.
                SpeechPlayer.playWordSpeech(getActivity(), currentWord.getWordName());
                break;

            case R.id.tv_a:
                // Both flags are checked so that neither a second tap nor a tap after a reveal
                // event can answer again.
                if (!answered && !eventAnswered) {
                    ((WordsPriseActivity) getActivity()).answered = true;
                    answered = true;
                    // correctIndex 0 means button A holds the correct option, so this is the
                    // right-answer branch for A.
                    if (correctIndex == 0) {
                        tvOptionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionA.setTextColor(Color.parseColor("#ffffff"));
                        // Recording rule shared by every branch. The result is skipped only on the
                        // activity's last page, in continue-learn mode, when this word is the
                        // cached last word of the cached last group and isSynced is false.
                        // In every other case it is recorded exactly once.
                        if (((WordsPriseActivity) getActivity()).currentPage == ((WordsPriseActivity) getActivity()).wordList.size()) {
                            if (WordLearnedCache.isSubmitted) {
                                if (currentWord.getWordIndex() == WordLearnedCache.currentStep
                                        && currentWord.getGroupId() == WordLearnedCache.currentIndex) {
                                    if (WordLearnedCache.isSynced) {
                                        missionTimeinfo.setIsdoneRight(true);
                                        recordTime();
                                    }
                                } else {
                                    missionTimeinfo.setIsdoneRight(true);
                                    recordTime();
                                }
                            } else {
                                missionTimeinfo.setIsdoneRight(true);
                                recordTime();
                            }
                        } else {
                            missionTimeinfo.setIsdoneRight(true);
                            recordTime();
                        }
                        //每個词的状态
                        WordStateHelper.getInstance().unmarkWrong(currentWord.getWordId());
                        // A correct answer on the last page pauses the timer and waits for the
                        // next button; on any earlier page the activity is asked to schedule the
                        // move to the next page itself.
                        if (wordIndex == wordCount - 1) {
                            ((WordsPriseActivity) getActivity()).timerPaused = true;
                            llAnswer.setVisibility(View.VISIBLE);
                        } else {
                            ((WordsPriseActivity) getActivity()).scheduleNextPage();
                        }

                    } else if (1 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).timerPaused = true;
                        // A tapped while B is correct: A gets the wrong background and B the right
                        // one, both with white text.
                        tvOptionA.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionA.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionB.setTextColor(Color.parseColor("#ffffff"));
                        // The same recording rule as in the branch above applies, with the result
                        // stored as wrong.
                        if (((WordsPriseActivity) getActivity()).currentPage == ((WordsPriseActivity) getActivity()).wordList.size()) {
                            if (WordLearnedCache.isSubmitted) {
                                if (currentWord.getWordIndex() == WordLearnedCache.currentStep
                                        && currentWord.getGroupId() == WordLearnedCache.currentIndex) {
                                    if (WordLearnedCache.isSynced) {
                                        missionTimeinfo.setIsdoneRight(false);
                                        recordTime();
                                    }
                                } else {
                                    missionTimeinfo.setIsdoneRight(false);
                                    recordTime();
                                }
                            } else {
                                missionTimeinfo.setIsdoneRight(false);
                                recordTime();
                            }
                        } else {
                            missionTimeinfo.setIsdoneRight(false);
                            recordTime();
                        }
                        //每個词的状态
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        // A wrong answer always shows the panel, even before the last page, so the
                        // user moves on only through the next button.
                        llAnswer.setVisibility(View.VISIBLE);
                    } else if (2 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).timerPaused = true;
                        // A tapped while C is correct: A is colored wrong and C right.
                        tvOptionA.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionA.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionC.setTextColor(Color.parseColor("#ffffff"));
                        // The same recording condition as above, storing a wrong result.
                        if (((WordsPriseActivity) getActivity()).currentPage == ((WordsPriseActivity) getActivity()).wordList.size()) {
                            if (WordLearnedCache.isSubmitted) {
                                if (currentWord.getWordIndex() == WordLearnedCache.currentStep
                                        && currentWord.getGroupId() == WordLearnedCache.currentIndex) {
                                    if (WordLearnedCache.isSynced) {
                                        missionTimeinfo.setIsdoneRight(false);
                                        recordTime();
                                    }
                                } else {
                                    missionTimeinfo.setIsdoneRight(false);
                                    recordTime();
                                }
                            } else {
                                missionTimeinfo.setIsdoneRight(false);
                                recordTime();
                            }
                        } else {
                            missionTimeinfo.setIsdoneRight(false);
                            recordTime();
                        }
                        //每個词的状态
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        llAnswer.setVisibility(View.VISIBLE);
                    } else if (3 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).timerPaused = true;
                        // A tapped while D is correct: A is colored wrong and D right.
                        tvOptionA.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionA.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionD.setTextColor(Color.parseColor("#ffffff"));
                        // The same recording condition again, with a wrong result.
                        if (((WordsPriseActivity) getActivity()).currentPage == ((WordsPriseActivity) getActivity()).wordList.size()) {
                            if (WordLearnedCache.isSubmitted) {
                                if (currentWord.getWordIndex() == WordLearnedCache.currentStep
                                        && currentWord.getGroupId() == WordLearnedCache.currentIndex) {
                                    if (WordLearnedCache.isSynced) {
                                        missionTimeinfo.setIsdoneRight(false);
                                        recordTime();
                                    }
                                } else {
                                    missionTimeinfo.setIsdoneRight(false);
                                    recordTime();
                                }
                            } else {
                                missionTimeinfo.setIsdoneRight(false);
                                recordTime();
                            }
                        } else {
                            missionTimeinfo.setIsdoneRight(false);
                            recordTime();
                        }
                        //每個词的状态
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        llAnswer.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.tv_b:
                // Option B follows the layout of option A, with position 1 as its correct case and
                // positions 0, 2 and 3 as its wrong branches.
                if (!answered && !eventAnswered) {
                    ((WordsPriseActivity) getActivity()).answered = true;
                    answered = true;
                    // Position 1 means B is correct; the wrong mark is cleared and a right result
                    // is recorded.
                    if (1 == correctIndex) {
                        tvOptionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionB.setTextColor(Color.parseColor("#ffffff"));
                        //每個词的状态
                        WordStateHelper.getInstance().unmarkWrong(currentWord.getWordId());
                        if (((WordsPriseActivity) getActivity()).currentPage == ((WordsPriseActivity) getActivity()).wordList.size()) {
                            if (WordLearnedCache.isSubmitted) {
                                if (currentWord.getWordIndex() == WordLearnedCache.currentStep
                                        && currentWord.getGroupId() == WordLearnedCache.currentIndex) {
                                    if (WordLearnedCache.isSynced) {
                                        missionTimeinfo.setIsdoneRight(true);
                                        recordTime();
                                    }
                                } else {
                                    missionTimeinfo.setIsdoneRight(true);
                                    recordTime();
                                }
                            } else {
                                missionTimeinfo.setIsdoneRight(true);
                                recordTime();
                            }
                        } else {
                            missionTimeinfo.setIsdoneRight(true);
                            recordTime();
                        }
                        // The same last-page split as option A's correct branch: on the last page
                        // pause and show the panel, otherwise schedule the next page.
                        if (wordIndex == wordCount - 1) {
                            ((WordsPriseActivity) getActivity()).timerPaused = true;
                            llAnswer.setVisibility(View.VISIBLE);
                        } else {
                            ((WordsPriseActivity) getActivity()).scheduleNextPage();
                        }
                    } else if (0 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).timerPaused = true;
                        // B tapped while A is correct: B is colored wrong and A right, and the
                        // timer was paused just before.
                        tvOptionB.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionB.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionA.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).currentPage == ((WordsPriseActivity) getActivity()).wordList.size()) {
                            if (WordLearnedCache.isSubmitted) {
                                if (currentWord.getWordIndex() == WordLearnedCache.currentStep
                                        && currentWord.getGroupId() == WordLearnedCache.currentIndex) {
                                    if (WordLearnedCache.isSynced) {
                                        missionTimeinfo.setIsdoneRight(false);
                                        recordTime();
                                    }
                                } else {
                                    missionTimeinfo.setIsdoneRight(false);
                                    recordTime();
                                }
                            } else {
                                missionTimeinfo.setIsdoneRight(false);
                                recordTime();
                            }
                        } else {
                            missionTimeinfo.setIsdoneRight(false);
                            recordTime();
                        }
                        //每個词的状态
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        llAnswer.setVisibility(View.VISIBLE);
                    } else if (2 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).timerPaused = true;
                        // B tapped while C is correct: B is colored wrong and C right.
                        tvOptionB.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionB.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionC.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).currentPage == ((WordsPriseActivity) getActivity()).wordList.size()) {
                            if (WordLearnedCache.isSubmitted) {
                                if (currentWord.getWordIndex() == WordLearnedCache.currentStep
                                        && currentWord.getGroupId() == WordLearnedCache.currentIndex) {
                                    if (WordLearnedCache.isSynced) {
                                        missionTimeinfo.setIsdoneRight(false);
                                        recordTime();
                                    }
                                } else {
                                    missionTimeinfo.setIsdoneRight(false);
                                    recordTime();
                                }
                            } else {
                                missionTimeinfo.setIsdoneRight(false);
                                recordTime();
                            }
                        } else {
                            missionTimeinfo.setIsdoneRight(false);
                            recordTime();
                        }
                        //每個词的状态
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        llAnswer.setVisibility(View.VISIBLE);
                    } else if (3 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).timerPaused = true;
                        // B tapped while D is correct: B is colored wrong and D right.
                        tvOptionB.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionB.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionD.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).currentPage == ((WordsPriseActivity) getActivity()).wordList.size()) {
                            if (WordLearnedCache.isSubmitted) {
                                if (currentWord.getWordIndex() == WordLearnedCache.currentStep
                                        && currentWord.getGroupId() == WordLearnedCache.currentIndex) {
                                    if (WordLearnedCache.isSynced) {
                                        missionTimeinfo.setIsdoneRight(false);
                                        recordTime();
                                    }
                                } else {
                                    missionTimeinfo.setIsdoneRight(false);
                                    recordTime();
                                }
                            } else {
                                missionTimeinfo.setIsdoneRight(false);
                                recordTime();
                            }
                        } else {
                            missionTimeinfo.setIsdoneRight(false);
                            recordTime();
                        }
                        //每個词的状态
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        llAnswer.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.tv_c:
                // Option C: position 2 is its correct case, and positions 0, 1 and 3 lead to the
                // wrong-answer branches.
                if (!answered && !eventAnswered) {
                    ((WordsPriseActivity) getActivity()).answered = true;
                    answered = true;
                    if (2 == correctIndex) {
                        tvOptionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionC.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).currentPage == ((WordsPriseActivity) getActivity()).wordList.size()) {
                            if (WordLearnedCache.isSubmitted) {
                                if (currentWord.getWordIndex() == WordLearnedCache.currentStep
                                        && currentWord.getGroupId() == WordLearnedCache.currentIndex) {
                                    if (WordLearnedCache.isSynced) {
                                        missionTimeinfo.setIsdoneRight(true);
                                        recordTime();
                                    }
                                } else {
                                    missionTimeinfo.setIsdoneRight(true);
                                    recordTime();
                                }
                            } else {
                                missionTimeinfo.setIsdoneRight(true);
                                recordTime();
                            }
                        } else {
                            missionTimeinfo.setIsdoneRight(true);
                            recordTime();
                        }
                        //每個词的状态
                        WordStateHelper.getInstance().unmarkWrong(currentWord.getWordId());
                        // wordIndex is compared with the activity's page count, not with
                        // groupSize, to decide whether this is the last page.
                        if (wordIndex == wordCount - 1) {
                            ((WordsPriseActivity) getActivity()).timerPaused = true;
                            llAnswer.setVisibility(View.VISIBLE);
                        } else {
                            ((WordsPriseActivity) getActivity()).scheduleNextPage();
                        }
                    } else if (0 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).timerPaused = true;
                        // C tapped while A is correct: C is colored wrong and A right.
                        tvOptionC.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionC.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionA.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).currentPage == ((WordsPriseActivity) getActivity()).wordList.size()) {
                            if (WordLearnedCache.isSubmitted) {
                                if (currentWord.getWordIndex() == WordLearnedCache.currentStep
                                        && currentWord.getGroupId() == WordLearnedCache.currentIndex) {
                                    if (WordLearnedCache.isSynced) {
                                        missionTimeinfo.setIsdoneRight(false);
                                        recordTime();
                                    }
                                } else {
                                    missionTimeinfo.setIsdoneRight(false);
                                    recordTime();
                                }
                            } else {
                                missionTimeinfo.setIsdoneRight(false);
                                recordTime();
                            }
                        } else {
                            missionTimeinfo.setIsdoneRight(false);
                            recordTime();
                        }

                        //每個词的状态
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        llAnswer.setVisibility(View.VISIBLE);
                    } else if (1 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).timerPaused = true;
                        // C tapped while B is correct: C is colored wrong and B right.
                        tvOptionC.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionC.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionB.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).currentPage == ((WordsPriseActivity) getActivity()).wordList.size()) {
                            if (WordLearnedCache.isSubmitted) {
                                if (currentWord.getWordIndex() == WordLearnedCache.currentStep
                                        && currentWord.getGroupId() == WordLearnedCache.currentIndex) {
                                    if (WordLearnedCache.isSynced) {
                                        missionTimeinfo.setIsdoneRight(false);
                                        recordTime();
                                    }
                                } else {
                                    missionTimeinfo.setIsdoneRight(false);
                                    recordTime();
                                }
                            } else {
                                missionTimeinfo.setIsdoneRight(false);
                                recordTime();
                            }
                        } else {
                            missionTimeinfo.setIsdoneRight(false);
                            recordTime();
                        }

                        //每個词的状态
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        llAnswer.setVisibility(View.VISIBLE);
                    } else if (3 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).timerPaused = true;
                        // C tapped while D is correct: C is colored wrong and D right.
                        tvOptionC.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionC.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionD.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).currentPage == ((WordsPriseActivity) getActivity()).wordList.size()) {
                            if (WordLearnedCache.isSubmitted) {
                                if (currentWord.getWordIndex() == WordLearnedCache.currentStep
                                        && currentWord.getGroupId() == WordLearnedCache.currentIndex) {
                                    if (WordLearnedCache.isSynced) {
                                        missionTimeinfo.setIsdoneRight(false);
                                        recordTime();
                                    }
                                } else {
                                    missionTimeinfo.setIsdoneRight(false);
                                    recordTime();
                                }
                            } else {
                                missionTimeinfo.setIsdoneRight(false);
                                recordTime();
                            }
                        } else {
                            missionTimeinfo.setIsdoneRight(false);
                            recordTime();
                        }
                        //每個词的状态
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        llAnswer.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_d:
                // Option D: position 3 is its correct case, and positions 0, 1 and 2 lead to the
                // wrong-answer branches.
                if (!answered && !eventAnswered) {
                    ((WordsPriseActivity) getActivity()).answered = true;
                    answered = true;
                    if (3 == correctIndex) {
                        tvOptionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionD.setTextColor(Color.parseColor("#ffffff"));

                        if (((WordsPriseActivity) getActivity()).currentPage == ((WordsPriseActivity) getActivity()).wordList.size()) {
                            if (WordLearnedCache.isSubmitted) {
                                if (currentWord.getWordIndex() == WordLearnedCache.currentStep
                                        && currentWord.getGroupId() == WordLearnedCache.currentIndex) {
                                    if (WordLearnedCache.isSynced) {
                                        missionTimeinfo.setIsdoneRight(true);
                                        recordTime();
                                    }
                                } else {
                                    missionTimeinfo.setIsdoneRight(true);
                                    recordTime();
                                }
                            } else {
                                missionTimeinfo.setIsdoneRight(true);
                                recordTime();
                            }
                        } else {
                            missionTimeinfo.setIsdoneRight(true);
                            recordTime();
                        }
                        //每個词的状态
                        WordStateHelper.getInstance().unmarkWrong(currentWord.getWordId());
                        // As for the other buttons, only a correct answer before the last page
                        // hands the advance over to the activity's scheduleNextPage.
                        if (wordIndex == wordCount - 1) {
                            ((WordsPriseActivity) getActivity()).timerPaused = true;
                            llAnswer.setVisibility(View.VISIBLE);
                        } else {
                            ((WordsPriseActivity) getActivity()).scheduleNextPage();
                        }
                    } else if (0 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).timerPaused = true;
                        // D tapped while A is correct: D is colored wrong and A right.
                        tvOptionD.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionD.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionA.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).currentPage == ((WordsPriseActivity) getActivity()).wordList.size()) {
                            if (WordLearnedCache.isSubmitted) {
                                if (currentWord.getWordIndex() == WordLearnedCache.currentStep
                                        && currentWord.getGroupId() == WordLearnedCache.currentIndex) {
                                    if (WordLearnedCache.isSynced) {
                                        missionTimeinfo.setIsdoneRight(false);
                                        recordTime();
                                    }
                                } else {
                                    missionTimeinfo.setIsdoneRight(false);
                                    recordTime();
                                }
                            } else {
                                missionTimeinfo.setIsdoneRight(false);
                                recordTime();
                            }
                        } else {
                            missionTimeinfo.setIsdoneRight(false);
                            recordTime();
                        }
                        //每個词的状态
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        llAnswer.setVisibility(View.VISIBLE);
                    } else if (1 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).timerPaused = true;
                        // D tapped while B is correct: D is colored wrong and B right.
                        tvOptionD.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionD.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionB.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).currentPage == ((WordsPriseActivity) getActivity()).wordList.size()) {
                            if (WordLearnedCache.isSubmitted) {
                                if (currentWord.getWordIndex() == WordLearnedCache.currentStep
                                        && currentWord.getGroupId() == WordLearnedCache.currentIndex) {
                                    if (WordLearnedCache.isSynced) {
                                        missionTimeinfo.setIsdoneRight(false);
                                        recordTime();
                                    }
                                } else {
                                    missionTimeinfo.setIsdoneRight(false);
                                    recordTime();
                                }
                            } else {
                                missionTimeinfo.setIsdoneRight(false);
                                recordTime();
                            }
                        } else {
                            missionTimeinfo.setIsdoneRight(false);
                            recordTime();
                        }
                        //每個词的状态
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        llAnswer.setVisibility(View.VISIBLE);
                    } else if (2 == correctIndex) {
                        ((WordsPriseActivity) getActivity()).timerPaused = true;
                        // D tapped while C is correct: D is colored wrong and C right.
                        tvOptionD.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        tvOptionD.setTextColor(Color.parseColor("#ffffff"));
                        tvOptionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        tvOptionC.setTextColor(Color.parseColor("#ffffff"));
                        if (((WordsPriseActivity) getActivity()).currentPage == ((WordsPriseActivity) getActivity()).wordList.size()) {
                            if (WordLearnedCache.isSubmitted) {
                                if (currentWord.getWordIndex() == WordLearnedCache.currentStep
                                        && currentWord.getGroupId() == WordLearnedCache.currentIndex) {
                                    if (WordLearnedCache.isSynced) {
                                        missionTimeinfo.setIsdoneRight(false);
                                        recordTime();
                                    }
                                } else {
                                    missionTimeinfo.setIsdoneRight(false);
                                    recordTime();
                                }
                            } else {
                                missionTimeinfo.setIsdoneRight(false);
                                recordTime();
                            }
                        } else {
                            missionTimeinfo.setIsdoneRight(false);
                            recordTime();
                        }
                        //每個词的状态
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        llAnswer.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // Runs the same navigation as the tvNext handler in bindNextClick, but this path has
            // no click throttling of its own.
            case R.id.tv_prisenext:
                ((WordsPriseActivity) getActivity()).answered = false;
                // On the last page this opens the level summary or the next group; on earlier
                // pages it moves on only when the activity's timeUp is set.
                if (wordIndex == wordCount - 1) {
                    if (isLastGroup) {
                        Intent intent = new Intent(getActivity(), LevelSummaryActivity_.class);
                        intent.putExtra("chapter", currentWord.getChapterId());
                        intent.putExtra("mission", currentWord.getMissionId());
                        intent.putExtra("zoomsize", wordCount);
                        intent.putExtra("highWords", highWords);
                        intent.putExtra("groupnum", groupSize);
                        intent.putExtra("chapterLast", chapterLast);
                        intent.putExtra("missionLast", missionLast);
                        getActivity().startActivity(intent);
                        // finish() closes the quiz after the summary screen has been started, so
                        // going back does not return to this page.
                        getActivity().finish();
                    } else {
                        MobclickAgent.onEvent(context, CommonUtils2.join(new Object[]{"jixuxx_", String.valueOf(SkuManager.getInstance().getSkuId(false))}));
                        Intent intent = new Intent(getActivity(), WordsLearnedActivity_.class);
                        intent.putExtra("chapter", currentWord.getChapterId());
                        intent.putExtra("mission", currentWord.getMissionId());
                        intent.putExtra("highWords", highWords);
                        intent.putExtra("chapterLast", chapterLast);
                        intent.putExtra("missionLast", missionLast);
                        if (missionLearn != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("missioninfo", missionLearn);
                            intent.putExtras(bundle);
                        }
                        // zoom is one more than the word's group id, naming the group the learning
                        // screen opens next.
                        intent.putExtra("zoom", currentWord.getGroupId() + 1);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                } else {
                    if (((WordsPriseActivity) getActivity()).timeUp) {
                        ((WordsPriseActivity) getActivity()).nextPage();
                    }
                }

                break;
            case R.id.tv_prisenanlysis:
                // Sends an analytics event tagged with the SKU id, then asks the activity to show
                // its analysis bar; the page does not need to be answered first.
                MobclickAgent.onEvent(context, CommonUtils2.join(new Object[]{"ciyujx_", String.valueOf(SkuManager.getInstance().getSkuId(false))}));
                ((WordsPriseActivity) getActivity()).showAnalysisBar();
                break;
        }
    }

    /**
     * Stores the time from the activity's start time to now in this page's record and appends that
     * record to WordLearnedCache.timeInfoList. Example: an activity start of 10 000 ms and a tap
     * at 13 500 ms store 3 500 ms. Each call appends the same missionTimeinfo object again, so the
     * list gains one entry per call rather than one per page.
     */
    private void recordTime() {
        startTime = System.currentTimeMillis();
        endTime = ((WordsPriseActivity) getActivity()).getStartTime();
        missionTimeinfo.setDonetiom(startTime - endTime);
        // The list is static and shared by every page of the run, so records from all pages
        // collect in it.
        WordLearnedCache.timeInfoList.add(missionTimeinfo);
        // When highWords is true, only the shared list gets the time; the per-word test time in
        // WordStateHelper is left as it was.
        if (!highWords) {
            WordStateHelper.getInstance().updateTestTime(currentWord.getWordId(), startTime - endTime);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(EventBusInfo info) {
        if (wordIndex == info.getIndex()) {
            // A page already answered by a tap ignores the event entirely.
            if (!answered){
            // eventAnswered makes later option taps on this page do nothing.
            eventAnswered = true;
            //设置不清楚
            llAnswer.setVisibility(View.VISIBLE);
            // Only the correct button changes color; no button gets the wrong background because
            // none was chosen.
            if (correctIndex == 0) {
                tvOptionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                tvOptionA.setTextColor(Color.parseColor("#ffffff"));
            } else if (1 == correctIndex) {
                tvOptionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                tvOptionB.setTextColor(Color.parseColor("#ffffff"));
            } else if (2 == correctIndex) {
                tvOptionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                tvOptionC.setTextColor(Color.parseColor("#ffffff"));
            } else if (3 == correctIndex) {
                tvOptionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                tvOptionD.setTextColor(Color.parseColor("#ffffff"));
            }
            //每個词的状态
            WordStateHelper.getInstance().markWrong(currentWord.getWordId());
            // The same recording condition as for option taps, with the result always stored as
            // wrong.
            if (((WordsPriseActivity) getActivity()).currentPage == ((WordsPriseActivity) getActivity()).wordList.size()) {
                if (WordLearnedCache.isSubmitted) {
                    if (currentWord.getWordIndex() == WordLearnedCache.currentStep
                            && currentWord.getGroupId() == WordLearnedCache.currentIndex) {
                        if (WordLearnedCache.isSynced) {
                            missionTimeinfo.setIsdoneRight(false);
                            recordTime();
                        }
                    } else {
                        missionTimeinfo.setIsdoneRight(false);
                        recordTime();
                    }
                } else {
                    missionTimeinfo.setIsdoneRight(false);
                    recordTime();
                }
            } else {
                missionTimeinfo.setIsdoneRight(false);
                recordTime();
            }
            ((WordsPriseActivity) getActivity()).answered = true;
        }
        }


    }
}
