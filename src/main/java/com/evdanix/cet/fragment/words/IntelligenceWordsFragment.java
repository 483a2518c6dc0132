/*
 * Shows one four-option vocabulary question in the intelligent-review flow and grades the answer.
 * loadData reads the question position and type from the fragment arguments, takes the matching
 * paper from WordLearnedCache.pendingPaperList, fills in word details through WordLearnRepository,
 * picks the subject word and renders it. Depending on subjectType the stem is an example sentence
 * with the word blanked (4), an explanation (3) or the word choice layout (2), and setOptions
 * shuffles the four candidates and records correctIndex. onClick2 grades the first tap on A–D and
 * updates WordStateHelper and the host IntelligentceActivity, while onEvent reveals the answer
 * when an EventBus integer matches this page's index.
 */
package com.evdanix.cet.fragment.words;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.intelligencewords.IntelligentceActivity;
import com.evdanix.cet.activity.words.wordlearned.WordLearnedCache;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.common.user.WordStateHelper;
import com.evdanix.cet.common.user.WordLearnRepository;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.MissionTimeinfo;
import com.evdanix.cet.entity.Optioninfo;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.util.SpeechPlayer;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class IntelligenceWordsFragment extends Fragment {
    //试题
    private MissionTestPaper testPaper;
    /**
     * Raw answer words copied from the paper; they are the input to fillWordDetails and are
     * replaced only when the paper has at least one answer.
     */
    private List<WordMissionLearn.WordLearn> answerWords = new ArrayList<>();
    /**
     * Question type from the "subjecttype" argument: 4 selects example mode, 3 explanation mode
     * and 2 choice mode, and setOptions compares explanations instead of word names only when it
     * is 3.
     */
    private int subjectType;
    /**
     * Detailed candidate words, one per option slot; each display mode copies them in order into a
     * four-slot array.
     */
    private List<WordMissionLearn.WordLearn> wordLearns = new ArrayList<>();
    /**
     * The word being asked: the last entry of wordLearns flagged as subject, or null when none is
     * flagged, in which case showWordInfo draws nothing.
     */
    private WordMissionLearn.WordLearn currentWord;
    private int total;
    /**
     * Position of this question in the pending paper list; onEvent compares it with the broadcast
     * integer so only the matching page reacts.
     */
    private int index;

    @BindView(R.id.tv_wrongmark_intelligence)
    TextView wrongTag;
    @BindView(R.id.tv_newmark_intelligence)
    TextView newTag;
    @BindView(R.id.tv_zerofstmark_intelligence)
    TextView reviewZeroTag;
    @BindView(R.id.tv_onemark_intelligence)
    TextView reviewFirstTag;
    @BindView(R.id.tv_twotmark_intelligence)
    TextView reviewSecondTag;
    @BindView(R.id.collectword_mark_intelligence)
    TextView favoriteTag;
    @BindView(R.id.rl_explain_intelligence)
    RelativeLayout explainLayout;
    @BindView(R.id.rl_choice_intelligence)
    RelativeLayout choiceLayout;
    @BindView(R.id.rl_instence_intelligence)
    RelativeLayout exampleLayout;
    @BindView(R.id.rl_fayin_intelligence)
    RelativeLayout extraLayout;
    @BindView(R.id.tv_word_intelligence)
    TextView wordText;
    @BindView(R.id.tv_phon_intelligence)
    TextView pronText;
    @BindView(R.id.tv_explain_intelligence)
    TextView explainText;
    @BindView(R.id.tv_instence_intelligence)
    TextView exampleText;

    @BindView(R.id.iv_fayin_intelligence)
    ImageView soundIcon;
    @BindView(R.id.tv_a_intelligence)
    TextView optionAText;
    @BindView(R.id.tv_b_intelligence)
    TextView optionBText;
    @BindView(R.id.tv_c_intelligence)
    TextView optionCText;
    @BindView(R.id.tv_d_intelligence)
    TextView optionDText;
    @BindView(R.id.tv_prisenanlysis_intelligence)
    TextView analysisButton;
    @BindView(R.id.tv_prisenext_intelligence)
    TextView nextButton;
    @BindView(R.id.ll_prisenextanlysis_intelligence)
    LinearLayout resultLayout;
    /**
     * Unshuffled options built by setOptions; shuffleOptions removes the entries it draws from
     * this list, so it no longer holds all four afterwards, and setOptions clears it before each
     * rebuild.
     */
    private ArrayList<Optioninfo> optionList = new ArrayList<>();
    /**
     * Slot of the correct option after shuffling (0 = A … 3 = D); it stays -1 until setOptions
     * finds an option flagged correct, and at -1 no branch in onClick2 or onEvent highlights any
     * option.
     */
    private int correctIndex = -1;
    /**
     * Set by onEvent once the answer has been revealed; from then on onClick2 ignores option taps.
     */
    private boolean answered = false;
    /**
     * Set by the first option tap so a question is graded once; onEvent also reads it to decide
     * whether an untouched word counts as wrong.
     */
    private boolean clicked = false;
    /**
     * Shuffled options in display order A, B, C, D, as returned by shuffleOptions.
     */
    ArrayList<Optioninfo> options;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here lets onEvent receive integers posted on the default bus; the matching
        // unregister in onDestroy stops the bus from holding and calling a destroyed fragment.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Integer i) {
        com.tencent.mars.xlog.Log.e("evntbus", "" + i);
        if (index == i) {
            if (!clicked && currentWord != null) {
                WordStateHelper.getInstance().markWrong(currentWord.getWordId());
            }
            answered = true;
            resultLayout.setVisibility(View.VISIBLE);
            if (correctIndex == 0) {
                optionAText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                optionAText.setTextColor(Color.parseColor("#ffffff"));
            } else if (1 == correctIndex) {
                optionBText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                optionBText.setTextColor(Color.parseColor("#ffffff"));
            } else if (2 == correctIndex) {
                optionCText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                optionCText.setTextColor(Color.parseColor("#ffffff"));
            } else if (3 == correctIndex) {
                optionDText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                optionDText.setTextColor(Color.parseColor("#ffffff"));
            }

        }
    }

    /**
     * 加载数据
     */
    void loadData() {
        // getArguments must be non-null here. The paper is taken only when index lies inside
        // pendingPaperList; with index 5 and five papers the lookup is skipped, testPaper keeps
        // its earlier value (null on first load) and no words are filled.
        Bundle bundle = getArguments();//从activity传过来的Bundle
        index = bundle.getInt("index");
        total = bundle.getInt("total");
        if (null != WordLearnedCache.pendingPaperList && index < WordLearnedCache.pendingPaperList.size()) {
            testPaper = WordLearnedCache.pendingPaperList.get(index);
        }
        subjectType = bundle.getInt("subjecttype");
        if (testPaper != null && testPaper.getAnswer() != null && testPaper.getAnswer().size() > 0) {
            answerWords.clear();
            answerWords.addAll(testPaper.getAnswer());
        }
        // Both blocks need a non-empty answer list; the filled-in words returned by
        // fillWordDetails replace wordLearns, and without answers wordLearns stays empty so
        // currentWord becomes null.
        if (testPaper != null && testPaper.getAnswer() != null && testPaper.getAnswer().size() > 0) {
            List<WordMissionLearn.WordLearn> answer = WordLearnRepository.getInstance().fillWordDetails(answerWords);
            wordLearns.clear();
            wordLearns.addAll(answer);
        }
        // The subject word can only be chosen after wordLearns is filled, and showWordInfo reads
        // currentWord, so this order is required.
        currentWord = findSubjectWord();
        showWordInfo();
    }

    void onClick2(View v) {
        // Routes taps: the pronunciation area speaks the current word, A–D grade the answer, the
        // analysis button hands the word to the activity and the next button advances only when
        // the activity has timedOut set. currentWord is used without a null check in every branch
        // that touches it.
        switch (v.getId()) {
            case R.id.rl_fayin_intelligence:
                SpeechPlayer.playWordSpeech(getActivity(), currentWord.getWordName());

                break;
            // Shared scheme of the four option cases: a correct tap paints that option, clears the
            // wrong mark, asks the activity to schedule the next question, advances the review
            // state for the current sku and records a correct answer; a wrong tap sets the
            // activity's finishing flag, paints the tapped option as wrong and the correct slot as
            // right, marks the word wrong and shows the result bar.
            case R.id.tv_a_intelligence:
                if (clicked || answered) {
                    break;
                }
                // Set before grading so a quick second tap, or a later onEvent for this page,
                // treats the question as already handled.
                clicked = true;
                if (correctIndex == 0) {
                    optionAText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                    optionAText.setTextColor(Color.parseColor("#ffffff"));
                    WordStateHelper.getInstance().unmarkWrong(currentWord.getWordId());
                    ((IntelligentceActivity) getActivity()).scheduleNextQuestion();
                    WordStateHelper.getInstance().incrementReviewState(SkuManager.getInstance().getSku(false), currentWord.getWordId());
                    // Only correct answers append to doneTimeInfoList; the wrong branches add no
                    // record.
                    recordDoneTime();

                } else if (1 == correctIndex) {
                    ((IntelligentceActivity) getActivity()).finishing = true;
                    optionAText.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                    optionAText.setTextColor(Color.parseColor("#ffffff"));
                    optionBText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                    optionBText.setTextColor(Color.parseColor("#ffffff"));

                    WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                    resultLayout.setVisibility(View.VISIBLE);

                } else if (2 == correctIndex) {
                    ((IntelligentceActivity) getActivity()).finishing = true;
                    optionAText.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                    optionAText.setTextColor(Color.parseColor("#ffffff"));
                    optionCText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                    optionCText.setTextColor(Color.parseColor("#ffffff"));

                    WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                    resultLayout.setVisibility(View.VISIBLE);
                } else if (3 == correctIndex) {
                    ((IntelligentceActivity) getActivity()).finishing = true;
                    optionAText.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                    optionAText.setTextColor(Color.parseColor("#ffffff"));
                    optionDText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                    optionDText.setTextColor(Color.parseColor("#ffffff"));
                    WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                    resultLayout.setVisibility(View.VISIBLE);
                }

                break;
            // Same scheme with B as the tapped slot, so correctIndex 1 is the correct case; here
            // the review state is advanced before the wrong mark is cleared, and both calls run.
            case R.id.tv_b_intelligence:
                if (clicked || answered) {
                    break;
                }
                clicked = true;
                if (1 == correctIndex) {
                    optionBText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                    optionBText.setTextColor(Color.parseColor("#ffffff"));
                    ((IntelligentceActivity) getActivity()).scheduleNextQuestion();
                    WordStateHelper.getInstance().incrementReviewState(SkuManager.getInstance().getSku(false), currentWord.getWordId());

                    WordStateHelper.getInstance().unmarkWrong(currentWord.getWordId());
                    recordDoneTime();

                } else if (correctIndex == 0) {
                    ((IntelligentceActivity) getActivity()).finishing = true;
                    optionBText.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                    optionBText.setTextColor(Color.parseColor("#ffffff"));
                    optionAText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                    optionAText.setTextColor(Color.parseColor("#ffffff"));
                    WordStateHelper.getInstance().markWrong(currentWord.getWordId());

                    resultLayout.setVisibility(View.VISIBLE);
                } else if (2 == correctIndex) {
                    ((IntelligentceActivity) getActivity()).finishing = true;
                    optionBText.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                    optionBText.setTextColor(Color.parseColor("#ffffff"));
                    optionCText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                    optionCText.setTextColor(Color.parseColor("#ffffff"));

                    WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                    resultLayout.setVisibility(View.VISIBLE);
                } else if (3 == correctIndex) {
                    ((IntelligentceActivity) getActivity()).finishing = true;
                    optionBText.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                    optionBText.setTextColor(Color.parseColor("#ffffff"));
                    optionDText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                    optionDText.setTextColor(Color.parseColor("#ffffff"));

                    WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                    resultLayout.setVisibility(View.VISIBLE);

                }
                break;
            // Same scheme with C as the tapped slot; correctIndex 2 is the correct case and the
            // other three values highlight A, B or D as the right answer.
            case R.id.tv_c_intelligence:
                if (clicked || answered) {
                    break;
                }
                clicked = true;
                if (2 == correctIndex) {
                    optionCText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                    optionCText.setTextColor(Color.parseColor("#ffffff"));
                    ((IntelligentceActivity) getActivity()).scheduleNextQuestion();
                    WordStateHelper.getInstance().incrementReviewState(SkuManager.getInstance().getSku(false), currentWord.getWordId());

                    WordStateHelper.getInstance().unmarkWrong(currentWord.getWordId());
                    recordDoneTime();

                } else if (correctIndex == 0) {
                    ((IntelligentceActivity) getActivity()).finishing = true;
                    optionCText.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                    optionCText.setTextColor(Color.parseColor("#ffffff"));
                    optionAText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                    optionAText.setTextColor(Color.parseColor("#ffffff"));
                    WordStateHelper.getInstance().markWrong(currentWord.getWordId());

                    resultLayout.setVisibility(View.VISIBLE);
                } else if (1 == correctIndex) {
                    ((IntelligentceActivity) getActivity()).finishing = true;
                    optionCText.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                    optionCText.setTextColor(Color.parseColor("#ffffff"));
                    optionBText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                    optionBText.setTextColor(Color.parseColor("#ffffff"));

                    WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                    resultLayout.setVisibility(View.VISIBLE);
                } else if (3 == correctIndex) {
                    ((IntelligentceActivity) getActivity()).finishing = true;
                    optionCText.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                    optionCText.setTextColor(Color.parseColor("#ffffff"));
                    optionDText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                    optionDText.setTextColor(Color.parseColor("#ffffff"));

                    WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                    resultLayout.setVisibility(View.VISIBLE);
                }

                break;
            // Same scheme with D as the tapped slot; correctIndex 3 is the correct case and the
            // other three values highlight A, B or C as the right answer.
            case R.id.tv_d_intelligence:
                if (clicked || answered) {
                    break;
                }
                clicked = true;
                if (3 == correctIndex) {
                    optionDText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                    optionDText.setTextColor(Color.parseColor("#ffffff"));
                    ((IntelligentceActivity) getActivity()).scheduleNextQuestion();
                    WordStateHelper.getInstance().incrementReviewState(SkuManager.getInstance().getSku(false), currentWord.getWordId());

                    WordStateHelper.getInstance().unmarkWrong(currentWord.getWordId());
                    recordDoneTime();

                } else if (correctIndex == 0) {
                    ((IntelligentceActivity) getActivity()).finishing = true;
                    optionDText.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                    optionDText.setTextColor(Color.parseColor("#ffffff"));
                    optionAText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                    optionAText.setTextColor(Color.parseColor("#ffffff"));
                    WordStateHelper.getInstance().markWrong(currentWord.getWordId());

                    resultLayout.setVisibility(View.VISIBLE);
                } else if (1 == correctIndex) {
                    ((IntelligentceActivity) getActivity()).finishing = true;
                    optionDText.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                    optionDText.setTextColor(Color.parseColor("#ffffff"));
                    optionBText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                    optionBText.setTextColor(Color.parseColor("#ffffff"));

                    WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                    resultLayout.setVisibility(View.VISIBLE);
                } else if (2 == correctIndex) {
                    ((IntelligentceActivity) getActivity()).finishing = true;
                    optionDText.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                    optionDText.setTextColor(Color.parseColor("#ffffff"));
                    optionCText.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                    optionCText.setTextColor(Color.parseColor("#ffffff"));

                    WordStateHelper.getInstance().markWrong(currentWord.getWordId());
                    resultLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_prisenanlysis_intelligence:
                ((IntelligentceActivity) getActivity()).showNextWord(currentWord);
                break;
            case R.id.tv_prisenext_intelligence:
                // Without timedOut set on the activity this tap does nothing.
                if (((IntelligentceActivity) getActivity()).timedOut) {
                    ((IntelligentceActivity) getActivity()).nextQuestion();
                }
                break;
        }
    }

    /**
     * 显示单词
     */
    private void showWordInfo() {
        // Word, pronunciation and explanation are written only when non-empty, so an empty field
        // leaves the view's existing text. A subjectType other than 2, 3 or 4 shows no stem layout
        // and sets no options, leaving correctIndex at -1. The tags below are only ever switched
        // to visible; nothing in this method hides them.
        if (currentWord != null) {
            if (!CommonUtils2.isNullOrEmpty(currentWord.getWordName())) {
                wordText.setText(currentWord.getWordName());
            }
            if (!CommonUtils2.isNullOrEmpty(currentWord.getPron())) {
                // The pronunciation is wrapped in square brackets, e.g. a pron of "pai" is shown
                // as "[pai]".
                pronText.setText("[" + currentWord.getPron() + "]");
            }
            if (!CommonUtils2.isNullOrEmpty(currentWord.getEn_ch_explain())) {
                explainText.setText(currentWord.getEn_ch_explain());
            }
            switch (subjectType) {
                case 4:
                    showExampleMode();
                    break;
                case 3:
                    showExplainMode();
                    break;
                case 2:
                    showChoiceMode();
                    break;
            }


            if (currentWord.getIsWrong() == 1) {
                wrongTag.setVisibility(View.VISIBLE);
            }
            if (currentWord.getIsNew() == 1) {
                newTag.setVisibility(View.VISIBLE);
            }
            // At most one of the three review tags is shown, chosen by comparing the word's review
            // state with the TestPaperEnum.ReviewType values.
            if (currentWord.getReviewState() == TestPaperEnum.ReviewType.zero.getType()) {
                reviewZeroTag.setVisibility(View.VISIBLE);
            } else if (currentWord.getReviewState() == TestPaperEnum.ReviewType.first.getType()) {
                reviewFirstTag.setVisibility(View.VISIBLE);
            } else if (currentWord.getReviewState() == TestPaperEnum.ReviewType.second.getType()) {
                reviewSecondTag.setVisibility(View.VISIBLE);
            }
            // Unlike the other tags, this one comes from WordStateHelper's isHighMissionWord
            // lookup rather than from the word's own fields.
            if (WordStateHelper.getInstance().isHighMissionWord(currentWord.getWordId())) {
                favoriteTag.setVisibility(View.VISIBLE);
            }
        }

    }

    private void recordDoneTime() {
        // Appends a record with only isdoneRight set to the shared WordLearnedCache list; no time
        // fields are filled here.
        MissionTimeinfo timeinfo = new MissionTimeinfo();
        timeinfo.setIsdoneRight(true);
        WordLearnedCache.doneTimeInfoList.add(timeinfo);
    }

    /**
     * 例句模式
     */
    private void showExampleMode() {
        // The stem is an example sentence with the word blanked out and the options are word
        // names. The text up to the first newline is dropped, the rest is split on newlines and
        // lines at even positions are kept as sentences. For "h\nS1\nT1\nS2\nT2" this keeps S1 and
        // S2; with no newline indexOf gives -1, so the whole text is kept.
        explainLayout.setVisibility(View.GONE);
        choiceLayout.setVisibility(View.GONE);
        exampleLayout.setVisibility(View.VISIBLE);

        // Four slots, one per option: fewer than four words leave null slots, and more than four
        // would index past the array.
        String[] options = new String[4];
        for (int i = 0; i < wordLearns.size(); i++) {
            options[i] = wordLearns.get(i).getWordName();
        }
        setOptions(options);
        boolean isfind = false;
        List<String> newExamples = new ArrayList<>();
        if (!CommonUtils2.isNullOrEmpty(currentWord.getExample())) {
            String flitExample = currentWord.getExample();
            StringBuilder newExample = new StringBuilder();
            flitExample = flitExample.substring(flitExample.indexOf("\n") + 1, flitExample.length());
            String[] split = flitExample.split("\n");
            for (int j = 0; j < split.length; j++) {
                if (j % 2 == 0) {
                    newExamples.add(split[j]);
                }
            }
            if (newExamples.size() != 0) {
                for (int i = 0; i < newExamples.size(); i++) {
                    if (newExamples.get(i).contains(" " + currentWord.getWordName() + " ")) {
                        isfind = true;
                        newExample = new StringBuilder(newExamples.get(i).replace(" " + currentWord.getWordName() + " ", " ____ "));
                        exampleText.setText(newExample.toString());
                        break;
                    } else if (CommonUtils2.isWordEnd(newExamples.get(i), currentWord.getWordName())) {
                        isfind = true;
                        String sentence = newExamples.get(i);
                        int wordStart = sentence.lastIndexOf(currentWord.getWordName());
                        newExample = new StringBuilder(sentence);
                        if (wordStart >= 0) {
                            newExample.replace(wordStart, wordStart + currentWord.getWordName().length(), "____");
                        }
                        exampleText.setText(newExample.toString());
                        break;

                    }
                }
                // No sentence matched, so the no-example text is shown instead of a blank.
                if (!isfind) {
                    exampleText.setText(getString(R.string.newword_noexample));
                }
            } else {
                exampleText.setText(getString(R.string.newword_noexample));
            }
        } else {
            exampleText.setText(getString(R.string.newword_noexample));
        }


    }


    /**
     * 解析模式
     */
    private void showExplainMode() {
        // The stem is the explanation layout and the options are explanations; setOptions matches
        // them by explanation because this mode runs when subjectType is 3.
        explainLayout.setVisibility(View.VISIBLE);
        choiceLayout.setVisibility(View.GONE);
        exampleLayout.setVisibility(View.GONE);

        String[] options = new String[4];
        for (int i = 0; i < wordLearns.size(); i++) {
            options[i] = wordLearns.get(i).getEn_ch_explain();
        }
        setOptions(options);
    }


    /**
     * 选择模式
     */
    private void showChoiceMode() {
        // The stem is the choice layout and the options are word names, matched in setOptions
        // against the current word's name.
        explainLayout.setVisibility(View.GONE);
        choiceLayout.setVisibility(View.VISIBLE);
        exampleLayout.setVisibility(View.GONE);

        String[] options = new String[4];
        for (int i = 0; i < wordLearns.size(); i++) {
            options[i] = wordLearns.get(i).getWordName();
        }
        setOptions(options);
    }


    /**
     * 找出问题
     */
    private WordMissionLearn.WordLearn findSubjectWord() {
        // Scans the whole list and keeps the last entry whose subject flag is set; an empty list
        // or no flagged entry yields null.
        WordMissionLearn.WordLearn word = null;
        if (wordLearns != null && wordLearns.size() > 0) {
            for (int i = 0; i < wordLearns.size(); i++) {
                if (wordLearns.get(i).getIsSubject()) {
                    word = wordLearns.get(i);
                }
            }
        }
        return word;
    }

    /**
     * 设置选项
     *
     * @param options 选项内容
     */
    private void setOptions(final String[] options) {
        // Each option is flagged correct when its text equals the current word's name, or its
        // explanation when subjectType is 3. equals is called on the word's value, so a null
        // option slot is simply not correct, while a null name or explanation on the word would
        // throw. Two options equal to the answer would both be flagged.
        optionList.clear();
        if (subjectType != 3) {
            for (int i = 0; i < options.length; i++) {
                Optioninfo option;
                if (currentWord.getWordName().equals(options[i])) {
                    option = new Optioninfo();
                    option.setContent(options[i]);
                    option.setIscorrect(true);
                } else {
                    option = new Optioninfo();
                    option.setContent(options[i]);
                    option.setIscorrect(false);
                }
                optionList.add(option);
            }
        } else {
            for (int i = 0; i < options.length; i++) {
                Optioninfo option;
                if (currentWord.getEn_ch_explain().equals(options[i])) {
                    option = new Optioninfo();
                    option.setContent(options[i]);
                    option.setIscorrect(true);
                } else {
                    option = new Optioninfo();
                    option.setContent(options[i]);
                    option.setIscorrect(false);
                }
                optionList.add(option);
            }
        }

        //随机排列选项
        this.options = shuffleOptions(optionList);
        for (int i = 0; i < this.options.size(); i++) {
            if (this.options.get(i).isIscorrect()) {
                correctIndex = i;
                // Only debug builds show correctIndex in a toast and the log.
                if (ApkLevelHelper.INSTANCE.getAPK_LEVEL_DEBUG().equals(ApkLevelHelper.INSTANCE.getAPK_LEVEL())) {
                    Toast.makeText(ApplicationHelper.Companion.getMAppContext(),
                            "correctIndex = " + correctIndex, Toast.LENGTH_SHORT).show();
                    Log.d("PriseWordsFragment", "correctindex = " + correctIndex);
                }
            }
        }
        ArrayList<Optioninfo> listsfinal = this.options;
        // Writes the four shuffled contents into A to D by position, so the list must hold four
        // entries whenever it is non-empty.
        if (null != listsfinal && listsfinal.size() > 0) {
            optionAText.setText(listsfinal.get(0).getContent());
            optionBText.setText(listsfinal.get(1).getContent());
            optionCText.setText(listsfinal.get(2).getContent());
            optionDText.setText(listsfinal.get(3).getContent());

        } else {
            com.tencent.mars.xlog.Log.e("IntelligenceWordsFragment", "listsfinal == null 背单词选项显示成默认了");
        }
    }

    /**
     * 随机打乱四个选项的顺序，会清空传入的列表
     */
    private ArrayList<Optioninfo> shuffleOptions(ArrayList<Optioninfo> optionList) {
        // Draws a random entry from four, then three, then two, and appends the one left, so each
        // of the 24 orders is reachable. For example draws 2, 0, 1 from [A, B, C, D] take C, then
        // A from [A, B, D], then D from [B, D], and append B, giving C, A, D, B. The input needs
        // at least four entries; entries are removed with remove(Object), and the last entry is
        // left in it.
        ArrayList<Optioninfo> newOptions = new ArrayList<Optioninfo>();
        int randomint = new Random().nextInt(4);
        newOptions.add(optionList.get(randomint));
        optionList.remove(optionList.get(randomint));

        randomint = new Random().nextInt(3);
        newOptions.add(optionList.get(randomint));
        optionList.remove(optionList.get(randomint));

        randomint = new Random().nextInt(2);
        newOptions.add(optionList.get(randomint));
        optionList.remove(optionList.get(randomint));

        newOptions.add(optionList.get(0));
        return newOptions;
    }
}
