/*
 * Connects a confirm/cancel dialog layout to a SwitchBookRemindDialog.ClickHandler. The layout is
 * a LinearLayout in slot 0 with TextViews in slots 1 and 2. The constructor gives each TextView a
 * PositionClickListener numbered 1 or 2 and calls invalidateAll, so the first executeBindings
 * attaches them. setVariable under BR.handler, or setRemindDialog, stores the handler and marks it
 * dirty. Later, onItemClick reads the stored handler and calls onConfirm for position 1 or
 * onCancel for position 2. The setters and executeBindings share mDirtyFlags under the object's
 * lock.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2;
import com.evdanix.english.words.BR;
import com.evdanix.english.words.custom_view.SwitchBookRemindDialog;
import com.evdanix.english.words.listener.PositionClickListener;

public class WordsDialogSwitchBookRemindBindingImpl extends WordsDialogSwitchBookRemindBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final TextView confirmText;
    @NonNull
    private final TextView cancelText;
    // listeners
    @Nullable
    private final View.OnClickListener confirmClickListener;
    @Nullable
    private final View.OnClickListener cancelClickListener;
    // Stale state flags for reuse
    private long mDirtyFlags = -1L;

    public WordsDialogSwitchBookRemindBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the LinearLayout, 1 the confirm text and 2 the cancel text. Neither
        // lookup table is used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WordsDialogSwitchBookRemindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.confirmText = (TextView) bindings[1];
        this.confirmText.setTag(null);
        this.cancelText = (TextView) bindings[2];
        this.cancelText.setTag(null);
        setRootTag(root);
        // listeners
        confirmClickListener = new PositionClickListener(this, 1);
        // Position 2 leads to onCancel in onItemClick, and position 1 on the line above leads to
        // onConfirm.
        cancelClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and the only one executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves mRemindDialog unchanged. A value of another type
        // fails the cast.
        if (BR.handler == variableId) {
            setRemindDialog((SwitchBookRemindDialog.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRemindDialog(@Nullable SwitchBookRemindDialog.ClickHandler RemindDialog) {
        this.mRemindDialog = RemindDialog;
        synchronized(this) {
            // 0x1 alone never makes executeBindings touch the views. The click path reads
            // mRemindDialog when the click happens, so the new handler is used at once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under one lock keeps any bit that is set during the pass
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SwitchBookRemindDialog.ClickHandler remindDialog = this.mRemindDialog;
        // For example, flags of 0x1 from setRemindDialog give 0x1 & 0x2 = 0, so the listeners are
        // not bound again.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapter2.bindOnClickX(this.confirmText, this.confirmClickListener);
            ViewBindingAdapter2.bindOnClickX(this.cancelText, this.cancelClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        boolean RemindDialogIsNotNull = false;
        // A position other than 1 or 2, or a click while no handler is set, does nothing.
        switch(position) {
            case 1: {
                SwitchBookRemindDialog.ClickHandler remindDialog = this.mRemindDialog;
                RemindDialogIsNotNull = remindDialog != null;
                if (RemindDialogIsNotNull) {
                    remindDialog.onConfirm();
                }
                break;
            }
            case 2: {
                SwitchBookRemindDialog.ClickHandler remindDialog = this.mRemindDialog;
                RemindDialogIsNotNull = remindDialog != null;
                if (RemindDialogIsNotNull) {
                    remindDialog.onCancel();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered no observed fields, so every change is ignored.
        return false;
    }
}
