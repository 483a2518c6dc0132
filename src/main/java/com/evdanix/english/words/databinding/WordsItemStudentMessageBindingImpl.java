/*
 * Binds one student message bubble. setMessage stores the StudentMessage, marks dirty bit 0x1 and
 * requests a rebind, and executeBindings later puts the message's display text into the bubble's
 * TextView. The dirty bits are shared between the setter and the rebind and are read and written
 * only under the instance lock.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;

/**
 * Binds words_item_student_message (data-binding generator output, plain form).
 */
public class WordsItemStudentMessageBindingImpl extends WordsItemStudentMessageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view has an id, so both bound views are reached only through their binding tags.
        sViewsWithIds = null;
    }
    private final android.widget.LinearLayout mBound0;
    private final android.widget.TextView mBound1;
    /**
     * Nonzero from the start; the constructor's invalidateAll then sets it to the full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public WordsItemStudentMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private WordsItemStudentMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mBound0 = (android.widget.LinearLayout) bindings[0];
        this.mBound0.setTag(null);
        this.mBound1 = (android.widget.TextView) bindings[1];
        this.mBound1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 stands above the message bit 0x1 and marks a full rebind.
            mDirtyFlags = 0x2L;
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
        // Other ids return false and leave the binding unchanged.
        if (BR.message == variableId) {
            setMessage((com.evdanix.english.words.business.plan.conversation.message.StudentMessage) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setMessage(com.evdanix.english.words.business.plan.conversation.message.StudentMessage message) {
        this.message = message;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are taken and cleared together under the lock, so a setMessage arriving
            // during the update marks a fresh pass instead of vanishing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags == 0) {
            return;
        }
        com.evdanix.english.words.business.plan.conversation.message.StudentMessage message = this.message;
        // A null message leaves the bubble without text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mBound1, message != null ? message.getDisplayText() : null);
    }
}
