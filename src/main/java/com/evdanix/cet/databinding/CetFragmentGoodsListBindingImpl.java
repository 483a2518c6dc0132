/*
 * Concrete binding that maps the inflated goods-list views into fields and puts the adapter onto
 * the RecyclerView. The constructor resolves five views by index through mapBindings, then calls
 * invalidateAll so that the first rebind applies the adapter. setAdapter marks a dirty bit and
 * requests a rebind. executeBindings, which the binding framework runs later, takes the flags
 * under a lock and calls bindAdapter when the adapter bit or the invalidate-all bit is set.
 * Setting the view model stores it but causes no rebind.
 */
package com.evdanix.cet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evdanix.arch.binding.viewadapter.recyclerview.bindings.RecyclerViewBindingAdapters;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.forum.view.GoodsListAdapter2;
import com.evdanix.cet.fragment.forum.GoodsListViewModel;
import com.evdanix.cet.fragment.forum.RecentBuyCardViewPager;
import com.evdanix.cet.loadding.LoadingLayout;

public class CetFragmentGoodsListBindingImpl extends CetFragmentGoodsListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout mboundView0;

    static {
        sIncludes = null;
        // Each id here maps to a slot in the bindings array. Slots 0 and 1 are not listed; the
        // constructor clears the tags of those two views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.goods_recent_buy_vp, 2);
        sViewsWithIds.put(2131363121, 3);
        sViewsWithIds.put(2131363120, 4);
    }

    // 0x2: adapter changed, 0x4: invalidate all
    private long mDirtyFlags = -1L;

    public CetFragmentGoodsListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A count of 5 yields slots 0 to 4, which match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CetFragmentGoodsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which fits
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (SwipeRefreshLayout) bindings[4]
                , (LoadingLayout) bindings[3]
                , (RecyclerView) bindings[1]
                , (RecentBuyCardViewPager) bindings[2]
        );
        this.recyclerView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x2 bit is dropped. 0x4 alone still makes
            // executeBindings bind the current adapter.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 15 routes to setViewModel and id 3 to setAdapter. Any other id returns false, telling
        // the caller this layout has no such variable.
        if (15 == variableId) {
            setViewModel((GoodsListViewModel) variable);
        }
        else if (3 == variableId) {
            setAdapter((GoodsListAdapter2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(GoodsListViewModel ViewModel) {
        // No dirty bit is set and no rebind is requested, so this alone changes nothing on screen.
        this.mViewModel = ViewModel;
    }

    public void setAdapter(GoodsListAdapter2 Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            // Uses the same monitor under which executeBindings reads and clears the flags.
            // Property id 3 matches the adapter id in setVariable.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared in one step, so a setAdapter call during binding sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GoodsListAdapter2 adapter = mAdapter;
        // 0x6 is 0x2 | 0x4. After construction the flags are 0x4, so the current adapter is bound
        // even if it is still null.
        if ((dirtyFlags & 0x6L) != 0) {
            RecyclerViewBindingAdapters.bindAdapter(this.recyclerView, adapter);
        }
    }

}
