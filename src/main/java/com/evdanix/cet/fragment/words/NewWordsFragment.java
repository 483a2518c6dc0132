/*
 * Shows one new-word question: the word, pronunciation, synonym, explanation, example sentences, a
 * fill-in-the-blank sentence and four word choices. initData3 takes the paper at the argument
 * "index" from the shared WordLearnedCache.paperList, expands its answer words through
 * WordLearnRepository, picks the subject word and calls showWord. showWord fills the views and
 * calls showOptions to shuffle the choices and record where the right one landed. onViewClicked
 * plays speech, grades the first option tapped against correctIndex, updates WordStateHelper marks
 * and hands navigation to the host NewwordsActivity.
 */
package com.evdanix.cet.fragment.words;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.newwords.NewwordsActivity;
import com.evdanix.cet.activity.words.wordlearned.WordLearnedCache;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.common.user.WordStateHelper;
import com.evdanix.cet.common.user.WordLearnRepository;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.MissionTimeinfo;
import com.evdanix.cet.entity.Optioninfo;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.util.SpeechPlayer;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.view.ColorTextView;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewWordsFragment extends BaseFragment {

    /**
     * These view fields are only read in this class; they must be bound before initData3 or
     * onViewClicked runs, since both write to them directly.
     */
    RelativeLayout questionLayout;
    RelativeLayout contentLayout;
    TextView tvUnusedFirst;
    TextView tvUnusedSecond;
    TextView tvUnusedThird;
    TextView tvWordName;
    TextView tvPron;
    ImageView ivUnused;
    TextView tvExplain;
    LinearLayout exampleLayout;
    TextView optionA;
    TextView tvSynonym;

    TextView optionB;
    RelativeLayout testLayout;
    TextView optionC;
    LinearLayout explainLayout;
    //新词//
    TextView tvNewTag;
    TextView optionD;
    //错词//
    TextView tvWrongTag;

    /*第*次背诵*/
    TextView tvReviewFirst;
    TextView tvReviewSecond;
    TextView tvReviewThird;
    TextView tvNotKnow;
    TextView tvExample;
    ImageView ivSynonymIcon;
    /**
     * The word under test, set by initData3 from findSubjectWord; null when the paper has no words
     * or none is flagged as subject.
     */
    private WordMissionLearn.WordLearn currentWord;
    /**
     * Position of this page's paper in WordLearnedCache.paperList, read from the fragment
     * arguments.
     */
    private int index;
    private MissionTestPaper paper;
    /**
     * Answer words copied from the paper; the input handed to fillWordAndDistractors.
     */
    private List<WordMissionLearn.WordLearn> learnWords = new ArrayList<>();
    /**
     * The list returned by fillWordAndDistractors; its word names become the options, and the
     * entry flagged as subject becomes the question.
     */
    private List<WordMissionLearn.WordLearn> sortedWords = new ArrayList<>();
    /**
     * Unshuffled options built from sortedWords; shuffleOptions removes entries from it, so
     * showOptions rebuilds it on every call.
     */
    private ArrayList<Optioninfo> optionList = new ArrayList<>();
    /**
     * The four options in display order; position 0 to 3 maps to optionA to optionD.
     */
    ArrayList<Optioninfo> shuffledOptions;
    /**
     * Display position (0 to 3) of the correct option, or -1 until showOptions finds one.
     */
    private int correctIndex = -1;
    /**
     * Time of the last accepted know-button tap, used for the 1000 ms debounce; starting at 0 lets
     * the first tap through.
     */
    private long lastClickTime;
    /**
     * Set by the first option tap so later taps on any option are ignored; nothing here resets it,
     * so each fragment grades only one answer.
     */
    private boolean answered = false;

    /**
     * This override does no loading; initData3 holds the loading logic.
     */
    @Override
    public void initData() {

    }

    /**
     * Must run after the view fields are bound, since showWord writes to them.
     */
    void initData3() {
        // getArguments must not be null here; a missing "index" key yields 0.
        index = getArguments().getInt("index");
        if (WordLearnedCache.paperList != null) {
            // When paperList is null, paper stays null and no words are loaded; an index outside
            // the list makes get throw IndexOutOfBoundsException.
            paper = WordLearnedCache.paperList.get(index);
        }

        // With no paper or an empty answer list, sortedWords stays empty, so currentWord becomes
        // null and showWord fills nothing.
        if (paper != null && paper.getAnswer() != null && paper.getAnswer().size() > 0) {
            // Both lists are cleared before refilling so a repeated call does not append to old
            // words.
            learnWords.clear();
            learnWords.addAll(paper.getAnswer());
            List<WordMissionLearn.WordLearn> words = WordLearnRepository.getInstance().fillWordAndDistractors(learnWords);

            sortedWords.clear();
            sortedWords.addAll(words);
        }
        currentWord = findSubjectWord();

        showWord();

    }

    /**
     * Scans the whole list without stopping, so when several words are flagged as subject the last
     * one wins; an empty list returns null.
     */
    private WordMissionLearn.WordLearn findSubjectWord() {
        WordMissionLearn.WordLearn subject = null;
        if (sortedWords != null && sortedWords.size() > 0) {
            for (int i = 0; i < sortedWords.size(); i++) {
                if (sortedWords.get(i).getIsSubject()) {
                    subject = sortedWords.get(i);
                }
            }
        }

        return subject;

    }

    private void showWord() {
        //题目
        if (currentWord != null) {
            // Each text is set only when non-empty, so an empty value leaves whatever the view
            // already shows.
            if (!CommonUtils2.isNullOrEmpty(currentWord.getWordName())) {
                tvWordName.setText(currentWord.getWordName());
            }
            if (!CommonUtils2.isNullOrEmpty(currentWord.getPron())) {//音标
                tvPron.setText("[" + currentWord.getPron() + "]");
            }
            // Without a synonym both the icon and the text are hidden; with one only the icon is
            // made visible and the text view keeps its current visibility.
            if (!CommonUtils2.isNullOrEmpty(currentWord.getSynonym())) {
                ivSynonymIcon.setVisibility(View.VISIBLE);
                tvSynonym.setText(currentWord.getSynonym());
            } else {
                ivSynonymIcon.setVisibility(View.GONE);
                tvSynonym.setVisibility(View.GONE);
            }
            if (!CommonUtils2.isNullOrEmpty(currentWord.getExplain())) {
                tvExplain.setText(currentWord.getExplain());
            }
            boolean isTrue = false;
            ArrayList<String> example_arr = new ArrayList<>();
            if (!CommonUtils2.isNullOrEmpty(currentWord.getExample())) {
                // The first line is dropped: for "H\nA\nB\nC" the body is "A\nB\nC". With no line
                // break, indexOf gives -1, so substring starts at 0 and the whole text is kept.
                String fullExample = currentWord.getExample();
                String exampleBody = fullExample.substring(fullExample.indexOf("\n") + 1, fullExample.length());
                String[] exampleLines = exampleBody.split("\n");

                // Each line becomes one ColorTextView, placed 20 px below the previous one, with
                // the word name (preceded by a space) highlighted.
                for (int i = 0; i < exampleLines.length; i++) {
                    LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ColorTextView ctvexample = new ColorTextView(getContext());
                    if (i != 0) {
                        llparams.setMargins(0, 20, 0, 0);
                    }
                    ctvexample.setTextColor(Color.parseColor("#666666"));
                    ctvexample.setTextSize(16);
                    ctvexample.setLayoutParams(llparams);
                    ctvexample.setHighlightText(exampleLines[i], " " + currentWord.getWordName(), Color.parseColor("#fb5959"));
                    // Only even-indexed lines are kept as candidates for the blank; for "A\nB\nC"
                    // those are A and C.
                    if (i % 2 == 0) {
                        example_arr.add(exampleLines[i]);
                    }
                    // exampleLayout is not cleared first, so lines are added after any children it
                    // already holds.
                    exampleLayout.addView(ctvexample);
                }
            }
            if (example_arr.size() != 0) {
                // 用第一句含该单词的例句做填空
                for (int i = 0; i < example_arr.size(); i++) {
                    if (example_arr.get(i).contains(" " + currentWord.getWordName() + " ")) {
                        String fill = example_arr.get(i).replace(" " + currentWord.getWordName() + " ", " ____ ");
                        tvExample.setText(fill);
                        isTrue = true;
                    } else
                        if (CommonUtils2.isWordEnd(example_arr.get(i), currentWord.getWordName())) {
                            int end = example_arr.get(i).lastIndexOf(currentWord.getWordName());
                            String fill = example_arr.get(i).substring(0, end) + "____" + example_arr.get(i).substring(end + currentWord.getWordName().length());
                            tvExample.setText(fill);
                            isTrue = true;
                        } else {
                            // Sentences without a match are skipped; the break below ends the loop
                            // after the first sentence that produced a blank.
                            continue;
                        }
                    break;
                }
                // No candidate sentence matched, so the no-example string is shown instead.
                if (!isTrue) {
                    tvExample.setText(getString(R.string.newword_noexample));
                }
            } else {
                tvExample.setText(getString(R.string.newword_noexample));
            }
            //选择选项
            String[] opt = new String[4];
            for (int i = 0; i < sortedWords.size(); i++) {
                opt[i] = sortedWords.get(i).getWordName();
            }
            showOptions(opt);
        }
        // From here on, views are only ever set to VISIBLE, never hidden.
        if (currentWord == null) {
            return;
        }
        if (currentWord.getIsWrong() == 1) {
            tvWrongTag.setVisibility(View.VISIBLE);
        }
        if (currentWord.getIsNew() == 1) {
            tvNewTag.setVisibility(View.VISIBLE);
        }


        // At most one review label is shown, chosen by matching reviewState against the first,
        // second and third ReviewType values.
        if (currentWord.getReviewState() == TestPaperEnum.ReviewType.first.getType()) {
            tvReviewFirst.setVisibility(View.VISIBLE);
        } else if (currentWord.getReviewState() == TestPaperEnum.ReviewType.second.getType()) {
            tvReviewSecond.setVisibility(View.VISIBLE);
        } else if (currentWord.getReviewState() == TestPaperEnum.ReviewType.third.getType()) {
            tvReviewThird.setVisibility(View.VISIBLE);
        }
        if (WordStateHelper.getInstance().isHighMissionWord(currentWord.getWordId())) {
            tvNotKnow.setVisibility(View.VISIBLE);
        }
    }

    /*
    显示选项
     */
    private void showOptions(String[] opt) {
        // Rebuilt on each call, since shuffleOptions takes entries out of this list.
        optionList.clear();
        for (int i = 0; i < opt.length; i++) {
            Optioninfo optioninfo;
            // An option is correct when its text equals the current word name; a null slot never
            // matches because equals is called on the word name.
            if (currentWord.getWordName().equals(opt[i])) {
                optioninfo = new Optioninfo();
                optioninfo.setContent(opt[i]);
                optioninfo.setIscorrect(true);
            } else {
                optioninfo = new Optioninfo();
                optioninfo.setContent(opt[i]);
                optioninfo.setIscorrect(false);
            }
            optionList.add(optioninfo);
        }
        //打乱选项顺序
        shuffledOptions = shuffleOptions(optionList);
        for (int i = 0; i < shuffledOptions.size(); i++) {
            if (shuffledOptions.get(i).isIscorrect()) {
                correctIndex = i;
            }
        }
        // shuffleOptions returns exactly four entries, so positions 0 to 3 map straight to optionA
        // to optionD, using the same numbering as correctIndex.
        if (shuffledOptions != null && shuffledOptions.size() > 0) {
            optionA.setText(shuffledOptions.get(0).getContent());
            optionB.setText(shuffledOptions.get(1).getContent());
            optionC.setText(shuffledOptions.get(2).getContent());
            optionD.setText(shuffledOptions.get(3).getContent());

        } else {
            Log.e("PriseWordsFragment", "listsfinal == null 背单词选项显示成默认了");
        }

    }

    /**
     * Builds a random order by picking one of four, then one of the remaining three, then one of
     * two, then taking the last. For [A,B,C,D] with picks 2, 0, 1 the result is [C,A,D,B], and the
     * input list is left holding B. The input must have at least four entries, and three picks are
     * removed from it.
     */
    private ArrayList<Optioninfo> shuffleOptions(ArrayList<Optioninfo> listsfinal) {
        ArrayList<Optioninfo> optionInfoList = new ArrayList<>();
        Random random1 = new Random();
        int index0 = random1.nextInt(4);
        optionInfoList.add(listsfinal.get(index0));
        listsfinal.remove(listsfinal.get(index0));
        Random random2 = new Random();
        int index1 = random2.nextInt(3);
        optionInfoList.add(listsfinal.get(index1));
        listsfinal.remove(listsfinal.get(index1));
        Random random3 = new Random();
        int index2 = random3.nextInt(2);
        optionInfoList.add(listsfinal.get(index2));
        listsfinal.remove(listsfinal.get(index2));
        optionInfoList.add(listsfinal.get(0));
        return optionInfoList;
    }


    /**
     * Dispatches on the tapped view's id; the option cases grade the answer, and the others play
     * speech or hand navigation to the host activity.
     */
    void onViewClicked(View view) {

        switch (view.getId()) {
            // Both ids play the current word's pronunciation through SpeechPlayer.
            case R.id.videoplay_prise_new:
                SpeechPlayer.playWordSpeech(getActivity(), currentWord.getWordName());
                break;
            case R.id.rl_newtop:
                SpeechPlayer.playWordSpeech(getActivity(), currentWord.getWordName());
                break;
            case R.id.tv_prisenanlysis_new:
                ((NewwordsActivity) getActivity()).showWord(currentWord);
                break;
            case R.id.tv_prisenext_new:
                ((NewwordsActivity) getActivity()).showNextPage();
                break;
            case R.id.tv_next_nwe:
                ((NewwordsActivity) getActivity()).showNextPage();
                break;
            case R.id.tv_a_new:
                // Only the first option tap is graded; answered is set before grading, so even a
                // tap that matches no branch, when correctIndex is -1, locks the options.
                if (!answered) {
                    answered = true;
                    // On a match, the new and wrong marks are cleared, the activity schedules the
                    // next page and a right answer is recorded. On a miss, the tapped option gets
                    // the words_dacuo_dikuang3x background, the correct one words_dadui_dikuang3x,
                    // the word is marked wrong and explainLayout is shown, with no page change.
                    if (correctIndex == 0) {
                        optionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionA.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().clearNewWord(currentWord.getWordId());
                        WordStateHelper.getInstance().unmarkWrong(currentWord.getWordId());
                        ((NewwordsActivity) getActivity()).scheduleNextPage();
                        recordMissionTime();
                    } else if (1 == correctIndex) {
                        optionA.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionA.setTextColor(Color.parseColor("#ffffff"));
                        optionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionB.setTextColor(Color.parseColor("#ffffff"));
                        explainLayout.setVisibility(View.VISIBLE);
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                    } else if (2 == correctIndex) {
                        optionA.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionA.setTextColor(Color.parseColor("#ffffff"));
                        optionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionC.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        explainLayout.setVisibility(View.VISIBLE);
                    } else if (3 == correctIndex) {
                        optionA.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionA.setTextColor(Color.parseColor("#ffffff"));
                        optionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionD.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        explainLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_b_new:
                // Same grading as option A, with option B at position 1.
                if (!answered) {
                    answered = true;
                    if (1 == correctIndex) {
                        optionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionB.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().clearNewWord(currentWord.getWordId());
                        WordStateHelper.getInstance().unmarkWrong(currentWord.getWordId());
                        ((NewwordsActivity) getActivity()).scheduleNextPage();
                        recordMissionTime();
                    } else if (correctIndex == 0) {
                        optionB.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionB.setTextColor(Color.parseColor("#ffffff"));
                        optionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionA.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        explainLayout.setVisibility(View.VISIBLE);
                    } else if (2 == correctIndex) {
                        optionB.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionB.setTextColor(Color.parseColor("#ffffff"));
                        optionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionC.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        explainLayout.setVisibility(View.VISIBLE);
                    } else if (3 == correctIndex) {
                        optionB.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionB.setTextColor(Color.parseColor("#ffffff"));
                        optionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionD.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        explainLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_c_new:
                // Same grading as option A, with option C at position 2.
                if (!answered) {
                    answered = true;
                    if (2 == correctIndex) {
                        optionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionC.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().clearNewWord(currentWord.getWordId());
                        WordStateHelper.getInstance().unmarkWrong(currentWord.getWordId());
                        ((NewwordsActivity) getActivity()).scheduleNextPage();
                        recordMissionTime();
                    } else if (correctIndex == 0) {
                        optionC.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionC.setTextColor(Color.parseColor("#ffffff"));
                        optionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionA.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        explainLayout.setVisibility(View.VISIBLE);
                    } else if (1 == correctIndex) {
                        optionC.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionC.setTextColor(Color.parseColor("#ffffff"));
                        optionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionB.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        explainLayout.setVisibility(View.VISIBLE);
                    } else if (3 == correctIndex) {
                        optionC.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionC.setTextColor(Color.parseColor("#ffffff"));
                        optionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionD.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        explainLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_d_new:
                // Same grading as option A, with option D at position 3.
                if (!answered) {
                    answered = true;
                    if (3 == correctIndex) {
                        optionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionD.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().clearNewWord(currentWord.getWordId());
                        WordStateHelper.getInstance().unmarkWrong(currentWord.getWordId());
                        ((NewwordsActivity) getActivity()).scheduleNextPage();
                        recordMissionTime();
                    } else if (correctIndex == 0) {
                        optionD.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionD.setTextColor(Color.parseColor("#ffffff"));
                        optionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionA.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        explainLayout.setVisibility(View.VISIBLE);
                    } else if (1 == correctIndex) {
                        optionD.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionD.setTextColor(Color.parseColor("#ffffff"));
                        optionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionB.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        explainLayout.setVisibility(View.VISIBLE);
                    } else if (2 == correctIndex) {
                        optionD.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionD.setTextColor(Color.parseColor("#ffffff"));
                        optionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionC.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                        explainLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_test_new:
                // Sends an analytics event named "dancijy_" followed by the SKU id, then swaps the
                // question layout for the test layout.
                MobclickAgent.onEvent(context, CommonUtils2.concat("dancijy_", String.valueOf(SkuManager.getInstance().getSkuId(false))));

                questionLayout.setVisibility(View.GONE);
                testLayout.setVisibility(View.VISIBLE);
                ((NewwordsActivity) getActivity()).hideAnalysis();
                break;
            case R.id.tv_konw_new:
                // Taps within 1000 ms of the last accepted one are dropped: after a tap accepted
                // at 5000, a tap at 5800 returns here and one at 6001 passes.
                if (System.currentTimeMillis() - lastClickTime <= 1000) {
                    return;
                }
                // The record is added before the timestamp is taken, and the activity receives the
                // current word last.
                recordMissionTime();
                lastClickTime = System.currentTimeMillis();
                ((NewwordsActivity) getActivity()).onWordAnswered(currentWord);
                break;
        }
    }



    /* 统计背诵单词测试时间*/
    private void recordMissionTime() {
        // Each record is marked done right and appended to the shared static list; no time value
        // is set on it here.
        MissionTimeinfo timeinfo = new MissionTimeinfo();
        timeinfo.setIsdoneRight(true);
        WordLearnedCache.unknownTimeInfoList.add(timeinfo);
    }
}
