/*
 * Binds the restudy-review dialog layout, which has no variables. The constructor maps the root
 * and nine views by id, then passes them to the base class in the fixed order that base class
 * expects. invalidateAll schedules a pass that only clears the dirty flag, so the views are
 * exposed for callers to drive directly.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.R;

public class WordsRestudyReviewDialogBindingImpl extends com.evdanix.english.words.databinding.WordsRestudyReviewDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns each view id a slot in the mapBindings array (1 to 9), with slot 0 being the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_sdv, 1);
        sViewsWithIds.put(R.id.text1, 2);
        sViewsWithIds.put(R.id.text2, 3);
        sViewsWithIds.put(R.id.guide_view1, 4);
        sViewsWithIds.put(R.id.restudy_btn, 5);
        sViewsWithIds.put(R.id.go_review_btn, 6);
        sViewsWithIds.put(R.id.go_review_pb, 7);
        sViewsWithIds.put(R.id.today_no_longer_alert_tv, 8);
        sViewsWithIds.put(R.id.restudy_pb, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public WordsRestudyReviewDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 covers the root plus the nine ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private WordsRestudyReviewDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields are filled by index, not by matching names: for example, submitBtn gets
        // go_review_btn (slot 6), text1 gets restudy_btn (slot 5), iconImage gets restudy_pb (slot
        // 9) and guideImage gets title_sdv (slot 1).
        super(bindingComponent, root, 0
                , (com.evdanix.cet.loadding.AutoSubmitBtn) bindings[6]
                , (com.evdanix.cet.loadding.AutoProgressBar) bindings[7]
                , (View) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[2]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
                , (android.widget.TextView) bindings[8]
        );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's binding tag once it has been found.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there are no variables to track.
            mDirtyFlags = 0x1L;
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
        // Accepts any id without storing anything.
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
            // Clearing the flag is the whole pass, and it makes hasPendingBindings return false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
