/*
 * Abstract data-binding base for a goods-list layout. It holds final references to a refresh
 * layout, a loading layout, a RecyclerView and a view pager, which the concrete subclass resolves
 * from the inflated views and passes up in one constructor call. It also holds two bindable
 * variables, a view model and an adapter, that the subclass's setters fill.
 */
package com.evdanix.cet.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evdanix.cet.activity.forum.view.GoodsListAdapter2;
import com.evdanix.cet.fragment.forum.GoodsListViewModel;
import com.evdanix.cet.fragment.forum.RecentBuyCardViewPager;
import com.evdanix.cet.loadding.LoadingLayout;

public abstract class CetFragmentGoodsListBinding extends ViewDataBinding {

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final LoadingLayout loadingLayout;

    public final RecyclerView recyclerView;

    public final RecentBuyCardViewPager recentBuyCardViewPager;

    @Bindable
    protected GoodsListViewModel mViewModel;
    @Bindable
    protected GoodsListAdapter2 mAdapter;

    protected CetFragmentGoodsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          SwipeRefreshLayout swipeRefreshLayout,
                                          LoadingLayout loadingLayout,
                                          RecyclerView recyclerView,
                                          RecentBuyCardViewPager recentBuyCardViewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.loadingLayout = loadingLayout;
        this.recyclerView = recyclerView;
        this.recentBuyCardViewPager = recentBuyCardViewPager;
    }

}
