/*
 * Binds the word-study question content layout to a WordsStudyViewModel and a StudyHandler. The
 * two setters and LiveData changes each set a dirty bit and ask for a rebind, and executeBindings
 * clears those bits and then pushes the current QuestionState into text, image and visibility
 * views. The current-state LiveData is observed through field slot 0, so a new value sets bit 0x1
 * via onFieldChange without any setter being called. Two PositionClickListener instances route
 * clicks back into onItemClick by position, and onItemClick reads studyListener at click time.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.evdanix.arch.binding.viewadapter.GifBindingAdapter;
import com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2;
import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper;
import com.evdanix.english.words.listener.PositionClickListener;
import com.evdanix.english.words.business.study.answer.QuestionType;
import com.evdanix.english.words.business.study.view.QuestionStemSpans;
import com.evdanix.english.words.business.study.view.WordsStudyFragment;
import com.evdanix.english.words.business.study.view_bean.QuestionImageState;
import com.evdanix.english.words.business.study.view_bean.QuestionState;
import com.evdanix.english.words.business.study.viewmodel.WordsStudyViewModel;

public class WordsLayoutWordsStudyContentBindingImpl extends WordsLayoutWordsStudyContentBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every bound view is found by its binding tag, so no id lookup table is needed.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Carries position 2 into onItemClick and is attached to contentImage.
     */
    private final android.view.View.OnClickListener mPlayClickListener;
    /**
     * Carries position 1 into onItemClick and is attached to contentIcon.
     */
    private final android.view.View.OnClickListener mNextClickListener;
    // view holders
    @NonNull
    private final LinearLayout mContentLayout;
    @NonNull
    private final RelativeLayout mSoundLayout;
    @NonNull
    private final LinearLayout mTypeLayout;
    @NonNull
    private final TextView mSentenceText;
    @NonNull
    private final TextView mChineseText;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mImage;
    /**
     * Bits: 0x1 current-state LiveData changed, 0x2 studyListener set, 0x4 viewModel set, 0x8 full
     * refresh; -1 marks everything dirty until the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public WordsLayoutWordsStudyContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array indexed by binding tag, with the root at index 0, and
        // the private constructor picks views out of it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private WordsLayoutWordsStudyContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves the single observed slot (index 0) used for the
        // current-state LiveData; bindings 4, 3 and 2 become the base class's view fields.
        super(bindingComponent, root, 1
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.mContentLayout = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view, leaving the tag free
        // once the mapping is done.
        this.mContentLayout.setTag(null);
        this.mSoundLayout = (RelativeLayout) bindings[1];
        this.mSoundLayout.setTag(null);
        this.mTypeLayout = (LinearLayout) bindings[5];
        this.mTypeLayout.setTag(null);
        this.mSentenceText = (TextView) bindings[6];
        this.mSentenceText.setTag(null);
        this.mChineseText = (TextView) bindings[7];
        this.mChineseText.setTag(null);
        this.mImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[8];
        this.mImage.setTag(null);
        this.contentImage.setTag(null);
        this.contentIcon.setTag(null);
        this.contentText.setTag(null);
        // Links the root view back to this binding object.
        setRootTag(root);
        this.mPlayClickListener = new PositionClickListener(this, 2);
        this.mNextClickListener = new PositionClickListener(this, 1);
        // Runs last, after every view field is assigned, so the first executeBindings pass can
        // touch all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because the 0x8 bit alone selects both update blocks in
            // executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter, LiveData change or invalidateAll until executeBindings
            // takes and clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids other than studyListener and viewModel so callers can tell the
        // variable does not belong to this layout; a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.studyListener == variableId) {
            setStudyListener((WordsStudyFragment.StudyHandler) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((com.evdanix.english.words.business.study.viewmodel.WordsStudyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStudyListener(@Nullable WordsStudyFragment.StudyHandler StudyListener) {
        // Bit 0x2 lies outside the 0xd mask in executeBindings, so no view changes here; the new
        // handler only matters when onItemClick next reads the field.
        this.studyListener = StudyListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.studyListener);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.evdanix.english.words.business.study.viewmodel.WordsStudyViewModel ViewModel) {
        // Bit 0x4 makes executeBindings fetch getCurrentState from the new model and move the
        // slot-0 observation onto it.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the LiveData registered in executeBindings; other slots do not exist,
                // so they fall through to false.
                return onLiveDataChanged((LiveData<QuestionState>) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR._all marks the binding dirty; any other fieldId returns false and asks for no
     * rebind.
     */
    private boolean onLiveDataChanged(LiveData<QuestionState> LiveData, int fieldId) {
        switch (fieldId) {
            // A LiveData change arrives with BR._all; it marks the current question dirty.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change that arrives during
            // binding sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WordsStudyFragment.StudyHandler studyHandler = studyListener;
        WordsStudyViewModel viewModel = this.viewModel;
        java.lang.String viewModelQuestionSourceGetImgUrl = null;
        java.lang.String viewModelQuestionSourceChinese = null;
        QuestionState questionState = null;
        LiveData<QuestionState> viewModelCurrentStateLiveData = null;
        QuestionImageState viewModelQuestionStateImageState = null;
        WordQuestionWrapper viewModelQuestionSource = null;
        QuestionType viewModelQuestionSourceType = null;
        java.lang.CharSequence stringQuestion = null;
        boolean empty = false;
        boolean viewModelQuestionSourceTypeCOMPLETION = false;
        boolean viewModelQuestionSourceTypeEN2CH = false;
        boolean viewModelQuestionSourceTypeCH2EN = false;
        boolean viewModelQuestionSourceTypeFILL_BLANK = false;

        // 0xd is 0x1 | 0x4 | 0x8; for example, a lone setStudyListener leaves 0x2, and 0x2 & 0xd
        // is 0, so this block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {
            viewModelCurrentStateLiveData = viewModel != null ? viewModel.getCurrentState() : null;

            // Registering on every pass swaps the observer to whatever LiveData the current model
            // returns, and a null model passes null.
            updateLiveDataRegistration(0, viewModelCurrentStateLiveData);
            // With no model or no value yet, questionState stays null, and every value derived
            // below stays null or false.
            questionState = viewModelCurrentStateLiveData != null ? viewModelCurrentStateLiveData.getValue() : null;

            if (questionState != null) {
                viewModelQuestionStateImageState = questionState.getImageState();
                viewModelQuestionSource = questionState.getQuestionSource();
            }

            // The stem is built once from the whole state and is shared by mSentenceText and
            // contentText.
            stringQuestion = QuestionStemSpans.buildStem(questionState);

            // Despite its name, this flag is true only when the image state says to show the
            // image, and it drives mImage's visibility.
            empty = viewModelQuestionStateImageState != null ? viewModelQuestionStateImageState.shouldShowImage() : false;

            viewModelQuestionSourceType = viewModelQuestionSource != null ? viewModelQuestionSource.getType() : null;
            viewModelQuestionSourceChinese = viewModelQuestionSource != null ? viewModelQuestionSource.getChinese() : null;
            viewModelQuestionSourceGetImgUrl = viewModelQuestionSource != null ? viewModelQuestionSource.getImgUrl() : null;

            // A null type makes all four flags false, which hides every type-dependent view.
            viewModelQuestionSourceTypeCOMPLETION = viewModelQuestionSourceType == QuestionType.COMPLETION;
            viewModelQuestionSourceTypeEN2CH = viewModelQuestionSourceType == QuestionType.EN2CH;
            viewModelQuestionSourceTypeCH2EN = viewModelQuestionSourceType == QuestionType.CH2EN;
            viewModelQuestionSourceTypeFILL_BLANK = viewModelQuestionSourceType == QuestionType.FILL_BLANK;
            // records in the local flags which side of the CH2EN condition was taken
            dirtyFlags |= viewModelQuestionSourceTypeCH2EN ? 0x20L : 0x10L;
        }
        // Resolves to the sound-playing drawable only on a full refresh, which is the only case in
        // which the gif block below runs.
        int drawableWordsStudySoundPlaying = (dirtyFlags & 0x8L) != 0 ? R.drawable.words_study_sound_playing : 0;
        // True for CH2EN or COMPLETION; for example, EN2CH gives false, so mSoundLayout is hidden
        // while contentImage is shown.
        boolean viewModelQuestionSourceTypeCOMPLETIONOrCH2EN = (dirtyFlags & 0xdL) != 0
                ? (viewModelQuestionSourceTypeCH2EN ? true : viewModelQuestionSourceTypeCOMPLETION) : false;

        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapter2.VisibilityChangeListener noVisibilityCallback = null;
            // A null callback means no listener is told about the visibility change.
            ViewBindingAdapter2.bindVisibility(mSoundLayout, viewModelQuestionSourceTypeCOMPLETIONOrCH2EN, noVisibilityCallback);
            ViewBindingAdapter2.bindVisibility(mTypeLayout, viewModelQuestionSourceTypeFILL_BLANK, noVisibilityCallback);
            TextViewBindingAdapter.setText(this.mSentenceText, stringQuestion);
            TextViewBindingAdapter.setText(this.mChineseText, viewModelQuestionSourceChinese);
            // The image URL is set even when the image view is then hidden.
            GifBindingAdapter.bindActualImageUri(this.mImage, viewModelQuestionSourceGetImgUrl);
            ViewBindingAdapter2.bindVisibility(mImage, empty, noVisibilityCallback);
            ViewBindingAdapter2.bindVisibility(contentImage, viewModelQuestionSourceTypeEN2CH, noVisibilityCallback);
            ViewBindingAdapter2.bindVisibility(contentIcon, viewModelQuestionSourceTypeCOMPLETION, noVisibilityCallback);
            TextViewBindingAdapter.setText(this.contentText, stringQuestion);
        }
        // These bindings depend on no variable, so they run only on a full refresh; the listeners
        // look up the handler when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            ViewBindingAdapter2.bindOnClickX(contentImage, mPlayClickListener);
            GifBindingAdapter.bindPlayGif(contentImage, drawableWordsStudySoundPlaying, Boolean.valueOf(false));
            ViewBindingAdapter2.bindOnClickX(contentIcon, mNextClickListener);
        }
    }

    @Override
    public final void onItemClick(int position, android.view.View v) {
        // Position 1 comes from contentIcon and position 2 from contentImage; both branches call
        // playWordSound, and any other position does nothing.
        switch (position) {
            case 1: {
                // localize variables for thread safety
                WordsStudyFragment.StudyHandler studyHandler = studyListener;
                // studyHandler != null
                boolean studyHandlerJavaLangObjectNull = false;

                // The handler may never have been set, so a click before setStudyListener is
                // ignored.
                studyHandlerJavaLangObjectNull = (studyHandler) != (null);
                if (studyHandlerJavaLangObjectNull) {
                    studyHandler.playWordSound();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                WordsStudyFragment.StudyHandler studyHandler = studyListener;
                // studyHandler != null
                boolean studyHandlerJavaLangObjectNull = false;

                studyHandlerJavaLangObjectNull = (studyHandler) != (null);
                if (studyHandlerJavaLangObjectNull) {
                    studyHandler.playWordSound();
                }
                break;
            }
        }
    }
}
