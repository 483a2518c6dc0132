/*
 * Abstract base of the restudy dialog binding. It holds only the seven views with ids in the
 * layout, which the subclass constructor passes in already found, and it declares no bindable
 * variables. The fields are public and final, so callers reach the dialog's yes and no buttons,
 * its two texts, its progress bar and its title image directly and can't swap them out.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of WordsRestudyDialogBindingImpl (data-binding generator output): the layout's variables and id views.
 */
public abstract class WordsRestudyDialogBinding extends ViewDataBinding {
    public final android.view.View guideView1;
    public final android.widget.TextView noBtn;
    public final android.widget.ProgressBar restudyPb;
    public final android.widget.TextView text1;
    public final android.widget.TextView text2;
    /**
     * A Fresco SimpleDraweeView rather than a plain ImageView, so the title image is loaded
     * through Fresco.
     */
    public final com.facebook.drawee.view.SimpleDraweeView titleSdv;
    public final android.widget.TextView yesBtn;

    protected WordsRestudyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View guideView1, android.widget.TextView noBtn, android.widget.ProgressBar restudyPb, android.widget.TextView text1, android.widget.TextView text2, com.facebook.drawee.view.SimpleDraweeView titleSdv, android.widget.TextView yesBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideView1 = guideView1;
        this.noBtn = noBtn;
        this.restudyPb = restudyPb;
        this.text1 = text1;
        this.text2 = text2;
        this.titleSdv = titleSdv;
        this.yesBtn = yesBtn;
    }
}
