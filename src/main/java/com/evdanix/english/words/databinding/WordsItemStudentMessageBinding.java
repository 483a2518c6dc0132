package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Student chat bubble of the plan conversation (data-binding generator output: the layout's variables and id views).
 */
public abstract class WordsItemStudentMessageBinding extends ViewDataBinding {
    @Bindable
    protected com.evdanix.english.words.business.plan.conversation.message.StudentMessage message;

    protected WordsItemStudentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public com.evdanix.english.words.business.plan.conversation.message.StudentMessage getMessage() {
        return message;
    }
}
