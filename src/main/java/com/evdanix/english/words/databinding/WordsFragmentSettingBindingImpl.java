package com.evdanix.english.words.databinding;

import android.view.View;

import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;

/**
 * Settings screen binding. It implements ItemClickCallback so that one onItemClick method handles
 * the five clickable rows, telling them apart by the position each PositionClickListener was built
 * with.
 */
public class WordsFragmentSettingBindingImpl extends WordsFragmentSettingBinding implements com.evdanix.english.words.listener.PositionClickListener.ItemClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only cll_setting has an id, in slot 11. Slots 0-10 are found by tag, which is why their
        // tags are cleared in the constructor.
        sViewsWithIds.put(R.id.cll_setting, 11);
    }

    /**
     * Starts with all bits set. The constructor's invalidateAll replaces this with 0x40 before the
     * first bind.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.FrameLayout mboundView1;
    private final androidx.appcompat.widget.SwitchCompat mboundView10;
    private final android.widget.TextView mboundView2;
    private final android.widget.FrameLayout mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.FrameLayout mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.FrameLayout mboundView7;
    private final androidx.appcompat.widget.SwitchCompat mboundView8;
    private final android.widget.FrameLayout mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback2;

    public WordsFragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 is the slot count, covering bindings[0] to bindings[11].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private WordsFragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed local fields. Ids 0, 1 and 2 must match updateLiveDataRegistration in
        // executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.evdanix.cet.loadding.CetLoadingLayout) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.SwitchCompat) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.SwitchCompat) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.evdanix.english.words.listener.PositionClickListener(this, 2);
        mCallback3 = new com.evdanix.english.words.listener.PositionClickListener(this, 4);
        mCallback5 = new com.evdanix.english.words.listener.PositionClickListener(this, 5);
        mCallback6 = new com.evdanix.english.words.listener.PositionClickListener(this, 3);
        mCallback2 = new com.evdanix.english.words.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit. Every mask in executeBindings (0x49, 0x66,
                // 0x62, 0x64, 0x40) contains 0x40, so a full pass runs every section.
                mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setSettingViewModel((com.evdanix.english.words.business.setting.SettingViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setSettingFragmentHandler((com.evdanix.english.words.business.setting.SettingFragment.OptionPicker) variable);
        }
        else if (BR.spViewModel == variableId) {
            setSpViewModel((com.evdanix.english.words.business.global.SPViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSettingViewModel(com.evdanix.english.words.business.setting.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * No executeBindings mask includes 0x10. onItemClick reads the listener at click time, so
     * changing it needs no rebind of views.
     */
    public void setSettingFragmentHandler(com.evdanix.english.words.business.setting.SettingFragment.OptionPicker Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    public void setSpViewModel(com.evdanix.english.words.business.global.SPViewModel SpViewModel) {
        this.mSpViewModel = SpViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.spViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration. 0 is the preference
        // LiveData, 1 and 2 are the two BoolPreferences.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPreferenceData((androidx.lifecycle.LiveData<com.evdanix.english.words.business.setting.UserWordsPreferenceWrapper>) object, fieldId);
            case 1 :
                return onChangeSpViewModelFirstBoolPref(object, fieldId);
            case 2 :
                return onChangeSpViewModelSecondBoolPref(object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPreferenceData(androidx.lifecycle.LiveData<com.evdanix.english.words.business.setting.UserWordsPreferenceWrapper> ViewModelPreferenceData, int fieldId) {
        // Only a whole-value change (BR._all) marks the field dirty. Any other fieldId returns
        // false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpViewModelFirstBoolPref(Object SpViewModelFirstBoolPref, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpViewModelSecondBoolPref(Object SpViewModelSecondBoolPref, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock. A change arriving during binding then
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evdanix.english.words.business.setting.SettingViewModel viewModel = this.mViewModel;
        com.evdanix.english.words.business.setting.SettingFragment.OptionPicker listener = this.mListener;
        com.evdanix.english.words.business.global.SPViewModel spViewModel = this.mSpViewModel;
        // Initialised here because when 0x66 matches but 0x64 does not, no branch assigns it. It
        // is read only under 0x64.
        boolean spViewModelSecondBoolPrefValue = false;
        boolean spViewModelFirstBoolPrefValue;
        java.lang.String viewModelPreferenceStudyModeLabel;
        java.lang.String viewModelPreferencePriorityModeTitle;
        java.lang.String soundTypeTitle;

        // 0x49 = preference data 0x1 | viewModel 0x8 | invalidate all 0x40.
        if ((dirtyFlags & 0x49L) != 0) {
            androidx.lifecycle.LiveData<com.evdanix.english.words.business.setting.UserWordsPreferenceWrapper> viewModelPreferenceData = null;
            if (viewModel != null) {
                // read viewModel.preference
                viewModelPreferenceData = viewModel.getPreferenceData();
            }
            // Registering under local id 0 routes later LiveData updates to onFieldChange case 0.
            updateLiveDataRegistration(0, viewModelPreferenceData);
            com.evdanix.english.words.business.setting.UserWordsPreferenceWrapper viewModelPreferenceGetValue = null;
            if (viewModelPreferenceData != null) {
                // read viewModel.preference.getValue()
                viewModelPreferenceGetValue = viewModelPreferenceData.getValue();
            }
            // With no preference value, hobby stays 0 and is still passed to SoundTypes.fromValue.
            // A null result leaves the sound title null.
            int viewModelPreferenceHobby = 0;
            com.evdanix.english.words.constants.StudyPriority.PriorityOption viewModelPreferencePriorityMode = null;
            com.evdanix.english.words.business.study.mode.StudyMode viewModelPreferenceStudyMode = null;
            if (viewModelPreferenceGetValue != null) {
                viewModelPreferenceHobby = viewModelPreferenceGetValue.getHobby();
                viewModelPreferencePriorityMode = viewModelPreferenceGetValue.getPriorityMode();
                viewModelPreferenceStudyMode = viewModelPreferenceGetValue.getStudyMode();
            }
            // read SoundTypes.fromValue(viewModel.preference.hobby)
            com.evdanix.english.words.constants.SoundTypes.SoundType soundType = com.evdanix.english.words.constants.SoundTypes.fromValue(java.lang.Integer.valueOf(viewModelPreferenceHobby));
            viewModelPreferencePriorityModeTitle = viewModelPreferencePriorityMode != null ? viewModelPreferencePriorityMode.getTitle() : null;
            java.lang.String[] viewModelPreferenceStudyModeLabels = null;
            if (viewModelPreferenceStudyMode != null) {
                // read viewModel.preference.studyMode.labels
                viewModelPreferenceStudyModeLabels = viewModelPreferenceStudyMode.getLabels();
            }
            soundTypeTitle = soundType != null ? soundType.getDisplayName() : null;
            // Only the first label is shown. getFromArray gives null for an empty array instead of
            // throwing.
            viewModelPreferenceStudyModeLabel = viewModelPreferenceStudyModeLabels != null ? getFromArray(viewModelPreferenceStudyModeLabels, 0) : null;
        }
        else {
            viewModelPreferenceStudyModeLabel = null;
            soundTypeTitle = null;
            viewModelPreferencePriorityModeTitle = null;
        }
        // 0x66 = firstBoolPref 0x2 | secondBoolPref 0x4 | spViewModel 0x20 | invalidate all 0x40.
        // The inner masks 0x62 and 0x64 split this so each switch re-reads only its own
        // preference.
        if ((dirtyFlags & 0x66L) != 0) {
            if ((dirtyFlags & 0x62L) != 0) {
                com.evdanix.arch.component.sp.apimpl.BoolPreference spViewModelFirstBoolPref = null;
                if (spViewModel != null) {
                    // read spViewModel.firstBoolPref
                    spViewModelFirstBoolPref = spViewModel.getSoundEnablePref();
                }
                updateLiveDataRegistration(1, spViewModelFirstBoolPref != null ? spViewModelFirstBoolPref.getLiveData() : null);
                // safeUnbox maps a null preference or null value to false, so the switch shows
                // unchecked.
                spViewModelFirstBoolPrefValue = androidx.databinding.ViewDataBinding.safeUnbox(spViewModelFirstBoolPref != null ? (java.lang.Boolean) spViewModelFirstBoolPref.getValue() : null);
            }
            else {
                spViewModelFirstBoolPrefValue = false;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                com.evdanix.arch.component.sp.apimpl.BoolPreference spViewModelSecondBoolPref = null;
                if (spViewModel != null) {
                    // read spViewModel.secondBoolPref
                    spViewModelSecondBoolPref = spViewModel.getSkipVideoPlayPref();
                }
                updateLiveDataRegistration(2, spViewModelSecondBoolPref != null ? spViewModelSecondBoolPref.getLiveData() : null);
                spViewModelSecondBoolPrefValue = androidx.databinding.ViewDataBinding.safeUnbox(spViewModelSecondBoolPref != null ? (java.lang.Boolean) spViewModelSecondBoolPref.getValue() : null);
            }
        }
        else {
            spViewModelFirstBoolPrefValue = false;
        }
        // The click listeners are attached only on a full invalidation. They look up listener and
        // spViewModel when clicked, so they never need re-setting.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView1.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback4);
            this.mboundView5.setOnClickListener(mCallback6);
            this.mboundView7.setOnClickListener(mCallback3);
            this.mboundView9.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // mboundView10 shows secondBoolPref. mboundView8 below shows firstBoolPref.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView10, spViewModelSecondBoolPrefValue);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelPreferenceStudyModeLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelPreferencePriorityModeTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, soundTypeTitle);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView8, spViewModelFirstBoolPrefValue);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // Positions 1-5 come from the constructor. Any other position does nothing.
        switch(position) {
            case 4: {
                    // localize variables for thread safety
                    com.evdanix.english.words.business.global.SPViewModel spViewModel = this.mSpViewModel;
                // A click before spViewModel is set is ignored.
                boolean cond = (spViewModel) != (null);
                if(cond) {
                    spViewModel.resetPreference(spViewModel.getSoundEnablePref());
                }
                break;
            }
            case 3: {
                    // localize variables for thread safety
                    com.evdanix.english.words.business.setting.SettingFragment.OptionPicker listener = this.mListener;
                boolean cond = (listener) != (null);
                if(cond) {
                    listener.showSoundDialog();
                }
                break;
            }
            case 1: {
                    // localize variables for thread safety
                    com.evdanix.english.words.business.setting.SettingFragment.OptionPicker listener = this.mListener;
                boolean cond = (listener) != (null);
                if(cond) {
                    listener.showStudyModeDialog();
                }
                break;
            }
            case 5: {
                    // localize variables for thread safety
                    com.evdanix.english.words.business.setting.SettingFragment.OptionPicker listener = this.mListener;
                boolean cond = (listener) != (null);
                if(cond) {
                    listener.updateStudyPlan();
                }
                break;
            }
            case 2: {
                    // localize variables for thread safety
                    com.evdanix.english.words.business.setting.SettingFragment.OptionPicker listener = this.mListener;
                boolean cond = (listener) != (null);
                if(cond) {
                    listener.showStudyPriorityDialog();
                }
                break;
            }
        }
    }
// db flag 0x1 = viewModel.preference
// db flag 0x2 = spViewModel.firstBoolPref
// db flag 0x4 = spViewModel.secondBoolPref
// db flag 0x8 = viewModel
// db flag 0x10 = listener
// db flag 0x20 = spViewModel
// db flag 0x40 = invalidate all
}
