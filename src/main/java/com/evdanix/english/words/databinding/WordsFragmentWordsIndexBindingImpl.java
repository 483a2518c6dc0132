/*
 * Concrete binding for the words index screen. It maps the inflated view tree into fields, watches
 * five LiveData values exposed by the view model, and pushes them into the text views, the
 * progress bar, the action bar, two loading layouts and the included word card. Setters and
 * LiveData callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes a snapshot of those bits and refreshes only the views whose inputs changed. Clicks reach
 * onItemClick through PositionClickListener instances tagged with source ids, and are forwarded to
 * the current click handler if one is set.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.arch.binding.viewadapter.ScrollViewAdapter;
import com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2;
import com.evdanix.arch.utils.StateHolder;
import com.evdanix.cet.http.bean.cet.smallprogram.SmallProgramWordsBook;
import com.evdanix.cet.http.bean.cet.words.WordsBook;
import com.evdanix.cet.http.bean.cet.words.WordsIndex;
import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;
import com.evdanix.english.words.bean.WordsIndexWrapper;
import com.evdanix.english.words.business.index.WordsIndexFragment;
import com.evdanix.english.words.business.index.WordsIndexViewModel;
import com.evdanix.english.words.listener.PositionClickListener;

/**
 * Implements the click callback so that all eight listeners share one dispatch method, keyed by
 * the source id each listener was built with.
 */
public class WordsFragmentWordsIndexBindingImpl extends WordsFragmentWordsIndexBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Describes 38 binding slots. The view in slot 4 hosts the included word card layout, whose
     * binding is stored in slot 24.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression, placed in slots 25 to 37 so they can still
     * be exposed as fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        androidx.databinding.ViewDataBinding.IncludedLayouts includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(38);
        sIncludes = includes;
        includes.setIncludes(4, 
            new String[] {"words_layout_index_word_card"},
            new int[] {24},
            new int[] {com.evdanix.english.words.R.layout.words_layout_index_word_card});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evdanix.english.words.R.id.sdv_words_index_bg, 25);
        sViewsWithIds.put(com.evdanix.english.words.R.id.cl_today_plan, 26);
        sViewsWithIds.put(com.evdanix.english.words.R.id.ll_today_learned, 27);
        sViewsWithIds.put(com.evdanix.english.words.R.id.ll_today_remaining, 28);
        sViewsWithIds.put(com.evdanix.english.words.R.id.ll_list_enter, 29);
        sViewsWithIds.put(com.evdanix.english.words.R.id.tv_small_program_title, 30);
        sViewsWithIds.put(com.evdanix.english.words.R.id.gl_small_program, 31);
        sViewsWithIds.put(com.evdanix.english.words.R.id.v_divider, 32);
        sViewsWithIds.put(com.evdanix.english.words.R.id.sdv_mark1, 33);
        sViewsWithIds.put(com.evdanix.english.words.R.id.line1, 34);
        sViewsWithIds.put(com.evdanix.english.words.R.id.sdv_mark2, 35);
        sViewsWithIds.put(com.evdanix.english.words.R.id.line2, 36);
        sViewsWithIds.put(com.evdanix.english.words.R.id.sdv_mark3, 37);
    }
    /**
     * Pending-change bits: 0x1 progress, 0x2 word card, 0x4 small program book, 0x8 remind
     * visibility, 0x10 index data, 0x20 scroll Y, 0x40 view model, 0x80 adapter, 0x100 listener,
     * 0x200 owner, 0x400 full rebind. It starts at -1, with every bit set, until the constructor's
     * invalidateAll replaces it with 0x400.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView wordsCountText;
    @NonNull
    private final android.widget.TextView wordsTotalText;
    @NonNull
    private final android.widget.TextView learnedCountText;
    @NonNull
    private final android.widget.TextView wrongCountText;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout todayPlanLayout;
    @NonNull
    private final android.widget.TextView learnerCountText;
    @NonNull
    private final android.widget.LinearLayout headerLayout;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView headerImage;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener learnButtonClick;
    @Nullable
    private final android.view.View.OnClickListener reviewEntryClick;
    @Nullable
    private final android.view.View.OnClickListener todayPlanTextClick;
    @Nullable
    private final android.view.View.OnClickListener headerImageClick;
    @Nullable
    private final android.view.View.OnClickListener errorEntryClick;
    @Nullable
    private final android.view.View.OnClickListener wordsListEntryClick;
    @Nullable
    private final android.view.View.OnClickListener todayPlanLayoutClick;
    @Nullable
    private final android.view.View.OnClickListener bookNameTextClick;

    /**
     * mapBindings walks the root view and fills a 38-slot array, using the include and id tables
     * above to place each view at its index.
     */
    public WordsFragmentWordsIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 sets the number of observed-field slots, 0 to 5, which matches the cases in
     * onFieldChange. The array indices follow the slot layout built by mapBindings.
     */
    private WordsFragmentWordsIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (com.evdanix.arch.widget.ArchActionBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[26]
            , (com.evdanix.cet.loadding.CetLoadingLayout) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[36]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[28]
            , (com.evdanix.cet.loadding.CetLoadingLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.ProgressBar) bindings[12]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[33]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[35]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[37]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.view.View) bindings[32]
            , (com.evdanix.english.words.databinding.WordsLayoutIndexWordCardBinding) bindings[24]
            );
        // mapBindings finds bound views by the tags the layout gives them. Once a view is
        // captured, its tag is reset so it is free for other use.
        this.actionBar.setTag(null);
        this.loadingLayout.setTag(null);
        this.indexLoadingLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.wordsCountText = (android.widget.TextView) bindings[10];
        this.wordsCountText.setTag(null);
        this.wordsTotalText = (android.widget.TextView) bindings[14];
        this.wordsTotalText.setTag(null);
        this.learnedCountText = (android.widget.TextView) bindings[16];
        this.learnedCountText.setTag(null);
        this.wrongCountText = (android.widget.TextView) bindings[18];
        this.wrongCountText.setTag(null);
        this.todayPlanLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[20];
        this.todayPlanLayout.setTag(null);
        this.learnerCountText = (android.widget.TextView) bindings[22];
        this.learnerCountText.setTag(null);
        this.headerLayout = (android.widget.LinearLayout) bindings[4];
        this.headerLayout.setTag(null);
        this.headerImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[6];
        this.headerImage.setTag(null);
        this.scrollView.setTag(null);
        this.progressBar.setTag(null);
        this.learnButton.setTag(null);
        this.wordsListEntry.setTag(null);
        this.smallProgramName.setTag(null);
        this.todayLearnedText.setTag(null);
        this.todayPlanText.setTag(null);
        this.todayRestText.setTag(null);
        this.bookNameText.setTag(null);
        this.totalLearnedText.setTag(null);
        this.reviewEntry.setTag(null);
        this.errorEntry.setTag(null);
        // Stores this binding on the root view so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // listeners
        learnButtonClick = new PositionClickListener(this, 8);
        // The numbers passed here are the source ids handled in onItemClick.
        // Learn button 8, review entry 4, today plan text 1, header image 2, error entry 6, words
        // list entry 5, today plan layout 7, book name 3.
        reviewEntryClick = new PositionClickListener(this, 4);
        // Listeners are created once here and attached only on a full rebind (bit 0x400). Setting
        // a new handler later needs no re-attachment, because onItemClick reads mListener at click
        // time.
        todayPlanTextClick = new PositionClickListener(this, 1);
        headerImageClick = new PositionClickListener(this, 2);
        errorEntryClick = new PositionClickListener(this, 6);
        wordsListEntryClick = new PositionClickListener(this, 5);
        todayPlanLayoutClick = new PositionClickListener(this, 7);
        bookNameTextClick = new PositionClickListener(this, 3);
        // Schedules the first binding pass, so every branch of executeBindings runs once before
        // any data has been set.
        invalidateAll();
    }

    /**
     * Forces every view to be refreshed on the next pass, including the listener attachment that
     * only happens under 0x400.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x400 alone satisfies every mask
                // checked in executeBindings, which makes any other pending bit redundant.
                mDirtyFlags = 0x400L;
        }
        // The card binding keeps its own dirty bits, so it has to be invalidated separately.
        wordCardBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or the included card still has bits to process.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (wordCardBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic entry point keyed by BR ids. It returns false for an id this layout does not
     * declare, so callers can tell the variable was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.evdanix.english.words.business.index.WordsIndexViewModel) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.evdanix.english.words.business.index.WordsIndexFragment.WordsIndexClickHandler) variable);
        }
        else if (BR.owner == variableId) {
            setOwner((androidx.lifecycle.LifecycleOwner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 appears in every mask that reads from the view model, so a new view model re-reads
     * and re-registers all five LiveData sources on the next pass.
     */
    public void setViewModel(@Nullable com.evdanix.english.words.business.index.WordsIndexViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x80 is checked only before handing the adapter to the card binding.
     */
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    /**
     * Bit 0x100 only triggers passing the handler on to the card. Clicks on this layout already
     * read mListener directly.
     */
    public void setListener(@Nullable com.evdanix.english.words.business.index.WordsIndexFragment.WordsIndexClickHandler Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    /**
     * The owner bit 0x200 reruns only the loading-layout state binding.
     */
    public void setOwner(@Nullable androidx.lifecycle.LifecycleOwner Owner) {
        this.mOwner = Owner;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.owner);
        super.requestRebind();
    }

    /**
     * Forwards the owner so that the card binding's own LiveData observers follow the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        wordCardBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the slot given to
     * updateLiveDataRegistration, and a true return tells the framework to rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onProgressChange((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 1 :
                return onWordCardChange((com.evdanix.english.words.databinding.WordsLayoutIndexWordCardBinding) object, fieldId);
            case 2 :
                return onSmallProgramChange((androidx.lifecycle.LiveData<com.evdanix.cet.http.bean.cet.smallprogram.SmallProgramWordsBook>) object, fieldId);
            case 3 :
                return onRestNumChange((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onIndexWrapperChange((androidx.lifecycle.LiveData<com.evdanix.english.words.bean.WordsIndexWrapper>) object, fieldId);
            case 5 :
                return onTodayPlanChange((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each LiveData callback below marks only its own bit and reacts only to BR._all, which is the
     * id a LiveData change reports.
     */
    private boolean onProgressChange(androidx.lifecycle.MutableLiveData<java.lang.Float> ProgressData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onWordCardChange(com.evdanix.english.words.databinding.WordsLayoutIndexWordCardBinding WordCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSmallProgramChange(androidx.lifecycle.LiveData<com.evdanix.cet.http.bean.cet.smallprogram.SmallProgramWordsBook> SmallProgram, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onRestNumChange(androidx.lifecycle.MutableLiveData<java.lang.Integer> RestNumData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onIndexWrapperChange(androidx.lifecycle.LiveData<com.evdanix.english.words.bean.WordsIndexWrapper> IndexData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onTodayPlanChange(androidx.lifecycle.LiveData<java.lang.Integer> TodayPlanData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the binding pass. Each block runs only when its mask intersects the dirty bits, so a
     * value change touches only the views that depend on it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        WordsIndexViewModel viewModel = mViewModel;
        RecyclerView.Adapter adapter = mAdapter;
        WordsIndexFragment.WordsIndexClickHandler listener = mListener;
        LifecycleOwner owner = mOwner;
        String totalWordNumWithSlash;
        int actionBarColor;
        int totalLearnedNum;
        String todayPlanString;
        String todayLearnedString;
        String bookName;
        float elevation;
        NestedScrollView.OnScrollChangeListener scrollListener;
        String programName;
        int remindReviewVisibility;
        String learnerCountString;
        String todayRestString;
        String totalWordString;
        String totalWrongString;
        String totalLearnedString;
        int totalWordNum;
        StateHolder localRepositoryState;
        StateHolder repositoryState;
        // 0x67d is the union of every mask below that needs computed values. Adapter and listener
        // changes skip this block, because they are passed through unchanged.
        if ((dirtyFlags & 0x67dL) != 0L) {
            // Registration happens inside the block so the observer follows the current view
            // model. Passing null drops any earlier observation for that slot.
            if ((dirtyFlags & 0x441L) != 0L) {
                MutableLiveData<Float> progressData;
                if (viewModel != null) {
                    progressData = viewModel.getProgressData();
                } else {
                    progressData = null;
                }
                updateLiveDataRegistration(0, progressData);
                // A null LiveData or value unboxes to 0, giving the action bar no elevation.
                elevation = ViewDataBinding.safeUnbox(progressData != null ? progressData.getValue() : null);
            } else {
                elevation = 0.0F;
            }
            // The learner count is recomputed whenever the small program book changes.
            if ((dirtyFlags & 0x444L) != 0L) {
                LiveData<SmallProgramWordsBook> smallProgramData;
                if (viewModel != null) {
                    smallProgramData = viewModel.getSmallProgramData();
                } else {
                    smallProgramData = null;
                }
                updateLiveDataRegistration(2, smallProgramData);
                SmallProgramWordsBook smallProgram;
                if (smallProgramData != null) {
                    smallProgram = smallProgramData.getValue();
                } else {
                    smallProgram = null;
                }
                int baseNumber;
                int studyNumber;
                if (smallProgram != null) {
                    baseNumber = smallProgram.getBaseNumber();
                    programName = smallProgram.getName();
                    studyNumber = smallProgram.getStudyNumber();
                } else {
                    programName = null;
                    studyNumber = 0;
                    baseNumber = 0;
                }
                // The ints are added before the string is appended, so a base of 1200 and a study
                // count of 35 give 1235 followed by the fixed suffix, not 120035. With no book the
                // count is 0.
                learnerCountString = baseNumber + studyNumber + "\u4eba\u5728\u80cc";
            } else {
                learnerCountString = null;
                programName = null;
            }
            // Visibility comes from the view model as a LiveData integer.
            if ((dirtyFlags & 0x448L) != 0L) {
                MutableLiveData<Integer> remindReview;
                if (viewModel != null) {
                    remindReview = viewModel.getRemindVisibility();
                } else {
                    remindReview = null;
                }
                updateLiveDataRegistration(3, remindReview);
                // A null value unboxes to 0, which is View.VISIBLE.
                remindReviewVisibility = ViewDataBinding.safeUnbox(remindReview != null ? remindReview.getValue() : null);
            } else {
                remindReviewVisibility = 0;
            }
            // The repository states are fixed per view model and are not LiveData slots, so only a
            // view model or owner change, or a full rebind, rereads them.
            if ((dirtyFlags & 0x640L) != 0L && viewModel != null) {
                localRepositoryState = viewModel.getLocalRepository();
                repositoryState = viewModel.getRepository();
            } else {
                localRepositoryState = null;
                repositoryState = null;
            }
            // Every count on the page comes from the wrapped index source. A missing wrapper or
            // source turns every number into 0 and the book name into null.
            if ((dirtyFlags & 0x450L) != 0L) {
                LiveData<WordsIndexWrapper> indexData;
                if (viewModel != null) {
                    indexData = viewModel.getIndexData();
                } else {
                    indexData = null;
                }
                updateLiveDataRegistration(4, indexData);
                WordsIndexWrapper indexWrapper;
                if (indexData != null) {
                    indexWrapper = indexData.getValue();
                } else {
                    indexWrapper = null;
                }
                WordsIndex source;
                if (indexWrapper != null) {
                    source = indexWrapper.getSource();
                } else {
                    source = null;
                }
                int todayRestNum;
                int todayLearnedNum;
                int todayPlan;
                int totalWrongNum;
                WordsBook book;
                if (source != null) {
                    todayRestNum = source.getTodayRestNum();
                    book = source.getBook();
                    todayLearnedNum = source.getTodayLearnedNum();
                    todayPlan = source.getTodayPlan();
                    totalWordNum = source.getTotalWordNum();
                    totalWrongNum = source.getTotalWrongNum();
                    totalLearnedNum = source.getTotalLearnedNum();
                } else {
                    book = null;
                    totalWrongNum = 0;
                    totalLearnedNum = 0;
                    todayPlan = 0;
                    totalWordNum = 0;
                    todayLearnedNum = 0;
                    todayRestNum = 0;
                }
                // The empty-string prefix makes each number display as its decimal text, so 0
                // shows as "0" rather than clearing the view.
                todayRestString = "" + todayRestNum;
                todayLearnedString = "" + todayLearnedNum;
                todayPlanString = "" + todayPlan;
                // For example, 3500 words gives "/3500" for the count view and "3500" for the
                // total view.
                totalWordNumWithSlash = "/" + totalWordNum;
                totalWordString = "" + totalWordNum;
                totalWrongString = "" + totalWrongNum;
                totalLearnedString = "" + totalLearnedNum;
                bookName = book != null ? book.getBookName() : null;
            } else {
                totalWrongString = null;
                totalLearnedString = null;
                todayPlanString = null;
                todayLearnedString = null;
                totalWordNumWithSlash = null;
                bookName = null;
                todayRestString = null;
                totalWordString = null;
                totalWordNum = 0;
                totalLearnedNum = 0;
            }
            if ((dirtyFlags & 0x460L) != 0L) {
                LiveData<Integer> scrollYData;
                int scrollRange;
                if (viewModel != null) {
                    scrollYData = viewModel.getScrollYData();
                    scrollRange = viewModel.getScrollRange();
                } else {
                    scrollYData = null;
                    scrollRange = 0;
                }
                updateLiveDataRegistration(5, scrollYData);
                // the action bar turns white once the page is scrolled past the range
                boolean scrolledPastRange = ViewDataBinding.safeUnbox(scrollYData != null ? scrollYData.getValue() : null) > scrollRange;
                dirtyFlags |= scrolledPastRange ? 0x1000L : 0x800L;
                // The comparison is strict: with a range of 200, scrollY 300 selects white and
                // scrollY 200 stays on the main color. A null scroll value counts as 0.
                actionBarColor = getColorFromResource(actionBar, scrolledPastRange ? R.color.words_white : R.color.words_main);
            } else {
                actionBarColor = 0;
            }
            // The scroll listener is fetched again each time the view model changes; with no view
            // model it is null.
            scrollListener = (dirtyFlags & 0x440L) != 0L && viewModel != null ? viewModel.getScrollListener() : null;
        } else {
            // Only adapter or listener bits are pending here, so the defaults below are never
            // written to views: every write further down is guarded by masks that include bits
            // from the outer condition.
            repositoryState = null;
            localRepositoryState = null;
            totalWordString = null;
            totalWordNumWithSlash = null;
            totalLearnedString = null;
            totalWrongString = null;
            todayLearnedString = null;
            todayPlanString = null;
            todayRestString = null;
            bookName = null;
            learnerCountString = null;
            programName = null;
            scrollListener = null;
            actionBarColor = 0;
            elevation = 0.0F;
            totalWordNum = 0;
            totalLearnedNum = 0;
            remindReviewVisibility = 0;
        }
        if ((dirtyFlags & 0x460L) != 0L) {
            // The resolved color is wrapped as a drawable and set as the action bar background.
            ViewBindingAdapter.setBackground(actionBar, Converters.convertColorToDrawable(actionBarColor));
        }
        // View.setElevation exists only from API 21, so older builds keep the default elevation.
        if ((dirtyFlags & 0x441L) != 0L && getBuildSdkInt() >= 21) {
            actionBar.setElevation(elevation);
            actionBar.setElevation(elevation);
        }
        // The outer and inner loading layouts follow the local and remote repository states, each
        // observed with the bound owner.
        if ((dirtyFlags & 0x640L) != 0L) {
            ViewBindingAdapter2.bindRequestState(loadingLayout, owner, localRepositoryState);
            ViewBindingAdapter2.bindRequestState(indexLoadingLayout, owner, repositoryState);
        }
        if ((dirtyFlags & 0x450L) != 0L) {
            TextViewBindingAdapter.setText(wordsCountText, totalWordNumWithSlash);
            TextViewBindingAdapter.setText(wordsTotalText, totalWordString);
            TextViewBindingAdapter.setText(learnedCountText, totalLearnedString);
            TextViewBindingAdapter.setText(wrongCountText, totalWrongString);
            // The progress bar's range is the total word count: 3500 total with 420 learned fills
            // it to 12 percent. Both values are 0 when there is no source.
            progressBar.setMax(totalWordNum);
            progressBar.setProgress(totalLearnedNum);
            TextViewBindingAdapter.setText(todayLearnedText, todayLearnedString);
            TextViewBindingAdapter.setText(todayPlanText, todayPlanString);
            TextViewBindingAdapter.setText(todayRestText, todayRestString);
            TextViewBindingAdapter.setText(bookNameText, bookName);
            TextViewBindingAdapter.setText(totalLearnedText, totalLearnedString);
        }
        // Listeners never change after construction, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x400L) != 0L) {
            this.todayPlanLayout.setOnClickListener(todayPlanLayoutClick);
            com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2.bindOnClickX(this.headerImage, headerImageClick);
            com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2.bindOnClickX(this.learnButton, learnButtonClick);
            com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2.bindOnClickX(this.wordsListEntry, wordsListEntryClick);
            com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2.bindOnClickX(this.todayPlanText, todayPlanTextClick);
            com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2.bindOnClickX(this.bookNameText, bookNameTextClick);
            com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2.bindOnClickX(this.reviewEntry, reviewEntryClick);
            com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2.bindOnClickX(this.errorEntry, errorEntryClick);
        }
        // Both texts come from the same small program book and refresh together.
        if ((dirtyFlags & 0x444L) != 0L) {
            TextViewBindingAdapter.setText(learnerCountText, learnerCountString);
            TextViewBindingAdapter.setText(smallProgramName, programName);
        }
        // The card binding gets the view model under the same bits as the scroll listener, so both
        // switch at the same time when a new view model is set.
        if ((dirtyFlags & 0x440L) != 0L) {
            ScrollViewAdapter.bindOnScrollChangeListener(scrollView, scrollListener);
            wordCardBinding.setViewModel(viewModel);
        }
        // The remind visibility value is applied to the learn button, so it must hold one of the
        // View visibility constants.
        if ((dirtyFlags & 0x448L) != 0L) {
            learnButton.setVisibility(remindReviewVisibility);
        }
        // The adapter is not used by this layout. It only reaches the card binding.
        if ((dirtyFlags & 0x480L) != 0L) {
            wordCardBinding.setAdapter(adapter);
        }
        // The card gets the same click handler as this layout.
        if ((dirtyFlags & 0x500L) != 0L) {
            wordCardBinding.setCardListener(listener);
        }
        // Runs the card's pending bindings right after this binding's, so both are consistent by
        // the end of one pass.
        executeBindingsOn(wordCardBinding);
    }

    /**
     * Each listener passes the id it was created with. The handler is read at click time, so
     * clicks before setListener, or after it is set to null, do nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            // Ids 1 and 2 both call onWechatClick, so the today plan text and the header image
            // lead to the same action.
            case 1: {
                WordsIndexFragment.WordsIndexClickHandler listener = mListener;
                if (listener != null) {
                    listener.onWechatClick();
                }
                break;
            }
            case 2: {
                WordsIndexFragment.WordsIndexClickHandler listener = mListener;
                if (listener != null) {
                    listener.onWechatClick();
                }
                break;
            }
            // Id 3, from the book name text, calls onCalendarClick.
            case 3: {
                WordsIndexFragment.WordsIndexClickHandler listener = mListener;
                if (listener != null) {
                    listener.onCalendarClick();
                }
                break;
            }
            // Ids 4 and 6, from the review entry and the error entry, both call onWrongWordsClick.
            case 4: {
                WordsIndexFragment.WordsIndexClickHandler listener = mListener;
                if (listener != null) {
                    listener.onWrongWordsClick();
                }
                break;
            }
            // Id 5, from the words list entry, calls onAlreadyStudyClick.
            case 5: {
                WordsIndexFragment.WordsIndexClickHandler listener = mListener;
                if (listener != null) {
                    listener.onAlreadyStudyClick();
                }
                break;
            }
            case 6: {
                WordsIndexFragment.WordsIndexClickHandler listener = mListener;
                if (listener != null) {
                    listener.onWrongWordsClick();
                }
                break;
            }
            // Id 7, from the today plan layout, calls onWordsListClick.
            case 7: {
                WordsIndexFragment.WordsIndexClickHandler listener = mListener;
                if (listener != null) {
                    listener.onWordsListClick();
                }
                break;
            }
            // Id 8, from the learn button, calls onOldIndexClick.
            case 8: {
                WordsIndexFragment.WordsIndexClickHandler listener = mListener;
                if (listener != null) {
                    listener.onOldIndexClick();
                }
                break;
            }
            // Only ids 1 to 8 are created in the constructor, so any other id is ignored.
            default:
                break;
        }
    }
}
