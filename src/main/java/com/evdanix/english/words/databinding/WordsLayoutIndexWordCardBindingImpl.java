/*
 * Drives a word card from a WordsIndexViewModel by watching the model's indexData LiveData and
 * filling the word, meaning, group and frequency views. It also hands a RecyclerView adapter to
 * the group list and wires two click targets to a handler. mDirtyFlags uses bit 1 for a LiveData
 * change, 2 for the view model, 4 for the handler, 8 for the adapter and 16 for full invalidation.
 * Setters and the LiveData callback set bits and request a rebind. executeBindings then snapshots
 * and clears them and updates each group of views only when its mask matches.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2;
import com.evdanix.arch.binding.viewadapter.recyclerview.bindings.RecyclerViewBindingAdapters;
import com.evdanix.cet.http.bean.Words;
import com.evdanix.cet.http.bean.cet.words.WordsIndex;
import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;
import com.evdanix.english.words.bean.WordsIndexWrapper;
import com.evdanix.english.words.listener.PositionClickListener;
import com.evdanix.english.words.business.index.WordsIndexFragment;
import com.evdanix.english.words.business.index.WordsIndexViewModel;
import com.evdanix.english.words.custom_view.EmptyNoPaddingTextView;
import com.evdanix.english.words.custom_view.binding.EmptyTextViewBindings;

public class WordsLayoutIndexWordCardBindingImpl extends WordsLayoutIndexWordCardBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids point at views with no expressions, placed at indices 14 to 20 after the
        // tagged views 0 to 13.
        sViewsWithIds.put(R.id.fl_video, 14);
        sViewsWithIds.put(R.id.iv_index_play, 15);
        sViewsWithIds.put(R.id.v_bottom_sheet, 16);
        sViewsWithIds.put(R.id.v_bottom_sheet_bmargin, 17);
        sViewsWithIds.put(R.id.ll_words_total_freq_w, 18);
        sViewsWithIds.put(R.id.ll_words_group_title, 19);
        sViewsWithIds.put(R.id.v_bottom_padding, 20);
    }
    // views
    @NonNull
    private final EmptyNoPaddingTextView mboundView11;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    private long mDirtyFlags = -1L;

    public WordsLayoutIndexWordCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: 14 tagged views plus the 7 id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private WordsLayoutIndexWordCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, slot 0, for observing the view model's indexData LiveData.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[18]
            , (com.evdanix.arch.widget.SaveStateMotionLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (com.evdanix.english.words.custom_view.EmptyNoPaddingTextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[17]
            );
        this.contentLayout.setTag(null);
        this.mboundView11 = (EmptyNoPaddingTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.motionLayout.setTag(null);
        this.groupRecycler.setTag(null);
        this.expandText.setTag(null);
        this.englishWordText.setTag(null);
        this.groupText.setTag(null);
        this.meaningText.setTag(null);

        setRootTag(root);
        // listeners
        mCallback18 = new PositionClickListener(this, 2);
        mCallback17 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is in all three masks 0x13, 0x18 and 0x10, so a full refresh also rebinds the
            // adapter and attaches the click listeners, which no other bit does.
            mDirtyFlags = 16L;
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
        if (BR.viewModel == variableId) {
            setViewModel((WordsIndexViewModel) variable);
        }
        else if (BR.cardListener == variableId) {
            setCardListener((WordsIndexFragment.WordsIndexClickHandler) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WordsIndexViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 2 is in mask 0x13, so a new view model causes indexData to be read again and the
            // LiveData observation to move to it.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setCardListener(@Nullable WordsIndexFragment.WordsIndexClickHandler CardListener) {
        this.cardListener = CardListener;
        synchronized (this) {
            // Bit 4 is in no mask tested by executeBindings; the handler is instead read on each
            // click.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.cardListener);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.adapter = Adapter;
        synchronized (this) {
            // Bit 8 is in mask 0x18, so only the group RecyclerView is touched.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, the indexData LiveData registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onWordsIndexChanged((androidx.lifecycle.LiveData<com.evdanix.english.words.bean.WordsIndexWrapper>) object, fieldId);
        }
        return false;
    }
    private boolean onWordsIndexChanged(androidx.lifecycle.LiveData<com.evdanix.english.words.bean.WordsIndexWrapper> WordsIndex, int fieldId) {
        // LiveData reports each change as BR._all; returning true after setting bit 1 tells the
        // base class to schedule a rebind.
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock keeps a change arriving mid-pass from being lost; its bit
            // stays set for the next pass.
            mDirtyFlags = 0;
        }
        WordsIndexViewModel viewModel = this.viewModel;
        WordsIndexFragment.WordsIndexClickHandler cardListener = this.cardListener;
        RecyclerView.Adapter adapter = this.adapter;
        boolean wordsHasFreq = false;
        String meanStr;
        String groupText;
        boolean groupEmpty;
        String wordsTotalFreqStr1;
        String wordsTotalFreqStr2;
        boolean groupNotEmpty;
        String englishWord;

        if ((dirtyFlags & 0x13L) != 0) {
                LiveData<WordsIndexWrapper> viewModelWordsIndex = null;
                if (viewModel != null) {
                    // read viewModel.indexData
                    viewModelWordsIndex = viewModel.getIndexData();
                }
                // Registering on every pass moves the observer to the current LiveData, or drops
                // it when the view model or its indexData is null; LiveData changes arrive only
                // once a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, viewModelWordsIndex);

                WordsIndexWrapper viewModelWordsIndexValue = null;
                if (viewModelWordsIndex != null) {
                    // read viewModel.indexData.getValue()
                    viewModelWordsIndexValue = viewModelWordsIndex.getValue();
                }

                WordsIndex wordsIndex = null;
                groupText = null;
                meanStr = null;
                // A null wrapper leaves word, meaning and group text null and the frequency at 0.
                if (viewModelWordsIndexValue != null) {
                    // read viewModel.indexData.getValue().source
                    wordsIndex = viewModelWordsIndexValue.getSource();
                    // read viewModel.indexData.getValue().meanStr
                    meanStr = viewModelWordsIndexValue.getMeanStr();
                    // read viewModel.indexData.getValue().wordsGroupStr
                    groupText = viewModelWordsIndexValue.getWordsGroupStr();
                }

                int wordsTotalFreq = 0;
                Words wordsIndexWordWord = null;
                if (wordsIndex != null) {
                    // read viewModel.indexData.getValue().source.totalWordFreq
                    wordsTotalFreq = wordsIndex.getTotalWordFreq();
                    // read viewModel.indexData.getValue().source.word
                    wordsIndexWordWord = wordsIndex.getWord();
                }

                // read viewModel.indexData.getValue().wordsGroupStr.empty
                if (groupText != null) {
                    // A null group string counts as not empty, so groupNotEmpty becomes true and
                    // the group views stay visible with null text; only an actual empty string
                    // hides them.
                    groupEmpty = groupText.isEmpty();
                }
                else {
                    groupEmpty = false;
                }
                // Both frequency strings hold the same decimal text, e.g. 42 gives "42", for two
                // different TextViews; wordsHasFreq is true only for a positive count, so 0 or a
                // negative value hides the frequency views.
                wordsTotalFreqStr1 = "" + wordsTotalFreq;
                wordsHasFreq = wordsTotalFreq > 0;
                wordsTotalFreqStr2 = String.valueOf(wordsTotalFreq);
                groupNotEmpty = !groupEmpty;
                // read viewModel.indexData.getValue().source.word.english
                englishWord = wordsIndexWordWord != null ? wordsIndexWordWord.getEnglish() : null;
        }
        else {
            // These defaults only satisfy definite assignment; the apply block below tests the
            // same 0x13 mask and skips them, while wordsHasFreq keeps its false initializer.
            groupText = null;
            englishWord = null;
            meanStr = null;
            wordsTotalFreqStr2 = null;
            wordsTotalFreqStr1 = null;
            groupEmpty = false;
            groupNotEmpty = false;
        }

        if ((dirtyFlags & 0x13L) != 0) {
            // contentLayout and the frequency texts share wordsHasFreq, while both group texts
            // share groupNotEmpty and also get the emptiness flag through
            // EmptyTextViewBindings.bindFix.
            ViewBindingAdapter2.bindVisibility(this.contentLayout, wordsHasFreq, (ViewBindingAdapter2.VisibilityChangeListener) null);
            EmptyTextViewBindings.bindFix(this.mboundView11, groupEmpty);
            ViewBindingAdapter2.bindVisibility(this.mboundView11, groupNotEmpty, (ViewBindingAdapter2.VisibilityChangeListener) null);
            ViewBindingAdapter2.bindVisibility(this.mboundView4, wordsHasFreq, (ViewBindingAdapter2.VisibilityChangeListener) null);
            TextViewBindingAdapter.setText(this.mboundView5, wordsTotalFreqStr2);
            ViewBindingAdapter2.bindVisibility(this.mboundView5, wordsHasFreq, (ViewBindingAdapter2.VisibilityChangeListener) null);
            ViewBindingAdapter2.bindVisibility(this.mboundView6, wordsHasFreq, (ViewBindingAdapter2.VisibilityChangeListener) null);
            ViewBindingAdapter2.bindVisibility(this.mboundView7, wordsHasFreq, (ViewBindingAdapter2.VisibilityChangeListener) null);
            TextViewBindingAdapter.setText(this.mboundView8, wordsTotalFreqStr1);
            ViewBindingAdapter2.bindVisibility(this.mboundView8, wordsHasFreq, (ViewBindingAdapter2.VisibilityChangeListener) null);
            ViewBindingAdapter2.bindVisibility(this.mboundView9, wordsHasFreq, (ViewBindingAdapter2.VisibilityChangeListener) null);
            TextViewBindingAdapter.setText(this.englishWordText, englishWord);
            TextViewBindingAdapter.setText(this.groupText, groupText);
            EmptyTextViewBindings.bindFix(this.groupText, groupEmpty);
            ViewBindingAdapter2.bindVisibility(this.groupText, groupNotEmpty, (ViewBindingAdapter2.VisibilityChangeListener) null);
            TextViewBindingAdapter.setText(this.meaningText, meanStr);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The adapter is rebound only on its own change or a full refresh, so LiveData updates
            // leave the list's adapter in place.
            RecyclerViewBindingAdapters.bindAdapter(this.groupRecycler, adapter);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The callbacks never change, so attaching them on full invalidation, which the
            // constructor always triggers, is enough.
            ViewBindingAdapter2.bindOnClickX(this.expandText, mCallback18);
            ViewBindingAdapter2.bindOnClickX(this.englishWordText, mCallback17);
        }
    }

    @Override
    public final void onItemClick(int id, View view) {
        com.evdanix.english.words.business.index.WordsIndexFragment.WordsIndexClickHandler cardListener;
        // cardListener != null
        boolean cardListenerJavaLangObjectNull = false;



        // The ids match those given to the PositionClickListener instances; any other id does
        // nothing.
        switch(id) {
            case 1: {
                // Reading the field now means a click reaches whatever handler was set last, and a
                // null handler turns the click into a no-op.
                cardListener = this.cardListener;
                // cardListener != null
                cardListenerJavaLangObjectNull = (cardListener) != (null);
                if (cardListenerJavaLangObjectNull) {


                    cardListener.onPlayVoiceClick();
                }
                break;
            }
            case 2: {
                cardListener = this.cardListener;
                // cardListener != null
                cardListenerJavaLangObjectNull = (cardListener) != (null);
                if (cardListenerJavaLangObjectNull) {


                    cardListener.onPrimaryAction();
                }
                break;
            }
        }
    }
}
