/*
 * One word of a listening sentence that moves through study stages. It starts hidden (transparent
 * text over a colored or boxed background), is revealed by a flip animation, and can then be
 * tapped to look the word up. The click listener branches on the current text color: hidden means
 * reveal; otherwise the text is filtered, sent to the parent's query callback, marked as
 * selecting, and its index reported to the selection listener. While a word is selecting, text
 * color changes are held back until clearSelecting. On Lollipop and later the corners are clipped
 * by an outline; below that the parent class's fallback drawing is used.
 */
package com.evdanix.cet.listening.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;

import com.evdanix.cet.R;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ListeningWordTextView extends ListeningWordSupportLowVersionCornerTextView {
    /**
     * Token position set by ListeningSentenceView; passed to onWordSelected.
     */
    private int sentenceIndex;
    private ReversalShowWordListener reversalShowListener;
    private int studyStage = 0;
    /**
     * Both hidden values are Color.TRANSPARENT (0), so "hidden" means a text color of 0.
     */
    private final int hiddenTextColorRes = Color.TRANSPARENT;
    private final int hiddenBgColorRes = Color.TRANSPARENT;
    private boolean selecting = false;
    /**
     * Last color requested while selecting; 0 means nothing is pending, so a deferred hidden color
     * (also 0) is not applied by clearSelecting.
     */
    int pendingTextColor = 0;

    /**
     * One filter per word; the punctuation regex it uses is cached in a static field.
     */
    QueryWordFilter wordFilter = new QueryWordFilter();


    public ListeningWordTextView(Context context) {
        super(context);
        initOutline();
    }

    private void initOutline() {
        // A 1dp radius used both by the outline and by the fallback corner drawing.
        cornerRadius = ScreenUtils2.dip2px(getContext(),1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            useFallbackCorners = false;
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Clipping is switched on from inside the provider, and the rounded rectangle
                    // uses the view's current size each time the outline is computed.
                    view.setClipToOutline(true);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            });
        } else {
            useFallbackCorners = true;
        }
    }

    /**
     * 学习阶段来设置view
     */
    public void setStudyStage(int stage) {
        //设置阶段
        studyStage = stage;
        //文字隐藏，背景设为第一阶段的背景色
        if (stage == 0) {
            // Stage 0 hides the text on a flat background and sets no click listener.
            setBackgroundColor((getResources().getColor(R.color.cet_listening_word_first_study_bg)));
            setTextColor(hiddenTextColorRes);
        }
        else if (stage == 1) {
            //根据文字内容选择背景
            CharSequence text = getText();
            // A one-character token gets a box sized to the letter: narrow letters such as "i" get
            // the small box, "M", "W" and "m" get the large box, and any other character such as
            // "a" gets the second small box. Longer tokens get the multi-letter background, and
            // empty text keeps its background. The text stays hidden, and the click listener is
            // added so a tap reveals the word.
            if (!TextUtils.isEmpty(text)) {
                if (text.length() == 1) {
                    // 判断应该用哪种背景
                    if ("Iijlfrt".contains(text)) {
                        setBackgroundResource(R.drawable.cet_listening_word_second_study_bg_item_small);// 一个框 小
                    } else if ("MWm".contains(text)) {
                        setBackgroundResource(R.drawable.cet_listening_word_second_study_bg_item);// 一个框 大
                    } else {
                        setBackgroundResource(R.drawable.cet_listening_word_second_study_bg_item_small2);// 一个框 小
                    }
                } else {
                    setBackgroundResource(R.drawable.cet_listening_word_second_study_bg_d);
                }
            }
            setTextColor(hiddenTextColorRes);
            setWordClickListener();//设置点击事件
        }
        else if (stage == 2) {
            //阶段2不做处理
        }
        else if (stage == 3){
            // Stage 3 shows the word with no background; since the color is no longer hidden, a
            // tap queries the word instead of revealing it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(null);
            } else {
                setBackgroundDrawable(null);
            }
            setTextColor((getResources().getColor(R.color.cet_listening_word_show_text_color)));
            setWordClickListener();
        }
    }

    /**
     * 在所属句子中的位置
     */
    public void setIndexInParentListeningSencene(int index) {
        this.sentenceIndex = index;
    }

    /**
     * 设置单词的点击事件：隐藏时翻开单词，显示时查询单词
     */
    public void setWordClickListener() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The current color decides the action, so the same listener serves both the
                // reveal and the lookup.
                int textColor = getCurrentTextColor();
                if (textColor == hiddenTextColorRes || textColor == hiddenBgColorRes) {
                    playReversalAnimation();
                } else {
                    ViewParent parent = getParent();
                    // Lookup works only inside a ListeningSentenceView, which is cast to
                    // SentenceViewHost to read its callbacks.
                    if (parent instanceof ListeningSentenceView) {
                        SentenceViewHost host = (SentenceViewHost) parent;
                        SentenceViewHost.QueryWordCallBack callback = host.getQueryWordCallBack();
                        if(callback != null){
                            String word = getText().toString();
                            //去查询单词
                            callback.queryWord(wordFilter.filterWord(getContext(),word));
                        }

                        // The word is marked as selecting even when no query callback is set;
                        // clearing other selected words is left to the host.
                        markSelecting();
                        SentenceViewHost.SelectWordStateListener callBack = host.getOnChangeBgToSelectWordStateCallBack();
                        if (callBack != null) {
                            //回调 单词背景切换为选中的状态
                            callBack.onWordSelected(sentenceIndex);
                        }
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Only a word whose text is still the hidden color animates, so a second call after reveal
     * returns. The listener is told before the animation starts, and the click listener is removed
     * until the animation ends so taps cannot restart it.
     */
    public void playReversalAnimation() {
        //点击后动画
        if (getCurrentTextColor() != hiddenTextColorRes) {// 动画要先播反转的 再设成显示的
            return;
        }
        if (reversalShowListener != null) {
            reversalShowListener.onWordHidden();//通知单词由隐藏变为显示
        }
        setOnClickListener(null);
        // Rotates 0→90° and then back (one REVERSE repeat). At the repeat the word is edge-on, so
        // the color and background are swapped then and the change looks like a flip.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "rotationX", 0F, 90F);
        anim.setRepeatCount(1);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setWordClickListener();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                setTextColor(getResources().getColor(R.color.cet_listening_word_show_text_color));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    setBackground(null);
                } else {
                    setBackgroundDrawable(null);
                }
            }

        });
        anim.start();
    }

    public void setOnClickReversalShowWordListener(ReversalShowWordListener listener) {
        reversalShowListener = listener;
    }


    public void markSelecting() {

        // The show color is set before selecting becomes true, so it is applied directly instead
        // of being deferred; then the selection background is painted.
        setTextColor(getResources().getColor(R.color.cet_listening_word_show_text_color));

        selecting = true;
        setBackgroundColor(getResources().getColor(R.color.cet_listening_word_selecting));

    }


    /**
     * While selecting, only the latest requested color is kept, in pendingTextColor.
     */
    @Override
    public void setTextColor(int color) {
        if (selecting) {
            pendingTextColor = color;
        } else {
            super.setTextColor(color);
        }
    }


    /**
     * Removes the background entirely rather than restoring the stage background, then applies any
     * deferred color.
     */
    public void clearSelecting() {
        selecting = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(null);
        } else {
            setBackgroundDrawable(null);
        }
        if (pendingTextColor != 0) {
            setTextColor(pendingTextColor);
            pendingTextColor = 0;
        }
    }


    public boolean isSelecting() {
        return selecting;
    }

    public interface ReversalShowWordListener {
        void onWordHidden();
    }

}
