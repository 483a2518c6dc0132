package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

/**
 * Base holder for the mobile-network playback prompt with an extra reminder checkbox. It has no
 * bindable variables.
 */
public abstract class WordsDialogVideoPlayMobileBinding extends ViewDataBinding {

    @NonNull
    public final TextView alertTextView;
    @NonNull
    public final TextView goOnPlayButton;
    @NonNull
    public final View guideLine;
    @NonNull
    public final TextView skidPlayButton;
    @NonNull
    public final AppCompatCheckBox remindCheckBox;

    /**
     * 构造函数
     *
     * @param _bindingComponent    {@link DataBindingComponent}
     * @param _root                根布局
     * @param _localFieldCount     变量个数
     * @param alertTextView        {@link TextView}
     * @param goOnPlayButton       {@link TextView}
     * @param guideLine            {@link View}
     * @param skidPlayButton       {@link TextView}
     * @param remindCheckBox       {@link AppCompatCheckBox}
     */
    protected WordsDialogVideoPlayMobileBinding(Object _bindingComponent
            , @NonNull View _root
            , int _localFieldCount
            , @NonNull TextView alertTextView
            , @NonNull AppCompatCheckBox remindCheckBox
            , @NonNull TextView goOnPlayButton
            , @NonNull View guideLine
            , @NonNull TextView skidPlayButton
    ) {
        // The argument order is alert text, checkbox, continue button, guide line, skip button.
        // This differs from the javadoc order, and the subclass passes views in this order.
        super(_bindingComponent, _root, _localFieldCount);
        this.alertTextView = alertTextView;
        this.remindCheckBox = remindCheckBox;
        this.goOnPlayButton = goOnPlayButton;
        this.guideLine = guideLine;
        this.skidPlayButton = skidPlayButton;
    }
}
