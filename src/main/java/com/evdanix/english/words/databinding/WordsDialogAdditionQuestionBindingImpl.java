/*
 * Binds the addition-question dialog layout so that tapping its TextView asks the DismissHandler
 * to dismiss the dialog. The constructor creates one PositionClickListener that routes back to
 * onItemClick, executeBindings attaches it to the text view, and the listener is looked up only
 * when a click happens. The dirty bits are 0x1 for a new listener and 0x2 for full invalidation.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2;
import com.evdanix.english.words.BR;
import com.evdanix.english.words.listener.PositionClickListener;
import com.evdanix.english.words.custom_view.AdditionQuestionDialog;

public class WordsDialogAdditionQuestionBindingImpl extends WordsDialogAdditionQuestionBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No view has an id, so mapBindings finds the root (slot 0) and the text view (slot 1) by
        // their layout tags.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final View.OnClickListener mCallback1;

    public WordsDialogAdditionQuestionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private WordsDialogAdditionQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        // The dialog hands its handler over as click (listener takes it too); other ids return false.
        boolean variableSet = true;
        if (BR.listener == variableId || BR.click == variableId) {
            setListener((AdditionQuestionDialog.DismissHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(AdditionQuestionDialog.DismissHandler listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        AdditionQuestionDialog.DismissHandler listener = this.mListener;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The click callback is attached only on full invalidation; a new listener needs no
        // rebinding, because onItemClick reads mListener at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapter2.bindOnClickX(this.mboundView1, this.mCallback1);
        }
    }

    @Override
    public final void onItemClick(int callbackArg_0, View v) {
        AdditionQuestionDialog.DismissHandler listener = mListener;
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.dismissDialog();
        }
    }
}
