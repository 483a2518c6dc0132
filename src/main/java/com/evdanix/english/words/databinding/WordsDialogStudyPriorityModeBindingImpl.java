/*
 * Binds the study-priority dialog layout and turns taps on two untagged text views into mode
 * choices on the view model. The constructor maps four slots, keeps the views in slots 2 and 3,
 * and builds one PositionClickListener for each of them, with positions 1 and 2; the first bind
 * pass attaches them. onItemClick, the callback these listeners are built with, casts viewModel
 * and picks the first or second mode by position.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;
import com.evdanix.english.words.custom_view.StudyPriorityModeDialogViewMode;
import com.evdanix.english.words.listener.PositionClickListener;

/**
 * Binds words_dialog_study_priority_mode (data-binding generator output, plain form).
 */
public class WordsDialogStudyPriorityModeBindingImpl extends WordsDialogStudyPriorityModeBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.priority_title_tv, 1);
    }
    private final android.widget.LinearLayout mBound0;
    /**
     * Views at slots 2 and 3 have no id in sViewsWithIds, so they are reached only through these
     * fields.
     */
    private final android.widget.TextView mBound2;
    private final android.widget.TextView mBound3;
    /**
     * Created in the constructor with this binding as the callback and positions 1 and 2
     * respectively.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Bit 0x1 marks a new viewModel, and 0x2 a full rebind from invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public WordsDialogStudyPriorityModeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WordsDialogStudyPriorityModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]);
        this.mBound0 = (android.widget.LinearLayout) bindings[0];
        this.mBound0.setTag(null);
        this.mBound2 = (android.widget.TextView) bindings[2];
        this.mBound2.setTag(null);
        this.mBound3 = (android.widget.TextView) bindings[3];
        this.mBound3.setTag(null);
        setRootTag(root);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for BR.viewModel, telling the caller whether this layout owns the
        // variable.
        if (BR.viewModel == variableId) {
            setViewModel((java.lang.Object) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(java.lang.Object viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags == 0) {
            return;
        }
        // Listeners are attached only on a full rebind. After the constructor the flags are 0x2,
        // so both are set; a later setViewModel leaves 0x1, and 0x1 & 0x2 is 0, so they stay as
        // they are. This works because the callback reads viewModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mBound2.setOnClickListener(mCallback1);
            this.mBound3.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onItemClick(int position, View v) {
        // viewModel.selectFirstMode() / viewModel.selectSecondMode()
        if (!(viewModel instanceof StudyPriorityModeDialogViewMode)) {
            // Taken also when viewModel is null, since instanceof is false for null; the tap is
            // then ignored.
            return;
        }
        // Any position other than 1, including 2, selects the second mode.
        if (position == 1) {
            ((StudyPriorityModeDialogViewMode) viewModel).selectFirstMode();
        } else {
            ((StudyPriorityModeDialogViewMode) viewModel).selectSecondMode();
        }
    }
}
