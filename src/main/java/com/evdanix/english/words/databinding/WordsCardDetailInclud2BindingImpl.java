/*
 * Holds references to the 24 views of the second word-card detail section and passes them to its
 * base class; it binds no data. setVariable accepts any id, no fields are observed and
 * executeBindings only clears the dirty flag, so this binding writes nothing to these views.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evdanix.english.words.R;
import com.evdanix.english.words.custom_view.WordsDetailIndicator;
import com.facebook.drawee.view.SimpleDraweeView;

public class WordsCardDetailInclud2BindingImpl extends WordsCardDetailInclud2Binding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the bindings array: the 23 ids take slots 1 to 23 and the root
        // takes slot 0, which is why mapBindings is called with 24.
        sViewsWithIds.put(R.id.before_exam_record_label_layout, 1);
        sViewsWithIds.put(R.id.before_exam_label_tv_bg, 2);
        sViewsWithIds.put(R.id.before_exam_label_tv, 3);
        sViewsWithIds.put(R.id.before_exam_num_tv, 4);
        sViewsWithIds.put(R.id.words_category_before_exam_num_rv, 5);
        sViewsWithIds.put(R.id.before_exam_record_vp_layout, 6);
        sViewsWithIds.put(R.id.before_exam_record_vp, 7);
        sViewsWithIds.put(R.id.before_exam_record_vp_indicator, 8);
        sViewsWithIds.put(R.id.words_group_layout, 9);
        sViewsWithIds.put(R.id.words_group_tv_bg, 10);
        sViewsWithIds.put(R.id.words_group_label_tv, 11);
        sViewsWithIds.put(R.id.words_group_expandable_btn, 12);
        sViewsWithIds.put(R.id.words_group_list_tv, 13);
        sViewsWithIds.put(R.id.words_transform_layout, 14);
        sViewsWithIds.put(R.id.words_transform_tv_bg, 15);
        sViewsWithIds.put(R.id.words_transform_label_tv, 16);
        sViewsWithIds.put(R.id.words_transform_expandable_btn, 17);
        sViewsWithIds.put(R.id.words_transform_list_tv, 18);
        sViewsWithIds.put(R.id.help_memory_image_layout, 19);
        sViewsWithIds.put(R.id.help_memory_image_tv_bg, 20);
        sViewsWithIds.put(R.id.help_memory_image_tv, 21);
        sViewsWithIds.put(R.id.help_memory_image_sdv, 22);
        sViewsWithIds.put(R.id.words_submit_error_tv, 23);
    }

    private long mDirtyFlags = -1L;

    public WordsCardDetailInclud2BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private WordsCardDetailInclud2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the base constructor's parameter order, not in slot order. Each
        // cast must match the view type in the layout, or construction fails with a
        // ClassCastException; for example, slot 22 (help_memory_image_sdv) is cast to
        // SimpleDraweeView and slot 8 to WordsDetailIndicator.
        super(bindingComponent, root, 0, (TextView) bindings[3],
                (TextView) bindings[2], (TextView) bindings[4], (ConstraintLayout) bindings[1],
                (ViewPager2) bindings[7], (WordsDetailIndicator) bindings[8], (FrameLayout) bindings[6],
                (RelativeLayout) bindings[19], (SimpleDraweeView) bindings[22], (TextView) bindings[21],
                (TextView) bindings[20], (LinearLayout) bindings[0], (RecyclerView) bindings[5],
                (TextView) bindings[12], (TextView) bindings[11], (RelativeLayout) bindings[9], (TextView) bindings[13],
                (TextView) bindings[10], (TextView) bindings[23], (TextView) bindings[17],
                (TextView) bindings[16], (ConstraintLayout) bindings[14], (TextView) bindings[18],
                (TextView) bindings[15]);
        // Slot 0 is the only slot without an id entry, so it alone was found by its tag;
        // rootLayout's tag is cleared here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there are no variables, and executeBindings just resets
            // it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as set, even though nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
