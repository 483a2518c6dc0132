/*
 * Declares the abstract binding base for a layout with a ProgressBar, a Button, a FrameLayout and
 * an ArchActionBar, exposed as public final fields. It has no bindable variables. Because the
 * constructor is protected, a subclass must supply the four views it finds in the inflated layout,
 * and they are stored once.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evdanix.arch.widget.ArchActionBar;

public abstract class WordsFragmentAlreadyStudyWordsCardBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Button button;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ArchActionBar actionBar;

    /**
     * 构造函数
     *
     * @param _bindingComponent    {@link DataBindingComponent}
     * @param _root                根布局
     * @param _localFieldCount     变量个数
     * @param progressBar          {@link ProgressBar}
     * @param button               {@link Button}
     * @param frameLayout          {@link FrameLayout}
     * @param actionBar            {@link ArchActionBar}
     */
    protected WordsFragmentAlreadyStudyWordsCardBinding(Object _bindingComponent
            , @NonNull View _root
            , int _localFieldCount
            , @NonNull ProgressBar progressBar
            , @NonNull Button button
            , @NonNull FrameLayout frameLayout
            , @NonNull ArchActionBar actionBar
    ) {
        // Each view is assigned once here and cannot be reassigned afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.button = button;
        this.frameLayout = frameLayout;
        this.actionBar = actionBar;
    }
}
