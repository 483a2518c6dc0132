/*
 * Shows the content of a TeacherMessage in the item's single bound TextView. setTeacherMessage
 * stores the message, sets bit 2 and requests a rebind, and invalidateAll sets bit 4.
 * executeBindings snapshots and clears the bits under the lock and rewrites the text when either
 * bit in the 0x6 mask is set.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;
import com.evdanix.english.words.business.plan.conversation.message.TeacherMessage;

public class WordsItemTeacherMessageBindingImpl extends WordsItemTeacherMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The avatar and arrow images are found by id at indices 2 and 3 of the bindings array; 0
        // is the root and 1 the message text.
        sViewsWithIds.put(R.id.sdv_teacher_header, 2);
        sViewsWithIds.put(R.id.sdv_teacher_message_arrow, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView messageText;

    private long mDirtyFlags = -1L;

    public WordsItemTeacherMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the two tagged views plus the two id-mapped images.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WordsItemTeacherMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-refresh bit and, with the message bit 2, makes up the 0x6 mask
            // tested when binding.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than showArrow and teacherMessage return false, so a caller knows the variable
        // does not belong to this layout.
        if (BR.showArrow == variableId) {
            setShowArrow((Boolean) variable);
        }
        else if (BR.teacherMessage == variableId) {
            setTeacherMessage((TeacherMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowArrow(@Nullable Boolean ShowArrow) {
        this.showArrow = ShowArrow;
    }
    public void setTeacherMessage(@Nullable TeacherMessage TeacherMessage) {
        this.teacherMessage = TeacherMessage;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.teacherMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock means a message set during this pass marks a fresh bit for
            // the next one.
            mDirtyFlags = 0;
        }
        com.evdanix.english.words.business.plan.conversation.message.TeacherMessage teacherMessage = this.teacherMessage;
        java.lang.String teacherMessageContent = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // A null message leaves the content null, which clears the text when applied.
                if (teacherMessage != null) {
                    // read teacherMessage.content
                    teacherMessageContent = teacherMessage.getContent();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // repeated binds of the same message cost little.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, teacherMessageContent);
        }
    }
}
