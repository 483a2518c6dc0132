/*
 * Binds the words-study page layout to a WordsStudyViewModel, a RecyclerView adapter, two listener
 * objects and a lifecycle owner, and refreshes only the views whose inputs changed. Each setter
 * and each observed LiveData sets one bit in mDirtyFlags and asks for a rebind. executeBindings
 * then takes and clears those bits under the object lock and recomputes only the values whose bit
 * masks match. The view model's four LiveData values (progress list, current state, previous
 * state, review flag) are registered in slots 0 to 3, so onFieldChange can map a change back to
 * its bit. Clicks on three views arrive in onItemClick and go to the page listener as it stands at
 * that moment.
 */
package com.evdanix.english.words.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2;
import com.evdanix.arch.binding.viewadapter.recyclerview.bindings.RecyclerViewBindingAdapters;
import com.evdanix.arch.widget.ArchActionBar;
import com.evdanix.cet.http.bean.Words;
import com.evdanix.cet.http.bean.WordsDetail;
import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;
import com.evdanix.english.words.business.study.answer.AnswerValue;
import com.evdanix.english.words.business.study.view.WordsStudyFragment;
import com.evdanix.english.words.business.study.view_bean.QuestionState;
import com.evdanix.english.words.business.study.view_bean.StageProgress;
import com.evdanix.english.words.business.study.view_bean.UserAnswerPart;
import com.evdanix.english.words.business.study.view_bean.UserAnswerParts;
import com.evdanix.english.words.business.study.viewmodel.WordsStudyViewModel;
import com.evdanix.english.words.custom_view.study.QuestionBindingAdapters;
import com.evdanix.english.words.custom_view.study.WordsChoiceView;
import com.evdanix.english.words.listener.PositionClickListener;
import com.evdanix.frame.AppInfoFacade;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements ItemClickCallback so the three PositionClickListener instances can call back into
 * this binding with their source id.
 */
public class WordsFragmentWordsStudyBindingImpl extends WordsFragmentWordsStudyBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen view slots; slot 2 (the FrameLayout) hosts the included study-content layout,
        // whose binding lands in slot 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(2, 
            new String[] {"words_layout_words_study_content"},
            new int[] {10},
            new int[] {R.layout.words_layout_words_study_content});
        // Views that have ids but no binding expressions; their slots 11 to 14 go to base-class
        // fields rather than to mboundView fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 11);
        sViewsWithIds.put(R.id.cll_study_page, 12);
        sViewsWithIds.put(R.id.guarantee_save_state_name, 13);
        sViewsWithIds.put(R.id.previous_words_means_tv, 14);
    }
    // views
    private final LinearLayout mboundView0;
    private final RecyclerView mboundView1;
    private final FrameLayout mboundView2;
    /**
     * Binding of the included content layout; its invalidation, pending check, lifecycle owner and
     * execution are all driven from this binding.
     */
    private final WordsLayoutWordsStudyContentBinding mboundView10;
    private final LinearLayout mboundView4;
    private final ImageView mboundView5;
    private final TextView mboundView6;
    private final LinearLayout mboundView7;
    private final Button mboundView8;
    private final Button mboundView9;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;

    public WordsFragmentWordsStudyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root once and fills a 15-slot array with the views by
        // index, including the included layout's binding at 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private WordsFragmentWordsStudyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots used by updateLiveDataRegistration (0 to 3); slots
        // 12, 13, 14, 11 and 3 fill the base-class view fields in parameter order.
        super(bindingComponent, root, 4
            , (CetLoadingLayout) bindings[12]
            , (NestedScrollView) bindings[13]
            , (TextView) bindings[14]
            , (ArchActionBar) bindings[11]
            , (WordsChoiceView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView10 = (WordsLayoutWordsStudyContentBinding) bindings[10];
        // Registers the included binding as a child so that it takes part in this binding's
        // rebinds.
        setContainedBinding(this.mboundView10);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (Button) bindings[9];
        this.mboundView9.setTag(null);
        this.choiceView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-rebind bit, and every mask tested in executeBindings includes
                // it, so this bit alone makes each block run. Assigning instead of OR-ing drops
                // the narrower bits, which the full bit already covers.
                mDirtyFlags = 0x200L;
        }
        // The included binding keeps its own dirty flags, so it has to be invalidated separately.
        mboundView10.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if either this binding or the included one still has dirty bits.
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((WordsStudyViewModel) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((RecyclerView.Adapter) variable);
        }
        else if (BR.studyListener == variableId) {
            setStudyListener((WordsStudyFragment.StudyHandler) variable);
        }
        else if (BR.pageListener == variableId) {
            setPageListener((WordsStudyFragment.StudyActions) variable);
        }
        else if (BR.boundLifecycleOwner == variableId) {
            setBoundLifecycleOwner((LifecycleOwner) variable);
        }
        else {
            // An unknown variable id returns false, so the caller can tell that the id does not
            // belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10. The view model feeds the list, answer, previous-state and review-flag blocks and
     * the included layout, so masks 0x211, 0x212, 0x214, 0x21c and 0x210 all contain it.
     */
    public void setViewModel(WordsStudyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x20 reaches only bindAdapter on the RecyclerView (mask 0x220).
     */
    public void setAdapter(RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    /**
     * Bit 0x40 updates the included layout's listener and the choice view's answer callback (mask
     * 0x240).
     */
    public void setStudyListener(WordsStudyFragment.StudyHandler StudyListener) {
        this.mStudyListener = StudyListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.studyListener);
        super.requestRebind();
    }
    /**
     * Bit 0x80 appears in no mask in executeBindings, so this setter schedules a rebind that
     * changes no view; onItemClick reads mPageListener at click time instead.
     */
    public void setPageListener(WordsStudyFragment.StudyActions PageListener) {
        this.mPageListener = PageListener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.pageListener);
        super.requestRebind();
    }
    /**
     * Bit 0x100 drives only bindLifecycle on the choice view, together with the full bit (mask
     * 0x300).
     */
    public void setBoundLifecycleOwner(LifecycleOwner boundLifecycleOwner) {
        this.mBoundLifecycleOwner = boundLifecycleOwner;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.boundLifecycleOwner);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included layout observes its LiveData under the same owner as this
        // binding.
        mboundView10.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and each slot maps to one
        // low dirty bit: 0 to 0x1, 1 to 0x2, 2 to 0x4 and 3 to 0x8. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onListDataChanged((LiveData<List<StageProgress>>) object, fieldId);
            case 1 :
                return onAnswerDataChanged((LiveData<QuestionState>) object, fieldId);
            case 2 :
                return onDetailDataChanged((LiveData<QuestionState>) object, fieldId);
            case 3 :
                return onSafeFlagChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onListDataChanged(LiveData<List<StageProgress>> ListData, int fieldId) {
        // Only a whole-value change (BR._all) sets the bit; any other field id returns false and
        // schedules nothing. The three handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onAnswerDataChanged(LiveData<QuestionState> answerData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onDetailDataChanged(LiveData<QuestionState> answerData1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSafeFlagChanged(LiveData<Boolean> ObservableLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and reset together under the lock, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Local copies give the whole pass one consistent value per variable, even if a setter
        // runs meanwhile.
        WordsStudyViewModel viewModel = mViewModel;
        RecyclerView.Adapter adapter = mAdapter;
        WordsStudyFragment.StudyHandler studyListener = mStudyListener;
        WordsStudyFragment.StudyActions pageListener = mPageListener;
        LifecycleOwner boundLifecycleOwner = mBoundLifecycleOwner;
        boolean listDataNull;
        int listDataSize;
        QuestionState answerDataValue;
        String answerText;
        boolean safeFlag;
        String english;
        Drawable previousQuestionDrawable;
        QuestionState detailDataValue;
        LiveData<QuestionState> detailData;
        // 0x21f covers the full bit, the view model and all four LiveData bits; when none of them
        // is set, every derived value takes its default in the final else branch.
        if ((0x21fL & dirtyFlags) != 0L) {
            long listDirty = dirtyFlags & 0x211L;
            if (listDirty != 0L) {
                LiveData<List<StageProgress>> listData;
                if (viewModel != null) {
                    listData = viewModel.getProgresses();
                } else {
                    listData = null;
                }
                // Registering again on each pass moves the observer to whatever LiveData the
                // current view model returns; a null view model yields null and drops the
                // observation in slot 0.
                updateLiveDataRegistration(0, listData);
                List<StageProgress> listDataValue;
                if (listData != null) {
                    listDataValue = listData.getValue();
                } else {
                    listDataValue = null;
                }
                // A null list and an empty list are kept apart: null sets marker 0x2000, a
                // non-null list sets 0x1000, and a null list counts as size 0.
                listDataNull = listDataValue == null;
                if (listDirty != 0L) {
                    if (listDataNull) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if (listDataValue != null) {
                    listDataSize = listDataValue.size();
                } else {
                    listDataSize = 0;
                }
            } else {
                listDataSize = 0;
                listDataNull = false;
            }
            // Mask 0x212 covers the full bit, the view model and the current-state LiveData.
            if ((dirtyFlags & 0x212L) != 0L) {
                LiveData<QuestionState> answerData;
                if (viewModel != null) {
                    answerData = viewModel.getCurrentState();
                } else {
                    answerData = null;
                }
                updateLiveDataRegistration(1, answerData);
                if (answerData != null) {
                    answerDataValue = answerData.getValue();
                } else {
                    answerDataValue = null;
                }
                UserAnswerParts answerState;
                if (answerDataValue != null) {
                    answerState = answerDataValue.getAnswerState();
                } else {
                    answerState = null;
                }
                UserAnswerPart userAnswerData;
                if (answerState != null) {
                    userAnswerData = answerState.findLastPart(false);
                } else {
                    userAnswerData = null;
                }
                AnswerValue userAnswer;
                if (userAnswerData != null) {
                    userAnswer = userAnswerData.getUserAnswer();
                } else {
                    userAnswer = null;
                }
                Object option;
                if (userAnswer != null) {
                    option = userAnswer.getOption();
                } else {
                    option = null;
                }
                // The option's string follows a fixed prefix; if the state, its answer parts, the
                // last part, its answer or the option is missing, option is null and Java
                // concatenation appends the text "null".
                answerText = "答案：" + (option != null ? option.toString() : null);
            } else {
                answerText = null;
                answerDataValue = null;
            }
            // Mask 0x214 covers the full bit, the view model and the previous-state LiveData.
            long detailDirty = dirtyFlags & 0x214L;
            if (detailDirty != 0L) {
                if (viewModel != null) {
                    detailData = viewModel.getPreviousState();
                } else {
                    detailData = null;
                }
                updateLiveDataRegistration(2, detailData);
                if (detailData != null) {
                    detailDataValue = detailData.getValue();
                } else {
                    detailDataValue = null;
                }
                WordsDetail wordsDetail;
                UserAnswerParts detailAnswerState;
                if (detailDataValue != null) {
                    wordsDetail = detailDataValue.getWordsDetail();
                    detailAnswerState = detailDataValue.getAnswerState();
                } else {
                    wordsDetail = null;
                    detailAnswerState = null;
                }
                Words word;
                if (wordsDetail != null) {
                    word = wordsDetail.getWord();
                } else {
                    word = null;
                }
                boolean hasUserAnswer;
                if (detailAnswerState != null) {
                    hasUserAnswer = detailAnswerState.hasUserAnswer();
                } else {
                    hasUserAnswer = false;
                }
                if (detailDirty != 0L) {
                    // Markers 0x800 (answered) and 0x400 (not answered) record the branch taken;
                    // later code in this method does not read them.
                    dirtyFlags |= hasUserAnswer ? 0x800L : 0x400L;
                }
                if (word != null) {
                    english = word.getEnglish();
                } else {
                    english = null;
                }
                // hasUserAnswer stays false when there is no state or no answer parts, which picks
                // the error drawable; only a true value picks the right drawable.
                if (hasUserAnswer) {
                    previousQuestionDrawable = getDrawableFromResource(mboundView5, R.drawable.words_study_previous_question_right);
                } else {
                    previousQuestionDrawable = getDrawableFromResource(mboundView5, R.drawable.words_study_previous_question_error);
                }
            } else {
                previousQuestionDrawable = null;
                detailData = null;
                detailDataValue = null;
                english = null;
            }
            // 0x21c includes the previous-state bit 0x4 as well as the flag bit 0x8, because the
            // previous-question bar depends on both.
            long safeDirty = dirtyFlags & 0x21cL;
            if (safeDirty != 0L) {
                LiveData<Boolean> safeFlagData;
                if (viewModel != null) {
                    safeFlagData = viewModel.getClickReviewFlag();
                } else {
                    safeFlagData = null;
                }
                updateLiveDataRegistration(3, safeFlagData);
                // safeUnbox turns a missing LiveData or a null Boolean into false, so the bar
                // stays hidden until the flag is really true.
                safeFlag = ViewDataBinding.safeUnbox(safeFlagData != null ? safeFlagData.getValue() : null);
                if (safeDirty != 0L) {
                    if (safeFlag) {
                        // 0x8000 marks a true flag and gates the showPrevious check below; 0x4000
                        // marks false and is not read afterwards.
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                safeFlag = false;
            }
        } else {
            previousQuestionDrawable = null;
            english = null;
            answerText = null;
            answerDataValue = null;
            detailData = null;
            detailDataValue = null;
            safeFlag = false;
            listDataSize = 0;
            listDataNull = false;
        }
        Function1<AnswerValue, Unit> onStudyItemAction;
        // The answer callback is fetched only on a full or listener change; a null listener passes
        // a null callback to the choice view.
        if ((dirtyFlags & 0x240L) != 0L && studyListener != null) {
            onStudyItemAction = studyListener.getOnStudyItemAction();
        } else {
            onStudyItemAction = null;
        }
        // the list is hidden when its data is missing or empty
        boolean hideList;
        // Example: a non-null list of 3 sets 0x1000 with size 3, so hideList stays false; a
        // non-null empty list sets 0x1000 with size 0 and hides the list.
        if ((dirtyFlags & 0x1000L) != 0L && listDataSize == 0) {
            hideList = true;
        } else {
            hideList = false;
        }
        // the previous-question bar needs both the safe flag and the detail data
        boolean showPrevious;
        // The previous state is fetched and registered again here because a flag-only change (0x8)
        // skips the detail block. In that case detailData is null, and its value is read fresh
        // from the view model.
        if ((dirtyFlags & 0x8000L) != 0L) {
            if (viewModel != null) {
                detailData = viewModel.getPreviousState();
            }
            updateLiveDataRegistration(2, detailData);
            if ((detailData != null ? detailData.getValue() : detailDataValue) != null) {
                showPrevious = true;
            } else {
                showPrevious = false;
            }
        } else {
            showPrevious = false;
        }
        // Same mask as the list block, so listDataNull is current whenever this runs. Example: a
        // null list sets 0x2000, not 0x1000, so the earlier check left hideList false, and this
        // check makes it true, which gives GONE.
        long listVisibilityDirty = dirtyFlags & 0x211L;
        int listVisibility;
        if (listVisibilityDirty != 0L) {
            if (listDataNull) {
                hideList = true;
            }
            if (listVisibilityDirty != 0L) {
                // 0x20000 and 0x10000 record hidden or shown and are not read afterwards.
                dirtyFlags |= hideList ? 0x20000L : 0x10000L;
            }
            if (hideList) {
                listVisibility = View.GONE;
            } else {
                listVisibility = View.VISIBLE;
            }
        } else {
            // This 0 is never applied, because setVisibility runs only under the same 0x211 mask.
            listVisibility = 0;
        }
        long safeFlagDirty = 0x21cL & dirtyFlags;
        // Outside a safe-flag pass showPrevious is unused, and with a false flag the bar stays
        // hidden even when a previous state exists.
        if (safeFlagDirty == 0L || !safeFlag) {
            showPrevious = false;
        }
        if ((dirtyFlags & 0x211L) != 0L) {
            this.mboundView1.setVisibility(listVisibility);
            // The span count follows the list size; a null list passes 0.
            RecyclerViewBindingAdapters.bindSpanCount(this.mboundView1, listDataSize);
        }
        if ((0x220L & dirtyFlags) != 0L) {
            RecyclerViewBindingAdapters.bindAdapter(this.mboundView1, adapter);
        }
        if ((dirtyFlags & 0x240L) != 0L) {
            this.mboundView10.setStudyListener(studyListener);
            // The choice view gets the listener's item-action function, or null when no listener
            // is set.
            QuestionBindingAdapters.bindUserAnswerCallback(this.choiceView, onStudyItemAction);
        }
        if ((0x210L & dirtyFlags) != 0L) {
            this.mboundView10.setViewModel(viewModel);
        }
        // Click listeners and the visibility of the view at index 7 (the debug panel, hidden in the
        // release environment 258546) are set only on a full rebind. The environment is read only
        // then, so a later change shows up only after invalidateAll.
        if ((0x200L & dirtyFlags) != 0L) {
            // These click and visibility bindings run only on a full rebind, so environment
            // changes show up only after invalidateAll.
            ViewBindingAdapter2.bindOnClickX(this.mboundView4, mCallback1);
            ViewBindingAdapter2.bindVisibility(this.mboundView7, AppInfoFacade.getEnvironment() != 258546,
                    (ViewBindingAdapter2.VisibilityChangeListener) null);
            this.mboundView8.setOnClickListener(mCallback2);
            this.mboundView9.setOnClickListener(mCallback3);
        }
        if (safeFlagDirty != 0L) {
            // The previous-question bar gets showPrevious, which is true only when the review flag
            // is true and the previous state holds a value.
            ViewBindingAdapter2.bindInVisibility(this.mboundView4, showPrevious, (ViewBindingAdapter2.VisibilityChangeListener) null);
        }
        if ((dirtyFlags & 0x214L) != 0L) {
            // Drawable and word text both come from the previous state; with no state, the text is
            // null and the drawable is the error one.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView5, previousQuestionDrawable);
            TextViewBindingAdapter.setText(this.mboundView6, english);
        }
        if ((dirtyFlags & 0x212L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView8, answerText);
            // The choice view receives the whole current state; the button's text is only the
            // derived answer string.
            QuestionBindingAdapters.bindQuestionState(this.choiceView, answerDataValue);
        }
        if ((dirtyFlags & 0x300L) != 0L) {
            // Runs on a full rebind or a lifecycle-owner change, and passes the owner even when it
            // is null.
            ViewBindingAdapter2.bindLifecycle(this.choiceView, boundLifecycleOwner);
        }
        // The included layout's own bindings run last, after its variables were set above in this
        // pass.
        executeBindingsOn(mboundView10);
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        WordsStudyFragment.StudyActions pageListener = mPageListener;
        boolean pageListenerJavaLangObjectNull = false;
        switch(sourceId) {
            case 1: {
                pageListenerJavaLangObjectNull = (pageListener) != (null);
                if (pageListenerJavaLangObjectNull) {
                    pageListener.openStudyCard();
                }
                break;
            }
            case 2: {
                pageListenerJavaLangObjectNull = (pageListener) != (null);
                if (pageListenerJavaLangObjectNull) {
                    pageListener.submitSelectedOption();
                }
                break;
            }
            case 3: {
                pageListenerJavaLangObjectNull = (pageListener) != (null);
                if (pageListenerJavaLangObjectNull) {
                    pageListener.submitChosenOption();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
