/*
 * Exposes the views of the custom plan dialog layout as final fields, together with bindable
 * variables for a view model, two RecyclerView adapters and a handler from
 * CustomPlanDialogFragment. A subclass passes all twenty-one views to the constructor in one fixed
 * order, and each field is assigned once from its matching parameter. The variable fields are
 * protected and this class declares no setters or getters for them, so only a subclass writes
 * them.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.business.plan.CustomPlanDialogFragment;
import com.evdanix.english.words.business.plan.viewmodel.CustomPlanViewModel;

/**
 * Binding of words_fragment_custom_plan (the make-a-plan dialog): the views it holds, in the
 * order {@link WordsFragmentCustomPlanBindingImpl} passes them, and its four variables.
 */
public abstract class WordsFragmentCustomPlanBinding extends ViewDataBinding {
  @NonNull public final ConstraintLayout personalityNoPlanLayout;
  @NonNull public final Guideline glCenter;
  @NonNull public final ImageView ivLine1;
  @NonNull public final ImageView ivLine2;
  @NonNull public final CetLoadingLayout loadingLayout;
  @NonNull public final LinearLayout llLeft;
  @NonNull public final LinearLayout llRight;
  @NonNull public final AppCompatRadioButton rbAutonomousCustomPlanTab;
  @NonNull public final AppCompatRadioButton rbPersonalityCustomPlanTab;
  /**
   * rgTab, rbAutonomousCustomPlanTab and rbPersonalityCustomPlanTab are held as separate fields,
   * so code can read or change the checked tab without searching the group.
   */
  @NonNull public final RadioGroup rgTab;
  @NonNull public final TextView tvExamDate;
  @NonNull public final TextView tvLearnPlanningTitle;
  @NonNull public final TextView tvLearningAbility;
  @NonNull public final TextView tvPersonalEnLevel;
  @NonNull public final TextView tvTargetScore;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvWordsNumPerDayTitle;
  @NonNull public final View vTitleCenter;
  @NonNull public final View vTitleCenter2;
  /**
   * There are two separate pagers, and the two adapter fields below are held apart, so each pager
   * can be given its own adapter.
   */
  @NonNull public final ViewPager2 planViewPager;
  @NonNull public final ViewPager2 autonomousViewPager;

  /**
   * A new value in one of these fields reaches the views only when a subclass marks it dirty and
   * requests a rebind. Assigning the field alone does not update the layout.
   */
  @Bindable protected CustomPlanViewModel mViewModel;
  @Bindable protected RecyclerView.Adapter mPlanAdapter;
  @Bindable protected RecyclerView.Adapter mAutonomousAdapter;
  /**
   * Its type is nested in CustomPlanDialogFragment, which ties this binding to that dialog class
   * at compile time.
   */
  @Bindable protected CustomPlanDialogFragment.PlanActionHandler mHandler;

  /**
   * Parameter order must match the order in which the subclass casts its mapped views. Many
   * parameters share a type, such as the six TextViews, so a swapped order would still compile and
   * bind the wrong view without any error.
   */
  protected WordsFragmentCustomPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout personalityNoPlanLayout, Guideline glCenter, ImageView ivLine1, ImageView ivLine2,
      CetLoadingLayout loadingLayout, LinearLayout llLeft, LinearLayout llRight,
      AppCompatRadioButton rbAutonomousCustomPlanTab, AppCompatRadioButton rbPersonalityCustomPlanTab,
      RadioGroup rgTab, TextView tvExamDate, TextView tvLearnPlanningTitle, TextView tvLearningAbility,
      TextView tvPersonalEnLevel, TextView tvTargetScore, TextView tvTitle, TextView tvWordsNumPerDayTitle,
      View vTitleCenter, View vTitleCenter2, ViewPager2 planViewPager, ViewPager2 autonomousViewPager) {
    // _localFieldCount tells the parent how many observable fields this binding may listen to.
    super(_bindingComponent, _root, _localFieldCount);
    this.personalityNoPlanLayout = personalityNoPlanLayout;
    this.glCenter = glCenter;
    this.ivLine1 = ivLine1;
    this.ivLine2 = ivLine2;
    this.loadingLayout = loadingLayout;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.rbAutonomousCustomPlanTab = rbAutonomousCustomPlanTab;
    this.rbPersonalityCustomPlanTab = rbPersonalityCustomPlanTab;
    this.rgTab = rgTab;
    this.tvExamDate = tvExamDate;
    this.tvLearnPlanningTitle = tvLearnPlanningTitle;
    this.tvLearningAbility = tvLearningAbility;
    this.tvPersonalEnLevel = tvPersonalEnLevel;
    this.tvTargetScore = tvTargetScore;
    this.tvTitle = tvTitle;
    this.tvWordsNumPerDayTitle = tvWordsNumPerDayTitle;
    this.vTitleCenter = vTitleCenter;
    this.vTitleCenter2 = vTitleCenter2;
    this.planViewPager = planViewPager;
    this.autonomousViewPager = autonomousViewPager;
  }
}
