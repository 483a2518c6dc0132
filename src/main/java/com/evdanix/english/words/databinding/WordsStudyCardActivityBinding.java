/*
 * Exposes the single FrameLayout of the study card activity layout as a public final field set by
 * the constructor.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WordsStudyCardActivityBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * localFieldCount sizes ViewDataBinding's observed-field slots; the frame layout is taken as
     * given.
     */
    protected WordsStudyCardActivityBinding(Object bindingComponent, View root, int localFieldCount
            , FrameLayout frameLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
    }
}
