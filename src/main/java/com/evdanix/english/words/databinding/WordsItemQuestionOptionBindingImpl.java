/*
 * Binds one question-option row. Each setter stores its variable, marks a dirty bit and asks for a
 * rebind, and executeBindings later consumes the bits and writes the option's text into the row's
 * TextView. mDirtyFlags is the state shared between setters and the rebind, and it is read and
 * written only under the instance lock so no bit is lost across threads. Of the four variables,
 * only questionOption reaches a view, and the ImageViews are only exposed as fields.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;

/**
 * Binds words_item_question_option (data-binding generator output, plain form).
 */
public class WordsItemQuestionOptionBindingImpl extends WordsItemQuestionOptionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 of the bindings array belong to the views with ids. Slots 0 and 1 are the
        // root and the text view, which are found through their binding tags instead.
        sViewsWithIds.put(R.id.iv_loading, 2);
        sViewsWithIds.put(R.id.iv_right_anim, 3);
        sViewsWithIds.put(R.id.iv_wrong_anim, 4);
    }
    private final android.widget.LinearLayout mBound0;
    private final android.widget.TextView mBound1;
    /**
     * Nonzero from the start; the constructor's invalidateAll then replaces it with the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public WordsItemQuestionOptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WordsItemQuestionOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]);
        this.mBound0 = (android.widget.LinearLayout) bindings[0];
        // The tag only served to find this view while mapping, so it is dropped afterwards.
        this.mBound0.setTag(null);
        this.mBound1 = (android.widget.TextView) bindings[1];
        this.mBound1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies above the four variable bits 0x1 to 0x8 and stands for a full rebind.
            // executeBindings writes the text for any nonzero set of bits, so even isCorrect's 0x4
            // alone re-sets the option text.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, so setting a variable this layout lacks is ignored.
        if (BR.questionOption == variableId) {
            setQuestionOption((com.evdanix.english.words.bean.word_study.QuestionOption) variable);
        } else if (BR.isAnswered == variableId) {
            setIsAnswered((Boolean) variable);
        } else if (BR.isCorrect == variableId) {
            setIsCorrect((Boolean) variable);
        } else if (BR.isSubmitted == variableId) {
            setIsSubmitted((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setQuestionOption(com.evdanix.english.words.bean.word_study.QuestionOption questionOption) {
        this.questionOption = questionOption;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.questionOption);
        super.requestRebind();
    }

    public void setIsAnswered(Boolean isAnswered) {
        this.isAnswered = isAnswered;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isAnswered);
        super.requestRebind();
    }

    public void setIsCorrect(Boolean isCorrect) {
        this.isCorrect = isCorrect;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isCorrect);
        super.requestRebind();
    }

    public void setIsSubmitted(Boolean isSubmitted) {
        this.isSubmitted = isSubmitted;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isSubmitted);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so there is never a field change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying then zeroing under the lock means a setter that runs while the views update
            // sets its bit anew and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags == 0) {
            return;
        }
        com.evdanix.english.words.bean.word_study.QuestionOption questionOption = this.questionOption;
        Boolean isAnswered = this.isAnswered;
        Boolean isCorrect = this.isCorrect;
        Boolean isSubmitted = this.isSubmitted;
        // A null option clears the text rather than throwing.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mBound1, questionOption != null ? questionOption.getOption() : null);
    }
}
