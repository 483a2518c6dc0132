/*
 * Holds the view references and the one bindable variable of a dialog layout with a loading view
 * and two text buttons; the implementing subclass fills the fields through the protected
 * constructor and keeps actions up to date.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Words screen (data-binding generator output: the layout's variables and id views).
 */
public abstract class WordsDialogChangePlanAskBinding extends ViewDataBinding {
    /**
     * Typed as Object, so any value can be bound; the subclass setter writes it before flagging a
     * rebind.
     */
    @Bindable
    protected java.lang.Object actions;
    public final android.view.View cllPageLoading;
    public final android.widget.TextView submitChangeBtn;
    public final android.widget.TextView closeBtn;

    protected WordsDialogChangePlanAskBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View cllPageLoading, android.widget.TextView submitChangeBtn, android.widget.TextView closeBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cllPageLoading = cllPageLoading;
        this.submitChangeBtn = submitChangeBtn;
        this.closeBtn = closeBtn;
    }

    public java.lang.Object getActions() {
        return actions;
    }
}
