/*
 * Connects the switch-book dialog layout to a CommonListAdapter and a close handler. The layout
 * maps three slots: a CetLoadingLayout, a RecyclerView and a SimpleDraweeView. The constructor
 * wraps the image view in a PositionClickListener and calls invalidateAll. The setters record
 * dirty bits in mDirtyFlags under the object's lock and request a rebind. executeBindings takes a
 * snapshot of the bits. On a full rebind it attaches the click listener and a divider from
 * LayoutManagerFactory.divider. When the adapter changes or a full rebind is pending, it hands the
 * adapter to the RecyclerView. A click on the image calls onCloseClick on whichever handler is set
 * at that moment.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.arch.binding.viewadapter.ViewBindingAdapter2;
import com.evdanix.arch.binding.viewadapter.recyclerview.bindings.RecyclerViewBindingAdapters;
import com.evdanix.arch.binding.viewadapter.recyclerview.layout_manager.LayoutManagerFactory;
import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;
import com.evdanix.english.words.adapter.CommonListAdapter;
import com.evdanix.english.words.business.index.SwitchBookDialog;
import com.evdanix.english.words.listener.PositionClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

public class WordsDialogSwitchBookBindingImpl extends WordsDialogSwitchBookBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final SimpleDraweeView imageView;
    // listeners
    @Nullable
    private final View.OnClickListener backClickListener;
    // Stale state flags for reuse
    private long mDirtyFlags = -1L;

    public WordsDialogSwitchBookBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WordsDialogSwitchBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the CetLoadingLayout, and slot 1, the RecyclerView, go to the superclass fields;
        // slot 2, the image, is kept here.
        super(bindingComponent, root, 0
                , (CetLoadingLayout) bindings[0]
                , (RecyclerView) bindings[1]
        );
        this.loadingLayout.setTag(null);
        this.imageView = (SimpleDraweeView) bindings[2];
        this.imageView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new PositionClickListener(this, 1);
        // Sets the flags to 0x4, so the first pass binds the image listener and the divider, and
        // also the adapter, because 0x4 & 0x5 is non-zero.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids other than adapter and the close handler, which the dialog sets as
        // click (proxy takes it too). A value of the wrong type fails the cast.
        if (BR.adapter == variableId) {
            setAdapter((CommonListAdapter) variable);
        } else if (BR.proxy == variableId || BR.click == variableId) {
            setSwitchBookDialog((SwitchBookDialog.CloseButtonHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setAdapter(@Nullable CommonListAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            // 0x1 is inside the 0x5 mask, so the next pass hands the new adapter, even null, to
            // the RecyclerView.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    public void setSwitchBookDialog(@Nullable SwitchBookDialog.CloseButtonHandler switchBookDialog) {
        this.mSwitchBookDialog = switchBookDialog;
        synchronized (this) {
            // No branch in executeBindings tests 0x2, because onItemClick reads mSwitchBookDialog
            // on each click. Observers hear BR.proxy even when the value came in under BR.click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.proxy);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommonListAdapter adapter = this.mAdapter;
        SwitchBookDialog.CloseButtonHandler switchBookDialog = this.mSwitchBookDialog;
        // Only invalidateAll sets 0x4, so the listener and the divider are bound on a full rebind
        // and not on an adapter change.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewBindingAdapter2.bindOnClickX(this.imageView, this.backClickListener);
            RecyclerViewBindingAdapters.bindDividerLine(this.recyclerView, LayoutManagerFactory.divider(20, getColorFromResource(this.recyclerView, R.color.words_transparent)));
        }
        // 0x5 means a new adapter (0x1) or a full rebind (0x4). For example, flags of 0x2 from
        // setSwitchBookDialog alone give 0x2 & 0x5 = 0, so this step is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            RecyclerViewBindingAdapters.bindAdapter(this.recyclerView, adapter);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        SwitchBookDialog.CloseButtonHandler mSwitchBookDialog = this.mSwitchBookDialog;
        // The position is not checked. A click while no handler is set does nothing.
        boolean switchBookDialogIsNotNull = mSwitchBookDialog != null;
        if (switchBookDialogIsNotNull) {
            mSwitchBookDialog.onCloseClick();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so there is nothing to react to.
        return false;
    }
}
