/*
 * Binds the first word-card detail section to a WordsCardFragmentViewModel. Setting the view
 * model, or a change in either of its two LiveData values, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings then writes the text LiveData into mboundView3, and writes the detail
 * LiveData into wordLabel and into englishText's visibility. The dirty bits are 0x1 for the text
 * LiveData, 0x2 for the detail LiveData, 0x4 for a replaced view model and 0x8 for full
 * invalidation; enPsText and usaPsText are not written here.
 */
package com.evdanix.english.words.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.evdanix.cet.http.bean.Words;
import com.evdanix.cet.http.bean.WordsDetail;
import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;
import com.evdanix.english.words.business.card.WordsCardFragmentViewModel;

public class WordsCardDetailInclud1BindingImpl extends WordsCardDetailInclud1Binding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the two views with ids are mapped here; slots 0 to 3 are found by layout tags,
        // which makes six slots in all.
        sViewsWithIds.put(R.id.en_ps_tv, 4);
        sViewsWithIds.put(R.id.usa_ps_tv, 5);
    }

    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final TextView mboundView3;

    public WordsCardDetailInclud1BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private WordsCardDetailInclud1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is 2 for englishText, 4 for enPsText, 5 for usaPsText and 1 for
        // wordLabel, with 0 as the root and 3 as mboundView3; the local field count of 2 covers
        // the two LiveData slots observed later.
        super(bindingComponent, root, 2, (TextView) bindings[2], (TextView) bindings[4],
                (TextView) bindings[5], (TextView) bindings[1]);
        this.englishText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.wordLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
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
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((WordsCardFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(WordsCardFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 makes both branches of executeBindings re-read, since 0xd and 0xe each
            // include it.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onWordChanged((MutableLiveData<String>) object, fieldId);
            case 1:
                return onWordDetailChanged((MutableLiveData<WordsDetail>) object, fieldId);
        }
        return false;
    }

    private boolean onWordChanged(MutableLiveData<String> P_ViewModel_word, int fieldId) {
        // Only a whole-value change (BR._all) marks the binding dirty, and returning true tells
        // the base class that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onWordDetailChanged(MutableLiveData<WordsDetail> P_ViewModel_wordDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WordsCardFragmentViewModel viewModel = this.mViewModel;
        String viewModelWordGetValue = null;
        Words viewModelWordDetail = null;
        String viewModelWordDetailEnglish = null;
        boolean viewModelWordUIEnEmpty = false;

        // 0xf covers all four bits; 0xd (0x1|0x4|0x8) re-reads the text LiveData and 0xe
        // (0x2|0x4|0x8) re-reads the detail.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                MutableLiveData<String> viewModelWord = null;
                if (viewModel != null) {
                    viewModelWord = viewModel.getTextLiveData();
                }
                // Registering slot 0 switches observation to the current view model's LiveData, so
                // its later changes arrive in onFieldChange with localFieldId 0; passing null
                // unregisters it.
                updateLiveDataRegistration(0, viewModelWord);
                if (viewModelWord != null) {
                    viewModelWordGetValue = viewModelWord.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                MutableLiveData<WordsDetail> viewModelWordDetail1 = null;
                if (viewModel != null) {
                    viewModelWordDetail1 = viewModel.getDetailLiveData();
                }
                updateLiveDataRegistration(1, viewModelWordDetail1);
                WordsDetail viewModelWordDetailGetValue = null;
                if (viewModelWordDetail1 != null) {
                    viewModelWordDetailGetValue = viewModelWordDetail1.getValue();
                }
                // A null detail or a null word leaves both the English text and the UK value null,
                // so the UK check below counts as empty.
                if (viewModelWordDetailGetValue != null) {
                    viewModelWordDetail = viewModelWordDetailGetValue.getWord();
                }
                String soundmarkUk = null;
                if (viewModelWordDetail != null) {
                    viewModelWordDetailEnglish = viewModelWordDetail.getEnglish();
                    soundmarkUk = viewModelWordDetail.getSoundmarkUk();
                }
                viewModelWordUIEnEmpty = TextUtils.isEmpty(soundmarkUk);
                // 0x20 is a local flag meaning the UK value is empty, which allows the US value to
                // be read below; 0x10 records the opposite.
                if (viewModelWordUIEnEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        boolean viewModelWordUIUsEmpty = false;
        if ((dirtyFlags & 0x20L) != 0) {
            // Example: a UK value of "" and a US value of "" give true, so englishText is VISIBLE;
            // a non-empty UK value skips this read and englishText ends up GONE.
            viewModelWordUIUsEmpty = TextUtils.isEmpty(viewModelWordDetail != null ? viewModelWordDetail.getSoundmarkUsa() : null);
        }
        int englishTextVisibility = View.VISIBLE;
        if ((dirtyFlags & 0xeL) != 0) {
            // shown only when both the UK and the US soundmark are empty
            if (!viewModelWordUIEnEmpty) {
                viewModelWordUIUsEmpty = false;
            }
            if (viewModelWordUIUsEmpty) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
            if (viewModelWordUIUsEmpty) {
                englishTextVisibility = View.VISIBLE;
            } else {
                englishTextVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.englishText.setVisibility(englishTextVisibility);
            // TextViewBindingAdapter.setText leaves the view untouched when the text has not
            // changed.
            TextViewBindingAdapter.setText(this.wordLabel, viewModelWordDetailEnglish);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // mboundView3 shows the raw String from the text LiveData, and a null view model or a
            // null value clears it.
            TextViewBindingAdapter.setText(this.mboundView3, viewModelWordGetValue);
        }
    }
}
