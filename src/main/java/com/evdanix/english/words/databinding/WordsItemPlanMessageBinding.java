/*
 * Exposes the plan message row's two id views, a TextView and a PlanWeekView, plus one bindable
 * PlanMessage variable that is read back through getMessage.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Plan summary bubble of the plan conversation (data-binding generator output: the layout's variables and id views).
 */
public abstract class WordsItemPlanMessageBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setMessage. The row's other text views are filled from this
     * message in the subclass and are not exposed as fields.
     */
    @Bindable
    protected com.evdanix.english.words.business.plan.conversation.message.PlanMessage message;
    public final android.widget.TextView tvTimeToExam;
    public final com.evdanix.english.words.custom_view.PlanWeekView pwvPlan;

    /**
     * The views arrive as slots 2 and 7 from the subclass's mapped array.
     */
    protected WordsItemPlanMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTimeToExam, com.evdanix.english.words.custom_view.PlanWeekView pwvPlan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTimeToExam = tvTimeToExam;
        this.pwvPlan = pwvPlan;
    }

    public com.evdanix.english.words.business.plan.conversation.message.PlanMessage getMessage() {
        return message;
    }
}
