/*
 * Holds two bindable ChatOption values, firstOption and secondOption, for the option item layout;
 * subclasses set these protected fields.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class WordsItemOptionBinding extends ViewDataBinding {

    @Bindable
    protected com.evdanix.english.words.business.plan.conversation.OptionConversation.ChatOption firstOption;
    @Bindable
    protected com.evdanix.english.words.business.plan.conversation.OptionConversation.ChatOption secondOption;

    /**
     * Only forwards the binding component, root view and observable slot count to ViewDataBinding.
     */
    protected WordsItemOptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
