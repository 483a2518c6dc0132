/*
 * Declares typed references to the views of the words index screen and four bindable variables:
 * the view model, adapter, click handler and owner. Fragment code can therefore reach views
 * without lookups and hand the screen its inputs. A generated subclass maps the inflated layout
 * and passes the views to the constructor, then fills the protected variables through setters that
 * also schedule a rebind. The included word card binding is attached during construction, so it is
 * bound and refreshed together with this one.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.arch.widget.ArchActionBar;
import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.business.index.WordsIndexFragment;
import com.evdanix.english.words.business.index.WordsIndexViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Every view field is final and assigned once in the constructor. The four protected fields are
 * the only state here that changes after construction.
 */
public abstract class WordsFragmentWordsIndexBinding extends ViewDataBinding {
  @NonNull
  public final ArchActionBar actionBar;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CetLoadingLayout loadingLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final FrameLayout listEnterLayout;

  @NonNull
  public final LinearLayout todayLearnedLayout;

  @NonNull
  public final LinearLayout todayRemainingLayout;

  @NonNull
  public final CetLoadingLayout indexLoadingLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SimpleDraweeView mark1Image;

  @NonNull
  public final SimpleDraweeView mark2Image;

  @NonNull
  public final SimpleDraweeView mark3Image;

  @NonNull
  public final SimpleDraweeView wordsIndexBgImage;

  @NonNull
  public final TextView learnButton;

  @NonNull
  public final LinearLayout wordsListEntry;

  @NonNull
  public final TextView smallProgramName;

  @NonNull
  public final TextView smallProgramTitle;

  @NonNull
  public final TextView todayLearnedText;

  @NonNull
  public final TextView todayPlanText;

  @NonNull
  public final TextView todayRestText;

  @NonNull
  public final TextView bookNameText;

  @NonNull
  public final TextView totalLearnedText;

  @NonNull
  public final LinearLayout reviewEntry;

  @NonNull
  public final LinearLayout errorEntry;

  @NonNull
  public final View divider;

  /**
   * Binding of the included card layout. The subclass hands it the view model, adapter and card
   * listener instead of setting them on it from outside.
   */
  @NonNull
  public final WordsLayoutIndexWordCardBinding wordCardBinding;

  /**
   * Source of every LiveData shown on the screen. While it is null, each bound text is cleared and
   * the numbers fall back to zero.
   */
  @Bindable
  protected WordsIndexViewModel mViewModel;

  /**
   * This layout does not show it directly. It is only forwarded to the card binding when its dirty
   * bit or a full rebind is pending.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  /**
   * Target of every click on the screen. Clicks that arrive while it is null are ignored.
   */
  @Bindable
  protected WordsIndexFragment.WordsIndexClickHandler mListener;

  /**
   * Passed to the request-state adapters of both loading layouts. It is separate from the owner
   * given through setLifecycleOwner.
   */
  @Bindable
  protected LifecycleOwner mOwner;

  /**
   * _localFieldCount sizes the table of observed fields. The subclass passes 6, one slot per
   * LiveData or binding it can watch.
   */
  protected WordsFragmentWordsIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArchActionBar actionBar, RelativeLayout contentLayout, CetLoadingLayout loadingLayout,
      Guideline guideline, View line1, View line2, FrameLayout listEnterLayout,
      LinearLayout todayLearnedLayout, LinearLayout todayRemainingLayout,
      CetLoadingLayout indexLoadingLayout, NestedScrollView scrollView, ProgressBar progressBar,
      SimpleDraweeView mark1Image, SimpleDraweeView mark2Image, SimpleDraweeView mark3Image,
      SimpleDraweeView wordsIndexBgImage, TextView learnButton, LinearLayout wordsListEntry,
      TextView smallProgramName, TextView smallProgramTitle, TextView todayLearnedText,
      TextView todayPlanText, TextView todayRestText, TextView bookNameText,
      TextView totalLearnedText, LinearLayout reviewEntry, LinearLayout errorEntry, View divider,
      WordsLayoutIndexWordCardBinding wordCardBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.contentLayout = contentLayout;
    this.loadingLayout = loadingLayout;
    this.guideline = guideline;
    this.line1 = line1;
    this.line2 = line2;
    this.listEnterLayout = listEnterLayout;
    this.todayLearnedLayout = todayLearnedLayout;
    this.todayRemainingLayout = todayRemainingLayout;
    this.indexLoadingLayout = indexLoadingLayout;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.mark1Image = mark1Image;
    this.mark2Image = mark2Image;
    this.mark3Image = mark3Image;
    this.wordsIndexBgImage = wordsIndexBgImage;
    this.learnButton = learnButton;
    this.wordsListEntry = wordsListEntry;
    this.smallProgramName = smallProgramName;
    this.smallProgramTitle = smallProgramTitle;
    this.todayLearnedText = todayLearnedText;
    this.todayPlanText = todayPlanText;
    this.todayRestText = todayRestText;
    this.bookNameText = bookNameText;
    this.totalLearnedText = totalLearnedText;
    this.reviewEntry = reviewEntry;
    this.errorEntry = errorEntry;
    this.divider = divider;
    this.wordCardBinding = wordCardBinding;
    // Marks the card binding as contained in this one, so the card's rebind requests are routed
    // through this binding.
    setContainedBinding(this.wordCardBinding);
  }
}
