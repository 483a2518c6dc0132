/*
 * Binds a plan summary row from one PlanMessage. Two id views go to the parent, while five bound
 * views at slots 1 and 3 to 6 stay private. setMessage stores the message and sets bit 0x1, and
 * invalidateAll sets 0x2. executeBindings then pushes four text values and one visibility from the
 * message, using null text and GONE when no message is set.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;

/**
 * Binds words_item_plan_message (data-binding generator output, plain form).
 */
public class WordsItemPlanMessageBindingImpl extends WordsItemPlanMessageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The id views take slots 2 and 7 and the bound views take the other slots, so both kinds
        // share one numbering.
        sViewsWithIds.put(R.id.tv_time_to_exam, 2);
        sViewsWithIds.put(R.id.pwv_plan, 7);
    }
    private final android.widget.LinearLayout mBound0;
    private final android.widget.TextView mBound1;
    /**
     * mBound3 to mBound6 are bound views without ids. They are reached only through these private
     * fields.
     */
    private final android.widget.TextView mBound3;
    private final android.widget.TextView mBound4;
    private final android.widget.TextView mBound5;
    private final android.widget.TextView mBound6;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public WordsItemPlanMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots, 0 to 7: the root, five bound text views and the two id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private WordsItemPlanMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slots 2 and 7 go to the parent. The remaining slots are kept below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.evdanix.english.words.custom_view.PlanWeekView) bindings[7]);
        this.mBound0 = (android.widget.LinearLayout) bindings[0];
        this.mBound0.setTag(null);
        this.mBound1 = (android.widget.TextView) bindings[1];
        this.mBound1.setTag(null);
        this.mBound3 = (android.widget.TextView) bindings[3];
        this.mBound3.setTag(null);
        this.mBound4 = (android.widget.TextView) bindings[4];
        this.mBound4.setTag(null);
        this.mBound5 = (android.widget.TextView) bindings[5];
        this.mBound5.setTag(null);
        this.mBound6 = (android.widget.TextView) bindings[6];
        this.mBound6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-refresh bit, dropping any pending 0x1, and schedules a rebind.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.message == variableId) {
            // The cast throws ClassCastException if the object passed under BR.message is not a
            // PlanMessage.
            setMessage((com.evdanix.english.words.business.plan.conversation.message.PlanMessage) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setMessage(com.evdanix.english.words.business.plan.conversation.message.PlanMessage message) {
        this.message = message;
        synchronized (this) {
            // ORs in bit 0x1, so a pending full refresh stays set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags in one locked step, so a setMessage during the rebind
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Returns early when neither the message bit nor the refresh bit is set.
        if (dirtyFlags == 0) {
            return;
        }
        com.evdanix.english.words.business.plan.conversation.message.PlanMessage message = this.message;
        // Each text comes straight from a PlanMessage getter, with no formatting here. The adapter
        // leaves a view untouched when its text is unchanged.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mBound1, message != null ? message.getPlanWeeksText() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mBound3, message != null ? message.getTargetScoreRange() : null);
        // Example: a message whose hasAeScore() returns false, or no message at all, hides mBound4
        // with GONE so it takes no space, and only true gives VISIBLE. This method sets no text on
        // mBound4.
        this.mBound4.setVisibility(message != null && message.hasAeScore() ? android.view.View.VISIBLE : android.view.View.GONE);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mBound5, message != null ? message.getDayPerWeekText() : null);
        // With a null message, mBound5 and mBound6 get null text, just like mBound1 and mBound3
        // above.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mBound6, message != null ? message.getMinPerDayRange() : null);
    }
}
