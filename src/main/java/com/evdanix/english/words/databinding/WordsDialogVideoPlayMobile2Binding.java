package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base holder for the mobile-network playback prompt. It exposes the alert text, the two buttons
 * and the guide line, and has no bindable variables.
 */
public abstract class WordsDialogVideoPlayMobile2Binding extends ViewDataBinding {

    @NonNull
    public final TextView alertTextView;
    @NonNull
    public final TextView goOnPlayButton;
    @NonNull
    public final View guideLine;
    @NonNull
    public final TextView skidPlayButton;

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
     */
    protected WordsDialogVideoPlayMobile2Binding(Object _bindingComponent
            , @NonNull View _root
            , int _localFieldCount
            , @NonNull TextView alertTextView
            , @NonNull TextView goOnPlayButton
            , @NonNull View guideLine
            , @NonNull TextView skidPlayButton
    ) {
        // The subclass passes views in this parameter order, which differs from their slot order
        // in the mapped array.
        super(_bindingComponent, _root, _localFieldCount);
        this.alertTextView = alertTextView;
        this.goOnPlayButton = goOnPlayButton;
        this.guideLine = guideLine;
        this.skidPlayButton = skidPlayButton;
    }
}
