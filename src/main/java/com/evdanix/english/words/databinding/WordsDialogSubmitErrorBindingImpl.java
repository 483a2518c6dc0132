/*
 * Connects a confirm/cancel dialog layout to a SubmitErrorDialog.ButtonHandler. The layout is a
 * LinearLayout in slot 0 with TextViews in slots 1 and 2. The constructor finds the three views
 * through mapBindings and wraps each TextView in a PositionClickListener numbered 1 or 2. It then
 * calls invalidateAll, so the first executeBindings attaches those listeners. setVariable or
 * setSubmitErrorDialog stores the handler in the inherited viewModel field. A later click reaches
 * onItemClick, which reads whatever handler is stored at that moment and calls onConfirm or
 * onCancel. The setters and executeBindings share mDirtyFlags under the object's lock: 0x1 marks a
 * new handler and 0x2 a full rebind.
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
import com.evdanix.english.words.custom_view.SubmitErrorDialog;
import com.evdanix.english.words.listener.PositionClickListener;

public class WordsDialogSubmitErrorBindingImpl extends WordsDialogSubmitErrorBinding implements PositionClickListener.ItemClickCallback {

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

    public WordsDialogSubmitErrorBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of binding slots: 0 is the LinearLayout, 1 the confirm text and 2 the
        // cancel text. Both lookup tables are null, so no included layouts or id-only views are
        // mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WordsDialogSubmitErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Position 2 is the value onItemClick matches to call onCancel, just as 1 on the line
        // above leads to onConfirm.
        cancelClickListener = new PositionClickListener(this, 2);
        // Replaces the starting flags of -1 with 0x2, so the first binding pass attaches both
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests.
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
        // Any other id returns false and leaves the handler as it was. A value that is not a
        // ButtonHandler fails the cast.
        if (BR.proxy == variableId) {
            setSubmitErrorDialog((SubmitErrorDialog.ButtonHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSubmitErrorDialog(@Nullable com.evdanix.english.words.custom_view.SubmitErrorDialog.ButtonHandler SubmitErrorDialog) {
        this.viewModel = SubmitErrorDialog;
        synchronized(this) {
            // Only 0x1 is set, and executeBindings never tests it. The listeners read viewModel
            // when the click happens, so a new handler takes effect without rebinding any view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.proxy);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a bit that a setter sets while binding
        // runs is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SubmitErrorDialog.ButtonHandler viewModel = this.viewModel;
        // For example, after setSubmitErrorDialog alone the flags are 0x1. Then 0x1 & 0x2 is 0,
        // and the views keep the listeners they already have.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapter2.bindOnClickX(this.confirmText, this.confirmClickListener);
            ViewBindingAdapter2.bindOnClickX(this.cancelText, this.cancelClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        boolean viewModelIsNotNull = false;
        // A position other than 1 or 2 does nothing, and so does a click while no handler is set.
        switch(position) {
            case 1: {
                SubmitErrorDialog.ButtonHandler viewModel = this.viewModel;
                viewModelIsNotNull = viewModel != null;
                if (viewModelIsNotNull) {
                    viewModel.onConfirm();
                }
                break;
            }
            case 2: {
                SubmitErrorDialog.ButtonHandler viewModel = this.viewModel;
                viewModelIsNotNull = viewModel != null;
                if (viewModelIsNotNull) {
                    viewModel.onCancel();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observed fields, so there is never a field change to
        // handle.
        return false;
    }
}
