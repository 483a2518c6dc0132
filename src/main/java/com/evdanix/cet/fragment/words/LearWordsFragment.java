/*
 * Shows one word of a learning session inside WordsLearnedActivity and records whether the learner
 * knows it. loadWordData reads the fragment arguments, takes the word from
 * WordLearnedCache.currentMission, fills the text views and example lines, and wires the throttled
 * next button. The know, don't-know and event paths go through markKnown or markUnknown. These set
 * the activity's pendingSave flag, update WordStateHelper, and swap the options panel for the
 * result panel. Next either asks the activity for the following word or, on the last word, starts
 * BeforePracticeActivity_ and finishes the activity. Every path casts getActivity() to
 * WordsLearnedActivity, so the fragment must be hosted there.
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

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.wordlearned.BeforePracticeActivity_;
import com.evdanix.cet.activity.words.wordlearned.WordLearnedCache;
import com.evdanix.cet.activity.words.wordlearned.WordsLearnedActivity;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.common.user.WordLearnRepository;
import com.evdanix.cet.common.user.WordStateHelper;
import com.evdanix.cet.entity.Missionknowinfo;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.SpeechPlayer;
import com.evdanix.cet.view.ColorTextView;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LearWordsFragment extends BaseFragment {
    RelativeLayout resultLayout;
    TextView wordTextView;
    TextView pronTextView;
    TextView explainTextView;
    LinearLayout exampleContainer;
    TextView synonymTextView;
    ImageView synonymIconView;
    TextView next;
    ImageView playIconView;
    LinearLayout answerLayout;
    RelativeLayout promptLayout;
    RelativeLayout optionsLayout;
    RelativeLayout soundLayout;
    TextView pronTitleView;
    TextView wordTitleView;
    ImageView replayIconView;
    TextView tipText;
    TextView textviewFayinbelow;
    /**
     * Position of this word within its group, read from the "index" argument. It is compared with
     * posted Integer events and with wordCount - 1 to detect the last word.
     */
    private int index;
    /**
     * A 1-based group number; loadWordData subtracts 1 before indexing the group list.
     */
    private int groupId;
    private int wordCount;
    private boolean highWords;
    private WordMissionLearn.WordLearn currentWord;
    private WordMissionLearn wordMission;
    private Missionknowinfo knowInfo;
    private int chapterLast;
    private int missionLast;
    /**
     * Set once an answer is recorded for this word and cleared by next, so only the first tap on
     * know or don't-know counts.
     */
    private boolean answered = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
    }


    @Subscribe
    public void onEvent(Integer i) {

        if (index == i) {
            // 回溯当前单词为不认识的
            answered = true;
            markUnknown();
        }
    }

    void loadWordData() {
        // The session size comes from the host activity's word list, so this cast fails with
        // ClassCastException under any other host.
        wordCount = ((WordsLearnedActivity) getActivity()).getWords().size();
        index = getArguments().getInt("index");
        groupId = getArguments().getInt("groupId");
        highWords = getArguments().getBoolean("high");
        chapterLast = getArguments().getInt("chapterLast");
        missionLast = getArguments().getInt("missionLast");
        // The mission comes only from the shared cache. If it is null, currentWord stays null, the
        // views keep their layout defaults, and only the next button is wired.
        if (WordLearnedCache.currentMission != null) {

            wordMission = WordLearnedCache.currentMission;
        }

        if (wordMission != null) {
            // The group is looked up with groupId - 1 and the word with index. For example,
            // groupId 3 and index 0 give the first word of list element 2. Out-of-range arguments
            // throw IndexOutOfBoundsException.
            currentWord = wordMission.getGroupList().get(groupId - 1).getWordList().get(index);
        }

        if (currentWord != null) {
            // The word is replaced by the version the repository loads. Each field below is
            // checked separately, so a missing part leaves that view as the layout defines it.
            currentWord = WordLearnRepository.getInstance().loadWordDetails(currentWord);
            if (!CommonUtils2.isNullOrEmpty(currentWord.getWordName())) {
                wordTitleView.setText(currentWord.getWordName());
                wordTextView.setText(currentWord.getWordName());
            }

            if (!CommonUtils2.isNullOrEmpty(currentWord.getPron())) {
                // The pronunciation is shown in brackets in both the title and the detail view.
                pronTextView.setText("[" + currentWord.getPron() + "]");
                pronTitleView.setText("[" + currentWord.getPron() + "]");
            }

            if (!CommonUtils2.isNullOrEmpty(currentWord.getSynonym())) {
                synonymIconView.setVisibility(View.VISIBLE);
                synonymTextView.setText(currentWord.getSynonym());
            } else {
                // When there is no synonym, both the icon and the text are hidden; otherwise only
                // the icon is forced visible.
                synonymIconView.setVisibility(View.GONE);
                synonymTextView.setVisibility(View.GONE);
            }

            if (!CommonUtils2.isNullOrEmpty(currentWord.getExplain())) {
                explainTextView.setText(currentWord.getExplain());
            }

            if (!CommonUtils2.isNullOrEmpty(currentWord.getExample())) {
                String example = currentWord.getExample();
                // The first line is dropped before splitting. For example, "head\nA\nB" becomes
                // "A\nB" and yields two views. With no newline, indexOf returns -1, the start
                // becomes 0, and the whole text is kept as one entry.
                example = example.substring(example.indexOf("\n") + 1, example.length());
                String[] exampleArr = example.split("\n");
                for (int i = 0; i < exampleArr.length; i++) {
                    ColorTextView exampleText = new ColorTextView(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The top margin of 20 (in pixels, as setMargins takes them) goes only between
                    // entries, not above the first one.
                    if (i != 0) {
                        layoutParams.setMargins(0, 20, 0, 0);
                    }
                    exampleText.setTextColor(Color.parseColor("#666666"));
                    exampleText.setTextSize(16);
                    exampleText.setLayoutParams(layoutParams);
                    // The word is passed with a leading space as the text to highlight in each
                    // example line.
                    exampleText.setHighlight(exampleArr[i], " " + currentWord.getWordName(), Color.parseColor("#fb5959"));
                    exampleContainer.addView(exampleText);
                }
            }
        }

        bindNextClick();
    }

    private void bindNextClick() {

        // throttleFirst lets the first click through and ignores further clicks for 1000 ms, so a
        // double tap cannot skip a word.
        RxView.clicks(next).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onClicked() {
                        // Clears the answered state and the activity's pendingSave flag before
                        // leaving this word.
                        answered = false;
                        ((WordsLearnedActivity) getActivity()).pendingSave = false;
                        MobclickAgent.onEvent(context, com.evdanix.cet.util.CommonUtils2.concat("dancixyg_", String.valueOf(SkuManager.getInstance().getCount(false))));
                        // The last word is index == wordCount - 1; with 10 words, that is index 9.
                        // Finishing the activity after starting practice keeps the session out of
                        // the back stack.
                        if (index == wordCount - 1) {
                            Intent intent = new Intent(getActivity(),
                                    BeforePracticeActivity_.class);
                            final Bundle bundle = new Bundle();
                            bundle.putBoolean("highWords", highWords);
                            bundle.putInt("groupid", groupId);
                            bundle.putInt("chapterLast", chapterLast);
                            bundle.putInt("missionLast", missionLast);
                            intent.putExtras(bundle); // 将bundle放入当前intent对象中
                            getActivity().startActivity(intent); // 跳转界面
                            getActivity().finish();
                        } else {
                            goToNextWord();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Routes clicks by view id. The four pronunciation ids play the word only when its name is
     * non-empty. The next branch repeats bindNextClick, except that its bundle carries the word
     * and mission under "info" and "missioninfo" and has no "groupid".
     */
    void onOptionClick(View view) {
        switch (view.getId()) {
            case R.id.rl_fayin:
            case R.id.tv_fayin:
            case R.id.rl_shang:
            case R.id.above_up:
                if (currentWord != null && !CommonUtils2.isNullOrEmpty(currentWord.getWordName())) {
                    SpeechPlayer.playWordSpeech(getActivity(), currentWord.getWordName());
                }
                break;
            case R.id.next:
                answered = false;
                ((WordsLearnedActivity) getActivity()).pendingSave = false;
                MobclickAgent.onEvent(context, com.evdanix.cet.util.CommonUtils2.concat("dancixyg_", String.valueOf(SkuManager.getInstance().getCount(false))));
                if (index == wordCount - 1) {

                    Intent intent = new Intent(getActivity(),
                            BeforePracticeActivity_.class);
                    // 创建Bundle对象
                    final Bundle bundle = new Bundle();
                    // 添加要传递的内容
                    bundle.putSerializable("info", currentWord);
                    bundle.putSerializable("missioninfo", wordMission);
                    bundle.putBoolean("highWords", highWords);
                    bundle.putInt("chapterLast", chapterLast);
                    bundle.putInt("missionLast", missionLast);
                    intent.putExtras(bundle); // 将bundle放入当前intent对象中
                    getActivity().startActivity(intent); // 跳转界面
                    getActivity().finish();
                } else {
                    goToNextWord();
                }
                break;
            case R.id.textview_notknow:
                // 不认识
                // mark as "un-familiar word"
                if (!answered) {
                    MobclickAgent.onEvent(context, com.evdanix.cet.util.CommonUtils2.concat("dancibrs_", String.valueOf(SkuManager.getInstance().getCount(false))));
                    answered = true;
                    markUnknown();
                }

                break;
            case R.id.textview_fayinbelow:
                onPronounceBelowClick();
                break;
            case R.id.textview_know:
                // 认识
                if (!answered) {
                    MobclickAgent.onEvent(context, com.evdanix.cet.util.CommonUtils2.concat("dancirs_", String.valueOf(SkuManager.getInstance().getCount(false))));
                    answered = true;
                    markKnown();
                }

                break;
            default:
                break;
        }
    }

    private void onPronounceBelowClick() {
    }

    /**
     * Records the word as known. When the activity's currentWordIndex equals its word count, the
     * cache is submitted, and this word matches currentStep and currentIndex, a record is built
     * only if the cache is synced. In every other case a record is always built.
     */
    private void markKnown() {

        if (currentWord == null) {
            return;
        }
        ((WordsLearnedActivity) getActivity()).pendingSave = true;

        if (((WordsLearnedActivity) getActivity()).currentWordIndex == ((WordsLearnedActivity) getActivity()).words.size()) {
            if (WordLearnedCache.isSubmitted && currentWord.getWordIndex()
                    == WordLearnedCache.currentStep && currentWord.getGroupId()
                    == WordLearnedCache.currentIndex) {
                if (WordLearnedCache.isSynced) {
                    knowInfo = new Missionknowinfo();
                    knowInfo.setIsknow(true);
                }
                // do nothing
            } else {
                knowInfo = new Missionknowinfo();
                knowInfo.setIsknow(true);
            }
        } else {
            knowInfo = new Missionknowinfo();
            knowInfo.setIsknow(true);
        }
        // In highWords mode a known word is cleared from the new-word set; otherwise its new-word
        // state is set to true.
        if (highWords) {
            WordStateHelper.getInstance().clearNewWord(currentWord.getWordId());
        } else {
            WordStateHelper.getInstance().setNewWordState(activity, currentWord
                    .getWordId(), true);
        }

        // Hiding the options once the result shows removes the answer buttons for this word.
        resultLayout.setVisibility(View.VISIBLE);
        optionsLayout.setVisibility(View.GONE);

        ((WordsLearnedActivity) getActivity()).showWordDone();
        // The last word gets a different next label, because next there starts practice instead of
        // advancing.
        if (index == wordCount - 1) {
            next.setText("开始练习");
        } else {
            next.setText("下一个");
        }

    }

    /**
     * Follows the same branching as markKnown, but each record it builds is appended to
     * WordLearnedCache.knowInfoList. In highWords mode it adds the word to the new-word set;
     * otherwise it sets the word's state to false.
     */
    private void markUnknown() {

        if (currentWord == null) {
            return;
        }
        ((WordsLearnedActivity) getActivity()).pendingSave = true;

        if (((WordsLearnedActivity) getActivity()).currentWordIndex == ((WordsLearnedActivity) getActivity()).words.size()) {
            if (WordLearnedCache.isSubmitted && currentWord.getWordIndex()
                    == WordLearnedCache.currentStep && currentWord.getGroupId()
                    == WordLearnedCache.currentIndex) {
                if (WordLearnedCache.isSynced) {
                    knowInfo = new Missionknowinfo();
                    knowInfo.setIsknow(false);
                    if (knowInfo != null)
                        WordLearnedCache.knowInfoList.add(knowInfo);
                }
                // do nothing
            } else {
                knowInfo = new Missionknowinfo();
                knowInfo.setIsknow(false);
                if (knowInfo != null)
                    WordLearnedCache.knowInfoList.add(knowInfo);
            }
        } else {
            knowInfo = new Missionknowinfo();
            knowInfo.setIsknow(false);
            if (knowInfo != null)

                WordLearnedCache.knowInfoList.add(knowInfo);
        }
        if (highWords) {
            WordStateHelper.getInstance().addNewWord(activity, currentWord.getWordId());
        } else {
            WordStateHelper.getInstance().setNewWordState(activity, currentWord
                    .getWordId(), false);
        }

        resultLayout.setVisibility(View.VISIBLE);
        optionsLayout.setVisibility(View.GONE);

        ((WordsLearnedActivity) getActivity()).showWordDone();
        if (index == wordCount - 1) {
            next.setText("开始练习");
        } else {
            next.setText("下一个");
        }
    }

    /**
     * Paging is owned by the host activity, and this fragment only asks it to move on.
     */
    private void goToNextWord() {
        ((WordsLearnedActivity) getActivity()).nextWord();
    }

}
