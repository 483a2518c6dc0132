/*
 * Shows one question from the wrong-word review list and grades the learner's tap on one of four
 * options. loadPaper reads the question index and mode from the fragment arguments and takes that
 * paper from WordLearnedCache.reviewPaperList. It then fills the paper's words through
 * WordLearnRepository, finds the subject word and renders it in one of three modes: pick the word,
 * pick the explanation, or fill the blank in an example sentence. setOptions shuffles the choices
 * and stores correctIndex, which both onClick3 and the EventBus handler onEvent use to colour
 * options; the answered flag lets only the first of them act. The host WrongWordActivity's
 * isFinished flag gates the next button, and a right answer clears the word's wrong mark and
 * appends to WordLearnedCache.wrongTimeInfoList.
 */
package com.evdanix.cet.fragment.words;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.wordlearned.WordLearnedCache;
import com.evdanix.cet.activity.words.wrongwords.WrongWordActivity;
import com.evdanix.cet.activity.words.wrongwords.WrongWordActivity_;
import com.evdanix.cet.common.user.WordLearnRepository;
import com.evdanix.cet.common.user.WordStateHelper;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.MissionTimeinfo;
import com.evdanix.cet.entity.Optioninfo;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.SpeechPlayer;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds one question's state between loadPaper and the click and event handlers. The view fields
 * are used without null checks, so they must be bound before loadPaper or any handler runs.
 */
public class WrongWordsFragment extends Fragment {
    /**
     * 错词本里正确答案的词
     */
    private List<WordMissionLearn.WordLearn> answerWords = new ArrayList<WordMissionLearn.WordLearn>();
    /**
     * 错词本里答案词和错词的集合
     */
    private List<WordMissionLearn.WordLearn> candidateWords = new ArrayList<WordMissionLearn.WordLearn>();

    /**
     * Subject word chosen by findSubjectWord. It is null when the paper is missing, has no
     * answers, or has no word flagged as subject, and then showWordInfo draws nothing.
     */
    private WordMissionLearn.WordLearn currentWord;
    /**
     * Read from the "subjecttype" argument: 2 asks for the word from its explanation, 3 for the
     * explanation from the word, 4 for the word in a blanked example. Any other value builds no
     * options.
     */
    private int subjectType;

    /**
     * Read from the "index" argument. It picks the paper from WordLearnedCache.reviewPaperList and
     * is also matched against the Integer posted to onEvent.
     */
    private int position; //位置下标
    private MissionTestPaper testPaper;
    TextView wordText, pronText, explainText, exampleText;
    TextView optionA, optionB, optionC, optionD;
    RelativeLayout soundLayout, blankLayout, wordOptionsLayout, explainOptionsLayout;
    LinearLayout answerLayout;
    TextView wordTitleText, explainTitleText, wrongBadge, newBadge, markedBadge;
    TextView firstReviewBadge, secondReviewBadge, thirdReviewBadge;
    ImageView soundIcon;
    /**
     * The options in display order A to D, as returned by shuffleOptions.
     */
    ArrayList<Optioninfo> shuffledOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy means every live instance receives each
        // Integer posted on the default bus; onEvent filters by position.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reveals the correct option only for the fragment whose position equals the posted value, and
     * only if the learner has not answered yet. Setting answered makes later taps on A to D do
     * nothing. Only the correct option is coloured here and none is marked wrong. If correctIndex
     * is still -1, no option is highlighted, but the answer panel still appears.
     */
    @Subscribe
    public void onEvent(Integer timeSeconds) {
        if (this.position == timeSeconds && !answered) {
            optionsShown = true;
            answered = true;
            // With the options locked, the next button (which needs isFinished) stays usable.
            ((WrongWordActivity)getActivity()).isFinished = true;
            answerLayout.setVisibility(View.VISIBLE);
            if (correctIndex == 0) {
                optionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                optionA.setTextColor(Color.parseColor("#ffffff"));
            } else if (1 == correctIndex) {
                optionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                optionB.setTextColor(Color.parseColor("#ffffff"));
            } else if (2 == correctIndex) {
                optionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                optionC.setTextColor(Color.parseColor("#ffffff"));
            } else if (3 == correctIndex) {
                optionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                optionD.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * Must run after the views are bound. If reviewPaperList is null, or the paper has no answers,
     * candidateWords is not refilled. It starts empty, so on first use currentWord becomes null
     * and nothing is shown.
     */
    void loadPaper() {
        Bundle bundle = getArguments();
        position = bundle.getInt("index");
        if (WordLearnedCache.reviewPaperList != null) {
            // position must lie within the list's bounds, or get throws.
            testPaper = WordLearnedCache.reviewPaperList.get(position);
        }
        subjectType = bundle.getInt("subjecttype");

        if (testPaper != null && testPaper.getAnswer() != null && testPaper.getAnswer().size() > 0) {
            // answerWords keeps the paper's own words. candidateWords is replaced with the list
            // returned by fillWordWithExplain, and every later step reads candidateWords, not
            // answerWords.
            answerWords.clear();
            answerWords.addAll(testPaper.getAnswer());
            List<WordMissionLearn.WordLearn> filledWords = WordLearnRepository.getInstance().fillWordWithExplain(answerWords);
            candidateWords.clear();
            candidateWords.addAll(filledWords);
        }
        // findSubjectWord scans candidateWords, so this call must come after the refill above.
        currentWord = findSubjectWord();

        showWordInfo();
    }

    /**
     * Each of the three texts is set only when its value is non-empty, so an empty field keeps
     * whatever the view already showed. Nothing at all runs when currentWord is null.
     */
    private void showWordInfo() {
        if (currentWord != null) {
            if (!CommonUtils2.isNullOrEmpty(currentWord.getWordName()))
                wordText.setText(currentWord.getWordName());
            if (!CommonUtils2.isNullOrEmpty(currentWord.getPron()))
                pronText.setText("[" + currentWord.getPron() + "]");
            if (!CommonUtils2.isNullOrEmpty(currentWord.getEn_ch_explain()))
                explainText.setText(currentWord.getEn_ch_explain());
            // Each mode also sets the title on the host activity through a cast to
            // WrongWordActivity_. Values outside 2, 3 and 4 leave the options and title untouched.
            switch (subjectType) {
                case 2:    //中译英
                    showWordChoice();

                    ((WrongWordActivity_) getActivity()).setTitle("错词本.中英");
                    break;

                case 3:    //英选中
                    showExplainChoice();

                    ((WrongWordActivity_) getActivity()).setTitle("错词本.英中");
                    break;

                case 4:    //选词填空
                    showFillBlank();

                    ((WrongWordActivity_) getActivity()).setTitle("错词本.选词填空");
                    break;

            }


            // Badges are only made visible here, never hidden. The three review badges form an
            // else-if chain, so at most one of them shows. The marked badge depends only on
            // WordStateHelper.isHighMissionWord.
            if (currentWord.getIsWrong() == 1)
                wrongBadge.setVisibility(View.VISIBLE);
            if (currentWord.getIsNew() == 1)
                newBadge.setVisibility(View.VISIBLE);
            if (currentWord.getReviewState() == TestPaperEnum.ReviewType.first.getType())
                firstReviewBadge.setVisibility(View.VISIBLE);
            else if (currentWord.getReviewState() == TestPaperEnum.ReviewType.second.getType())
                secondReviewBadge.setVisibility(View.VISIBLE);
            else if (currentWord.getReviewState() == TestPaperEnum.ReviewType.third.getType())
                thirdReviewBadge.setVisibility(View.VISIBLE);
            if (WordStateHelper.getInstance().isHighMissionWord(currentWord.getWordId()))
                markedBadge.setVisibility(View.VISIBLE);

        }
    }

    private void showWordChoice() {
        explainOptionsLayout.setVisibility(View.GONE);
        wordOptionsLayout.setVisibility(View.VISIBLE);
        blankLayout.setVisibility(View.GONE);
        // The array always has four slots. Slots past candidateWords.size() stay null and can
        // never match the subject word, so they are graded wrong.
        String[] optionArr = new String[4];
        for (int i = 0; i < candidateWords.size(); i++) {
            optionArr[i] = candidateWords.get(i).getWordName();
        }
        setOptions(optionArr);
    }

    /**
     * 设置填空模式
     */
    private void showFillBlank() {
        explainOptionsLayout.setVisibility(View.GONE);
        wordOptionsLayout.setVisibility(View.GONE);
        blankLayout.setVisibility(View.VISIBLE);
        // Uses the same word-name options as showWordChoice. The rest builds the example sentence
        // with the word blanked out.
        String[] optionArr = new String[4];
        for (int i = 0; i < candidateWords.size(); i++) {
            optionArr[i] = candidateWords.get(i).getWordName();
        }
        setOptions(optionArr);
        ArrayList<String> splitExample = new ArrayList<>();
        boolean emptyExample = CommonUtils2.isNullOrEmpty(currentWord.getExample());
        if (!emptyExample) {
            String tempExample = currentWord.getExample();
            // The example text is read as a first line followed by alternating lines. The first
            // line is dropped and only even-indexed remaining lines are kept: "H / A cat sat. / T1
            // / The cat ran. / T2" keeps "A cat sat." and "The cat ran.". With no newline, indexOf
            // gives -1, so the whole text is kept.
            String relExample = tempExample.substring(tempExample.indexOf("\n") + 1, tempExample.length());
            String[] examples = relExample.split("\n");
            for (int i = 0; i < examples.length; i++) {
                if (i % 2 == 0) {
                    splitExample.add(examples[i]);
                }
            }
        }


        // Stays true until some sentence yields a blanked version; otherwise the newword_noexample
        // string is shown.
        boolean isEmptyExample = true;
        if (splitExample.size() != 0) {
            // Stops at the first sentence that passes either test, so later sentences are never
            // used.
            for (int i = 0; i < splitExample.size(); i++) {
                // The first test looks for the word between single spaces and replaces every such
                // occurrence in that sentence: word "cat" in "A cat sat." gives "A ____ sat.". A
                // word at the start of the sentence or before punctuation has no surrounding
                // spaces, so it goes on to the isWordEnd test.
                if (splitExample.get(i).contains(" " + currentWord.getWordName() + " ")) {
                    String temRepExample = splitExample.get(i).replace(" " + currentWord.getWordName() + " ", " ____ ");
                    exampleText.setText(temRepExample);
                    isEmptyExample = false;
                    break;
                } else if (CommonUtils2.isWordEnd(splitExample.get(i), currentWord.getWordName())) {
                    // This branch replaces only the last occurrence of the word's text in the
                    // sentence, so parts of other words stay intact.
                    int end = splitExample.get(i).lastIndexOf(currentWord.getWordName());
                    // Worked case: for sentence "Run, cat" and word "cat", lastIndexOf gives 5, so
                    // "Run, " plus "____" plus the empty remainder gives "Run, ____".
                    String temRepExample = splitExample.get(i).substring(0, end) + "____" + splitExample.get(i).substring(end + currentWord.getWordName().length());
                    exampleText.setText(temRepExample);
                    isEmptyExample = false;
                    break;
                }
            }
            if (isEmptyExample) {
                exampleText.setText(getString(R.string.newword_noexample));
            }
        } else {
            exampleText.setText(getString(R.string.newword_noexample));
        }
    }

    private void showExplainChoice() {
        explainOptionsLayout.setVisibility(View.VISIBLE);
        wordOptionsLayout.setVisibility(View.GONE);
        blankLayout.setVisibility(View.GONE);
        // Option texts here are the candidates' explanations, and setOptions with subjectType 3
        // compares them with the subject's explanation.
        String[] optionArr = new String[4];
        for (int i = 0; i < candidateWords.size(); i++) {
            optionArr[i] = candidateWords.get(i).getEn_ch_explain();
        }
        setOptions(optionArr);

    }

    /**
     * @return 正确答案的那个词
     */
    private WordMissionLearn.WordLearn findSubjectWord() {
        // The loop has no break, so if several candidates are flagged as subject, the last one
        // wins. It returns null for an empty list or when no flag is set.
        WordMissionLearn.WordLearn word = null;
        if (candidateWords != null && candidateWords.size() > 0) {
            for (int i = 0; i < candidateWords.size(); i++) {
                if (candidateWords.get(i).getIsSubject()) {
                    word = candidateWords.get(i);
                }
            }
        }
        return word;
    }

    /**
     * Rebuilt on each setOptions call, then handed to shuffleOptions, which removes entries from
     * it as it draws them.
     */
    private ArrayList<Optioninfo> optionInfos = new ArrayList<Optioninfo>();
    /**
     * Position 0 to 3 of the correct option in shuffledOptions, or -1 when none matched. onClick3
     * and onEvent compare it with each option's position.
     */
    private int correctIndex = -1;
    /**
     * Set by the first option tap or by onEvent. Once it is true, further option taps and events
     * for this fragment do nothing.
     */
    private boolean answered = false;
    private boolean optionsShown = false;

    /**
     * An entry is marked correct when it equals the subject's explanation (mode 3) or its word
     * name (modes 2 and 4). The subject's value is the receiver of equals, so null slots simply
     * count as wrong. After that, the options are shuffled and correctIndex is located.
     */
    private void setOptions(String[] optionArr) {
        optionInfos.clear();
        if (subjectType == 3) {  //英中
            for (int i = 0; i < optionArr.length; i++) {
                Optioninfo opinfo;
                if (currentWord.getEn_ch_explain().equals(optionArr[i])) {
                    opinfo = new Optioninfo();
                    opinfo.setContent(optionArr[i]);
                    opinfo.setIscorrect(true);
                } else {
                    opinfo = new Optioninfo();
                    opinfo.setContent(optionArr[i]);
                    opinfo.setIscorrect(false);
                }
                optionInfos.add(opinfo);
            }
        } else {  //中英
            for (int i = 0; i < optionArr.length; i++) {
                Optioninfo opinfo;
                if (currentWord.getWordName().equals(optionArr[i])) {
                    opinfo = new Optioninfo();
                    opinfo.setContent(optionArr[i]);
                    opinfo.setIscorrect(true);
                } else {
                    opinfo = new Optioninfo();
                    opinfo.setContent(optionArr[i]);
                    opinfo.setIscorrect(false);
                }
                optionInfos.add(opinfo);
            }

        }
        // correctIndex is written only when a correct entry is found. If none matches, it keeps
        // its earlier value, which is -1 on first use. If two entries match, the later position
        // wins.
        shuffledOptions = shuffleOptions(optionInfos);
        for (int i = 0; i < shuffledOptions.size(); i++) {
            if (shuffledOptions.get(i).isIscorrect()) {
                correctIndex = i;
            }
        }
        if (shuffledOptions != null && shuffledOptions.size() > 0) {
            // Relies on shuffleOptions returning four entries, one for each of A to D.
            optionA.setText(shuffledOptions.get(0).getContent());
            optionB.setText(shuffledOptions.get(1).getContent());
            optionC.setText(shuffledOptions.get(2).getContent());
            optionD.setText(shuffledOptions.get(3).getContent());
        } else {
            Log.e("PriseWordsFragment", "listsfinal == null 背单词选项显示成默认了");
        }

    }

    /**
     * 选项随机显示
     */
    private ArrayList<Optioninfo> shuffleOptions(ArrayList<Optioninfo> optionInfos) {
        // Draws four entries without replacement: a random index among the remaining 4, then 3,
        // then 2, then the one left. Example: [P,Q,R,S] with draws 2, 0, 1 takes R, leaving
        // [P,Q,S]; then P, leaving [Q,S]; then S, leaving [Q]; the result is [R,P,S,Q]. The input
        // must hold at least four entries and loses the drawn ones.
        ArrayList<Optioninfo> shuffled = new ArrayList<>();
        int x1 = new Random().nextInt(4);
        shuffled.add(optionInfos.get(x1));
        optionInfos.remove(optionInfos.get(x1));
        int x2 = new Random().nextInt(3);
        shuffled.add(optionInfos.get(x2));
        optionInfos.remove(optionInfos.get(x2));
        int x3 = new Random().nextInt(2);
        shuffled.add(optionInfos.get(x3));
        optionInfos.remove(optionInfos.get(x3));
        shuffled.add(optionInfos.get(0));
        return shuffled;
    }

    /**
     * Handles taps on the word card, next, the four options and sound. All option taps follow one
     * pattern. A right tap gives that option the words_dadui_dikuang3x background, clears the
     * word's wrong mark, calls scheduleNextWord and records a right answer. A wrong tap gives it
     * words_dacuo_dikuang3x, gives the correct option words_dadui_dikuang3x, shows the answer
     * panel and sets the activity's isFinished.
     */
    void onClick3(View v) {
        switch (v.getId()) {
            case R.id.tv_prisenanlysis_wrong: //点击词卡
                ((WrongWordActivity)getActivity()).showWordCard(currentWord);
                break;
            case R.id.tv_prisenext_wrong: //点击下一题
                // Next only advances when the activity's isFinished is true. In this fragment that
                // flag is set by a wrong tap or by onEvent; the right-answer path calls
                // scheduleNextWord instead.
                if(((WrongWordActivity)getActivity()).isFinished){
                    ((WrongWordActivity)getActivity()).nextQuestion();
                }
                break;
            case R.id.tv_a_wrong: //点击选项
                if(!answered){
                    // If correctIndex is -1, no branch below runs, but answered is still set, so
                    // the options stay locked.
                    answered = true;
                    if (0 == correctIndex) {
                        optionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionA.setTextColor(Color.parseColor("#ffffff"));
                        // currentWord must be non-null here, since its id is read without a check.
                        WordStateHelper.getInstance().unmarkWrong(currentWord.getWordId());
                        ((WrongWordActivity)getActivity()).scheduleNextWord();
                        recordRightAnswer();
                    } else if (1 == correctIndex) {
                        ((WrongWordActivity)getActivity()).isFinished = true;
                        optionA.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionA.setTextColor(Color.parseColor("#ffffff"));
                        optionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionB.setTextColor(Color.parseColor("#ffffff"));
                        answerLayout.setVisibility(View.VISIBLE);
                    } else if (2 == correctIndex) {
                        ((WrongWordActivity)getActivity()).isFinished = true;
                        optionA.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionA.setTextColor(Color.parseColor("#ffffff"));
                        optionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionC.setTextColor(Color.parseColor("#ffffff"));
                        answerLayout.setVisibility(View.VISIBLE);

                    } else if (3 == correctIndex) {
                        ((WrongWordActivity)getActivity()).isFinished = true;
                        optionA.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionA.setTextColor(Color.parseColor("#ffffff"));
                        optionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionD.setTextColor(Color.parseColor("#ffffff"));
                        answerLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Same pattern as option A, with B as the tapped option and correctIndex 1 as the
            // right case.
            case R.id.tv_b_wrong: //点击选项
                if(!answered){
                    answered = true;
                    if (1 == correctIndex) {
                        optionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionB.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().unmarkWrong(currentWord.getWordId());
                        ((WrongWordActivity)getActivity()).scheduleNextWord();
                        recordRightAnswer();
                    } else if (0 == correctIndex) {
                        ((WrongWordActivity)getActivity()).isFinished = true;
                        optionB.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionB.setTextColor(Color.parseColor("#ffffff"));
                        optionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionA.setTextColor(Color.parseColor("#ffffff"));
                        answerLayout.setVisibility(View.VISIBLE);
                    } else if (2 == correctIndex) {
                        ((WrongWordActivity)getActivity()).isFinished = true;
                        optionB.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionB.setTextColor(Color.parseColor("#ffffff"));
                        optionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionC.setTextColor(Color.parseColor("#ffffff"));
                        answerLayout.setVisibility(View.VISIBLE);
                    } else if (3 == correctIndex) {
                        ((WrongWordActivity)getActivity()).isFinished = true;
                        optionB.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionB.setTextColor(Color.parseColor("#ffffff"));
                        optionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionD.setTextColor(Color.parseColor("#ffffff"));
                        answerLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Same pattern, with C as the tapped option and correctIndex 2 as the right case.
            case R.id.tv_c_wrong: //点击选项
                if(!answered){
                    answered = true;
                    if (2 == correctIndex) {
                        optionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionC.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().unmarkWrong(currentWord.getWordId());
                        ((WrongWordActivity)getActivity()).scheduleNextWord();
                        recordRightAnswer();
                    } else if (0 == correctIndex) {
                        ((WrongWordActivity)getActivity()).isFinished = true;
                        optionC.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionC.setTextColor(Color.parseColor("#ffffff"));
                        optionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionA.setTextColor(Color.parseColor("#ffffff"));
                        answerLayout.setVisibility(View.VISIBLE);
                    } else if (1 == correctIndex) {
                        ((WrongWordActivity)getActivity()).isFinished = true;
                        optionC.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionC.setTextColor(Color.parseColor("#ffffff"));
                        optionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionB.setTextColor(Color.parseColor("#ffffff"));
                        answerLayout.setVisibility(View.VISIBLE);
                    } else if (3 == correctIndex) {
                        ((WrongWordActivity)getActivity()).isFinished = true;
                        optionC.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionC.setTextColor(Color.parseColor("#ffffff"));
                        optionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionD.setTextColor(Color.parseColor("#ffffff"));
                        answerLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Same pattern, with D as the tapped option and correctIndex 3 as the right case.
            case R.id.tv_d_wrong: //点击选项
                if(!answered){
                    answered = true;
                    if (3 == correctIndex) {
                        optionD.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionD.setTextColor(Color.parseColor("#ffffff"));
                        WordStateHelper.getInstance().unmarkWrong(currentWord.getWordId());
                        ((WrongWordActivity)getActivity()).scheduleNextWord();
                        recordRightAnswer();
                    } else if (0 == correctIndex) {
                        ((WrongWordActivity)getActivity()).isFinished = true;
                        optionD.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionD.setTextColor(Color.parseColor("#ffffff"));
                        optionA.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionA.setTextColor(Color.parseColor("#ffffff"));
                        answerLayout.setVisibility(View.VISIBLE);
                    } else if (1 == correctIndex) {
                        ((WrongWordActivity)getActivity()).isFinished = true;
                        optionD.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionD.setTextColor(Color.parseColor("#ffffff"));
                        optionB.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionB.setTextColor(Color.parseColor("#ffffff"));
                        answerLayout.setVisibility(View.VISIBLE);
                    } else if (2 == correctIndex) {
                        ((WrongWordActivity)getActivity()).isFinished = true;
                        optionD.setBackgroundResource(R.drawable.words_dacuo_dikuang3x);
                        optionD.setTextColor(Color.parseColor("#ffffff"));
                        optionC.setBackgroundResource(R.drawable.words_dadui_dikuang3x);
                        optionC.setTextColor(Color.parseColor("#ffffff"));
                        answerLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.rl_fayin_wrong: //点击播放发音
                // Speaks the subject word's name; currentWord must be non-null.
                SpeechPlayer.playWordSpeech(getActivity(),currentWord.getWordName());
                break;

        }
    }

    /**
     * Only right answers are recorded. Each one appends a single MissionTimeinfo with isdoneRight
     * set to the static WordLearnedCache.wrongTimeInfoList, so that list grows by one per right
     * tap across every instance that shares it.
     */
    private void recordRightAnswer() {
        MissionTimeinfo mti = new MissionTimeinfo();
        mti.setIsdoneRight(true);
        WordLearnedCache.wrongTimeInfoList.add(mti);

    }
}
