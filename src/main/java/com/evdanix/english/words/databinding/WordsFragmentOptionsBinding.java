/*
 * Declares the views of an options screen built on a MotionLayout: a list, two SimpleDraweeView
 * images and four text views. Alongside them are view model, action handler and options adapter
 * variables that a concrete binding assigns and binds.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.english.words.adapter.OptionsAdapter;
import com.evdanix.english.words.business.plan.OptionsActionFragment;
import com.evdanix.english.words.business.plan.viewmodel.PersonalityOptionsActionViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class WordsFragmentOptionsBinding extends ViewDataBinding {
  /**
   * These three bindable variables are stored here but set and bound only by a concrete subclass.
   */
  @Bindable
  protected PersonalityOptionsActionViewModel mViewModel;

  @Bindable
  protected OptionsActionFragment.ActionHandler mActionHandler;

  @Bindable
  protected OptionsAdapter mOptionsAdapter;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SimpleDraweeView sdvImage;

  @NonNull
  public final SimpleDraweeView sdvTitleImage;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each view is stored once and never reassigned. The local field count tells the base class how
   * many observable slots the subclass uses.
   */
  protected WordsFragmentOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MotionLayout motionLayout, RecyclerView recyclerView, SimpleDraweeView sdvImage,
      SimpleDraweeView sdvTitleImage, TextView tvDesc, TextView tvSkip, TextView tvSubtitle,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.motionLayout = motionLayout;
    this.recyclerView = recyclerView;
    this.sdvImage = sdvImage;
    this.sdvTitleImage = sdvTitleImage;
    this.tvDesc = tvDesc;
    this.tvSkip = tvSkip;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }
}
