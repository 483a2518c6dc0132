/*
 * Abstract base of the question-option row binding: it holds the four bindable variables (the
 * option plus three Boolean state flags) and the three ImageViews that have ids in the layout,
 * which the subclass constructor finds and passes in. The getters only read the fields, while
 * WordsItemQuestionOptionBindingImpl sets them and writes them to the views.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Words screen (data-binding generator output: the layout's variables and id views).
 */
public abstract class WordsItemQuestionOptionBinding extends ViewDataBinding {
    @Bindable
    protected com.evdanix.english.words.bean.word_study.QuestionOption questionOption;
    @Bindable
    protected Boolean isAnswered;
    @Bindable
    protected Boolean isCorrect;
    @Bindable
    protected Boolean isSubmitted;
    /**
     * These are final and set once in the constructor, so they always point at the views of this
     * binding's own inflated layout.
     */
    public final android.widget.ImageView ivLoading;
    public final android.widget.ImageView ivRightAnim;
    public final android.widget.ImageView ivWrongAnim;

    protected WordsItemQuestionOptionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivLoading, android.widget.ImageView ivRightAnim, android.widget.ImageView ivWrongAnim) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLoading = ivLoading;
        this.ivRightAnim = ivRightAnim;
        this.ivWrongAnim = ivWrongAnim;
    }

    public com.evdanix.english.words.bean.word_study.QuestionOption getQuestionOption() {
        return questionOption;
    }

    public Boolean getIsAnswered() {
        return isAnswered;
    }

    public Boolean getIsCorrect() {
        return isCorrect;
    }

    public Boolean getIsSubmitted() {
        return isSubmitted;
    }
}
