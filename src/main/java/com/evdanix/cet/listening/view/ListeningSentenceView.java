/*
 * Shows one sentence as a row of tappable words inside the wrapping parent layout. setText splits
 * the sentence on spaces and adds one ListeningWordTextView per token, each followed by a
 * fixed-width spacer View, so token n sits at child 2n; getQueryingWordTextViewIndex and
 * selectWordAt depend on that layout. setViewStage pushes a study stage to the word views, and
 * stage 2 plays each word's reveal animation instead. Each word reports its reveal through a
 * listener that setText installs, which counts reveals and fires the all-revealed listener once
 * the count equals the token count. The class implements SentenceViewHost so word views can fetch
 * the query and selection callbacks from their parent.
 */
package com.evdanix.cet.listening.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.evdanix.cet.R;
import com.evdanix.library.duia_utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class ListeningSentenceView extends AutoNewlineLinearLayout implements SentenceViewHost {

    /**
     * Current study stage. -1 means no stage has been set yet, so the first setViewStage call only
     * records the stage and skips the child loop. setText passes this value to new words, and
     * stage -1 matches none of the branches in ListeningWordTextView.setStudyStage.
     */
    private int viewStage;
    /**
     * Passed to TextView.setTextSize, so the unit is scaled pixels; it takes effect only for words
     * created by setText.
     */
    private int textSize;
    private WordHideToShowListener wordHideToShowListener;
    private AllWordHideToShowListener allWordHideToShowListener;
    private QueryWordCallBack queryWordCallBack;
    private SelectWordStateListener selectWordStateCallBack;
    private String[] words;
    private String sentence;
    /**
     * Reveals counted since the last setText; compared with words.length to decide when every
     * token has been shown.
     */
    private int clickedWordCount = 0;
    private OnLongClickListener longClickListener;

    public ListeningSentenceView(Context context) {
        super(context);
        words = null;
        sentence = null;
        viewStage = -1;//使之在初始化的时候可以进入
        textSize = 18;//文字的大小
    }

    public ListeningSentenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        words = null;
        sentence = null;
        viewStage = -1;
        textSize = 18;
    }

    public ListeningSentenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        words = null;
        sentence = null;
        viewStage = -1;
        textSize = 18;
    }


    /**
     * 显示或者隐藏文字循环模式，设置view的阶段
     */
    public void setViewStage(int stage) {

        //阶段未变化时不处理
        if (viewStage == stage) {
            return;
        }
        //已初始化过时才更新子view
        if (viewStage >= 0) {
            // Only word views are updated and spacers are skipped. Stage 2 plays the flip
            // animation rather than calling setStudyStage(2), which does nothing in the word view;
            // the animation itself returns early for words whose text is no longer the hidden
            // color.
            int childN = getChildCount();
            for (int i = 0; i < childN; i++) {
                View v = getChildAt(i);
                if (v instanceof ListeningWordTextView) {
                    ListeningWordTextView link = (ListeningWordTextView) v;
                    if (stage == 2) {
                        link.playReversalAnimation();
                    } else {
                        link.setStudyStage(stage);
                    }
                }
            }
        }
        // The stage is recorded after the loop, so setText calls made after this point build their
        // words in this stage.
        viewStage = stage;
    }

    public int getViewStage() {
        return viewStage;
    }

    /**
     * 设置表示要显示的句子的文本内容
     */
    public void setText(String sentence) {

        // Drops the previous words and spacers and resets the reveal count, so the all-revealed
        // callback counts only this sentence.
        removeAllViews();
        clickedWordCount = 0;

        this.sentence = sentence;
        //将获取的句子以空格为分隔符，拆分成字符串数组
        words = sentence.split(" ");

        //对数组中的每一个单词进行遍历，放到ui当中去
        int height = ScreenUtils2.dip2px(getContext(),24);
        int width = ScreenUtils2.dip2px(getContext(),6);
        for (int i = 0; i < words.length; i++) {

            //words[i]应该是包含标点符号的
            String s = words[i];

            //创建view，设置到ui中去
            ListeningWordTextView wordTextView = new ListeningWordTextView(getContext());

            //使用(已知的)高度
            wordTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
            wordTextView.setTextSize(textSize);
            wordTextView.setText(s);

            //设置wrodTextView的回调
            wordTextView.setOnClickReversalShowWordListener(new ListeningWordTextView.ReversalShowWordListener() {
                @Override
                public void onWordHidden() {
                    //每当wordTextView被点击后，就通知监听器响应
                    if (wordHideToShowListener != null) {
                        wordHideToShowListener.onWordHidden();
                    }
                    // The count rises once for each word that starts its reveal. Because the check
                    // is an exact equality, the all-revealed listener fires once, e.g. on the
                    // third reveal of a three-token sentence.
                    clickedWordCount++;
                    //当一个句子的所有单词都被点击时
                    if (words.length == clickedWordCount) {
                        //判断监听器是否为空（在调用接口之前）
                        if (allWordHideToShowListener != null) {
                            //通知本句所有单词都已显示
                            allWordHideToShowListener.allWordHideToShow();
                        }
                    }
                }
            });

            //刷新视图界面
            wordTextView.setStudyStage(viewStage);
            wordTextView.setIndexInParentListeningSencene(i);

            //添加到视图
            addView(wordTextView);

            //单词之间的间隔
            View v = new View(getContext());
            // A spacer follows every word, including the last one, so setText leaves 2 ×
            // words.length children.
            v.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            this.addView(v);
        }
    }


    /**
     * Returns the token index of the first selecting word by halving its child index, e.g. child 4
     * gives word 2. Returns -1 when no word is selecting.
     */
    public int getQueryingWordTextViewIndex() {
        int childN = getChildCount();
        for (int i = 0; i < childN; i++) {
            View v = getChildAt(i);
            if (v instanceof ListeningWordTextView) {
                ListeningWordTextView link = (ListeningWordTextView) v;
                if (link.isSelecting()) {
                    return i / 2;
                }
            }
        }
        return -1;
    }

    /**
     * The color goes through ListeningWordTextView.setTextColor, so a word that is currently
     * selecting stores it until clearSelecting.
     */
    public void setLookBackTextColor() {
        int childN = getChildCount();
        for (int i = 0; i < childN; i++) {
            View v = getChildAt(i);
            if (v instanceof ListeningWordTextView) {
                ListeningWordTextView link = (ListeningWordTextView) v;
                link.setTextColor(getResources().getColor(R.color.cet_listening_word_look_back_text_color));
            }
        }
    }

    public void setShowTextColor() {
        int childN = getChildCount();
        for (int i = 0; i < childN; i++) {
            View v = getChildAt(i);
            if (v instanceof ListeningWordTextView) {
                ListeningWordTextView lwtv = (ListeningWordTextView) v;
                lwtv.setTextColor(getResources().getColor(R.color.cet_listening_word_show_text_color));
            }
        }
    }


    public void setQueryWordCallBack(QueryWordCallBack callback) {
        this.queryWordCallBack = callback;
    }


    public void setOnAllWordHideToShow(AllWordHideToShowListener listener) {
        this.allWordHideToShowListener = listener;
    }

    public void setOnWordHideToShow(WordHideToShowListener listener) {
        this.wordHideToShowListener = listener;
    }

    @Override
    public SentenceViewHost.QueryWordCallBack getQueryWordCallBack() {
        return queryWordCallBack;
    }


    /**
     * Returns the x of the right edge of the third word on the first line: left padding plus the
     * measured widths of the first three word views. Spacer widths are not added. Example: padding
     * 10 and widths 40, 30 and 50 give 130. Fewer than three words returns -1.
     */
    public int getThirdWordCenterPointInTheFirstLine() {
        ArrayList<View> listeningSentenceView = getFirstLineListeningSentenceView();
        //如果没有，返回错误标志位-1
        if (listeningSentenceView.size() == 0) {
            return -1;
        }
        //如果少于3个单词，也返回-1
        if (listeningSentenceView.size() < 3) {
            return -1;
        }
        //只针对至少有3个单词view的情况
        int sentenceViewX = getPaddingLeft();
        int resultX = sentenceViewX;
        for (int i = 0; i < 2; i++) {
            resultX += listeningSentenceView.get(i).getMeasuredWidth();
        }
        resultX += listeningSentenceView.get(2).getMeasuredWidth();
        return resultX;
    }


    /**
     * Reads the first entry of the inherited lines list built by the parent layout and keeps only
     * word views. Returns an empty list, never null, when there are no lines or the first line has
     * no views.
     */
    public ArrayList<View> getFirstLineListeningSentenceView() {
        ArrayList<View> storeListeningSentenceView = new ArrayList<>();
        if (lines == null || lines.size() == 0) {
            return storeListeningSentenceView;
        }
        List<View> firstLineViews = lines.get(0).views;
        if (firstLineViews == null || firstLineViews.size() == 0) {
            return storeListeningSentenceView;
        }

        int j = firstLineViews.size();
        for (int i = 0; i < j; i++) {
            //只保留单词view，跳过间隔view
            if(firstLineViews.get(i) instanceof ListeningWordTextView){
                storeListeningSentenceView.add(firstLineViews.get(i));
            }

        }
        return storeListeningSentenceView;
    }


    /**
     * 获取第一行的单词数量
     * @return 第一行单词view的数量，最多为3
     */
    public int getFirstLineWordCount() {
        // Caps the count at 3: a first line of 5 words gives 3, and one of 2 words gives 2.
        ArrayList<View> A = getFirstLineListeningSentenceView();
        if (A == null) {
            return 0;
        }
        if (A.size() >= 3) {
            return 3;
        }
        return A.size();
    }

    /**
     * talkIndex is 1-based because the counter rises before the comparison, so 1 reveals the first
     * word. 0 or a value past the last word changes nothing.
     */
    public void revealWordAt(int talkIndex) {
        //获取具体view的对象
        int childN = getChildCount();
        int wordIndex = 0;
        for (int i = 0; i < childN; i++) {
            View v = getChildAt(i);
            if (v instanceof ListeningWordTextView) {
                wordIndex++;
                if (talkIndex == wordIndex) {
                    ListeningWordTextView link = (ListeningWordTextView) v;
                    link.playReversalAnimation();
                    break;
                }
            }
        }
    }

    public void clearSelectingWords() {
        int childN = getChildCount();
        for (int i = 0; i < childN; i++) {
            View v = getChildAt(i);
            if (v instanceof ListeningWordTextView) {
                ListeningWordTextView link = (ListeningWordTextView) v;
                if (link.isSelecting()) {
                    link.clearSelecting();
                }
            }
        }
    }

    /**
     * wordIndex is the 0-based token index and maps to child wordIndex*2. An out-of-range index
     * makes getChildAt return null, which fails the instanceof check. Other selected words are
     * left as they are.
     */
    public void selectWordAt(int wordIndex) {
        View v = getChildAt(wordIndex * 2);
        if (v instanceof ListeningWordTextView) {
            ((ListeningWordTextView) v).markSelecting();
        }
    }

    public void setOnChangeBgToSelectWordStateCallBack(SelectWordStateListener callBack) {
        this.selectWordStateCallBack = callBack;
    }

    @Override
    public SentenceViewHost.SelectWordStateListener getOnChangeBgToSelectWordStateCallBack() {
        return selectWordStateCallBack;
    }


    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
        longClickListener = l;
    }

    @Override
    public OnLongClickListener getOnLongClickListener() {
        return longClickListener;
    }

    /**
     * Colors each child rather than this layout, spacers included. Color 0 removes the child
     * backgrounds instead of painting them transparent.
     */
    @Override
    public void setBackgroundColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (color == 0) {
                ViewCompat.setBackground(child, null);
            } else {
                child.setBackgroundColor(color);
            }
        }
    }


}
