/*
 * Binds a two-tab custom-plan screen to a CustomPlanViewModel, two pager adapters and a
 * PlanActionHandler. Setters and LiveData change callbacks each set a bit in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock and refreshes
 * only the views whose inputs changed. Five LiveData values from the view model are observed
 * through registration slots 0 to 4, and those numbers must match the cases in onFieldChange.
 * Clicks on four views are routed through PositionClickListener instances back to onItemClick,
 * which reads the handler at click time.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ConvertUtils;
import com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2;
import com.evdanix.arch.binding.viewadapter.recyclerview.bindings.RecyclerViewBindingAdapters;
import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;
import com.evdanix.english.words.bean.PersonalityPlanData;
import com.evdanix.english.words.listener.PositionClickListener;
import com.evdanix.english.words.business.plan.CustomPlanDialogFragment;
import com.evdanix.english.words.business.plan.helper.CustomPlanSummary;
import com.evdanix.english.words.business.plan.viewmodel.CustomPlanViewModel;
import com.evdanix.english.words.business.study.mode.StudyMode;

/**
 * Implements the click callback itself, so one onItemClick serves all four clickable views, told
 * apart by the id each listener is built with.
 */
public class WordsFragmentCustomPlanBindingImpl extends WordsFragmentCustomPlanBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Views that have an id but no binding expression are mapped to their slot in the bindings
        // array, filling slots 21 to 37. Lower slots hold the root and the views that carry
        // expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg_tab, 21);
        sViewsWithIds.put(R.id.rb_personality_custom_plan_tab, 22);
        sViewsWithIds.put(R.id.rb_autonomous_custom_plan_tab, 23);
        sViewsWithIds.put(R.id.tv_title, 24);
        sViewsWithIds.put(R.id.gl_center, 25);
        sViewsWithIds.put(R.id.tv_exam_date, 26);
        sViewsWithIds.put(R.id.tv_target_score, 27);
        sViewsWithIds.put(R.id.tv_personal_en_level, 28);
        sViewsWithIds.put(R.id.tv_learning_ability, 29);
        sViewsWithIds.put(R.id.v_title_center, 30);
        sViewsWithIds.put(R.id.ll_left, 31);
        sViewsWithIds.put(R.id.ll_right, 32);
        sViewsWithIds.put(R.id.v_title_center2, 33);
        sViewsWithIds.put(R.id.tv_learn_planning_title, 34);
        sViewsWithIds.put(R.id.tv_words_num_per_day_title, 35);
        sViewsWithIds.put(R.id.iv_line1, 36);
        sViewsWithIds.put(R.id.iv_line2, 37);
    }
    // views
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    /**
     * Container for the autonomous tab, shown only when the selected tab id is not the personality
     * tab.
     */
    @NonNull
    private final ConstraintLayout mboundView14;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final TextView mboundView16;
    @NonNull
    private final TextView mboundView19;
    @NonNull
    private final ImageView mboundView20;
    @NonNull
    private final TextView mboundView3;
    /**
     * Container shown when a personality plan exists, always with the opposite visibility to
     * personalityNoPlanLayout.
     */
    @NonNull
    private final ConstraintLayout mboundView4;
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
    // listeners
    @Nullable
    private final View.OnClickListener mCallback32;
    /**
     * Each callback is built with this binding and the id that onItemClick switches on:
     * mCallback29 uses 1, mCallback30 uses 2, mCallback31 uses 3 and mCallback32 uses 4.
     */
    @Nullable
    private final View.OnClickListener mCallback30;
    @Nullable
    private final View.OnClickListener mCallback31;
    @Nullable
    private final View.OnClickListener mCallback29;

    /**
     * Maps the inflated layout into a 38-entry array, slots 0 to 37, and hands it to the private
     * constructor.
     */
    public WordsFragmentCustomPlanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private WordsFragmentCustomPlanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five is the number of LiveData registration slots used later, indexes 0 to 4. Each cast
        // fixes which array slot fills which base-class field, so slot numbers must follow the
        // sViewsWithIds mapping and the layout.
        super(bindingComponent, root, 5
            , (ConstraintLayout) bindings[2]
            , (Guideline) bindings[25]
            , (ImageView) bindings[36]
            , (ImageView) bindings[37]
            , (CetLoadingLayout) bindings[0]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[32]
            , (AppCompatRadioButton) bindings[23]
            , (AppCompatRadioButton) bindings[22]
            , (RadioGroup) bindings[21]
            , (TextView) bindings[26]
            , (TextView) bindings[34]
            , (TextView) bindings[29]
            , (TextView) bindings[28]
            , (TextView) bindings[27]
            , (TextView) bindings[24]
            , (TextView) bindings[35]
            , (View) bindings[30]
            , (View) bindings[33]
            , (ViewPager2) bindings[17]
            , (ViewPager2) bindings[18]
            );
        // Bound views were located through their tags, and clearing the tags drops those markers
        // once the fields hold the views.
        this.personalityNoPlanLayout.setTag(null);
        this.loadingLayout.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (ConstraintLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (ImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ConstraintLayout) bindings[4];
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
        this.autonomousViewPager.setTag(null);
        this.planViewPager.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // listeners
        mCallback32 = new PositionClickListener(this, 4);
        mCallback30 = new PositionClickListener(this, 2);
        mCallback31 = new PositionClickListener(this, 3);
        mCallback29 = new PositionClickListener(this, 1);
        // Starts with the invalidateAll bit set. The first pass therefore sets the click listeners
        // and pager padding and runs every value block, since every value mask includes 0x200.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the bits: 0x200 alone is enough, because every update mask in
        // executeBindings includes it.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one from a LiveData change that has not been bound yet,
            // counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so the caller can tell the variable does not belong to this
        // layout. The ids studyModeAdapter and wordsPerDayAdapter feed the plan pager and the
        // autonomous pager respectively.
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((CustomPlanViewModel) variable);
            }
            else if (BR.studyModeAdapter == variableId) {
                setPlanAdapter((RecyclerView.Adapter) variable);
            }
            else if (BR.wordsPerDayAdapter == variableId) {
                setAutonomousAdapter((RecyclerView.Adapter) variable);
            }
            else if (BR.actionHandler == variableId) {
                setHandler((CustomPlanDialogFragment.PlanActionHandler) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Bit 0x20 is part of every LiveData mask. The next pass therefore re-reads all five LiveData
     * from the new model and moves the observer registrations to it.
     */
    public void setViewModel(@Nullable CustomPlanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x40 reaches only the plan pager's adapter binding; no text depends on it.
     */
    public void setPlanAdapter(@Nullable RecyclerView.Adapter PlanAdapter) {
        this.mPlanAdapter = PlanAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.planAdapter);
        super.requestRebind();
    }
    public void setAutonomousAdapter(@Nullable RecyclerView.Adapter AutonomousAdapter) {
        this.mAutonomousAdapter = AutonomousAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.autonomousAdapter);
        super.requestRebind();
    }
    /**
     * Bit 0x100 appears in no mask of executeBindings. The handler is read only when a click
     * arrives, so a new handler takes effect without any view update.
     */
    public void setHandler(@Nullable CustomPlanDialogFragment.PlanActionHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, so case N must handle the
        // LiveData registered as slot N. A false return means no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPersonalityPlanLiveData((MutableLiveData<PersonalityPlanData>) object, fieldId);
            case 1 :
                return onChangeViewModelStudyModeLiveData((MutableLiveData<StudyMode>) object, fieldId);
            case 2 :
                return onChangeViewModelTabIdLiveData((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelAdapterLiveData((MutableLiveData<CustomPlanSummary>) object, fieldId);
            case 4 :
                return onChangeViewModelPlanWordNumLiveData((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPersonalityPlanLiveData(MutableLiveData<PersonalityPlanData> ViewModelPersonalityPlanLiveData, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1 and asks for a rebind; other field ids
        // are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x1, 0x2, 0x4, 0x8 and 0x10 follow slots 0 to 4 in order. Each mask in executeBindings
     * pairs one of them with 0x20 (view model) and 0x200 (invalidate all).
     */
    private boolean onChangeViewModelStudyModeLiveData(MutableLiveData<StudyMode> ViewModelStudyModeLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTabIdLiveData(MutableLiveData<Integer> ViewModelTabIdLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAdapterLiveData(MutableLiveData<CustomPlanSummary> ViewModelAdapterLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlanWordNumLiveData(MutableLiveData<Integer> ViewModelPlanWordNumLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the pending bits and clears them under the lock. Changes that arrive during this
        // pass set fresh bits and trigger a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once here, so the whole pass works from one consistent set of
        // values.
        CustomPlanViewModel viewModel = mViewModel;
        RecyclerView.Adapter planAdapter = mPlanAdapter;
        RecyclerView.Adapter autonomousAdapter = mAutonomousAdapter;
        CustomPlanDialogFragment.PlanActionHandler handler = mHandler;
        String examString;
        boolean noPlanLayoutVisible;
        String targetScoreHead;
        int improveRangeVisibility;
        String improveRangeStr;
        int targetScoreEnd;
        String studyModeLabel;
        boolean targetScoreEndEmpty;
        int personalityLayoutVisibility;
        String planWordNumStr;
        int autonomousLayoutVisibility;
        boolean planLayoutVisible;
        CharSequence personalityDailyTimeText;
        CharSequence autonomousCompleteDateText;
        CharSequence autonomousDailyTimeText;
        CharSequence personalityCompleteDateText;

        // 0x23f covers every LiveData bit, the view model bit and invalidateAll. If none is set,
        // only adapter or handler bits changed and no LiveData is read.
        if ((dirtyFlags & 0x23fL) != 0) {
            if ((dirtyFlags & 0x221L) != 0) {
                MutableLiveData<PersonalityPlanData> viewModelPersonalityPlanLiveData = null;
                if (viewModel != null) {
                    viewModelPersonalityPlanLiveData = viewModel.getPersonalityPlanLiveData();
                }
                // Points slot 0's observer at this LiveData, so its later changes call
                // onFieldChange with id 0. With a null model the slot is given nothing to observe.
                updateLiveDataRegistration(0, viewModelPersonalityPlanLiveData);

                PersonalityPlanData personalityPlan = null;
                if (viewModelPersonalityPlanLiveData != null) {
                    personalityPlan = viewModelPersonalityPlanLiveData.getValue();
                }
                int improveStart;
                int improveEnd;
                int targetScoreStart;
                if (personalityPlan != null) {
                    improveStart = personalityPlan.getImproveStart();
                    examString = personalityPlan.getExamString();
                    targetScoreEnd = personalityPlan.getTargetScoreEnd();
                    improveEnd = personalityPlan.getImproveEnd();
                    targetScoreStart = personalityPlan.getTargetScoreStart();
                } else {
                    examString = null;
                    improveStart = 0;
                    targetScoreEnd = 0;
                    targetScoreStart = 0;
                    improveEnd = 0;
                }
                // A missing plan shows personalityNoPlanLayout and hides mboundView4. Any plan,
                // even one whose numbers are all 0, does the reverse.
                planLayoutVisible = personalityPlan != null;
                noPlanLayoutVisible = personalityPlan == null;
                // An improve start of 0 hides both improve-range views. For example, start 10 and
                // end 30 build the text 10~30 for mboundView8.
                boolean improveStartZero = improveStart == 0;
                String improveHead = improveStart + "~";
                // a target score end of -1 means there is no upper bound
                targetScoreEndEmpty = targetScoreEnd == -1;
                targetScoreHead = targetScoreStart + "~";
                if ((dirtyFlags & 0x221L) != 0) {
                    dirtyFlags |= improveStartZero ? 0x8000L : 0x4000L;
                }
                if ((dirtyFlags & 0x221L) != 0) {
                    dirtyFlags |= targetScoreEndEmpty ? 0x2000L : 0x1000L;
                }
                improveRangeVisibility = improveStartZero ? View.GONE : View.VISIBLE;
                improveRangeStr = improveHead + improveEnd;
            } else {
                // These defaults are never shown: each view they feed is updated only under mask
                // 0x221, which is false on this branch.
                improveRangeStr = null;
                targetScoreHead = null;
                examString = null;
                targetScoreEndEmpty = false;
                noPlanLayoutVisible = false;
                targetScoreEnd = 0;
                improveRangeVisibility = 0;
                planLayoutVisible = false;
            }
            if ((dirtyFlags & 0x222L) != 0) {
                MutableLiveData<StudyMode> viewModelStudyModeLiveData = null;
                if (viewModel != null) {
                    viewModelStudyModeLiveData = viewModel.getStudyModeLiveData();
                }
                updateLiveDataRegistration(1, viewModelStudyModeLiveData);

                StudyMode studyMode = null;
                if (viewModelStudyModeLiveData != null) {
                    studyMode = viewModelStudyModeLiveData.getValue();
                }
                String[] studyModeLabels = null;
                if (studyMode != null) {
                    studyModeLabels = studyMode.getLabels();
                }
                // Shows the first of the study mode's labels. A null model, LiveData, value or
                // label array leaves mboundView10 with null text.
                if (studyModeLabels != null) {
                    studyModeLabel = getFromArray(studyModeLabels, 0);
                } else {
                    studyModeLabel = null;
                }
            } else {
                studyModeLabel = null;
            }
            if ((dirtyFlags & 0x224L) != 0) {
                MutableLiveData<Integer> viewModelTabIdLiveData = null;
                if (viewModel != null) {
                    viewModelTabIdLiveData = viewModel.getTabIdLiveData();
                }
                updateLiveDataRegistration(2, viewModelTabIdLiveData);

                Integer tabId = null;
                if (viewModelTabIdLiveData != null) {
                    tabId = viewModelTabIdLiveData.getValue();
                }
                // safeUnbox turns a null tab id into 0, which matches no resource id, so an unset
                // tab shows the autonomous container and hides the personality one.
                boolean personalityTab = ViewDataBinding.safeUnbox(tabId) == R.id.rb_personality_custom_plan_tab;
                if ((dirtyFlags & 0x224L) != 0) {
                    if (personalityTab) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                    }
                }
                personalityLayoutVisibility = personalityTab ? View.VISIBLE : View.GONE;
                autonomousLayoutVisibility = personalityTab ? View.GONE : View.VISIBLE;
            } else {
                personalityLayoutVisibility = 0;
                autonomousLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0x228L) != 0) {
                MutableLiveData<CustomPlanSummary> viewModelAdapterLiveData = null;
                if (viewModel != null) {
                    viewModelAdapterLiveData = viewModel.getAdapterLiveData();
                }
                updateLiveDataRegistration(3, viewModelAdapterLiveData);

                CustomPlanSummary planSummary = null;
                if (viewModelAdapterLiveData != null) {
                    planSummary = viewModelAdapterLiveData.getValue();
                }
                // The summary supplies four texts. The estimated daily time and completion time go
                // to the personality tab (mboundView5, mboundView6). The daily time and completion
                // date go to the autonomous tab (mboundView15, mboundView16).
                if (planSummary != null) {
                    personalityCompleteDateText = planSummary.getCompletePlanTimeText();
                    personalityDailyTimeText = planSummary.getEstimatedDailyTimeText();
                    autonomousDailyTimeText = planSummary.getDailyTimeText();
                    autonomousCompleteDateText = planSummary.getCompleteDateText();
                } else {
                    autonomousCompleteDateText = null;
                    personalityCompleteDateText = null;
                    personalityDailyTimeText = null;
                    autonomousDailyTimeText = null;
                }
            } else {
                autonomousCompleteDateText = null;
                personalityCompleteDateText = null;
                personalityDailyTimeText = null;
                autonomousDailyTimeText = null;
            }
            if ((dirtyFlags & 0x230L) != 0) {
                MutableLiveData<Integer> viewModelPlanWordNumLiveData = null;
                if (viewModel != null) {
                    viewModelPlanWordNumLiveData = viewModel.getPlanWordNumLiveData();
                }
                updateLiveDataRegistration(4, viewModelPlanWordNumLiveData);

                Integer planWordNum = null;
                if (viewModelPlanWordNumLiveData != null) {
                    planWordNum = viewModelPlanWordNumLiveData.getValue();
                }
                // The count is turned into text and a fixed suffix character is appended; for
                // example, a value of 20 shows as 20 followed by that character.
                planWordNumStr = String.valueOf(planWordNum) + "\u4e2a";
            } else {
                planWordNumStr = null;
            }
        } else {
            // Nothing value-related changed on this branch. These defaults stay unused, because
            // every view update below is gated by a mask needing one of the bits tested above.
            planWordNumStr = null;
            improveRangeStr = null;
            personalityDailyTimeText = null;
            personalityCompleteDateText = null;
            studyModeLabel = null;
            targetScoreHead = null;
            autonomousDailyTimeText = null;
            autonomousCompleteDateText = null;
            examString = null;
            autonomousLayoutVisibility = 0;
            planLayoutVisible = false;
            personalityLayoutVisibility = 0;
            noPlanLayoutVisible = false;
            targetScoreEnd = 0;
            improveRangeVisibility = 0;
            targetScoreEndEmpty = false;
        }
        String targetScoreStr;
        if ((dirtyFlags & 0x221L) != 0) {
            // The target range joins the head with the end, or with an empty string when the end
            // is -1. Start 400 with end 550 gives 400~550; start 400 with end -1 gives 400~.
            targetScoreStr = targetScoreHead + String.valueOf(targetScoreEndEmpty ? "" : (Object) Integer.valueOf(targetScoreEnd));
        } else {
            targetScoreStr = null;
        }

        // No visibility listener is passed. The two plan containers receive opposite booleans from
        // the same plan value.
        if ((dirtyFlags & 0x221L) != 0) {
            ViewBindingAdapter2.VisibilityChangeListener visibilityListener = null;
            ViewBindingAdapter2.bindVisibility(this.personalityNoPlanLayout, noPlanLayoutVisible, visibilityListener);
            TextViewBindingAdapter.setText(this.mboundView11, targetScoreStr);
            ViewBindingAdapter2.bindVisibility(this.mboundView4, planLayoutVisible, visibilityListener);
            TextViewBindingAdapter.setText(this.mboundView7, examString);
            TextViewBindingAdapter.setText(this.mboundView8, improveRangeStr);
            this.mboundView8.setVisibility(improveRangeVisibility);
            this.mboundView9.setVisibility(improveRangeVisibility);
        }
        if ((dirtyFlags & 0x224L) != 0) {
            this.mboundView1.setVisibility(personalityLayoutVisibility);
            this.mboundView14.setVisibility(autonomousLayoutVisibility);
        }
        if ((dirtyFlags & 0x222L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, studyModeLabel);
        }
        if ((dirtyFlags & 0x230L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView12, planWordNumStr);
        }
        // These depend on no variable, so they run only on a full invalidation, as the constructor
        // triggers.
        if ((dirtyFlags & 0x200L) != 0) {
            this.mboundView13.setOnClickListener(mCallback30);
            this.mboundView19.setOnClickListener(mCallback31);
            this.mboundView20.setOnClickListener(mCallback32);
            this.mboundView3.setOnClickListener(mCallback29);
            // Both pagers get the same fixed paddings: 38dp converted to pixels for the current
            // screen density.
            RecyclerViewBindingAdapters.setPagerPadding(this.autonomousViewPager, 0, ConvertUtils.dp2px(38.0F), 0, ConvertUtils.dp2px(38.0F));
            RecyclerViewBindingAdapters.setPagerPadding(this.planViewPager, 0, ConvertUtils.dp2px(38.0F), 0, ConvertUtils.dp2px(38.0F));
        }
        if ((dirtyFlags & 0x228L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView15, autonomousDailyTimeText);
            TextViewBindingAdapter.setText(this.mboundView16, autonomousCompleteDateText);
            TextViewBindingAdapter.setText(this.mboundView5, personalityDailyTimeText);
            TextViewBindingAdapter.setText(this.mboundView6, personalityCompleteDateText);
        }
        // A new pager adapter rebinds only its own pager: 0x80 for the autonomous pager, 0x40 for
        // the plan pager.
        if ((dirtyFlags & 0x280L) != 0) {
            RecyclerViewBindingAdapters.bindPagerAdapter(this.autonomousViewPager, autonomousAdapter);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            RecyclerViewBindingAdapters.bindPagerAdapter(this.planViewPager, planAdapter);
        }
    }
    // dispatches clicks by the id given to each PositionClickListener
    @Override
    public final void onItemClick(int position, View view) {
        // Ids 1 and 2 (mboundView3 and mboundView13) both open the custom plan word list. Id 3
        // (mboundView19) opens the parent plan bridge, and id 4 (mboundView20) dismisses the
        // dialog. A null handler makes the click do nothing.
        switch(position) {
            case 1: {
                CustomPlanDialogFragment.PlanActionHandler handler = mHandler;
                // null checks
                if (handler != null) {
                    handler.navigateToCustomPlanWords();
                }
                break;
            }
            case 2: {
                CustomPlanDialogFragment.PlanActionHandler handler = mHandler;
                // null checks
                if (handler != null) {
                    handler.navigateToCustomPlanWords();
                }
                break;
            }
            case 3: {
                CustomPlanDialogFragment.PlanActionHandler handler = mHandler;
                // null checks
                if (handler != null) {
                    handler.openParentPlanBridge();
                }
                break;
            }
            case 4: {
                CustomPlanDialogFragment.PlanActionHandler handler = mHandler;
                // null checks
                if (handler != null) {
                    handler.dismissDialog();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
