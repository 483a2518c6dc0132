/*
 * Fills a stage-progress item's single TextView from a StageProgress bean, setting its text, text
 * color and trailing drawable. setProgressBean stores the bean, sets bit 1 in mDirtyFlags and
 * requests a rebind, while invalidateAll sets bit 8. executeBindings takes and clears those bits
 * under the object lock. It then rewrites the TextView only when either bit is set. setVariable
 * lets generic list code route a value to the right setter by its BR id.
 */
package com.evdanix.english.words.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;
import com.evdanix.english.words.business.study.view_bean.StageProgress;

public class WordsItemStudyStageProgressBindingImpl extends WordsItemStudyStageProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout progressLayout;
    @NonNull
    private final TextView progressText;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with the single
     * full-refresh bit 8.
     */
    private long mDirtyFlags = -1L;

    public WordsItemStudyStageProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 2 tagged views of the layout into an array, index 0 the root
        // and index 1 the text; nothing is looked up by id and there are no includes, so both
        // static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private WordsItemStudyStageProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        this.progressLayout = (RelativeLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to locate this view.
        this.progressLayout.setTag(null);
        this.progressText = (TextView) bindings[1];
        this.progressText.setTag(null);

        setRootTag(root);
        // Schedules the first bind, so the text reflects whatever bean is set before that pass
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the full-refresh bit and is part of the 0x9 mask tested in executeBindings.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from a setter or from invalidateAll, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The bean is registered under the generic BR.item id, so adapters that set item for every
        // row reach setProgressBean; unknown ids return false so the caller can tell nothing was
        // bound.
        if (BR.item == variableId) {
            setProgressBean((StageProgress) variable);
        }
        else if (BR.stageNum == variableId) {
            setStageNum((Integer) variable);
        }
        else if (BR.stageTotal == variableId) {
            setStageTotal((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProgressBean(@Nullable StageProgress ProgressBean) {
        this.progressBean = ProgressBean;
        synchronized (this) {
            // Bit 1 marks the bean as changed and is the other half of the 0x9 mask.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setStageNum(@Nullable Integer StageNum) {
        this.stageNum = StageNum;
    }
    public void setStageTotal(@Nullable Integer StageTotal) {
        this.stageTotal = StageTotal;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags inside the lock means a setter running during this
            // pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StageProgress progressBean = this.progressBean;
        int progressTextColor = 0;
        String progressTextString;
        Drawable progressTextDrawable;
        // Recomputes the values only when the bean changed (0x1) or everything was invalidated
        // (0x8).
        if ((dirtyFlags & 0x9L) != 0) {
            int progressBeanProgress = 0;
            int progressBeanMax = 0;
            Boolean progressBeanDone = null;
            String progressBeanName = null;

                // A null bean leaves progress and max at 0 and done and name null; safeUnbox then
                // treats the null done as false, giving no drawable and the words_color14 color.
                // The format receives name, progress and max in that order, so a bean with
                // progress 3 and max 10 fills its slots with the name, 3 and 10.
                if (progressBean != null) {
                    // read progressBean.progress
                    progressBeanProgress = progressBean.getProgress();
                    // read progressBean.max
                    progressBeanMax = progressBean.getMax();
                    // read progressBean.done
                    progressBeanDone = progressBean.isDone();
                    // read progressBean.name
                    progressBeanName = progressBean.getName();
                }

                // read safe_unbox(progressBean.done)
                boolean progressBeanDoneSafeUnboxProgressBeanDone = ViewDataBinding.safeUnbox(progressBeanDone);
                // read @string/words_study_stage_progress_format
                progressTextString = progressText.getResources().getString(R.string.words_study_stage_progress_format, progressBeanName, progressBeanProgress, progressBeanMax);
        if((dirtyFlags & 0x9L) != 0) {
            if(progressBeanDoneSafeUnboxProgressBeanDone) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
        }
        if((dirtyFlags & 0x9L) != 0) {
            if(progressBeanDoneSafeUnboxProgressBeanDone) {
                dirtyFlags |= 0x80L;
            }
            else {
                dirtyFlags |= 0x40L;
            }
        }

            // read @drawable/words_study_stage_complete_tag
            progressTextDrawable = ((progressBeanDoneSafeUnboxProgressBeanDone) ? (getDrawableFromResource(progressText, R.drawable.words_study_stage_complete_tag)) : (null));
            // read safe_unbox(progressBean.done) ? @color/words_other_main_1 : @color/words_color14
            progressTextColor = getColorFromResource(progressText, ((progressBeanDoneSafeUnboxProgressBeanDone) ? (R.color.words_other_main_1) : (R.color.words_color14)));
        }
        else {
            // These defaults only satisfy definite assignment; the apply block below tests the
            // same 0x9 mask and does not run in this path.
            progressTextDrawable = null;
            progressTextString = null;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The same completion drawable, or null when not done, goes to both the relative end
            // slot and the absolute right slot.
            TextViewBindingAdapter.setDrawableEnd(this.progressText, progressTextDrawable);
            TextViewBindingAdapter.setDrawableRight(this.progressText, progressTextDrawable);
            TextViewBindingAdapter.setText(this.progressText, progressTextString);
            // The value passed is an already resolved color: words_other_main_1 when done,
            // words_color14 otherwise.
            this.progressText.setTextColor(progressTextColor);
        }
    }
}
