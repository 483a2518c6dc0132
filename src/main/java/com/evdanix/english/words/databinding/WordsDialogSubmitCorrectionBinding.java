/*
 * Holds the twelve id views of a correction-submission dialog layout: two container layouts, a
 * text view, six checkboxes, an edit text, a submit text view and a progress bar. The subclass
 * casts each mapped slot and passes it through the protected constructor, and no bindable variable
 * is declared.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Words screen (data-binding generator output: the layout's variables and id views).
 */
public abstract class WordsDialogSubmitCorrectionBinding extends ViewDataBinding {
    public final android.widget.FrameLayout contentLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout2;
    public final android.widget.TextView wordsEnTv;
    /**
     * The six checkboxes fill slots 4 to 9 in order, so type1Checkbox is slot 4 and type6Checkbox
     * slot 9.
     */
    public final androidx.appcompat.widget.AppCompatCheckBox type1Checkbox;
    public final androidx.appcompat.widget.AppCompatCheckBox type2Checkbox;
    public final androidx.appcompat.widget.AppCompatCheckBox type3Checkbox;
    public final androidx.appcompat.widget.AppCompatCheckBox type4Checkbox;
    public final androidx.appcompat.widget.AppCompatCheckBox type5Checkbox;
    public final androidx.appcompat.widget.AppCompatCheckBox type6Checkbox;
    /**
     * Slot 10; the only free-text input among these views.
     */
    public final android.widget.EditText otherErrorEditText;
    public final android.widget.TextView submitBtn;
    public final android.widget.ProgressBar submitPb;

    /**
     * Parameter order is the contract with the subclass, which passes slots 1 to 12 in this same
     * order; reordering one side alone assigns views to the wrong fields or fails a cast.
     */
    protected WordsDialogSubmitCorrectionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout contentLayout, androidx.constraintlayout.widget.ConstraintLayout contentLayout2, android.widget.TextView wordsEnTv, androidx.appcompat.widget.AppCompatCheckBox type1Checkbox, androidx.appcompat.widget.AppCompatCheckBox type2Checkbox, androidx.appcompat.widget.AppCompatCheckBox type3Checkbox, androidx.appcompat.widget.AppCompatCheckBox type4Checkbox, androidx.appcompat.widget.AppCompatCheckBox type5Checkbox, androidx.appcompat.widget.AppCompatCheckBox type6Checkbox, android.widget.EditText otherErrorEditText, android.widget.TextView submitBtn, android.widget.ProgressBar submitPb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.contentLayout2 = contentLayout2;
        this.wordsEnTv = wordsEnTv;
        this.type1Checkbox = type1Checkbox;
        this.type2Checkbox = type2Checkbox;
        this.type3Checkbox = type3Checkbox;
        this.type4Checkbox = type4Checkbox;
        this.type5Checkbox = type5Checkbox;
        this.type6Checkbox = type6Checkbox;
        this.otherErrorEditText = otherErrorEditText;
        this.submitBtn = submitBtn;
        this.submitPb = submitPb;
    }
}
