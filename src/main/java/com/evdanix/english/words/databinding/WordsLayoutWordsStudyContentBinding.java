/*
 * Declares the bindable WordsStudyViewModel and StudyHandler of a study-content layout and exposes
 * its image, icon and text views to callers. The concrete subclass receives the views from the
 * inflated layout and implements the two abstract setters that accept each input.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.business.study.view.WordsStudyFragment;
import com.evdanix.english.words.business.study.viewmodel.WordsStudyViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class WordsLayoutWordsStudyContentBinding extends ViewDataBinding {

    // data变量声明
    @Bindable
    protected WordsStudyViewModel viewModel;
    @Bindable
    protected WordsStudyFragment.StudyHandler studyListener;

    // views
    public final SimpleDraweeView contentImage;
    public final ImageView contentIcon;
    public final TextView contentText;

    /**
     * The three views arrive already resolved from the layout; _localFieldCount sizes the base
     * class's table of observed fields.
     */
    protected WordsLayoutWordsStudyContentBinding(Object _bindingComponent, View _root, int _localFieldCount, SimpleDraweeView contentImage, ImageView contentIcon, TextView contentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentImage = contentImage;
        this.contentIcon = contentIcon;
        this.contentText = contentText;
    }

    /**
     * Both setters accept null, as their annotations allow.
     */
    public abstract void setViewModel(@Nullable WordsStudyViewModel viewModel);
    public abstract void setStudyListener(@Nullable WordsStudyFragment.StudyHandler studyListener);

}
