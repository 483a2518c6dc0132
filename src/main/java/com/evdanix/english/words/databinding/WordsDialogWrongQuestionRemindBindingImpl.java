/*
 * Connects the wrong-question remind dialog to an SPViewModel and a DismissAction. The checkbox
 * shows the inverse of the BoolPreference from getWrongQuestionRemindPref. A click on the title
 * text calls dismiss on the stored action. executeBindings registers that preference's LiveData in
 * field slot 0, so a change in its value comes back through onFieldChange and onPreferenceChange,
 * which set a dirty bit and let a rebind follow. The bits in mDirtyFlags are 0x1 for a preference
 * change, 0x2 for a new view model, 0x4 for a new dismiss action and 0x8 for a full rebind. All of
 * them are changed under the object's lock.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2;
import com.evdanix.arch.component.sp.apimpl.BoolPreference;
import com.evdanix.english.words.BR;
import com.evdanix.english.words.business.global.SPViewModel;
import com.evdanix.english.words.custom_view.WrongQuestionRemindDialog;
import com.evdanix.english.words.listener.PositionClickListener;

public class WordsDialogWrongQuestionRemindBindingImpl extends WordsDialogWrongQuestionRemindBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final TextView titleText;
    // listeners
    @Nullable
    private final View.OnClickListener checkedClickListener;
    // Stale state flags for reuse
    private long mDirtyFlags = -1L;

    public WordsDialogWrongQuestionRemindBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the LinearLayout, 1 the title text and 2 the checkbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WordsDialogWrongQuestionRemindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the preference LiveData that
        // executeBindings registers.
        super(bindingComponent, root, 1
                , (AppCompatCheckBox) bindings[2]
        );
        this.remindCheckBox.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        checkedClickListener = new PositionClickListener(this, 1);
        // Sets 0x8, so the first pass reads the preference, sets the checkbox and attaches the
        // title listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false. A value of the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((SPViewModel) variable);
        } else if (BR.proxy == variableId) {
            setWrongQuestionDialog((WrongQuestionRemindDialog.DismissAction) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SPViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 is inside the 0xb mask, so the next pass reads the preference from the new view
            // model and moves the LiveData registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setWrongQuestionDialog(@Nullable WrongQuestionRemindDialog.DismissAction wrongQuestionDialog) {
        this.mWrongQuestionDialog = wrongQuestionDialog;
        synchronized (this) {
            // 0x4 is outside every mask in executeBindings, because onItemClick reads
            // mWrongQuestionDialog on each click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.proxy);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onPreferenceChange(object, fieldId);
            }
        }
        return false;
    }

    private boolean onPreferenceChange(Object preference, int fieldId) {
        // Only BR._all counts: it sets 0x1 and returns true, so a rebind is requested. Any other
        // field id returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SPViewModel spViewModel = mViewModel;
        Boolean spViewModelFifthBoolPrefGetValue = null;
        Boolean spViewModelFifthBoolPrefGetValueViewDataBindingSafeUnboxRemindCheckBoxAndroidCheckedViewDataBindingSafeUnboxSpViewModelFifthBoolPrefGetValue = false;
        BoolPreference spViewModelFifthBoolPref = null;
        boolean spViewModelFifthBoolPrefGetValueViewDataBindingSafeUnboxRemindCheckBoxAndroidChecked = false;
        WrongQuestionRemindDialog.DismissAction wrongQuestionDialog = mWrongQuestionDialog;

        // 0xb covers a preference change (0x1), a new view model (0x2) and a full rebind (0x8),
        // but not a new dismiss action (0x4).
        if ((dirtyFlags & 0xbL) != 0) {

            if (spViewModel != null) {
                // read spViewModel.fifthBoolPref
                spViewModelFifthBoolPref = spViewModel.getWrongQuestionRemindPref();
            }
            // When the view model or preference is null, null is passed, which drops any earlier
            // registration in slot 0. A replaced view model therefore stops triggering rebinds.
            updateLiveDataRegistration(0, spViewModelFifthBoolPref != null ? spViewModelFifthBoolPref.getLiveData() : null);


            // The value stays null when the view model or preference is missing.
            if (spViewModelFifthBoolPref != null) {
                // read spViewModel.fifthBoolPref.getValue()
                spViewModelFifthBoolPrefGetValue = spViewModelFifthBoolPref.getValue();
            }


            // read !ViewDataBinding.safeUnbox(spViewModel.fifthBoolPref.getValue)
            spViewModelFifthBoolPrefGetValueViewDataBindingSafeUnboxRemindCheckBoxAndroidCheckedViewDataBindingSafeUnboxSpViewModelFifthBoolPrefGetValue = !ViewDataBinding.safeUnbox(spViewModelFifthBoolPrefGetValue);
            // read ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(spViewModel.fifthBoolPref.getValue))
            spViewModelFifthBoolPrefGetValueViewDataBindingSafeUnboxRemindCheckBoxAndroidChecked = ViewDataBinding.safeUnbox(spViewModelFifthBoolPrefGetValueViewDataBindingSafeUnboxRemindCheckBoxAndroidCheckedViewDataBindingSafeUnboxSpViewModelFifthBoolPrefGetValue);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Worked case: a value of true leaves the checkbox unchecked. A value of false, or
            // null, checks it, because safeUnbox turns null into false before the negation.
            CompoundButtonBindingAdapter.setChecked(this.remindCheckBox, spViewModelFifthBoolPrefGetValueViewDataBindingSafeUnboxRemindCheckBoxAndroidChecked);
        }
        // Only a full rebind attaches the title listener.
        if ((dirtyFlags & 0x8L) != 0) {

            ViewBindingAdapter2.bindOnClickX(this.titleText, this.checkedClickListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        WrongQuestionRemindDialog.DismissAction wrongQuestionDialog = mWrongQuestionDialog;
        // The position is not checked. A click while no action is set does nothing.
        boolean wroncQuestionDialogIsNotNull = wrongQuestionDialog != null;
        if (wroncQuestionDialogIsNotNull) {
            wrongQuestionDialog.dismiss();
        }
    }
}
