/*
 * Declares a chat item's bindable TeacherMessage and showArrow flag, and exposes the avatar and
 * arrow image views to callers. The subclass binds no data expression to either image.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.business.plan.conversation.message.TeacherMessage;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class WordsItemTeacherMessageBinding extends ViewDataBinding {

    // data变量声明
    @Bindable
    protected TeacherMessage teacherMessage;
    @Bindable
    protected Boolean showArrow;

    // views
    public final SimpleDraweeView teacherHeader;
    public final SimpleDraweeView teacherArrow;

    protected WordsItemTeacherMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, SimpleDraweeView teacherHeader, SimpleDraweeView teacherArrow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.teacherHeader = teacherHeader;
        this.teacherArrow = teacherArrow;
    }

}
