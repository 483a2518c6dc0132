/*
 * Declares the view and variable fields shared with the implementation binding for the study clock
 * screen: eighteen views handed in through the constructor, and two @Bindable variables that the
 * implementation's setters write. The constructor only stores its arguments, while locating views
 * and binding data happen in the subclass.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.evdanix.arch.widget.ArchActionBar;
import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.business.record.ShowStudyClockFragmentViewModel;
import com.evdanix.english.words.custom_view.CircleProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.haibin.calendarview.CalendarView;

public abstract class WordsFragmentShowStudyClockBinding extends ViewDataBinding {
  /**
   * Written by setViewModel in the implementation, which also flags a rebind, and read in
   * executeBindings to get the state holder.
   */
  @Bindable
  protected ShowStudyClockFragmentViewModel viewModel;

  /**
   * Stored by setBoundLifecycleOwner and passed together with the state holder to
   * bindRequestState.
   */
  @Bindable
  protected LifecycleOwner lifecycleOwner;

  public final ArchActionBar actionBar;

  public final TextView allStudyNumTv;

  public final TextView allStudyTitleTv;

  public final TextView allWordsNumTv;

  public final TextView alreadyStudyWordsNumTv;

  public final SimpleDraweeView beforeMonthBtn;

  public final CalendarView calendarView;

  public final TextView currentStudyProgressTitleTv;

  public final TextView dayTextTv;

  public final NestedScrollView guaranteeSaveStateName;

  /**
   * The only view the implementation binds data to; the other views are exposed for callers to use
   * directly.
   */
  public final CetLoadingLayout loadingLayout;

  public final SimpleDraweeView nextMonthBtn;

  public final TextView studyAllNeedDayNumTv;

  public final TextView studyAllNeedDayTitleTv;

  public final CircleProgressBar studyProgressBar;

  public final FrameLayout studyRecordStatusParentLayout;

  public final TextView todayStudyTotalTv;

  public final TextView yearMonthTv;

  /**
   * Parameter order is fixed, because the implementation passes each view from a specific slot of
   * its bindings array, so reordering here needs matching changes there.
   */
  protected WordsFragmentShowStudyClockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ArchActionBar actionBar, TextView allStudyNumTv, TextView allStudyTitleTv,
      TextView allWordsNumTv, TextView alreadyStudyWordsNumTv, SimpleDraweeView beforeMonthBtn,
      CalendarView calendarView, TextView currentStudyProgressTitleTv, TextView dayTextTv,
      NestedScrollView guaranteeSaveStateName, CetLoadingLayout loadingLayout,
      SimpleDraweeView nextMonthBtn, TextView studyAllNeedDayNumTv, TextView studyAllNeedDayTitleTv,
      CircleProgressBar studyProgressBar, FrameLayout studyRecordStatusParentLayout,
      TextView todayStudyTotalTv, TextView yearMonthTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.allStudyNumTv = allStudyNumTv;
    this.allStudyTitleTv = allStudyTitleTv;
    this.allWordsNumTv = allWordsNumTv;
    this.alreadyStudyWordsNumTv = alreadyStudyWordsNumTv;
    this.beforeMonthBtn = beforeMonthBtn;
    this.calendarView = calendarView;
    this.currentStudyProgressTitleTv = currentStudyProgressTitleTv;
    this.dayTextTv = dayTextTv;
    this.guaranteeSaveStateName = guaranteeSaveStateName;
    this.loadingLayout = loadingLayout;
    this.nextMonthBtn = nextMonthBtn;
    this.studyAllNeedDayNumTv = studyAllNeedDayNumTv;
    this.studyAllNeedDayTitleTv = studyAllNeedDayTitleTv;
    this.studyProgressBar = studyProgressBar;
    this.studyRecordStatusParentLayout = studyRecordStatusParentLayout;
    this.todayStudyTotalTv = todayStudyTotalTv;
    this.yearMonthTv = yearMonthTv;
  }
}
